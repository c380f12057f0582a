/*
 * Holds one payload as plain mutable fields: TransactionRecordBean extends BaseBean and wraps one
 * DataBean, which carries balance figures, counters and bank-card details plus a list of
 * AccountsBean rows. No method computes or checks anything; each getter returns the stored
 * reference or value and each setter overwrites it. Callers therefore read data.getAccounts() and
 * the amount strings directly and must handle null and parse numbers themselves.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class TransactionRecordBean extends BaseBean {

    /**
     * Stays null until setData is called, so a chain such as getData().getBalance() throws
     * NullPointerException on a record that never received a payload.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * May be null or empty; the getter hands out this same list object, so changes a caller
         * makes to it are seen by later readers of this DataBean.
         */
        private List<AccountsBean> accounts;
        //已入账
        private String put_balance;
        //待入账
        private String accruing_amounts;
        //可用优惠券数量
        private int coupon_num;

        /**
         * Stored as a bare int whose codes this class does not interpret; an unset value reads as
         * 0.
         */
        private int autonym;
        //余额
        private String balance;
        /**
         * bank_card and bank_card_type are text, while bank_card_id and bank_card_num are ints
         * that read as 0 when never set, so a 0 cannot be told apart from an absent value.
         */
        private String bank_card;
        private int bank_card_id;
        private int bank_card_num;
        private String bank_card_type;

        /**
         * count, more and total are plain ints with no link enforced between them or to the size
         * of accounts; nothing here keeps them in step.
         */
        private int count;

        private int more;
        private int total;

        public List<AccountsBean> getAccounts() {
            return accounts;
        }

        public String getAccruing_amounts() {
            return accruing_amounts;
        }

        public int getAutonym() {
            return autonym;
        }

        public String getBalance() {
            return balance;
        }

        public String getBank_card() {
            return bank_card;
        }

        public int getBank_card_id() {
            return bank_card_id;
        }

        public int getBank_card_num() {
            return bank_card_num;
        }

        public String getBank_card_type() {
            return bank_card_type;
        }

        public int getCount() {
            return count;
        }

        public int getCoupon_num() {
            return coupon_num;
        }

        public int getMore() {
            return more;
        }

        public String getPut_balance() {
            return put_balance;
        }

        public int getTotal() {
            return total;
        }

        public void setAccounts(List<AccountsBean> accounts) {
            this.accounts = accounts;
        }

        public void setAccruing_amounts(String accruing_amounts) {
            this.accruing_amounts = accruing_amounts;
        }

        public void setAutonym(int autonym) {
            this.autonym = autonym;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public void setBank_card_id(int bank_card_id) {
            this.bank_card_id = bank_card_id;
        }

        public void setBank_card_num(int bank_card_num) {
            this.bank_card_num = bank_card_num;
        }

        public void setBank_card_type(String bank_card_type) {
            this.bank_card_type = bank_card_type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCoupon_num(int coupon_num) {
            this.coupon_num = coupon_num;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setPut_balance(String put_balance) {
            this.put_balance = put_balance;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One row of the accounts list; as in DataBean, money values (amount, current_balance) are
         * kept as strings, so they stay exactly as received and any arithmetic needs explicit
         * parsing.
         */
        public static class AccountsBean {

            private String amount;
            /**
             * A 32-bit int returned unchanged; nothing in this class converts it to a date.
             */
            private int created_at;
            private String current_balance;
            private String details;
            private int id;
            private String order_sn;
            /**
             * pay_code, state and type are opaque int codes; no constants or checks here limit
             * their range, and each defaults to 0.
             */
            private int pay_code;
            private int state;
            private String title;
            private int type;

            public String getAmount() {
                return amount;
            }

            public int getCreated_at() {
                return created_at;
            }

            public String getCurrent_balance() {
                return current_balance;
            }

            public String getDetails() {
                return details;
            }

            public int getId() {
                return id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getPay_code() {
                return pay_code;
            }

            public int getState() {
                return state;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            /**
             * Overwrites without validation, so a null or non-numeric string is accepted and only
             * fails later in whatever code parses it.
             */
            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setCurrent_balance(String current_balance) {
                this.current_balance = current_balance;
            }

            public void setDetails(String details) {
                this.details = details;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setPay_code(int pay_code) {
                this.pay_code = pay_code;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
