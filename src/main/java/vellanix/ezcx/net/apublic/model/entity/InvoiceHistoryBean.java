/*
 * Response model for a paged invoice history. Each invoice carries its state, content, amount,
 * recipient, company, address, phone and location, along with ids, order count and service type.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class InvoiceHistoryBean extends BaseBean{

    public DataBean data;

    public static class DataBean {

        public int total;
        public int more;
        public int count;
        public List<InvoicesBean> invoices;

        public static class InvoicesBean {

            public int state;
            public String invoice_content;
            /**
             * long, unlike the int created_at in other models here, so values wider than int fit.
             */
            public long created_at;
            /**
             * The amount is a string, so it is shown as given and must be parsed before summing.
             */
            public String invoice_amount;
            public int invoice_id;
            public int user_id;
            /**
             * Recipient and company may both come with an invoice, so display code should not
             * assume either one is set.
             */
            public String recipient_name;
            public String company_name;
            public String detailed_address;
            public int service_type;
            /**
             * Kept as an int count, separate from invoice_id, so one invoice can report several
             * orders.
             */
            public int order_num;
            public String location;
            public String phone;

            /**
             * Lists the fields in alphabetical order rather than declaration order, so adding a
             * field means placing it by name to keep the output consistent.
             */
            @Override
            public String toString() {
                return "InvoicesBean{" +
                        "company_name='" + company_name + '\'' +
                        ", created_at=" + created_at +
                        ", detailed_address='" + detailed_address + '\'' +
                        ", invoice_amount='" + invoice_amount + '\'' +
                        ", invoice_content='" + invoice_content + '\'' +
                        ", invoice_id=" + invoice_id +
                        ", location='" + location + '\'' +
                        ", order_num=" + order_num +
                        ", phone='" + phone + '\'' +
                        ", recipient_name='" + recipient_name + '\'' +
                        ", service_type=" + service_type +
                        ", state=" + state +
                        ", user_id=" + user_id +
                        '}';
            }
        }
    }
}
