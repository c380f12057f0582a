/*
 * Shows toasts from any thread. Calls made on the main thread show the toast at once, and calls
 * from other threads are posted to a handler on the main looper. The toast uses the application
 * context when there is one, and a null context or an empty message is dropped. showToast also
 * accepts an int that is either a string resource id or a map service error code, which it turns
 * into a message from a fixed table.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 提示，可在任意线程调用（非主线程时切到主线程显示）
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so posted work runs on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * 按整数提示：字符串资源 id 时显示该资源；
     * 否则视为高德搜索/路径规划的错误码（AMapException），显示对应的错误说明
     */
    public static void showToast(Context context, int resIdOrErrorCode) {
        if (context == null) {
            return;
        }
        String msg;
        // Android resource ids carry a nonzero package byte in their top 8 bits, while the error
        // codes are small; e.g. 1001 >>> 24 is 0, so 1001 is treated as an error code.
        if ((resIdOrErrorCode >>> 24) != 0) {
            msg = context.getString(resIdOrErrorCode);
        } else {
            msg = amapErrorMessage(resIdOrErrorCode);
        }
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context outlives the caller, so a toast posted from a background thread
        // does not hold on to an Activity.
        Context app = context.getApplicationContext();
        final Context target = app != null ? app : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(target, msg, duration).show();
        } else {
            // msg, duration and target are final so that the posted Runnable can read them later
            // on the main thread.
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(target, msg, duration).show();
                }
            });
        }
    }

    /**
     * 高德 AMapException 错误码说明
     */
    private static String amapErrorMessage(int code) {
        switch (code) {
            case 1001:
                return "开发者签名未通过";
            case 1002:
                return "用户Key不正确或过期";
            case 1003:
                return "没有权限使用相应的服务或者请求接口的路径拼写错误";
            case 1008:
                return "MD5安全码未通过验证";
            case 1009:
                return "请求Key与绑定平台不符";
            case 1012:
                return "权限不足，服务请求被拒绝";
            case 1013:
                return "该Key被删除";
            case 1100:
                return "引擎服务响应错误";
            case 1101:
                return "引擎返回数据异常";
            case 1102:
                return "服务端请求链接超时";
            case 1103:
                return "读取服务结果返回超时";
            case 1200:
                return "请求参数非法";
            case 1201:
                return "请求条件中，缺少必填参数";
            case 1202:
                return "服务请求协议非法";
            case 1203:
                return "服务端未知错误";
            case 1800:
                return "移动设备上网异常";
            case 1801:
                return "协议解析错误";
            case 1802:
                return "连接超时";
            case 1803:
                return "URL异常";
            case 1804:
                return "未知主机";
            case 1806:
                return "网络连接失败";
            case 1900:
                return "未知错误";
            case 1901:
                return "参数无效";
            case 1902:
                return "IO 操作异常";
            case 1903:
                return "空指针异常";
            case 3000:
                return "规划点（包括起点、终点、途经点）不在中国陆地范围内";
            case 3001:
                return "规划点（包括起点、终点、途经点）附近搜不到路";
            case 3002:
                return "路线计算失败，通常是由于道路连通关系导致";
            case 3003:
                return "起点终点距离过长";
            // Codes not in the table are shown with their number; e.g. 2000 gives 查询失败：2000.
            default:
                return "查询失败：" + code;
        }
    }
}
