/*
 * Holds one ride record as mutable fields with getters and setters, plus two nested holders: a
 * list of MemberInfoBean entries and a single DriverInfoBean. The popups only read it.
 * InviteConfirmPopup formats its times, seat count, pooling flag, route and price, and
 * PassengerInfoPopup displays one MemberInfoBean. Nothing here validates or converts values: int
 * fields stay 0 and object fields stay null until a setter fills them. All three classes implement
 * Serializable, so a record can be written out together with its member list and driver details.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No explicit serialVersionUID is declared, so Java derives one from the class structure. Adding,
 * removing or renaming a field therefore makes instances serialized before the change fail to
 * deserialize; the nested classes follow the same rule.
 */
public class StrokeBean implements Serializable {

	/**
	 * Identifier fields are ints that default to 0 when never set, so a 0 cannot be told apart
	 * from an absent value here.
	 */
	private int car_id;
	private int coupon_id;
	private int created_at;
	/**
	 * These are the record's own destination fields, separate from each MemberInfoBean's
	 * destination; changing one does not change the other.
	 */
	private String destination;
	private String destination_city;
	private String destination_citycode;
	/**
	 * Coordinates are kept as strings, so callers must parse them before any arithmetic. A null or
	 * non-numeric value only surfaces at that point.
	 */
	private String destination_lat;
	private String destination_lon;
	private int is_change;
	private int is_driver;
	/**
	 * Read as a flag. InviteConfirmPopup shows the pooled label only when this equals exactly 1,
	 * so any other value, including the default 0, shows the non-pooled label.
	 */
	private int is_pooling;
	private int is_start;
	/**
	 * latest_time and start_time are plain ints with no unit enforced here. InviteConfirmPopup
	 * passes both to DateUtils2.formatTime to show a time range, so they must be in whatever unit
	 * that formatter expects.
	 */
	private int latest_time;
	private String mobile;
	private String nickname;
	private int offer_distance;
	private int offer_duration;
	/**
	 * This is independent of DriverInfoBean.order_status; setting one leaves the other unchanged.
	 */
	private int order_status;
	private String origin;
	private String origin_city;
	private String origin_citycode;
	private String origin_lat;
	private String origin_lon;
	/**
	 * Kept as text. When thank_fee is non-empty, InviteConfirmPopup parses both price and
	 * thank_fee with Float.parseFloat and adds them, so both must then hold numeric text. For
	 * example, "30" and "5" display as 35.00. When the fee is empty, the price text is shown
	 * exactly as stored.
	 */
	private String price;
	private String remark;
	/**
	 * InviteConfirmPopup shows this as the number followed by the person string.
	 */
	private int seat_num;
	private int service_type;
	private int start_time;
	private int stroke_id;
	/**
	 * Null or empty means no extra fee to InviteConfirmPopup: the tip line is not made visible and
	 * the price is not summed.
	 */
	private String thank_fee;
	/**
	 * Unlike price and thank_fee, this fee is an int, and InviteConfirmPopup's displayed total
	 * does not include it.
	 */
	private int toll_fee;
	private int user_id;
	private String origin_district;
	private String destination_district;
	private String origin_adcode;
	private String destination_adcode;
	private int is_transregional;

	/**
	 * Null until set. The getter returns this same list reference and the setter stores the
	 * caller's list without copying, so both sides share one list. Serialization succeeds only if
	 * the list implementation passed in is itself Serializable.
	 */
	private List<MemberInfoBean> member_info;
	/**
	 * Null until set; each record holds one driver entry, unlike the member list.
	 */
	private DriverInfoBean driver_info;

	public int getCar_id() {
		return car_id;
	}

	public int getCoupon_id() {
		return coupon_id;
	}

	public int getCreated_at() {
		return created_at;
	}

	public String getDestination() {
		return destination;
	}

	public String getDestination_city() {
		return destination_city;
	}

	public String getDestination_citycode() {
		return destination_citycode;
	}

	public String getDestination_lat() {
		return destination_lat;
	}

	public String getDestination_lon() {
		return destination_lon;
	}

	public int getIs_change() {
		return is_change;
	}

	public int getIs_driver() {
		return is_driver;
	}

	public int getIs_pooling() {
		return is_pooling;
	}

