package cn.seldenor.yueyun.expressbus.contract;

public interface ExpressBusNoteCallback {
    /**
     * Note hook for one order, keyed by uid, token and orderId.
     */
    void onNote(int uid, String token, int orderId);
}
