/*
 * Maps a backend status code to the message shown to the user. 200 gives the success text and each
 * listed code has a fixed message. Any other code falls through to a generic failure text that
 * includes the code itself.
 */
package vellanix.ezcx.net.apublic.config;

/**
 * 后台状态码对应的提示语（ResponseDecryptor 统一提示用）
 */
public class TaxiErrorMessages {

    /**
     * 状态码对应的用户提示
     */
    public static String getMessage(int status) {
        switch (status) {
            case 200:
                return "操作成功";
            case -1:
                return "参数填写不合法";
            case 1:
                return "该订单不存在";
            case 5:
                return "手机号码格式错误";
            case 7:
                return "该手机号未注册";
            case 10:
                return "没有权限";
            case 11:
                return "用户不存在";
            case 16:
                return "登录已失效，请重新登录";
            case 17:
                return "认证正在审核中，请勿重复提交";
            case 18:
                return "认证已经通过审核，请勿重复提交";
            case 19:
                return "上传图片失败";
            case 20:
                return "该行程不存在";
            case 21:
                return "没有您驾驶的车辆";
            case 23:
                return "行程状态不符合";
            case 24:
                return "订单状态不符合";
            case 53:
                return "当前已是最新版本";
            case 58:
                return "该订单已经被抢啦！，快去选择其他附近订单吧！";
            case 137:
                return "该手机号尚未设置密码";
            default:
                // Example: getMessage(99) returns "请求失败（错误码 99）", so unknown codes remain
                // traceable in what the user sees.
                return "请求失败（错误码 " + status + "）";
        }
    }
}
