/*
 * Builds request bodies for car-rental endpoints and passes them to the CarRentalService
 * implementation obtained from BaseManager, returning its rx.Observable unchanged. Requests reach
 * the service in three shapes: a RequestBody from RequestUtils.buildRequest (built from a map of
 * uid, token and other fields, or from a parameter bean serialised to JSON and logged first), a
 * raw map sent as form fields, or a multipart body carrying image files. The class is a lazily
 * created singleton, so all callers share one instance. Each method only prepares the call; the
 * network request runs when the caller subscribes to the returned Observable.
 */
package cn.seldenor.yunda.carrental.api;

import android.support.v4.util.ArrayMap;

import cn.seldenor.yunda.carrental.model.bean.AddCarBean;
import cn.seldenor.yunda.carrental.model.bean.CarDetailBean;
import cn.seldenor.yunda.carrental.model.bean.CarInfoBean;
import cn.seldenor.yunda.carrental.model.bean.CarListBean;
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderDetailBean;
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderListBean;
import cn.seldenor.yunda.carrental.model.bean.ConfirmOrderBean;
import cn.seldenor.yunda.carrental.model.bean.CouponBean;
import cn.seldenor.yunda.carrental.model.bean.DepositStateBean;
import cn.seldenor.yunda.carrental.model.bean.FreeCertifyBean;
import cn.seldenor.yunda.carrental.model.bean.IndexBean;
import cn.seldenor.yunda.carrental.model.bean.OrderDetailBean;
import cn.seldenor.yunda.carrental.model.bean.OrderListBean;
import cn.seldenor.yunda.carrental.model.bean.OwnerCarListBean;
import cn.seldenor.yunda.carrental.model.bean.PayBean;
import cn.seldenor.yunda.carrental.model.bean.RentBean;
import cn.seldenor.yunda.carrental.model.bean.SelectCoupnBean;
import cn.seldenor.yunda.carrental.model.bean.UserHomeBean;
import cn.seldenor.yunda.carrental.model.param.AddCarParam;
import cn.seldenor.yunda.carrental.model.param.CarOwnerOrderDetailParam;
import cn.seldenor.yunda.carrental.model.param.GetCarInfoParam;
import cn.seldenor.yunda.carrental.model.param.PageListParam;
import cn.seldenor.yunda.carrental.model.param.UpdateCarStateParam;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.utils.DecryptFlags;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.RequestUtils;

/**
 * 租车接口管理类（车主与用户共用）
 */
public class CarRentalApi extends BaseManager<CarRentalService, CarRentalApi> {

    /**
     * volatile makes sure a thread that sees a non-null value in the first, unlocked check of
     * getInstance also sees a fully constructed object.
     */
    private static volatile CarRentalApi instance;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private CarRentalApi() {}

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static CarRentalApi getInstance() {
        if (instance == null) {
            synchronized (CarRentalApi.class) {
                if (instance == null) {
                    instance = new CarRentalApi();
                }
            }
        }
        return instance;
    }

    /**
     * Supplies the service interface type to BaseManager; each method below calls getService() and
     * uses the result as a CarRentalService.
     */
    @Override
    protected Class<CarRentalService> getServiceClass() {
        return CarRentalService.class;
    }

    /**
     * 获取退款状态
     */
    public rx.Observable<DepositStateBean> getRefundState(int uid, String token) {
        // uid and token are the only fields; RequestUtils.buildRequest turns the map into the
        // RequestBody that the service's @Body parameter takes.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", uid);
        arrayMap.put("token", token);
        return getService().getRefundState(RequestUtils.buildRequest(arrayMap));
    }

