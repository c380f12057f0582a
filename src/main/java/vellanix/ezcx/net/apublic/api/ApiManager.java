/*
 * Gathers the app's server calls behind one shared object. Most methods put their arguments into a
 * map under the field names the server expects, pass it through RequestUtils.buildRequest, and
 * hand the result to the matching ApiService method from getService(). They return that call's
 * rx.Observable unchanged, and none of them subscribes, so nothing is sent until a caller
 * subscribes. Three upload methods build a multipart form instead. Each checks
 * DecryptFlags.encryptEnabled to choose between one packed "privDecrypts" part and separate plain
 * parts, then attaches optional image files. Map-taking methods forward the caller's map as is,
 * and several methods pin fixed values such as service_type 11 and is_driver 0.
 */
package vellanix.ezcx.net.apublic.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BaseManager;
import vellanix.ezcx.net.apublic.model.entity.AdvertBean;
import vellanix.ezcx.net.apublic.model.entity.AliAuthBean;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.AuthBean;
import vellanix.ezcx.net.apublic.model.entity.BankBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.CallCarBean;
import vellanix.ezcx.net.apublic.model.entity.CancelOrderBean;
import vellanix.ezcx.net.apublic.model.entity.CarType_2Bean;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;
import vellanix.ezcx.net.apublic.model.entity.CommonAddressEntity;
import vellanix.ezcx.net.apublic.model.entity.CommonHistoryAdress;
import vellanix.ezcx.net.apublic.model.entity.ConfigBean;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.model.entity.EmergencyContactListBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.EncryptBean;
import vellanix.ezcx.net.apublic.model.entity.EvaluatefinishBean;
import vellanix.ezcx.net.apublic.model.entity.GeoFenceBean;
import vellanix.ezcx.net.apublic.model.entity.GuildeImageBean;
import vellanix.ezcx.net.apublic.model.entity.HisToryBean;
import vellanix.ezcx.net.apublic.model.entity.InvoiceHistoryBean;
import vellanix.ezcx.net.apublic.model.entity.InvoiceListBean;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;
import vellanix.ezcx.net.apublic.model.entity.MyOrderBean;
import vellanix.ezcx.net.apublic.model.entity.OrderDetaileBean;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;
import vellanix.ezcx.net.apublic.model.entity.Order_DetailsBean;
import vellanix.ezcx.net.apublic.model.entity.PayMentAmountBean;
import vellanix.ezcx.net.apublic.model.entity.PirceBean;
import vellanix.ezcx.net.apublic.model.entity.RechargeBean;
import vellanix.ezcx.net.apublic.model.entity.RechargeCountBean;
import vellanix.ezcx.net.apublic.model.entity.RecommendBean;
import vellanix.ezcx.net.apublic.model.entity.RelanameAuthBean;
import vellanix.ezcx.net.apublic.model.entity.StrokeIdBean;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.model.entity.UnRegisterUserBean;
import vellanix.ezcx.net.apublic.model.entity.UnreadMsgCountBean;
import vellanix.ezcx.net.apublic.model.entity.UpdateInfoBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.utils.DecryptFlags;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.RequestUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * APIManage单例管理类
 * 目的：提供全局唯一接口请求实例对象
 */
public class ApiManager extends BaseManager<ApiService, ApiManager> {

    /**
     * Holds the one shared instance. It is volatile so that a thread passing the unlocked null
     * check in getInstance sees a fully constructed object rather than a partly published
     * reference.
     */
    private static volatile ApiManager instance;

    /**
     * Private so that getInstance is the only place an ApiManager is created.
     */
    private ApiManager() {

    }

    /**
     * Double-checked locking: the first null test skips the lock on every call after creation, and
     * the lock is only taken while the instance is still missing.
     */
    public static ApiManager getInstance() {  //双重检查DCL单例模式  全局只能是一个对象
        if (instance == null) {
            // Locks on the class object, so concurrent first callers are serialized here.
            synchronized (ApiManager.class) {
                // Repeated inside the lock because two threads can both pass the outer check.
                // Without this test, the second thread to enter would replace the first one's
                // instance.
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        // Always non-null by this point, whether it was just created or created earlier.
        return instance;
    }

    /**
     * Hook required by BaseManager: it names the service interface, which is also BaseManager's
     * first type argument. Every getService() call below invokes a method of ApiService.
     */
    @Override
    protected Class<ApiService> getServiceClass() {  //获取网络服务接口
        return ApiService.class;
    }


    //获取版本更新信息
    public rx.Observable<UpdateInfoBean> getUpdateInfo(int client_type, int app_type, int version_code) {
        // All three ints are boxed into the map and none is range-checked, so 0 or negative values
        // are sent exactly as given.
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("client_type", client_type);
        paramsMap.put("app_type", app_type );
        paramsMap.put("version_code", version_code);
        return getService().checkUpdate(RequestUtils.buildRequest(paramsMap));
    }

    //获取常用地址列表数据
    public rx.Observable<CommonAddressEntity> getCommonAddress(int uid, String token) {
        // Sends only the caller's uid and token; the list contents come back in
        // CommonAddressEntity.
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        return getService().getCommonAddress(RequestUtils.buildRequest(paramsMap));
    }

    //获取消息列表
    public rx.Observable<MessagessBean> getMessages(int uid, String token, int page) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        // page is passed through unchanged, and no lower bound is enforced here.
        paramsMap.put("page", page);
        return getService().getMessageLists(RequestUtils.buildRequest(paramsMap));
    }

    //获取所有优惠券列表
    public rx.Observable<CouponBean> getCoupons(int uid, String token, int by_no, int order_id) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("by_no", by_no);
        // -1 is a sentinel for "no order": the key is then left out of the map entirely. For
        // example getCoupons(5, t, 1, -1) sends only uid, token and by_no, while any other value,
        // including 0, is sent as order_id.
        if (order_id != -1) {
            paramsMap.put("order_id", order_id);
        }
        return getService().getMyCouponLists (RequestUtils.buildRequest(paramsMap));
    }

