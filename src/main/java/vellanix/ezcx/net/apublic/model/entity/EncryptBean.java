/*
 * Response model for app-wide settings: voice prompt texts for driver and passenger events, a
 * service contact site, a phone number, several switches and amounts, and the server's current
 * time.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class EncryptBean extends BaseBean{

    public DataBean data;

    public static class DataBean {

        public DriverVoiceBean driver_voice;
        /**
         * Declared as Object, so its runtime type depends on what the deserializer builds from the
         * payload, and callers must check it before casting.
         */
        public Object automatic_account;
        public String customer_service_site;
        public String dialing_hidden;
        /**
         * Switches such as this one come as strings, so comparing them means comparing string
         * values, not booleans.
         */
        public String encrypt_state;
        public String liquidate_damages_amount;
        public String withdrawClose;
        public String face_recognition;
        public String phone;
        public String set_tim;
        /**
         * The only int field here, while the other timing values are strings.
         */
        public int system_time;
        public String liquidated_damages_time;
        public PeopleVoiceBean people_voice;

        /**
         * Prompt texts for driver-side events, one string per event.
         */
        public static class DriverVoiceBean {

            public String driver_collect;
            public String driver_out;
            public String driver_remind;
            public String driver_get_on;
            public String driver_destination;
        }

        /**
         * Prompt texts for passenger-side events, one string per event.
         */
        public static class PeopleVoiceBean {

            public String passenger_money_arrive;
            public String remind_passenger_pay;
            public String arrive;
            public String confirm;
            public String receive;
            public String sfc_start;
            public String sfc_ride;
            public String sfc_destination;

            public String sfc_pay;

            public String sfc_wait;

            public String sfc_trip;

            public String sfc_appointment;


        }
    }
}
