/*
 * Models a paged order list with private fields behind getters and setters. OrderEntity wraps a
 * DataBean holding three int counters and a list of OrdersBean, and each order links to an
 * EmployeeBean, an EmployerBean, a LocationBean and a DestinationBean. Every method only reads or
 * assigns one field, so nothing is derived, checked or copied. Callers walk getData(),
 * getOrders(), then each order's nested getters, and any step returns null when that part was
 * never set. OrderDetaileBean has the same shape with public fields.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class OrderEntity extends BaseBean{

    /**
     * Null until setData runs; getData returns this same reference.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The counters count, more and total and the orders list are independent; setting total to 10
     * while orders holds 3 items is accepted, and no method reconciles them.
     */
    public static class DataBean {

        private int count;
        private int more;
        private int total;
        /**
         * Null until setOrders is called; iterating getOrders() before that throws
         * NullPointerException.
         */
        private List<OrdersBean> orders;

        public int getCount() {
            return count;
        }

        public int getMore() {
            return more;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Returns the stored list itself, so edits made through it change this DataBean.
         */
        public List<OrdersBean> getOrders() {
            return orders;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Keeps the caller's list by reference and accepts null.
         */
        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        /**
         * One order; its int fields default to 0, and its four nested objects and two Strings
         * default to null.
         */
        public static class OrdersBean {

            private int order_id;
            private int order_status;
            private int stroke_status;
            private int is_pooling;
            private int is_friendshake;
            private int service_type;
            /**
             * An int, holding values up to 2147483647, while start_time is a String, so the two
             * times are stored in different forms and cannot be compared without converting one.
             */
            private int created_at;
            /**
             * A String, so no rounding happens here; parse it before doing arithmetic, and note
             * that Double.parseDouble(null) throws NullPointerException when price was never set.
             */
            private String price;
            /**
             * The two person records may be null independently; an order can carry an employer and
             * no employee, so check each before reading its fields.
             */
            private EmployeeBean employee;
            private EmployerBean employer;
            /**
             * location and destination use separate classes with identical fields, so a
             * LocationBean cannot be passed to setDestination.
             */
            private LocationBean location;
            private DestinationBean destination;
            /**
             * Kept as text; its format is not checked here.
             */
            private String start_time;
            private int seat_num;

            public int getOrder_id() {
                return order_id;
            }

            public int getOrder_status() {
                return order_status;
            }

            public int getStroke_status() {
                return stroke_status;
            }

            /**
             * is_pooling and is_friendshake are ints, so any value that was set comes back
             * unchanged rather than reduced to true or false.
             */
            public int getIs_pooling() {
                return is_pooling;
            }

            public int getIs_friendshake() {
                return is_friendshake;
            }

            public int getService_type() {
                return service_type;
            }

            public int getCreated_at() {
                return created_at;
            }

            public String getPrice() {
                return price;
            }

            /**
             * Returns null when no employee was set, and getEmployee().getNickname() then throws
             * NullPointerException.
             */
            public EmployeeBean getEmployee() {
                return employee;
            }

            public EmployerBean getEmployer() {
                return employer;
            }

            public LocationBean getLocation() {
                return location;
            }

            public DestinationBean getDestination() {
                return destination;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getSeat_num() {
                return seat_num;
            }

            /**
             * Each setter is a plain assignment with no checks, so call order does not matter and
             * a repeated call keeps only the last value.
             */
            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public void setStroke_status(int stroke_status) {
                this.stroke_status = stroke_status;
            }

            public void setIs_pooling(int is_pooling) {
                this.is_pooling = is_pooling;
            }

            public void setIs_friendshake(int is_friendshake) {
                this.is_friendshake = is_friendshake;
            }

            public void setService_type(int service_type) {
                this.service_type = service_type;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setEmployee(EmployeeBean employee) {
                this.employee = employee;
            }

            public void setEmployer(EmployerBean employer) {
                this.employer = employer;
            }

            public void setLocation(LocationBean location) {
                this.location = location;
            }

            public void setDestination(DestinationBean destination) {
                this.destination = destination;
            }

            /**
             * Accepts any String, including null or text in any format.
             */
            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setSeat_num(int seat_num) {
                this.seat_num = seat_num;
            }

            /**
             * Ten fields: EmployerBean's seven, in a different order, plus license_plate,
             * car_version and car_color. The two classes share no supertype here, so code handling
             * both must read each one separately.
             */
            public static class EmployeeBean {

                private int user_id;
                private String nickname;
                private String mobile;
                private String avatar;
                /**
                 * gender and credit default to 0, so an unset value reads the same as an explicit
                 * 0.
                 */
                private int gender;
                /**
                 * A String here, not a number.
                 */
                private String decade;
                private int credit;
                private String license_plate;
                private String car_version;
                private String car_color;

                public int getUser_id() {
                    return user_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getGender() {
                    return gender;
                }

                public String getDecade() {
                    return decade;
                }

                public int getCredit() {
                    return credit;
                }

                public String getLicense_plate() {
                    return license_plate;
                }

                public String getCar_version() {
                    return car_version;
                }

                public String getCar_color() {
                    return car_color;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setGender(int gender) {
                    this.gender = gender;
                }

                public void setDecade(String decade) {
                    this.decade = decade;
                }

                public void setCredit(int credit) {
                    this.credit = credit;
                }

                /**
                 * Stored as given; no plate format is checked.
                 */
                public void setLicense_plate(String license_plate) {
                    this.license_plate = license_plate;
                }

                public void setCar_version(String car_version) {
                    this.car_version = car_version;
                }

                public void setCar_color(String car_color) {
                    this.car_color = car_color;
                }
            }

            /**
             * Seven fields matching EmployeeBean's by name, without the car fields; copying
             * between the two types has to be done field by field.
             */
            public static class EmployerBean {

                private int user_id;
                private String mobile;
                private String avatar;
                private String nickname;
                private String decade;
                private int gender;
                private int credit;

                public int getUser_id() {
                    return user_id;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getDecade() {
                    return decade;
                }

                public int getGender() {
                    return gender;
                }

                public int getCredit() {
                    return credit;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setDecade(String decade) {
                    this.decade = decade;
                }

                public void setGender(int gender) {
                    this.gender = gender;
                }

                public void setCredit(int credit) {
                    this.credit = credit;
                }
            }

            /**
             * Five String fields, coordinates included, so lat and lon need parsing before any
             * numeric use; Double.parseDouble("abc") throws NumberFormatException, and a null
             * value throws NullPointerException.
             */
            public static class LocationBean {

                private String lat;
                private String lon;
                private String address;
                private String city;
                private String district;

                public String getCity() {
                    return city;
                }

                public String getDistrict() {
                    return district;
                }

                /**
                 * Plain assignment; city and district are not derived from lat, lon or address, so
                 * changing one leaves the others as they were.
                 */
                public void setCity(String city) {
                    this.city = city;
                }

                public void setDistrict(String district) {
                    this.district = district;
                }

                public String getLat() {
                    return lat;
                }

                public String getLon() {
                    return lon;
                }

                public String getAddress() {
                    return address;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public void setLon(String lon) {
                    this.lon = lon;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
            }

            /**
             * Same five String fields and accessors as LocationBean; a change to one class's
             * fields is not mirrored in the other.
             */
            public static class DestinationBean {

                private String lat;
                private String lon;
                private String address;
                private String city;
                private String district;

                public String getCity() {
                    return city;
                }

                public String getDistrict() {
                    return district;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setDistrict(String district) {
                    this.district = district;
                }

                public String getLat() {
                    return lat;
                }

                public String getLon() {
                    return lon;
                }

                public String getAddress() {
                    return address;
                }

                /**
                 * Accepts any text; nothing here rejects a non-numeric or out-of-range value.
                 */
                public void setLat(String lat) {
                    this.lat = lat;
                }

                public void setLon(String lon) {
                    this.lon = lon;
                }

                /**
                 * Stored independently of lat and lon, so updating the address does not update the
                 * coordinates.
                 */
                public void setAddress(String address) {
                    this.address = address;
                }
            }
        }
    }
}
