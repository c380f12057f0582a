/*
 * Response listing the user's bank cards: data wraps a list of cards, each with an id, holder
 * name, card number and bank.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class BankBean extends BaseBean {

    /**
     * Null until set, so callers check it before reading the card list.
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
         * Null until set; the list is stored as given, not copied.
         */
        private List<BankcardsBean> bankcards;

        public List<BankcardsBean> getBankcards() {
            return bankcards;
        }

        public void setBankcards(List<BankcardsBean> bankcards) {
            this.bankcards = bankcards;
        }

        public static class BankcardsBean {
            /**
             * id : 银行卡 id（删除、提现时的 card_id）
             * name : 持卡人
             * bank_card : 卡号
             * bank_card_type : 开户银行
             */
            private int id;
            private String name;
            private String bank_card;
            private String bank_card_type;

            /**
             * Returns 0 when no id was set, the Java default for int.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * The card number is held as a String, so leading zeros and long digit runs stay
             * exactly as given.
             */
            public String getBank_card() {
                return bank_card;
            }

            public void setBank_card(String bank_card) {
                this.bank_card = bank_card;
            }

            public String getBank_card_type() {
                return bank_card_type;
            }

            public void setBank_card_type(String bank_card_type) {
                this.bank_card_type = bank_card_type;
            }
        }
    }
}
