/*
 * Wraps the shared-service HTTP endpoints behind one lazily created singleton. Most methods put
 * uid and token, plus values specific to the call, into an ArrayMap. RequestUtils.buildRequest
 * turns that map into a body, which goes to the matching SharedService method, and that method's
 * Observable is returned unchanged. The two upload methods build a multipart form instead. In
 * those, DecryptFlags.encryptEnabled decides whether text fields go out as separate parts or as
 * one encrypted privDecrypts part. Image files are always sent as their own parts.
 */
package cn.seldenor.share.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.seldenor.share.model.entity.BillListBean;
import cn.seldenor.share.model.entity.CouponListBean;
import cn.seldenor.share.model.entity.DepositStateBean;
import cn.seldenor.share.model.entity.FreeCertifyBean;
import cn.seldenor.share.model.entity.MessagessBean;
import cn.seldenor.share.model.entity.OrderBean;
import cn.seldenor.share.model.entity.RechargeCountBean;
import cn.seldenor.share.model.entity.UpdateInfoBean;
import cn.seldenor.share.model.entity.WalletBean;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BaseManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.DecryptFlags;
import vellanix.ezcx.net.apublic.utils.RequestUtils;

public class SharedApi extends BaseManager<SharedService, SharedApi> {
    private SharedApi() {
    }

    /**
     * volatile makes the fully constructed instance visible to threads that read the field outside
     * the lock in getInstance.
     */
    private volatile static SharedApi instance;

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists.
     * The second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static SharedApi getInstance() {
        if (instance == null) {
            synchronized (SharedApi.class) {
                if (instance == null) {
                    instance = new SharedApi();
                }
            }
        }
        return instance;
    }

    @Override
    protected Class<SharedService> getServiceClass() {
        return SharedService.class;
    }

