package cn.seldenor.yueyun.expressbus.contract;

public interface ExpressBusAction {
    /**
     * Signals that a step finished; carries no data.
     */
    void onDone();
}
