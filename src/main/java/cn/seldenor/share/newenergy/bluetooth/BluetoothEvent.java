/*
 * Immutable event value carrying a state, a code and an optional data line; the constants name the
 * connection states and the codes that go with them.
 */
package cn.seldenor.share.newenergy.bluetooth;

/**
 * 蓝牙钥匙的事件(EventBus)：
 * state 为蓝牙开关状态(BluetoothAdapter.STATE_ON 12 等)或连接状态(0 未连接, 2 连接中, 3 已连接)；
 * 已连接时 code 21 表示连接建立可发指令，22 表示收到车辆应答(data 为应答行)；未连接时 code 0 表示连接失败或断开
 */
public class BluetoothEvent {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    /**
     * CODE_FAILED and STATE_NONE share the value 0, so a code must always be read together with
     * its state.
     */
    public static final int CODE_FAILED = 0;
    public static final int CODE_READY = 21;
    public static final int CODE_DATA = 22;

    private final int state;
    private final int code;
    private final String data;

    public BluetoothEvent(int state, int code, String data) {
        this.state = state;
        this.code = code;
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        // toString includes all three fields for logging; a null data prints as "null".
        return "BluetoothEvent{state=" + state + ", code=" + code + ", data=" + data + "}";
    }
}
