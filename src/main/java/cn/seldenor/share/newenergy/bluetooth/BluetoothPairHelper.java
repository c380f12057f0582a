/*
 * Drives Bluetooth pairing through reflection on the supplied class. setPin and
 * setPairingConfirmation call the hidden methods of the same name, and pair combines setPin with
 * createBond. Each method lets reflection errors propagate to the caller.
 */
package cn.seldenor.share.newenergy.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * 蓝牙配对：收到配对请求时确认配对、用 PIN 码配对(按设备的类反射调用 BluetoothDevice 的方法)
 */
public class BluetoothPairHelper {

    private BluetoothPairHelper() {
    }

    /** 设置配对 PIN 码 */
    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        Method setPin = btClass.getMethod("setPin", byte[].class);
        // The PIN is sent as its ASCII bytes. The cast to Object passes the array as one argument
        // instead of spreading it as varargs.
        Object result = setPin.invoke(device, (Object) pin.getBytes(StandardCharsets.US_ASCII));
        // Only a Boolean.TRUE return counts as success; false or null give false.
        return Boolean.TRUE.equals(result);
    }

    /** 确认(或拒绝)配对请求 */
    public static void setPairingConfirmation(Class<?> btClass, BluetoothDevice device, boolean confirm) throws Exception {
        Method method = btClass.getMethod("setPairingConfirmation", boolean.class);
        method.invoke(device, confirm);
    }

    /** 用 PIN 码配对：设置 PIN，未绑定时发起绑定 */
    public static boolean pair(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        boolean ret = setPin(btClass, device, pin);
        // An already bonded device only gets the PIN set, and the result is then the setPin result
        // alone.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            Method createBond = btClass.getMethod("createBond");
            // createBond is invoked before && checks ret, so it runs even when setPin failed. Both
            // calls must succeed for the method to return true.
            ret = Boolean.TRUE.equals(createBond.invoke(device)) && ret;
        }
        return ret;
    }
}
