package cn.seldenor.yueyun.expressbus.contract;

public interface ThankFeeContract {
    /**
     * Unlike the other contracts, the fee and order come first and uid last.
     */
    void submitThankFee(double thank_fee, int order_id, String token, int uid);
}