    /**
     * 返款
     *
     * @param uid 用戶id
     */
    public rx.Observable<BaseBean> refund(int uid, String token) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", uid);
        arrayMap.put("token", token);
        // Same uid and token body as getRefundState, posted to the refund endpoint instead.
        return getService().refund(RequestUtils.buildRequest(arrayMap));
    }

    /**
     * 租车首页
     */
    public rx.Observable<IndexBean> getRentIndex(int uid, String token, double lat, double lng) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", uid);
        arrayMap.put("token", token);
        arrayMap.put("lat",lat);
        arrayMap.put("lng",lng);
        // Unlike the other uid and token calls, the map skips RequestUtils.buildRequest: the
        // service method is form-url-encoded and takes it as @FieldMap, so each entry, including
        // the lat and lng doubles, is sent as its own form field.
        return getService().getRentIndex(arrayMap);
    }

    /**
     * 认证充值
     */
    public rx.Observable<PayDataBean> payCertify(int uid, String token, int payCode) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", uid);
        arrayMap.put("token", token);
        arrayMap.put("pay_code", payCode);
        return getService().payCertify(RequestUtils.buildRequest(arrayMap));
    }

    /**
     * 提交身份信息并申请认证
     *
     * @param identityName    身份证姓名
     * @param identityNumber  身份证号
     * @param identityFrontPath 身份证正面
     * @param identityBackPath  身份证反面
     * @param drivingNumber     驾驶证编号
     * @param drivingMainPath   驾驶证主页
     * @param drivingMinorPath  驾驶证副本
     * @param licenceStartTime 有效开始期
     * @param licenceEndTime 有效结束期
     * @param allow_model 适用车型
     */
    public rx.Observable<BaseBean> submitIdentityCertify(int uid, String token, String identityName, String identityNumber,
                                                 String drivingNumber, String identityFrontPath, String identityBackPath,
                                                 String drivingMainPath, String drivingMinorPath, String licenceStartTime, String licenceEndTime,String allow_model) {
        // The parameter order differs from the javadoc order: drivingNumber is the fifth argument
        // and comes before the four image paths, so positional callers must follow the signature.
        // Each text value becomes a plain form part, with uid converted by Integer.toString, e.g.
        // 42 becomes "42"; a null string value makes createFormData throw.
        List<MultipartBody.Part> partList = new ArrayList<>();
        partList.add(MultipartBody.Part.createFormData("uid", Integer.toString(uid)));
        partList.add(MultipartBody.Part.createFormData("token", token));
        partList.add(MultipartBody.Part.createFormData("identity_name", identityName));
        partList.add(MultipartBody.Part.createFormData("identity_number", identityNumber));
        partList.add(MultipartBody.Part.createFormData("driving_number", drivingNumber));
        partList.add(MultipartBody.Part.createFormData("licence_start_time",licenceStartTime));
        partList.add(MultipartBody.Part.createFormData("licence_end_time",licenceEndTime));
        partList.add(MultipartBody.Part.createFormData("allow_model",allow_model));
        // The four images go in after all text parts, and Retrofit writes the list's parts into
        // the body in list order.
        partList.add(createFilePart("identity_front", identityFrontPath));
        partList.add(createFilePart("identity_back", identityBackPath));
        partList.add(createFilePart("driving_main", drivingMainPath));
        partList.add(createFilePart("driving_minor", drivingMinorPath));
        // No Content-Type or boundary is built here: the service method is @Multipart, so Retrofit
        // assembles these parts into the form body itself.
        return getService().identityCertify(partList);
    }

    /**
     * 创建图片上传的file部分
     *
     * @param key 表单字段名
     * @param filePath 文件路径
     */
    private MultipartBody.Part createFilePart(String key, String filePath) {
        // The part's filename is the whole path as given, not just its last segment as in addCar.
        // OkHttp opens the file only when it writes the request, so a missing or unreadable file
        // surfaces as an error on the Observable rather than here, while a null path throws at
        // once from the File constructor.
        return MultipartBody.Part.createFormData(key, filePath, RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath)));
    }

    /**
     * 新增车辆信息接口
     */
    public rx.Observable<AddCarBean> addCar(AddCarParam bean) {
        // The bean is serialised first because the encrypted branch sends the whole JSON as one
        // field; the plain branch only logs the string.
        String jsonString = JsonUtils.parseObjectToJson(bean);
        LogUtil2.log(jsonString);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With encryption on, all scalar fields travel inside the single encrypted privDecrypts
        // part; with it off, each field gets its own part. The image files below are added in both
        // cases as raw file bodies.
        if (DecryptFlags.encryptEnabled) {
            multipartBuilder.addFormDataPart("privDecrypts", RequestUtils.encrypt(jsonString));
        } else {
            // String concatenation turns uid (and zuo_wei_shu below) into text, e.g. 7 becomes
            // "7". The other getters are passed straight to addFormDataPart, which throws on a
            // null value.
            multipartBuilder.addFormDataPart("uid", bean.getUid() + "");
            multipartBuilder.addFormDataPart("token", bean.getToken());
            multipartBuilder.addFormDataPart("device_sn", bean.getDevice_sn());
            multipartBuilder.addFormDataPart("device_type", bean.getDevice_type());
            multipartBuilder.addFormDataPart("sim", bean.getSim());
            multipartBuilder.addFormDataPart("plate_number", bean.getPlate_number());
            multipartBuilder.addFormDataPart("car_model_id", bean.getCar_model_id());
            multipartBuilder.addFormDataPart("pai_liang", bean.getPai_liang());
            multipartBuilder.addFormDataPart("bian_su_xiang", bean.getBian_su_xiang());
            multipartBuilder.addFormDataPart("zuo_wei_shu", bean.getZuo_wei_shu() + "");
            multipartBuilder.addFormDataPart("zhen_pi_zuo_yi", bean.getZhen_pi_zuo_yi());
            multipartBuilder.addFormDataPart("tian_chuang_pei_zhi", bean.getTian_chuang_pei_zhi());
            multipartBuilder.addFormDataPart("dao_che_fu_zhu", bean.getDao_che_fu_zhu());
            multipartBuilder.addFormDataPart("qu_dong_fang_shi", bean.getQu_dong_fang_shi());
            multipartBuilder.addFormDataPart("che_liang_yan_se", bean.getChe_liang_yan_se());
            multipartBuilder.addFormDataPart("you_xing", bean.getYou_xing());
            multipartBuilder.addFormDataPart("li_cheng_shu", bean.getLi_cheng_shu());
            multipartBuilder.addFormDataPart("dao_hang_yi", bean.getDao_hang_yi());
            multipartBuilder.addFormDataPart("xing_che_ji_lu_yi", bean.getXing_che_ji_lu_yi());
            multipartBuilder.addFormDataPart("wai_jie_yin_yuan", bean.getWai_jie_yin_yuan());
            multipartBuilder.addFormDataPart("er_tong_zuo_yi", bean.getEr_tong_zuo_yi());
            multipartBuilder.addFormDataPart("bei_yong_yao_shi", bean.getBei_yong_yao_shi());
            multipartBuilder.addFormDataPart("jiao_che_lng", bean.getJiao_che_lng());
            multipartBuilder.addFormDataPart("jiao_che_lat", bean.getJiao_che_lat());
            multipartBuilder.addFormDataPart("jiao_che_address", bean.getJiao_che_address());
            multipartBuilder.addFormDataPart("che_liang_miao_shu", bean.getChe_liang_miao_shu());
            multipartBuilder.addFormDataPart("day_price", bean.getDay_price());
            multipartBuilder.addFormDataPart("month_price", bean.getMonth_price());
            multipartBuilder.addFormDataPart("nian_jian", bean.getNian_jian());
            multipartBuilder.addFormDataPart("che_jia_hao", bean.getChe_jia_hao());
            multipartBuilder.addFormDataPart("fa_dong_ji_hao", bean.getFa_dong_ji_hao());
            multipartBuilder.addFormDataPart("city_code", bean.getCity_code());
            multipartBuilder.addFormDataPart("city", bean.getCity());
            multipartBuilder.addFormDataPart("area", bean.getArea());
        }
        // The four document images are added on every call: each path is wrapped in a File and
        // sent as an image/jpg body under the file's own name, so a null path throws here and a
        // missing file fails only when the request is written.
        File file = new File(bean.getDriver_license_positive());
        multipartBuilder.addFormDataPart("driver_license_positive", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));

        File file1 = new File(bean.getDriver_license_sideline());
        multipartBuilder.addFormDataPart("driver_license_sideline", file1.getName(), RequestBody.create(MediaType.parse("image/jpg"), file1));

        File file2 = new File(bean.getJiaoqiang_insurance_policy());
        multipartBuilder.addFormDataPart("jiaoqiang_insurance_policy", file2.getName(), RequestBody.create(MediaType.parse("image/jpg"), file2));

        File file3 = new File(bean.getBusiness_insurance_policy());
        multipartBuilder.addFormDataPart("business_insurance_policy", file3.getName(), RequestBody.create(MediaType.parse("image/jpg"), file3));

        // Every car image is added under the same repeated key car_images[], in list order; three
        // paths give three parts with that name, and an empty list adds none.
        int i = bean.getCar_images().size();
        if (i > 0) {
            for (int k = 0; k < i; k++) {
                File fileX = new File(bean.getCar_images().get(k));
                multipartBuilder.addFormDataPart("car_images[]", fileX.getName(), RequestBody.create(MediaType.parse("image/jpg"), fileX));
            }

        }
        // The finished MultipartBody, with its own content type and boundary, is passed as a plain
        // @Body because the service method for this endpoint is not marked @Multipart. The four
        // document parts mean the body is never empty, which build() would reject.
        return getService().addCar(multipartBuilder.build());
    }

    /**
     * 车主车辆 订单 订单详情
     */
    public rx.Observable<CarOwnerOrderDetailBean> getCarOwnerOrderDetail(CarOwnerOrderDetailParam bean) {
        // Parameter-bean requests serialise the bean to JSON, log that JSON and send it through
        // the String form of buildRequest, so the field names sent come from the bean's JSON
        // serialisation.
        String jsonString = JsonUtils.parseObjectToJson(bean);
        LogUtil2.log(jsonString);
        return getService().getCarOwnerOrderDetail(RequestUtils.buildRequest(jsonString));
    }

    /**
     * 根据车辆ID信息获取车辆 信息
     */
    public rx.Observable<CarInfoBean> getCarInfo(GetCarInfoParam bean) {
        String jsonString = JsonUtils.parseObjectToJson(bean);
        LogUtil2.log(jsonString);
        return getService().getCarInfo(RequestUtils.buildRequest(jsonString));
    }

    /**
     * 车主车辆订单列表
     */
    public rx.Observable<CarOwnerOrderListBean> getCarOwnerOrderList(PageListParam bean) {
        String jsonString = JsonUtils.parseObjectToJson(bean);
        LogUtil2.log(jsonString);
        return getService().getCarOwnerOrderList(RequestUtils.buildRequest(jsonString));
    }

    /**
     * 车主车辆列表
     */
    public rx.Observable<OwnerCarListBean> getOwnerCarList(PageListParam bean) {
        // getCarOwnerOrderList and getOwnerCarList take the same PageListParam but post to
        // different endpoints and parse different result types.
        String jsonString = JsonUtils.parseObjectToJson(bean);
        LogUtil2.log(jsonString);
        return getService().getOwnerCarList(RequestUtils.buildRequest(jsonString));
    }

    /**
     * 车主车辆 状态改变
     */
    public rx.Observable<BaseBean> updateCarState(UpdateCarStateParam bean) {
        String jsonString = JsonUtils.parseObjectToJson(bean);
        LogUtil2.log(jsonString);
        return getService().updateCarState(RequestUtils.buildRequest(jsonString));
    }

    /**
     * 查询免押金认证
     */
    public rx.Observable<FreeCertifyBean> isFreeCertify(int uid, String token) {
        // Same uid and token body shape as getRefundState.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", uid);
        arrayMap.put("token", token);
        return getService().isFreeCertify(RequestUtils.buildRequest(arrayMap));
    }
    /**
     * 用户   首页
     */
    public rx.Observable<UserHomeBean> getUserHome(HashMap<String, Object> map) {
        // The HashMap methods from here on add nothing themselves: the caller supplies every
        // field, and the map is turned into the body as is.
        return getService().getUserHome(RequestUtils.buildRequest(map));
    }
    /**
     * 用户  租车 车主回复
     */
    public rx.Observable<BaseBean> reply(HashMap<String, Object> map) {
        return getService().reply(RequestUtils.buildRequest(map));
    }

    /**
     * 用户   车辆详情
     */
    public rx.Observable<CarDetailBean> getCarDetail(HashMap<String, Object> map) {
        // Posts to sharedRent/detail, not to the owner-side rent/getCarInfoByID that getCarInfo
        // uses.
        return getService().getCarDetail(RequestUtils.buildRequest(map));
    }

    /**
     * 用户   车辆列表
     */
    public rx.Observable<CarListBean> getCarList(HashMap<String, Object> map) {
        return getService().getCarList(RequestUtils.buildRequest(map));
    }
    /**
     * 用户   租车 开始租车
     */
    public rx.Observable<RentBean> startRent(HashMap<String, Object> map) {
        return getService().startRent(RequestUtils.buildRequest(map));
    }
    /**
     * 选择租车优惠券
     */
    public rx.Observable<SelectCoupnBean> selectCoupon(HashMap<String, Object> map) {
        return getService().selectCoupon(RequestUtils.buildRequest(map));
    }
    /**
     * 用户   取消订单
     */
    public rx.Observable<BaseBean> cancelOrder(HashMap<String, Object> map) {
        return getService().cancelOrder(RequestUtils.buildRequest(map));
    }
    /**
     * 用户   确认订单
     */
    public rx.Observable<ConfirmOrderBean>confirmOrder(HashMap<String, Object> map) {
        return getService().confirmOrder(RequestUtils.buildRequest(map));
    }
    /**
     * 用户   托管 支付
     */
    public rx.Observable<PayBean> payOrder(HashMap<String, Object> map) {
        return getService().payOrder(RequestUtils.buildRequest(map));
    }
    /**
     * 用户可用优惠券
     */
    public rx.Observable<CouponBean> getUsableCoupons(HashMap<String, Object> map) {
        return getService().getUsableCoupons(RequestUtils.buildRequest(map));
    }

    /**
     * 用户 订单详情
     */
    public rx.Observable<OrderDetailBean> getOrderDetail(HashMap<String,Object> map){
        // getOrderDetail and getOrderList post to sharedRent endpoints, unlike the owner-side
        // rent/orderDetail and rent/orderList used by getCarOwnerOrderDetail and
        // getCarOwnerOrderList.
        return getService().getOrderDetail(RequestUtils.buildRequest(map));
    }

    /**
     * 用户 订单列表
     */
    public rx.Observable<OrderListBean> getOrderList(HashMap<String,Object> map){
        return getService().getOrderList(RequestUtils.buildRequest(map));
    }
}