    //获取订单列表
    public rx.Observable<OrderEntity> getOrders(int uid, String token, int by_no, int is_driver, int service_type) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("by_no", by_no);
        paramsMap.put("is_driver", is_driver);
        paramsMap.put("service_type", service_type);
        // All five values are always sent. is_driver and service_type come from the caller here,
        // unlike getTransactionRecords, which pins them.
        return getService().getOrderList (RequestUtils.buildRequest(paramsMap));
    }

    //添加标签
    public rx.Observable<BaseBean> addOrderLabel(int uid, String token, int user_id, int order_id, int is_driver, String label) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("user_id", user_id);
        paramsMap.put("order_id", order_id);
        paramsMap.put("is_driver", is_driver);
        paramsMap.put("label", label);
        // Goes to reportIssueV2, while the similar addOrderComment goes to reportIssue and also
        // carries a text field.
        return getService().reportIssueV2 (RequestUtils.buildRequest(paramsMap));
    }


    //获取交易记录
    public rx.Observable<TransactionRecordBean> getTransactionRecords(int uid, String token, int byNo, int code, String year_month) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("by_no", byNo);
        params.put("code", code);
        params.put("year_month", year_month);
        // service_type is fixed at 11 and is_driver at 0 whatever the caller passes. Only byNo,
        // code and year_month vary between calls.
        params.put("service_type", 11);
        params.put("is_driver", 0);
        return getService().getAccountDetails(RequestUtils.buildRequest(params));
    }

    /**************************************网络接口***************************************/

    //添加评论
    public rx.Observable<BaseBean> addOrderComment(
            int uid,
            String token,
            int user_id,
            int order_id,
            String text,
            int is_driver,
            String label) {
        // Same fields as addOrderLabel plus text. label is passed as a single String, so any
        // joining of several labels has to happen before the call.
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("user_id", user_id);
        paramsMap.put("order_id", order_id);
        paramsMap.put("text", text);
        paramsMap.put("is_driver", is_driver);
        paramsMap.put("label", label);
        return getService().reportIssue (RequestUtils.buildRequest(paramsMap));
    }

    //检查优惠券是否可用
    public rx.Observable<CouponBean> getCouponsByPrice(
            int uid,
            String token,
            int service_type,
            String price) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        // service_type is caller-supplied here, unlike the fixed 11 used elsewhere in this class.
        paramsMap.put("service_type", service_type);
        // price stays a String and is not parsed, so whatever format the caller uses is what the
        // server receives.
        paramsMap.put("price", price);
        return getService().getUsableCouponList (RequestUtils.buildRequest(paramsMap));
    }

    //提交反馈
    public rx.Observable<BaseBean> submitFeedbackContent(int uid, String token, String content) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("content", content);
        // Posts to the submitFeedback endpoint. The map-based submitFeedback method further down
        // posts to putMoneyToBind instead.
        return getService().submitFeedback (RequestUtils.buildRequest(paramsMap));
    }

    //保存常用地址列表
    public rx.Observable<BaseBean> saveCommonAddress(
            int uid,
            String token,
            String address,
            double lon,
            double lat,
            String city,
            String city_code,
            String district,
            int address_code,
            String adcode
            ) {
        // All ten values are sent unconditionally. lon and lat go in as boxed doubles with no
        // range check, and address_code is an int while adcode is a String.
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("address", address);
        paramsMap.put("lon", lon);
        paramsMap.put("lat", lat);
        paramsMap.put("city", city);
        paramsMap.put("city_code", city_code);
        paramsMap.put("district", district);
        paramsMap.put("address_code", address_code);
        paramsMap.put("adcode", adcode);
        return getService().setCommonAddress (RequestUtils.buildRequest(paramsMap));
    }

    //直接兑换
    public rx.Observable<BaseBean> submitSend(Map<String, Object> params) {
        // The caller's map is forwarded unchanged to exchangeCoupon. No uid or token is added
        // here, so the caller must include everything the endpoint needs.
        return getService().exchangeCoupon(RequestUtils.buildRequest(params));
    }

    //驾照认证
    public rx.Observable<AuthBean> certifyDrivingLicence(
            int uid,
            String token,
            String real_name,
            String driving_license_number,
            long receive_date,
            int is_modify,
            int certify_id,
            String driving_license_photo_path,
            String city_name,
            String age,
            int gender,
            String driving_license_photo_deputy_path) {
        // token2 and paramName hold the one form part that differs between the two modes. A single
        // addFormDataPart call after the branch then adds it in either case.
        MultipartBody.Builder multipartBody;
        String token2;
        String paramName;
        // FORM makes the body multipart/form-data, the type file uploads and text fields share
        // below.
        multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        // Encrypted mode: ten fields, including receive_date, go into one map. Only the String
        // returned by RequestUtils.encryptParams is sent, under the name privDecrypts, so none of
        // these fields appears as its own part.
        if (DecryptFlags.encryptEnabled) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("uid", uid);
            paramsMap.put("token", token);
            paramsMap.put("real_name", real_name);
            paramsMap.put("gender", gender);
            paramsMap.put("age", age);
            paramsMap.put("city_name", city_name);
            paramsMap.put("is_modify", is_modify);
            paramsMap.put("certify_id", certify_id);
            paramsMap.put("driving_license_number", driving_license_number);
            paramsMap.put("receive_date", receive_date);
            token2 = RequestUtils.encryptParams(paramsMap);
            paramName = "privDecrypts";
        } else {
            // Plain mode: nine fields become separate text parts. Ints are turned into decimal
            // text by concatenation, e.g. gender 1 becomes "1".
            multipartBody.addFormDataPart("uid", uid + "");
            multipartBody.addFormDataPart("token", token);
            multipartBody.addFormDataPart("real_name", real_name);
            multipartBody.addFormDataPart("gender", gender + "");
            multipartBody.addFormDataPart("age", age);
            multipartBody.addFormDataPart("city_name", city_name);
            multipartBody.addFormDataPart("is_modify", is_modify + "");
            multipartBody.addFormDataPart("certify_id", certify_id + "");
            multipartBody.addFormDataPart("driving_license_number", driving_license_number);
            // receive_date is not added here. It is deferred to the shared call after the branch
            // by reusing the token2/paramName slot. The long becomes its decimal string, e.g.
            // 86400 becomes "86400".
            token2 = receive_date + "";
            paramName = "receive_date";
        }
        // Adds either privDecrypts with the encrypted string or receive_date with the plain value.
        // This guarantees at least one part, which MultipartBody.Builder.build() requires.
        multipartBody.addFormDataPart(paramName, token2);

        // TextUtils.isEmpty is true for null or "", so either photo can be left out simply by
        // passing no path. Photos are sent as file parts in both modes and are not part of the
        // encrypted string.
        if (!TextUtils.isEmpty(driving_license_photo_path)) {
            File file = new File(driving_license_photo_path);
            // Creating a file-backed RequestBody does not read the file. OkHttp reads it only when
            // the request body is written, so a bad path does not fail inside this method.
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            multipartBody.addFormDataPart("driving_license_photo", file.getName(), body);
        }
        if (!TextUtils.isEmpty(driving_license_photo_deputy_path)) {
            File file = new File(driving_license_photo_deputy_path);
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            // The second photo uses the part name driving_license_deputy_page, which differs from
            // its parameter name.
            multipartBody.addFormDataPart("driving_license_deputy_page", file.getName(), body);
        }
        MultipartBody v = multipartBody.build();

        // The built body is passed whole to certifyDrivingLicence; buildRequest is not used for
        // multipart uploads.
        return getService().certifyDrivingLicence(v);
    }

    //行驶证认证
    public rx.Observable<AuthBean> submitVehicleLicense(
            int uid,
            String token,
            String licence_plate,
            String owner_name,
            String vehicle_brand,
            long vehicle_registration_date,
            String engine_number,
            int certify_id,
            String driving_permit_photo_path,
            String deputy_page_photo_path) {

        // Follows the same pattern as certifyDrivingLicence, except that the encrypted part is
        // added inside the branch. In plain mode every field, including the date, gets its own
        // part.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        if (DecryptFlags.encryptEnabled) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("uid", uid);
            paramsMap.put("token", token);
            paramsMap.put("licence_plate", licence_plate);
            paramsMap.put("owner_name",owner_name);
            paramsMap.put("vehicle_brand", vehicle_brand);
            paramsMap.put("vehicle_registration_date", vehicle_registration_date);
            paramsMap.put("engine_number", engine_number);
            paramsMap.put("certify_id", certify_id);
            // Eight fields go into the map: uid, token, the vehicle details and certify_id. They
            // leave only as the single privDecrypts string.
            multipartBody.addFormDataPart("privDecrypts", RequestUtils.encryptParams(paramsMap));
        } else {
            multipartBody.addFormDataPart("uid", uid+"");
            multipartBody.addFormDataPart("token", token);
            multipartBody.addFormDataPart("licence_plate", licence_plate);
            multipartBody.addFormDataPart("owner_name", owner_name +"");
            multipartBody.addFormDataPart("vehicle_brand",vehicle_brand );
            // vehicle_registration_date is a long turned into decimal text by concatenation, and
            // certify_id is converted the same way.
            multipartBody.addFormDataPart("vehicle_registration_date", vehicle_registration_date +"");
            multipartBody.addFormDataPart("engine_number", engine_number +"");
            multipartBody.addFormDataPart("certify_id", certify_id + "");
        }

        // Each photo is optional and appended after the text parts. The front photo goes under
        // driving_permit_photo and the second under driving_permit_deputy_page.
        if (!TextUtils.isEmpty(driving_permit_photo_path)) {
            File file = new File(driving_permit_photo_path);
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            multipartBody.addFormDataPart("driving_permit_photo", file.getName(), body);
        }

        if (!TextUtils.isEmpty(deputy_page_photo_path)) {
            File file = new File(deputy_page_photo_path);
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            multipartBody.addFormDataPart("driving_permit_deputy_page", file.getName(), body);
        }
        MultipartBody v = multipartBody.build();
        // Sends to certifyDrivingPermit and returns the AuthBean Observable, the same bean type
        // the licence upload returns.
        return getService().certifyDrivingPermit(v);
    }

    //更新用户资料
    public rx.Observable<UserEntry> updateUserProfile(int uid,
                                                   String token,
                                                   String nickname,
                                                   int gender,
                                                   String age,
                                                   String signature,
                                                   String profession,
                                                   String hometown,
                                                   String hobby,
                                                   String avatar_path) {
        // Profile edit with an optional avatar. Optional text fields are included only when
        // non-empty, and in both modes the last text part is either privDecrypts or token, chosen
        // through token1 and field.
        MultipartBody.Builder multipartBody;
        multipartBody  = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);

        String token1;
        String field;
        if (DecryptFlags.encryptEnabled) {
            // An ArrayMap is used through the Map interface here; uid and token are always added
            // before the optional fields.
            Map<String, Object> map = new ArrayMap<>();
            map.put ("uid", uid);
            map.put ("token", token);
            if (!TextUtils.isEmpty(nickname)) {
                map.put("nickname", nickname);
            }
            // gender + "" is the decimal text of an int and so is never empty. Gender is therefore
            // always included, e.g. 0 becomes "0".
            if (!TextUtils.isEmpty(gender + "")) {
                map.put("gender", gender);
            }
            // The remaining optional fields are skipped when null or "", so a blank value leaves
            // the server's stored value out of the request rather than sending it empty.
            if (!TextUtils.isEmpty(age)) {
                map.put("age", age);
            }
            if (!TextUtils.isEmpty(signature)) {
                map.put("signature", signature);
            }
            if (!TextUtils.isEmpty(profession)) {
                map.put("profession", profession);
            }
            if (!TextUtils.isEmpty(hometown)) {
                map.put("hometown", hometown);
            }
            if (!TextUtils.isEmpty(hobby)) {
                map.put("hobby", hobby);
            }
            // The encrypted string then becomes the only text part besides the avatar file.
            token1 = RequestUtils.encryptParams(map);
            field = "privDecrypts";
        } else {
            // Plain mode checks emptiness with CommonUtils.isEmpty rather than TextUtils.isEmpty,
            // and adds each field as its own part.
            if (!CommonUtils.isEmpty(nickname)) {
                multipartBody.addFormDataPart("nickname", nickname);
            }
            if (!CommonUtils.isEmpty(gender + "")) {
                multipartBody.addFormDataPart("gender", gender + "");
            }
            if (!CommonUtils.isEmpty(age + "")) {
                multipartBody.addFormDataPart("age", age+"");
            }
            if (!CommonUtils.isEmpty(signature)) {
                multipartBody.addFormDataPart("signature", signature +"");
            }
            if (!CommonUtils.isEmpty(profession)) {
                multipartBody.addFormDataPart("profession", profession);
            }
            if (!CommonUtils.isEmpty(hometown)) {
                multipartBody.addFormDataPart("hometown", hometown);
            }
            if (!CommonUtils.isEmpty(hobby)) {
                multipartBody.addFormDataPart("hobby", hobby);
            }

            // In plain mode uid is appended after the optional fields, and token is left for the
            // shared call after the branch.
            multipartBody.addFormDataPart ("uid", uid+"");
             token1 = (token);
            field = "token";
        }
        // Adds privDecrypts with the encrypted string in encrypted mode, or token with the
        // caller's token in plain mode. This guarantees at least one part before build().
        multipartBody.addFormDataPart (field, token1);

        // The avatar is optional and is sent as a file part named avatar in both modes.
        if (!TextUtils.isEmpty (avatar_path)) {  //传入头像文件照片路径名
            File file = new File (avatar_path);
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            multipartBody.addFormDataPart("avatar", file.getName(), body);
        }

        MultipartBody requestBody = multipartBody.build();

        // Returns the updated profile as a UserEntry through editProfile.
        return getService().editProfile (requestBody);
    }

    //添加紧急联系人
    public rx.Observable<BaseBean> addEmergencyContact(int uid, String token, String contact_mobile, String contact_name) {
        // Both contact fields are sent even when empty; nothing is validated here.
        ArrayMap<String, Object> paramsMap = new ArrayMap<> ();
        paramsMap.put ("uid", uid);
        paramsMap.put ("token", token);
        paramsMap.put("contact_name", contact_name);
        paramsMap.put("contact_mobile", contact_mobile);
        return getService().addEmergencyContact (RequestUtils.buildRequest(paramsMap));
    }

    //提交举报
    public rx.Observable<BaseBean> submitReport(int uid, String token, String content, String cause, String email) {
        // uid and token are always sent, while cause, content and email are each left out when
        // null or "". Calling it with all three blank sends only the credentials to
        // commitContactUs.
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        if (!TextUtils.isEmpty(cause)) {
            paramsMap.put("cause", cause);
        }
        if (!TextUtils.isEmpty(content)) {
            paramsMap.put("content", content);
        }
        if (!TextUtils.isEmpty(email)) {
            paramsMap.put("email", email);
        }
        return getService().commitContactUs(RequestUtils.buildRequest(paramsMap));
    }

    //绑银行卡
    public rx.Observable<BaseBean> submitBankCard(int uid, String token, String name, String bank_card, String bank_card_type, String verify_code, String mobile, String city, String line_number) {
        // All nine values are sent unconditionally, including verify_code. No format checks on
        // card number or mobile happen in this method.
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("name", name);
        paramsMap.put("bank_card", bank_card);
        paramsMap.put("bank_card_type", bank_card_type);
        paramsMap.put("verify_code", verify_code);
        paramsMap.put("mobile", mobile);
        paramsMap.put("city", city);
        paramsMap.put("line_number", line_number);
        return getService().bindBankCard(RequestUtils.buildRequest(paramsMap));
    }

    /**
     * Despite its general name, the id is sent to deleteEmergencyContact, so it must be an
     * emergency contact's id.
     */
    public rx.Observable<BaseBean> deleteById(int uid, String token, int id) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        return getService().deleteEmergencyContact(RequestUtils.buildRequest(paramsMap));
    }

    //更改手机号
    public rx.Observable<BaseBean> changeMobile(int uid, String token, String mobile, String verify_code) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        // The parameter named mobile is sent under the key new_mobile.
        paramsMap.put("new_mobile", mobile);
        paramsMap.put("verify_code", verify_code);
        return getService().changeMobile(RequestUtils.buildRequest(paramsMap));
    }

    //提交数据
    public rx.Observable<BaseBean> submitByMap(Map<String, Object> params) {
        // The caller's map goes unchanged to addThankFee; nothing is added here.
        return getService().addThankFee(RequestUtils.buildRequest(params));
    }

    //接口配置
    public rx.Observable<ConfigBean> getConfig() {
        // Sends an empty parameter map, so any fields in the request come from
        // RequestUtils.buildRequest alone.
        return getService().getRedisConfiguration(RequestUtils.buildRequest(new HashMap<>()));
    }

    //获取未读消息数量
    public rx.Observable<UnreadMsgCountBean> getUnreadCount(int uid, String token) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        // Needs only uid and token and returns the count in UnreadMsgCountBean.
        return getService().getUnreadCount (RequestUtils.buildRequest(paramsMap));
    }

    //获取stroke_id（轨迹id）
    public rx.Observable<StrokeIdBean> getStrokeId(int uid, String token, int order_id) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("order_id", order_id);
        // Looks up the stroke_id for one order_id.
        return getService().getStrokeId(RequestUtils.buildRequest(paramsMap));
    }

    //提交实名认证
    public rx.Observable<RelanameAuthBean> submitRealName(int uid, String token, String real_name, String identity_card) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("real_name", real_name);
        paramsMap.put("identity_card", identity_card);
        // Name and ID card number are sent as given, with no validation or trimming here.
        return getService().submitAutonym(RequestUtils.buildRequest(paramsMap));
    }

    //验证支付宝
    public rx.Observable<AliAuthBean> verifyAliAuth(Map<String, Object> params) {
        // The caller's map goes unchanged to getAliAuthInfo.
        return getService().getAliAuthInfo(RequestUtils.buildRequest(params));
    }

    //获取紧急呼叫电话号码
    public rx.Observable<EmergencycalleBean> getEmergencyCallee() {
        // Calls the service with no request body. Only this method, getRecommend and
        // getRecommendList make such calls.
        return getService().getEmergencyCalling ();
    }

    //提交微信支付
    public rx.Observable<BaseBean> submitPayment(Map<String, Object> params) {
        // The caller's map goes unchanged to putMoneyToWx.
        return getService().putMoneyToWx (RequestUtils.buildRequest(params));
    }

    //获取用户信息 - 获取接口
    public rx.Observable<UserEntry> getUserByService(int uid, String token) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        // service_type is fixed at 11 and is_driver at 0, the same pair getTransactionRecords
        // pins.
        paramsMap.put("service_type", 11);
        paramsMap.put("is_driver", 0);
        return getService().getPersonalInformation(RequestUtils.buildRequest(paramsMap));
    }

    //删除消息
    public rx.Observable<BaseBean> deleteMessage(int uid, String token, int message_id) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("message_id", message_id);
        // message_id is sent to the markMessageRead endpoint, and the result is a plain BaseBean.
        return getService().markMessageRead (RequestUtils.buildRequest(paramsMap));
    }

    //注销账号
    public rx.Observable<UnRegisterUserBean> unregisterUser(int uid, String token, String mobile_phone, String verify_code) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("mobile_phone", mobile_phone);
        paramsMap.put("verify_code", verify_code);
        // Both mobile_phone and verify_code go to cancelAccount alongside the credentials.
        return getService().cancelAccount (RequestUtils.buildRequest(paramsMap));
    }

    //第三方解除 - 绑定
    public rx.Observable<AliAuthBean> bindAccount(Map<String, Object> params) {
        // The caller's map goes unchanged to bindAccount, and the result is typed as AliAuthBean.
        return getService().bindAccount(RequestUtils.buildRequest(params));
    }

    //获取秘钥列表
    public rx.Observable<EncryptBean> getEncrypt() {
        // Like getConfig, sends an empty map, here to getSystemSettings, and returns an
        // EncryptBean.
        return getService().getSystemSettings (RequestUtils.buildRequest(new HashMap<>()));
    }

    //获取绑定银行卡列表
    public rx.Observable<BankBean> getBankCards(int uid, String token) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        // Needs only uid and token and returns the bound cards in BankBean.
        return getService().getBankCardLists (RequestUtils.buildRequest(paramsMap));
    }

    //获取车型列表
    public rx.Observable<CartypeBean> getCarTypesByCount(int uid, String token, int count) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("count", count);
        // count comes from the caller here, whereas getCarTypes pins it at 1000 for its own
        // endpoint.
        return getService().getVehicleBrandTwo(RequestUtils.buildRequest(paramsMap));
    }

    //删除绑定的银行卡
    public rx.Observable<BaseBean> deleteCard(int uid, String token, int card_id) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("card_id", card_id);
        // card_id must be one of the ids returned by getBankCards' endpoint.
        return getService().deleteBankCard (RequestUtils.buildRequest(paramsMap));
    }

    //微信充值
    public rx.Observable<WXPayBean> getWxPayOrder(Map<String, Object> params) {
        // The caller's map goes unchanged to payLiquidatedDamagesByWx; the WXPayBean result is
        // returned as is.
        return getService().payLiquidatedDamagesByWx (RequestUtils.buildRequest(params));
    }

    //支付宝
    public rx.Observable<AliPayBean> getAliPayRecharge(Map<String, Object> params) {
        // Same bean type as getAliPayOrder but a different endpoint, payLiquidatedDamagesByAli.
        return getService().payLiquidatedDamagesByAli(RequestUtils.buildRequest(params));
    }

    //支付宝
    public rx.Observable<AliPayBean> getAliPayOrder(Map<String, Object> params) {
        // The caller's map goes unchanged to payExpressOrderByAli.
        return getService().payExpressOrderByAli (RequestUtils.buildRequest(params));
    }

    //银行卡支付
    public rx.Observable<BaseBean> payByCard(int uid, String token, String amount, int card_id, int service_type) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("amount", amount);
        paramsMap.put("card_id", card_id);
        paramsMap.put("service_type", service_type);
        // is_driver is fixed at 0. amount stays a String, and the request goes to applyWithdraw.
        paramsMap.put("is_driver", 0);
        return getService().applyWithdraw (RequestUtils.buildRequest(paramsMap));
    }

    //获取车辆类型
    public rx.Observable<CarType_2Bean> getCarTypeList() {
        // Sends an empty map to getServiceTypeId and returns CarType_2Bean.
        return getService().getServiceTypeId(RequestUtils.buildRequest(new HashMap<>()));
    }

    //微信支付
    public rx.Observable<WXPayBean> createWxPay(Map<String, Object> params) {
        // The caller's map goes unchanged to payExpressOrderByWx.
        return getService().payExpressOrderByWx(RequestUtils.buildRequest(params));
    }

    //获取充值金额数
    public rx.Observable<RechargeCountBean> getRechargeCount() {
        // Passes an empty String rather than a map, so this call relies on a buildRequest overload
        // that accepts that argument.
        return getService().getRechargeConfig (RequestUtils.buildRequest(""));
    }

    /**
     * Sends uid and token with is_driver fixed at 0 to the signOut endpoint.
     */
    public rx.Observable<BaseBean> cancelOrderAction(int uid, String token) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("is_driver", 0);
        return getService().signOut(RequestUtils.buildRequest(paramsMap));
    }

    //呼叫车辆
    public rx.Observable<CallCarBean> callCar(Map<String, Object> params) {
        // The caller's map goes unchanged to publishExpress and returns CallCarBean.
        return getService().publishExpress(RequestUtils.buildRequest(params));
    }

    /**
     * The caller's map goes unchanged to calculateExpressPrice and returns PirceBean.
     */
    public rx.Observable<PirceBean> getPrice(Map<String, Object> params) {
        return getService().calculateExpressPrice (RequestUtils.buildRequest(params));
    }

    public rx.Observable<RecommendBean> getRecommend() {
        // Takes no parameters and calls getShareConfig without a request body.
        return getService().getShareConfig();
    }

    /**
     * The caller's map goes unchanged to the callPolice endpoint.
     */
    public rx.Observable<BaseBean> submitOrderRating(Map<String, Object> params) {
        return getService().callPolice (RequestUtils.buildRequest(params));
    }

    public rx.Observable<RecommendBean> getRecommendList() {
        // Takes no parameters and calls getRecommendShareConfig without a request body; the result
        // type matches getRecommend's.
        return getService().getRecommendShareConfig();
    }

    //订单取消确定
    public rx.Observable<BaseBean> submitAction(Map<String, Object> params) {
        // submitAction goes to cancelOrderOne, while getCancelOrder goes to cancelOrder and
        // returns CancelOrderBean.
        return getService().cancelOrderOne (RequestUtils.buildRequest(params));
    }

    public rx.Observable<CancelOrderBean> getCancelOrder(Map<String, Object> params) {
        return getService().cancelOrder (RequestUtils.buildRequest(params));
    }

    //修改目的地
    public rx.Observable<BaseBean> submitUpdate(Map<String, Object> params) {
        // The caller's map goes unchanged to changeDestination.
        return getService().changeDestination (RequestUtils.buildRequest(params));
    }

    //提交取消订单
    public rx.Observable<BaseBean> submitCancel(Map<String, Object> params) {
        // The caller's map goes unchanged to judgeCode.
        return getService().judgeCode (RequestUtils.buildRequest(params));
    }

    public rx.Observable<BaseBean> submitMap(Map<String, Object> params) {
        // The caller's map goes unchanged to isRegistered.
        return getService().isRegistered(RequestUtils.buildRequest(params));
    }

    public rx.Observable<BaseBean> submitNotify(Map<String, Object> params) {
        // The caller's map goes unchanged to submitOrderComments.
        return getService().submitOrderComments (RequestUtils.buildRequest(params));
    }

    //提交原因
    public rx.Observable<BaseBean> submitCause(Map<String, Object> params) {
        // Shares the reportIssue endpoint with addOrderComment, but here the caller builds the
        // whole map.
        return getService().reportIssue (RequestUtils.buildRequest(params));
    }

    public rx.Observable<BaseBean> submitData(Map<String, Object> params) {
        // The caller's map goes unchanged to checkEmergencyContact.
        return getService().checkEmergencyContact (RequestUtils.buildRequest(params));
    }

    public rx.Observable<AdvertBean> getAdvert(Map<String, Object> params) {
        // The caller's map goes unchanged to getExtension and returns AdvertBean.
        return getService().getExtension (RequestUtils.buildRequest(params));
    }



    //网约车获取司机的详细信息
    public rx.Observable<DriverInfoBeans> getDriverInfo(Map<String, Object> params) {
        // The caller's map goes unchanged to getOrderDriverInfo.
        return getService().getOrderDriverInfo (RequestUtils.buildRequest(params));
    }


    //获取修改目的地更改的历史记录网约车
    public rx.Observable<HisToryBean> getHistory(Map<String, Object> params) {
        // The caller's map goes unchanged to getChangeHistory.
        return getService().getChangeHistory (RequestUtils.buildRequest(params));
    }

    //获取订单列表网约车
    public rx.Observable<OrderDetaileBean> getOrderDetail(Map<String, Object> params) {
        // The caller's map goes unchanged to getOrderDetailList.
        return getService().getOrderDetailList (RequestUtils.buildRequest(params));
    }

    //获取订单价格详情列表网约车
    public rx.Observable<Order_DetailsBean> getOrderDetails(Map<String, Object> params) {
        // The caller's map goes unchanged to getPriceDetail.
        return getService().getPriceDetail (RequestUtils.buildRequest(params));
    }

    //获取发票订单详情网约车
    public rx.Observable<InvoiceListBean> getInvoiceList(Map<String, Object> params) {
        // The caller's map goes unchanged to getInvoiceOrderList.
        return getService().getInvoiceOrderList (RequestUtils.buildRequest(params));
    }

    //获取发票历史记录网约车
    public rx.Observable<InvoiceHistoryBean> getInvoiceHistory(Map<String, Object> params) {
        // The caller's map goes unchanged to getInvoiceHistoryList.
        return getService().getInvoiceHistoryList (RequestUtils.buildRequest(params));
    }

    public rx.Observable<BaseBean> submitOrderAction(Map<String, Object> params) {
        // The caller's map goes unchanged to setFriendShakeDestination.
        return getService().setFriendShakeDestination (RequestUtils.buildRequest(params));
    }

    public rx.Observable<BaseBean> submitCancelOrder(Map<String, Object> params) {
        // The caller's map goes unchanged to getValuationStatic.
        return getService().getValuationStatic (RequestUtils.buildRequest(params));
    }

    //获取电子围栏数据网约车
    public rx.Observable<GeoFenceBean> getGeoFence(Map<String, Object> params) {
        // The caller's map goes unchanged to getPlace and returns GeoFenceBean.
        return getService().getPlace (RequestUtils.buildRequest(params));
    }

    public rx.Observable<MyOrderBean> getMyOrders(Map<String, Object> params) {
        // The caller's map goes unchanged to getPassengerUnderwayOrder.
        return getService().getPassengerUnderwayOrder (RequestUtils.buildRequest(params));
    }

    //获取操作指引页面的图片数据网约车
    public rx.Observable<GuildeImageBean> getGuideImages(Map<String, Object> params) {
        // The caller's map goes unchanged to getGuideImage.
        return getService().getGuideImage (RequestUtils.buildRequest(params));
    }

    //提交发票信息网约车
    public rx.Observable<BaseBean> submitReset(Map<String, Object> params) {
        // The caller's map goes unchanged to submitInvoice.
        return getService().submitInvoice (RequestUtils.buildRequest(params));
    }

    public rx.Observable<PayMentAmountBean> getPaymentAmount (Map<String, Object> params) {
        // The caller's map goes unchanged to the getPaymentAmount endpoint of the same name.
        return getService().getPaymentAmount (RequestUtils.buildRequest(params));
    }

    //获取阿里授权登录信息网约车
    public rx.Observable<AliAuthBean> getAliAuth (Map<String, Object> params) {
        // The caller's map goes to deleteBind, and the result is typed as AliAuthBean.
        return getService().deleteBind (RequestUtils.buildRequest(params));
    }



    //关于提交意见反馈网约车
    public rx.Observable<BaseBean> submitFeedback(Map<String, Object> params) {
        // Goes to putMoneyToBind. The field-based submitFeedbackContent is the method that calls
        // the submitFeedback endpoint.
        return getService().putMoneyToBind (RequestUtils.buildRequest(params));
    }

    public rx.Observable<UserEntry> updateUser(Map<String, Object> params) {
        // The caller's map goes to setPassword, and the result comes back as a UserEntry.
        return getService().setPassword (RequestUtils.buildRequest(params));
    }

    public rx.Observable<BaseBean> submitBase(Map<String, Object> params) {
        // Behaves exactly like useCoupon: both forward the caller's map to receiveCoupon.
        return getService().receiveCoupon (RequestUtils.buildRequest(params));
    }

    //获取充值金额数网约车
    public rx.Observable<RechargeBean> getRecharge (Map<String, Object> params) {
        // The caller's map goes unchanged to recharge.
        return getService().recharge (RequestUtils.buildRequest(params));
    }

    //获取登录用户信息网约车
    public rx.Observable<UserEntry> getUserInfo(Map<String, Object> params) {
        // The caller's map goes to loginByVerifyCode, and the logged-in user comes back as a
        // UserEntry.
        return getService().loginByVerifyCode (RequestUtils.buildRequest(params));
    }

    /**
     * Unlike sendVerifyCode, this call carries the signed-in user's uid and token and goes to
     * sendVerifyCodeByUid.
     */
    public rx.Observable<BaseBean> verifyMobile(int uid, String token, String mobile_phone, int verify_type) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("mobile_phone", mobile_phone);
        paramsMap.put("verify_type", verify_type);
        return getService().sendVerifyCodeByUid(RequestUtils.buildRequest(paramsMap));
    }

    //评价完成后
    public rx.Observable<EvaluatefinishBean> getEvaluation(int uid,
                                                        String token,
                                                        int order_id,
                                                        int is_driver) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("order_id", order_id);
        paramsMap.put("is_driver", is_driver);
        // Fetches the comment details for one order; is_driver is caller-supplied here.
        return getService().getCommentDetails (RequestUtils.buildRequest(paramsMap));
    }

    //获取车型
    public rx.Observable<CartypeBean> getCarTypes(
            int uid,
            String token,
            int parent_id,
            String city_code) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("parent_id", parent_id);
        paramsMap.put("city_code", city_code);
        // count is fixed at 1000 regardless of the caller, so the whole model list is requested in
        // one call.
        paramsMap.put("count", 1000);
        return getService().getVehicleModelTwo (RequestUtils.buildRequest(paramsMap));
    }

    //获取历史地址
    public rx.Observable<CommonHistoryAdress> getCommonHistory(int uid, String token) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        // service_type is fixed at 11, as in the other passenger calls.
        paramsMap.put("service_type", 11);
        return getService().getExpressLocation(RequestUtils.buildRequest(paramsMap));

    }

    //发送验证码
    public rx.Observable<BaseBean> sendVerifyCode(
            String mobile_phone,
            int verify_type) {
        // Needs no uid or token, so it can be used before sign-in.
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("mobile_phone", mobile_phone);
        paramsMap.put("verify_type", verify_type);
        return getService().sendVerifyCode(RequestUtils.buildRequest(paramsMap));
    }

    //密码登录
    public rx.Observable<UserEntry> loginByPassword(String mobile_phone,
                                                 String password,
                                                 double lat,
                                                 double lon,
                                                 String device_id,
                                                 String login_mac,
                                                 String login_imsi,
                                                 String login_imei) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("mobile_phone", mobile_phone);
        paramsMap.put("password", password);
        // Location is sent only when both coordinates are non-zero. For example lat 0 with lon
        // 116.4 leaves out lat, lon and city_code together. city_code is read through SpUtils.get
        // under the key citycode, with "" as the default.
        if (lat != 0 && lon != 0) {
            paramsMap.put("lat", lat);  //纬度
            paramsMap.put("lon", lon);   //经度
            paramsMap.put("city_code", SpUtils.get(App2.context, "citycode", (Object) ""));
        }
        // platform and is_driver are fixed here, so this path always signs in as an android
        // passenger.
        paramsMap.put("platform", "android");
        paramsMap.put("device_id", device_id);
        paramsMap.put("is_driver", 0);
        paramsMap.put("login_mac", login_mac);
        paramsMap.put("login_imsi", login_imsi);
        paramsMap.put("login_imei", login_imei);
        // hardwarestring repeats login_mac, so both keys carry the same value.
        paramsMap.put("hardwarestring", login_mac);
        return getService().signIn(RequestUtils.buildRequest(paramsMap));
    }

    public rx.Observable<UserEntry> getUser(Map<String, Object> params) {
        // Shares the forgetPassword endpoint with resetPassword, but here the caller builds the
        // whole map.
        return getService().forgetPassword(RequestUtils.buildRequest(params));
    }

    //重置密码
    public rx.Observable<UserEntry> resetPassword(String mobile_phone,
                                               String verify_code,
                                               String new_password,
                                               String confirm_password) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("mobile_phone", mobile_phone);
        paramsMap.put("verify_code", verify_code);
        paramsMap.put("new_password", new_password);
        paramsMap.put("confirm_password", confirm_password);

        // new_password and confirm_password are both sent as given; whether they match is not
        // checked in this method.
        return getService().forgetPassword(RequestUtils.buildRequest(paramsMap));
    }

    //获取紧急联系人列表
    public rx.Observable<EmergencyContactListBean> getEmergencyContacts(int uid, String token) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        // Needs only uid and token and returns the list in EmergencyContactListBean.
        return getService().getEmergencyContactLists(RequestUtils.buildRequest(paramsMap));
    }

    //用户注册
    public rx.Observable<UserEntry> register(String mobile_phone,
                                          String password,
                                          String confirm_password,
                                          String nickname,
                                          String verify_code,
                                          String device_id,
                                          double lat,
                                          double lon,
                                          String signup_mac,
                                          String signup_imsi,
                                          String signup_imei){
        // The registration fields go in unconditionally, with platform fixed to android.
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("mobile_phone", mobile_phone);
        paramsMap.put("password", password);
        paramsMap.put("confirm_password", confirm_password);
        paramsMap.put("nickname", nickname);
        paramsMap.put("verify_code", verify_code);
        paramsMap.put("platform", "android");
        paramsMap.put("device_id", device_id);
        // Same rule as loginByPassword: lat, lon and the stored city_code are sent only when both
        // coordinates are non-zero.
        if (lat != 0 && lon != 0) {
            paramsMap.put("lat", lat);  //纬度
            paramsMap.put("lon", lon);   //经度
            paramsMap.put("city_code", SpUtils.get(App2.context, "citycode", (Object) ""));
        }

        paramsMap.put("signup_mac", signup_mac);
        paramsMap.put("signup_imei", signup_imei);
        paramsMap.put("signup_imsi", signup_imsi);
        // hardwarestring duplicates signup_mac, matching the login request.
        paramsMap.put("hardwarestring", signup_mac);  //设备地址

        return getService().signUp(RequestUtils.buildRequest(paramsMap));
    }


    //重置支付密码
    public rx.Observable<BaseBean> resetPayPassword(int uid, String token, String verify_code, String new_password) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("token", token);
        paramsMap.put("new_password", new_password );
        paramsMap.put("verify_code", verify_code );
        // Unlike resetPassword, this needs uid and token and goes to changePassword. There is no
        // confirm field.
        return getService().changePassword(RequestUtils.buildRequest(paramsMap));
    }

    //领取首页弹出的优惠券
    public rx.Observable<BaseBean> useCoupon(Map<String, Object> params) {
        // Forwards to receiveCoupon exactly as submitBase does, so the two methods are
        // interchangeable.
        return getService().receiveCoupon(RequestUtils.buildRequest(params));
    }
}