	public int getIs_start() {
		return is_start;
	}

	public int getLatest_time() {
		return latest_time;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public int getOffer_distance() {
		return offer_distance;
	}

	public int getOffer_duration() {
		return offer_duration;
	}

	public int getOrder_status() {
		return order_status;
	}

	public String getOrigin() {
		return origin;
	}

	public String getOrigin_city() {
		return origin_city;
	}

	public String getOrigin_citycode() {
		return origin_citycode;
	}

	public String getOrigin_lat() {
		return origin_lat;
	}

	public String getOrigin_lon() {
		return origin_lon;
	}

	public String getPrice() {
		return price;
	}

	public String getRemark() {
		return remark;
	}

	public int getSeat_num() {
		return seat_num;
	}

	public int getService_type() {
		return service_type;
	}

	public int getStart_time() {
		return start_time;
	}

	public int getStroke_id() {
		return stroke_id;
	}

	public String getThank_fee() {
		return thank_fee;
	}

	public int getToll_fee() {
		return toll_fee;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setCar_id(int car_id) {
		this.car_id = car_id;
	}

	public void setCoupon_id(int coupon_id) {
		this.coupon_id = coupon_id;
	}

	public void setCreated_at(int created_at) {
		this.created_at = created_at;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public void setDestination_city(String destination_city) {
		this.destination_city = destination_city;
	}

	public void setDestination_citycode(String destination_citycode) {
		this.destination_citycode = destination_citycode;
	}

	public void setDestination_lat(String destination_lat) {
		this.destination_lat = destination_lat;
	}

	public void setDestination_lon(String destination_lon) {
		this.destination_lon = destination_lon;
	}

	public void setIs_change(int is_change) {
		this.is_change = is_change;
	}

	public void setIs_driver(int is_driver) {
		this.is_driver = is_driver;
	}

	public void setIs_pooling(int is_pooling) {
		this.is_pooling = is_pooling;
	}

	public void setIs_start(int is_start) {
		this.is_start = is_start;
	}

	public void setLatest_time(int latest_time) {
		this.latest_time = latest_time;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOffer_distance(int offer_distance) {
		this.offer_distance = offer_distance;
	}

	public void setOffer_duration(int offer_duration) {
		this.offer_duration = offer_duration;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setOrigin_city(String origin_city) {
		this.origin_city = origin_city;
	}

	public void setOrigin_citycode(String origin_citycode) {
		this.origin_citycode = origin_citycode;
	}

	public void setOrigin_lat(String origin_lat) {
		this.origin_lat = origin_lat;
	}

	public void setOrigin_lon(String origin_lon) {
		this.origin_lon = origin_lon;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSeat_num(int seat_num) {
		this.seat_num = seat_num;
	}

	public void setService_type(int service_type) {
		this.service_type = service_type;
	}

	public void setStart_time(int start_time) {
		this.start_time = start_time;
	}

	public void setStroke_id(int stroke_id) {
		this.stroke_id = stroke_id;
	}

	public void setThank_fee(String thank_fee) {
		this.thank_fee = thank_fee;
	}

	public void setToll_fee(int toll_fee) {
		this.toll_fee = toll_fee;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public List<MemberInfoBean> getMember_info() {
		return member_info;
	}

	public void setMember_info(List<MemberInfoBean> member_info) {
		this.member_info = member_info;
	}

	public DriverInfoBean getDriver_info() {
		return driver_info;
	}

	public void setDriver_info(DriverInfoBean driver_info) {
		this.driver_info = driver_info;
	}

	public String getOrigin_district() {
		return origin_district;
	}

	public void setOrigin_district(String origin_district) {
		this.origin_district = origin_district;
	}

	public String getDestination_district() {
		return destination_district;
	}

	public void setDestination_district(String destination_district) {
		this.destination_district = destination_district;
	}

	public String getOrigin_adcode() {
		return origin_adcode;
	}

	public void setOrigin_adcode(String origin_adcode) {
		this.origin_adcode = origin_adcode;
	}

	public String getDestination_adcode() {
		return destination_adcode;
	}

	public void setDestination_adcode(String destination_adcode) {
		this.destination_adcode = destination_adcode;
	}

	public int getIs_transregional() {
		return is_transregional;
	}

	public void setIs_transregional(int is_transregional) {
		this.is_transregional = is_transregional;
	}

	/**
	 * One member's own view of the ride, with an origin, destination and seat count kept apart
	 * from the parent's fields. PassengerInfoPopup displays one instance and reports its user_id
	 * when the home-page control is tapped.
	 */
	public static class MemberInfoBean implements Serializable{

		/**
		 * PassengerInfoPopup passes this straight to Glide's load; the value is not checked first.
		 */
		private String avatar;
		private String destination;
		private String destination_city;
		/**
		 * PassengerInfoPopup marks the nickname view as selected only when this is 1. Every other
		 * value, including the default 0, leaves it unselected.
		 */
		private int gender;
		private String nickname;
		private String origin;
		private String origin_city;
		/**
		 * This per-member count is independent of StrokeBean.seat_num; nothing keeps the two in
		 * sum.
		 */
		private int seat_num;
		private int user_id;

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getDestination() {
			return destination;
		}

		public void setDestination(String destination) {
			this.destination = destination;
		}

		public String getDestination_city() {
			return destination_city;
		}

		public void setDestination_city(String destination_city) {
			this.destination_city = destination_city;
		}

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getOrigin() {
			return origin;
		}

		public void setOrigin(String origin) {
			this.origin = origin;
		}

		public String getOrigin_city() {
			return origin_city;
		}

		public void setOrigin_city(String origin_city) {
			this.origin_city = origin_city;
		}

		public int getSeat_num() {
			return seat_num;
		}

		public void setSeat_num(int seat_num) {
			this.seat_num = seat_num;
		}

		public int getUser_id() {
			return user_id;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}
	}

	/**
	 * Holds the driver details attached to a ride: contact, vehicle and order state. None of the
	 * popups read it, and every accessor stores or returns the value unchanged.
	 */
	public static class DriverInfoBean implements Serializable{

		/**
		 * Kept as text, unlike the int time fields of StrokeBean.
		 */
		private String appointment_time;
		private String avatar;
		/**
		 * Stored separately from mobile; the two are set and read independently.
		 */
		private String axb_mobile;
		private String car_color;
		private String car_version;
		private int credit;
		private String decade;
		private int driver_uid;
		private int gender;
		private String license_plate;
		private String mobile;
		private String nickname;
		private int order_id;
		private int order_num;
		/**
		 * order_status and stroke_status are two separate codes, and this class keeps no rule
		 * linking them to each other or to StrokeBean.order_status.
		 */
		private int order_status;
		private int stroke_status;

		public String getAppointment_time() {
			return appointment_time;
		}

		public void setAppointment_time(String appointment_time) {
			this.appointment_time = appointment_time;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getAxb_mobile() {
			return axb_mobile;
		}

		public void setAxb_mobile(String axb_mobile) {
			this.axb_mobile = axb_mobile;
		}

		public String getCar_color() {
			return car_color;
		}

		public void setCar_color(String car_color) {
			this.car_color = car_color;
		}

		public String getCar_version() {
			return car_version;
		}

		public void setCar_version(String car_version) {
			this.car_version = car_version;
		}

		public int getCredit() {
			return credit;
		}

		public void setCredit(int credit) {
			this.credit = credit;
		}

		public String getDecade() {
			return decade;
		}

		public void setDecade(String decade) {
			this.decade = decade;
		}

		public int getDriver_uid() {
			return driver_uid;
		}

		public void setDriver_uid(int driver_uid) {
			this.driver_uid = driver_uid;
		}

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public String getLicense_plate() {
			return license_plate;
		}

		public void setLicense_plate(String license_plate) {
			this.license_plate = license_plate;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public int getOrder_id() {
			return order_id;
		}

		public void setOrder_id(int order_id) {
			this.order_id = order_id;
		}

		public int getOrder_num() {
			return order_num;
		}

		public void setOrder_num(int order_num) {
			this.order_num = order_num;
		}

		public int getOrder_status() {
			return order_status;
		}

		public void setOrder_status(int order_status) {
			this.order_status = order_status;
		}

		public int getStroke_status() {
			return stroke_status;
		}

		public void setStroke_status(int stroke_status) {
			this.stroke_status = stroke_status;
		}
	}
}
