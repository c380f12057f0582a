/*
 * Holds a parking-area listing in a data field on top of BaseBean: a list of individual cars as
 * DevicesBean, and two lists of CarBean site entries that Gson fills from the keys "double" and
 * "single". DevicesBean implements Android's Parcelable so one car can travel inside a Parcel:
 * writeToParcel writes its fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. CarBean carries only an identifier, a coordinate, a
 * count, and site and type codes, and is neither Parcelable nor Serializable.
 */
package cn.seldenor.share.newenergy.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 停车场列表
 *
 */
public class ParkingCarBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DevicesBean> devices;
        /**
         * double is a Java keyword and cannot name a field, so the field is called doubleX and
         * SerializedName maps it to and from the key "double"; renaming doubleX leaves the key
         * unchanged, but editing the annotation string changes it.
         */
        @SerializedName("double")
        private List<CarBean> doubleX;
        /**
         * With no annotation, Gson matches this field by its own name, so renaming it changes the
         * key it is read from.
         */
        private List<CarBean> single;

        public List<DevicesBean> getDevices() {
            return devices;
        }

        public List<CarBean> getDoubleX() {
            return doubleX;
        }

        public List<CarBean> getSingle() {
            return single;
        }

        public void setDevices(List<DevicesBean> devices) {
            this.devices = devices;
        }

        public void setDoubleX(List<CarBean> doubleX) {
            this.doubleX = doubleX;
        }

        public void setSingle(List<CarBean> single) {
            this.single = single;
        }

        /**
         * One car in the listing; all fifteen of its fields go into and come out of a Parcel.
         */
        public static class DevicesBean implements Parcelable {

            private String device_id;
            private String plate_number;
            /**
             * distance is an int here, whereas CarInfoBean and DeviceCarInfoBean hold it as a
             * double, so copying a value like 12.7 into this class keeps only 12.
             */
            private int distance;
            private double lat;
            private double lng;
            private int type;
            private int site_id;
            private int seating;
            private String car_img;
            private String floor;
            private String  address;
            private String  life_mileage;
            private String remark;
            private String  model;
            private String  dump_energy;

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor, so
             * this one is needed for code that builds an instance and fills it through the
             * setters.
             */
            public DevicesBean() {
            }


            /**
             * Reads fields in exactly the order writeToParcel writes them, from life_mileage,
             * address, device_id and lng through to car_img. Parcel values carry no names, so a
             * read out of order puts values in the wrong fields or reads them with the wrong type.
             */
            protected DevicesBean(Parcel in) {
                life_mileage = in.readString();
                address = in.readString();
                device_id = in.readString();
                lng = in.readDouble();
                distance = in.readInt();
                dump_energy = in.readString();
                model = in.readString();
                plate_number = in.readString();
                type = in.readInt();
                lat = in.readDouble();
                seating = in.readInt();
                site_id = in.readInt();
                floor = in.readString();
                remark = in.readString();
                car_img = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A field added to the class must be written here and read at the same position in
                // the Parcel constructor; otherwise it is lost on the round trip or shifts every
                // read after it.
                dest.writeString(life_mileage);
                dest.writeString(address);
                dest.writeString(device_id);
                dest.writeDouble(lng);
                dest.writeInt(distance);
                dest.writeString(dump_energy);
                dest.writeString(model);
                dest.writeString(plate_number);
                dest.writeInt(type);
                dest.writeDouble(lat);
                dest.writeInt(seating);
                dest.writeInt(site_id);
                dest.writeString(floor);
                dest.writeString(remark);
                dest.writeString(car_img);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field is a file descriptor, which is the special content
                // this value reports.
                return 0;
            }

            /**
             * Android reads this public static CREATOR field to rebuild DevicesBean objects from a
             * Parcel: createFromParcel hands off to the Parcel constructor, and newArray allocates
             * an array of the requested size with every slot null.
             */
            public static final Creator<DevicesBean> CREATOR = new Creator<DevicesBean>() {
                @Override
                public DevicesBean createFromParcel(Parcel in) {
                    return new DevicesBean(in);
                }

                @Override
                public DevicesBean[] newArray(int size) {
                    return new DevicesBean[size];
                }
            };

            public String getAddress() {
                return address;
            }

            public String getCar_img() {
                return car_img;
            }

            public String getDevice_id() {
                return device_id;
            }

            public int getDistance() {
                return distance;
            }

            public String getDump_energy() {
                return dump_energy;
            }

            public String getFloor() {
                return floor;
            }

            public double getLat() {
                return lat;
            }

            public String getLife_mileage() {
                return life_mileage;
            }

            public double getLng() {
                return lng;
            }

            public String getModel() {
                return model;
            }

            public String getPlate_number() {
                return plate_number;
            }

            public String getRemark() {
                return remark;
            }

            public int getSeating() {
                return seating;
            }

            public int getSite_id() {
                return site_id;
            }

            public int getType() {
                return type;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCar_img(String car_img) {
                this.car_img = car_img;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public void setDump_energy(String dump_energy) {
                this.dump_energy = dump_energy;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setLife_mileage(String life_mileage) {
                this.life_mileage = life_mileage;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public void setPlate_number(String plate_number) {
                this.plate_number = plate_number;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSeating(int seating) {
                this.seating = seating;
            }

            public void setSite_id(int site_id) {
                this.site_id = site_id;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * One site entry in the double or single list; unlike DevicesBean it cannot be put into a
         * Parcel, so passing one between components means copying its fields out.
         */
        public static class CarBean {

            private String device_id;
            private double lat;
            private double lng;
            /**
             * park_count, site_id and type are taken as given, and nothing here checks their
             * range.
             */
            private int    park_count;
            private int    site_id;
            private int    type;

            public String getDevice_id() {
                return device_id;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public int getPark_count() {
                return park_count;
            }

            public int getSite_id() {
                return site_id;
            }

            public int getType() {
                return type;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public void setPark_count(int park_count) {
                this.park_count = park_count;
            }

            public void setSite_id(int site_id) {
                this.site_id = site_id;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
