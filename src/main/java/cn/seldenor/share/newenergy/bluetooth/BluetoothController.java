/*
 * Singleton that keeps one RFCOMM connection to a vehicle key at a time and reports results
 * through EventBus rather than return values. connect either starts discovery for an unbonded
 * address it has not scanned for yet, or stops discovery and opens the socket on a worker thread.
 * Once connected, a reader thread turns each non-blank line into a data event. Shared fields are
 * guarded by the controller's lock. connectingThread marks the one worker whose socket may be
 * kept, and closeSocket clears it so a slower worker throws its socket away. Adapter on/off
 * broadcasts are forwarded as events with code -1.
 */
package cn.seldenor.share.newenergy.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import vellanix.ezcx.net.apublic.utils.LogUtil2;

/**
 * 车载蓝牙钥匙的连接(经典蓝牙串口 SPP)：打开蓝牙、查找并连接设备、发送指令、逐行读取应答。
 * 状态变化和应答都以 {@link BluetoothEvent} 经 EventBus 发出
 */
@SuppressLint("MissingPermission")
public class BluetoothController {
    /** 串口服务 UUID */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * One instance per application context; it is replaced if called with a different one.
     */
    @SuppressLint("StaticFieldLeak")
    private static BluetoothController instance;

    /**
     * Always the application context, so the singleton does not keep an activity alive.
     */
    private final Context context;
    private final BluetoothAdapter adapter;
    private BluetoothSocket socket;
    private OutputStream output;
    private Thread readThread;
    /** 当前有效的连接线程；断开或重新连接后，较早的连接线程打开的 socket 不再使用 */
    private Thread connectingThread;
    /** 为其开启过查找的设备地址：查找结束(或被取消)后再连接时直接连接 */
    private String scanningAddress;
    /** 正在连接或已连接的设备地址 */
    private String connectedAddress;
    /**
     * Volatile because worker threads and the UI read it without taking the lock.
     */
    private volatile int state = BluetoothEvent.STATE_NONE;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Adapter state changes are forwarded as the event's state with code -1 and no data;
            // ERROR is used if the extra is missing.
            EventBus.getDefault().post(new BluetoothEvent(adapterState, -1, null));
        }
    };
    private boolean receiverRegistered;

    private BluetoothController(Context context) {
        this.context = context.getApplicationContext();
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static synchronized BluetoothController getInstance(Context context) {
        // Compares application contexts by identity, so calls from the same app reuse the
        // instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BluetoothController(context);
        }
        // Called on every lookup but registers only once per instance, thanks to
        // receiverRegistered.
        instance.registerStateReceiver();
        return instance;
    }

    private void registerStateReceiver() {
        if (!receiverRegistered) {
            context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            receiverRegistered = true;
        }
    }

    public boolean isEnabled() {
        // False when the device has no Bluetooth adapter.
        return adapter != null && adapter.isEnabled();
    }

    /** 打开蓝牙；打开后系统广播状态 STATE_ON，发出 state 12 的事件 */
    public void enable() {
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    /** 已与车辆绑定(配对) */
    public boolean isPaired() {
        // Since && binds tighter than ||, this is true when a socket exists and the connected
        // address is bonded, or when the address being scanned for is bonded.
        return adapter != null && socket != null && connectedAddress != null
                && adapter.getRemoteDevice(connectedAddress).getBondState() == BluetoothDevice.BOND_BONDED
                || adapter != null && scanningAddress != null
                && adapter.getRemoteDevice(scanningAddress).getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public boolean isConnected() {
        // Needs both the tracked state and the socket's own connected flag.
        return state == BluetoothEvent.STATE_CONNECTED && socket != null && socket.isConnected();
    }

    /** 已连接且在读取应答，可以发送指令 */
    public boolean isReady() {
        // Also needs a live reader thread, since replies would go unseen without it.
        return isConnected() && output != null && readThread != null && readThread.isAlive();
    }

    /**
     * 连接车辆：已绑定或已为它查找过的设备直接连接(未绑定时连接会触发系统的配对请求)，否则先开启查找，
     * 找到后(ACTION_FOUND)由页面停止查找并再次调用本方法
     */
    public synchronized void connect(final String address) {
        // Bad input reports failure through an event instead of throwing.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            post(BluetoothEvent.STATE_NONE, BluetoothEvent.CODE_FAILED, null);
            return;
        }
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        // The first call for an unbonded address records it and starts discovery. A second call
        // with the same address passes this check and connects, e.g. after the page sees
        // ACTION_FOUND.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED && !address.equals(scanningAddress)) {
            scanningAddress = address;
            adapter.startDiscovery();
            return;
        }
        // Any running scan is stopped before the connection attempt.
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        // Drops the previous socket and invalidates any earlier connect worker before the new one
        // is registered.
        closeSocket();
        connectedAddress = address;
        state = BluetoothEvent.STATE_CONNECTING;
        Thread connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                openSocket(device);
            }
        }, "bluetooth-connect");
        // Registered under the lock before start, so the ownership check in openSocket sees this
        // thread as current.
        connectingThread = connectThread;
        connectThread.start();
    }

    private void openSocket(BluetoothDevice device) {
        try {
            // The blocking connect runs outside the lock, so release or another connect can
            // proceed meanwhile.
            BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            synchronized (this) {
                // If release or a newer connect ran during the blocking connect, this socket is no
                // longer wanted and is closed instead of installed.
                if (connectingThread != Thread.currentThread()) {
                    try {
                        s.close();
                    } catch (IOException closeError) {
                        LogUtil2.log("bluetooth close: " + closeError.getMessage());
                    }
                    return;
                }
                socket = s;
                output = s.getOutputStream();
                state = BluetoothEvent.STATE_CONNECTED;
                // The reader gets this exact socket so it can later tell whether it is still the
                // current one.
                readThread = new Thread(new Reader(s), "bluetooth-read");
                readThread.start();
            }
            // Posted after the lock is released.
            post(BluetoothEvent.STATE_CONNECTED, BluetoothEvent.CODE_READY, null);
        } catch (IOException e) {
            LogUtil2.log("bluetooth connect failed: " + e.getMessage());
            // A failure while creating or connecting the socket resets the state and reports
            // failure.
            state = BluetoothEvent.STATE_NONE;
            post(BluetoothEvent.STATE_NONE, BluetoothEvent.CODE_FAILED, null);
        }
    }

    /** 逐行读取车辆应答 */
    private class Reader implements Runnable {
        private final BluetoothSocket readSocket;

        Reader(BluetoothSocket readSocket) {
            this.readSocket = readSocket;
        }

        @Override
        public void run() {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(readSocket.getInputStream(), StandardCharsets.US_ASCII));
                String line;
                // readLine blocks until a line ends or the stream closes; null means end of
                // stream.
                while ((line = reader.readLine()) != null) {
                    // Blank lines are skipped and replies are trimmed, e.g. "  OK " is posted as
                    // "OK".
                    if (!line.trim().isEmpty()) {
                        post(BluetoothEvent.STATE_CONNECTED, BluetoothEvent.CODE_DATA, line.trim());
                    }
                }
            } catch (IOException e) {
                LogUtil2.log("bluetooth read ended: " + e.getMessage());
            }
            synchronized (BluetoothController.this) {
                // Reports a drop only if this reader's socket is still current. closeSocket nulls
                // the field first, so a deliberate close or a replaced connection posts no
                // failure.
                if (socket == readSocket) {
                    state = BluetoothEvent.STATE_NONE;
                    post(BluetoothEvent.STATE_NONE, BluetoothEvent.CODE_FAILED, null);
                }
            }
        }
    }

    /** 发送指令(以 \r\n 结尾的 AT 指令) */
    public synchronized void write(String command) {
        // Writing with no open connection reports failure instead of throwing.
        if (output == null) {
            post(BluetoothEvent.STATE_NONE, BluetoothEvent.CODE_FAILED, null);
            return;
        }
        try {
            // The command is sent as ASCII bytes exactly as given, so the caller supplies any line
            // ending.
            output.write(command.getBytes(StandardCharsets.US_ASCII));
            output.flush();
        } catch (IOException e) {
            // A write error marks the connection as down but leaves the socket fields for
            // closeSocket to clear.
            state = BluetoothEvent.STATE_NONE;
            post(BluetoothEvent.STATE_NONE, BluetoothEvent.CODE_FAILED, null);
        }
    }

    /** 停止查找设备 */
    public void cancelDiscovery() {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    /** 断开连接(页面关闭时) */
    public synchronized void release() {
        cancelDiscovery();
        // Forgetting the scanned address means the next connect to an unbonded device starts
        // discovery again.
        scanningAddress = null;
        closeSocket();
    }

    private synchronized void closeSocket() {
        BluetoothSocket old = socket;
        // Clearing connectingThread makes any connect worker still running discard its socket.
        connectingThread = null;
        // socket is nulled before the close, so the reader that ends because of this close sees a
        // different socket and stays silent.
        socket = null;
        output = null;
        readThread = null;
        state = BluetoothEvent.STATE_NONE;
        if (old != null) {
            try {
                old.close();
            } catch (IOException e) {
                LogUtil2.log("bluetooth close: " + e.getMessage());
            }
        }
    }

    private static void post(int state, int code, String data) {
        // Posts on whichever thread calls it; the event carries state, code and optional data.
        EventBus.getDefault().post(new BluetoothEvent(state, code, data));
    }
}