    public rx.Observable<BaseBean> refund(int uid, String token) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        return getService().refund(RequestUtils.buildRequest(params));
    }

    /**
     * pay_code is forwarded as given, with no range check here.
     */
    public rx.Observable<PayDataBean> payCertify(int uid, String token, int pay_code) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("pay_code", pay_code);
        return getService().payCertify(RequestUtils.buildRequest(params));
    }

    /**
     * 检测更新
     */
    public rx.Observable<UpdateInfoBean> checkUpdate(int uid, String token, int client_type, int version_code) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("client_type", client_type);
        params.put("version_code", version_code);
        return getService().checkUpdate(RequestUtils.buildRequest(params));
    }

    /**
     * 获取优惠券
     */
    public rx.Observable<CouponListBean> getCouponList(int uid, String token, int count, int by_no, int order_id) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("count", count);
        params.put("by_no", by_no);
        // An order_id of 0 leaves the key out of the request rather than sending 0. For example,
        // order_id 57 adds order_id=57, while 0 sends only uid, token, count and by_no.
        if (order_id != 0) {
            params.put("order_id", order_id);
        }
        return getService().getCouponList(RequestUtils.buildRequest(params));
    }

    /**
     * 充值
     */
    public rx.Observable<PayDataBean> recharge(int uid, String token, int payCode, String moneny) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        // The amount is sent as the caller's string, unparsed, under the key money.
        params.put("money", moneny);
        params.put("pay_code", payCode);
        return getService().recharge(RequestUtils.buildRequest(params));
    }

    /**
     * 账单
     */
    public rx.Observable<BillListBean> getAccountDetail(int uid, String token, String date, int type, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        // date, type and page are forwarded as given, with no checks.
        params.put("date", date);
        params.put("type", type);
        params.put("page", page);
        return getService().getAccountDetail(RequestUtils.buildRequest(params));
    }

    /**
     * 编辑用户信息
     */
    public rx.Observable<UserEntry> editProfile(int uid,
                                        String token,
                                        String avatarPath,
                                        String nickname,
                                        int gender,
                                        String age) {
        // Parts are added in order: first the text fields, either encrypted or plain, then the
        // optional avatar file.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // 加密模式下，文本字段合并为一个加密参数提交
        if (DecryptFlags.encryptEnabled) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("uid", uid);
            params.put("token", token);
            // TextUtils.isEmpty is true for null as well as empty, so either value leaves nickname
            // or age out. gender is left out only when it is -1. Example: gender 1 with no
            // nickname or age sends uid, token and gender.
            if (!TextUtils.isEmpty(nickname)) {
                params.put("nickname", nickname);
            }
            if (!TextUtils.isEmpty(age)) {
                params.put("age", age);
            }
            if (gender != -1) {
                params.put("gender", gender);
            }
            // All collected text fields go through RequestUtils.encryptParams and are sent as one
            // form part named privDecrypts.
            builder.addFormDataPart("privDecrypts", RequestUtils.encryptParams(params));
        } else {
            // Plain mode: numbers become strings through + "", because these form parts carry
            // text.
            builder.addFormDataPart("uid", uid + "");
            builder.addFormDataPart("token", token);
            if (!TextUtils.isEmpty(nickname)) {
                builder.addFormDataPart("nickname", nickname);
            }
            if (!TextUtils.isEmpty(age)) {
                builder.addFormDataPart("age", age);
            }
            if (gender != -1) {
                builder.addFormDataPart("gender", gender + "");
            }
        }
        // The avatar is never encrypted and follows the text fields in both modes. It is labelled
        // image/png whatever the file's real format. A null or empty path sends no avatar.
        if (!TextUtils.isEmpty(avatarPath)) {
            File file = new File(avatarPath);
            builder.addFormDataPart("avatar", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        return getService().editProfile(builder.build());
    }

    /**
     * 上传实名认证
     */
    public rx.Observable<BaseBean> identityCertify(int uid,
                                           String token,
                                           String name,
                                           String idCard,
                                           String driver_card,
                                           String path1,
                                           String path2,
                                           String path3,
                                           String path4,
                                           String date, String date1,
                                           String allow_model) {
        // Unlike editProfile, every text field is added without an emptiness check, and all four
        // images are always attached.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (DecryptFlags.encryptEnabled) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("uid", uid);
            params.put("token", token);
            params.put("identity_name", name);
            params.put("identity_number", idCard);
            params.put("driving_number", driver_card);
            params.put("licence_start_time", date);
            params.put("licence_end_time", date1);
            params.put("allow_model", allow_model);
            builder.addFormDataPart("privDecrypts", RequestUtils.encryptParams(params));
        } else {
            builder.addFormDataPart("uid", uid + "");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("identity_name", name);
            builder.addFormDataPart("identity_number", idCard);
            builder.addFormDataPart("driving_number", driver_card);
            builder.addFormDataPart("licence_start_time", date);
            builder.addFormDataPart("licence_end_time", date1);
            builder.addFormDataPart("allow_model", allow_model);
        }


        // Each path must be non-null, because new File(null) throws NullPointerException. File
        // contents are read when OkHttp writes the body, not here.
        File file1 = new File(path1);
        builder.addFormDataPart("identity_front", file1.getName(), RequestBody.create(MediaType.parse("image/png"), file1));
        File file2 = new File(path2);
        builder.addFormDataPart("identity_back", file2.getName(), RequestBody.create(MediaType.parse("image/png"), file2));
        File file3 = new File(path3);
        builder.addFormDataPart("driving_main", file3.getName(), RequestBody.create(MediaType.parse("image/png"), file3));
        File file4 = new File(path4);
        builder.addFormDataPart("driving_minor", file4.getName(), RequestBody.create(MediaType.parse("image/png"), file4));
        return getService().identityCertify(builder.build());
    }


    public rx.Observable<DepositStateBean> getRefundState(int uid, String token) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        return getService().getRefundState(RequestUtils.buildRequest(params));
    }

    public rx.Observable<BaseBean> deleteMessage(int uid, String token, int message_id) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("message_id", message_id);
        return getService().deleteMessage(RequestUtils.buildRequest(params));
    }

    /**
     * by_no and count are forwarded as given, the same pair getCouponList sends.
     */
    public rx.Observable<MessagessBean> getMessageList(int uid, String token, int by_no, int count) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("by_no", by_no);
        params.put("count", count);
        return getService().getMessageList(RequestUtils.buildRequest(params));
    }

    public rx.Observable<OrderBean> getOrderList(int uid, String token, int page) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("page", page);
        return getService().getOrderList(RequestUtils.buildRequest(params));
    }

    /**
     * The only method here that takes no uid or token; it passes a String, not a parameter map, to
     * buildRequest.
     */
    public rx.Observable<RechargeCountBean> getRechargeConfig() {
        String params = "";
        return getService().getRechargeConfig(RequestUtils.buildRequest(params));
    }

    public rx.Observable<UserEntry> getPersonalInfo(int uid, String token) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        return getService().getPersonalInfo(RequestUtils.buildRequest(params));
    }

    public rx.Observable<WalletBean> getWallet(int uid, String token) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        return getService().getWallet(RequestUtils.buildRequest(params));
    }

    /**
     * Sends the same message_id key as deleteMessage; only the endpoint differs.
     */
    public rx.Observable<BaseBean> signRead(int uid, String token, int messageId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("message_id", messageId);
        return getService().signRead(RequestUtils.buildRequest(params));
    }

    public rx.Observable<FreeCertifyBean> isFreeCertify(int uid, String token) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        return getService().isFreeCertify(RequestUtils.buildRequest(params));
    }
}
