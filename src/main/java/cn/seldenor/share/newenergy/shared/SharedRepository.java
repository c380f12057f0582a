/*
 * Builds request bodies for the shared-car endpoints and passes each one to the SharedApi service
 * returned by getService(), handing back that call's Observable unchanged. Most methods put uid,
 * token and the call's own fields into an ArrayMap and turn it into a body with
 * RequestUtils.buildRequest. validCar and returnCar instead build a multipart form so photos
 * travel with the fields. They read the global DecryptFlags.encryptEnabled switch to choose
 * between one encrypted privDecrypts part and separate plain text parts. Callers reach the class
 * only through getInstance(), which lazily creates one shared instance.
 */
package cn.seldenor.share.newenergy.shared;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.seldenor.share.newenergy.data.bean.AllSiteBean;
import cn.seldenor.share.newenergy.data.bean.AppointmentCarBean;
import cn.seldenor.share.newenergy.data.bean.CarStateBean;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.data.bean.ParkingCarBean;
import cn.seldenor.share.newenergy.data.bean.PeccancyBean;
import cn.seldenor.share.newenergy.data.bean.PreviousOrderInfoBean;
import cn.seldenor.share.newenergy.data.bean.UsefulCouponListBean;
import cn.seldenor.share.newenergy.shared.api.SharedApi;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import rx.Observable;

import java.io.File;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BaseManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.utils.RequestUtils;
import vellanix.ezcx.net.apublic.utils.DecryptFlags;

/**
 * 共享汽车仓库层
 */
public class SharedRepository extends BaseManager<SharedApi, SharedRepository> {

    /**
     * Private so that getInstance() is the only way to obtain an instance.
     */
    private SharedRepository() {
    }

    /**
     * volatile makes the write in getInstance() visible to other threads together with a fully
     * constructed object; without it the double-checked lock could hand out a partly built
     * repository.
     */
    private volatile static SharedRepository instance;

    public static SharedRepository getInstance() {
        // The first check runs without the lock, so once the instance exists the common path takes
        // no synchronization.
        if (instance == null) {
            synchronized (SharedRepository.class) {
                // The second check inside the lock stops a thread that was waiting on the lock
                // from creating a second instance after another thread already created one.
                if (instance == null) {
                    instance = new SharedRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Supplies the service interface type to BaseManager; getService() in every method below
     * returns a SharedApi, so the endpoint each call reaches is set by the annotation on the
     * matching SharedApi method.
     */
    @Override
    protected Class<SharedApi> getServiceClass() {
        return SharedApi.class;
    }

    /**
     * 获取所有站点
     */
    public Observable<AllSiteBean> getAllSite(int uid, String token) {
        // Each map-based request starts with the same uid and token pair; buildRequest turns the
        // whole map into the single RequestBody that the SharedApi method accepts.
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        return getService().getAllSite(RequestUtils.buildRequest(param));
    }

    /**
     * 根据订单id获取车辆状态
     */
    public Observable<CarStateBean> getCarState(int uid, String token, int orderId) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("order_id", orderId);
        return getService().getCarState(RequestUtils.buildRequest(param));
    }

    /**
     * 根据经纬度获取停放的车辆
     */
    public Observable<ParkingCarBean> getParkingCar(int uid, String token, double lat, double lng) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        // lat and lng go in as boxed Double values, not strings; their text form is left to
        // buildRequest.
        param.put("lat", lat);
        param.put("lng", lng);
        return getService().getParkingCar(RequestUtils.buildRequest(param));
    }

    /**
     * 取消订单
     */
    public Observable<PayDataBean> cancelOrder(int uid, String token, int orderId, int payCode, int type) {
        // Posts to shared/cancelOrder and, like payOrder, parses the reply as a PayDataBean.
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("order_id", orderId);
        param.put("pay_code", payCode);
        param.put("type", type);
        return getService().cancelOrder(RequestUtils.buildRequest(param));
    }

    /**
     * 支付订单
     */
    public Observable<PayDataBean> payOrder(int uid, String token, int orderId, int payCode, int couponId, int type) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("order_id", orderId);
        param.put("pay_code", payCode);
        // A couponId of 0 means no coupon, so the key is left out: with couponId 0 the map has
        // five keys (uid, token, order_id, pay_code, type), and with couponId 12 it has six.
        if (couponId != 0) param.put("coupon_id", couponId);
        param.put("type", type);
        return getService().payOrder(RequestUtils.buildRequest(param));
    }

    /**
     * 订单详情
     */
    public Observable<OrderDetailBean> getOrderDetail(int uid, String token, int orderId, int type) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("order_id", orderId);
        param.put("type", type);
        return getService().getOrderDetail(RequestUtils.buildRequest(param));
    }

    /**
     * 获取可用优惠券列表
     */
    public Observable<UsefulCouponListBean> getUsableCoupons(int uid, String token, int count, int byNo, String price) {
        // price is passed through as a String, unparsed, alongside the integer count and by_no
        // values.
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("count", count);
        param.put("by_no", byNo);
        param.put("price", price);
        return getService().getUsableCoupons(RequestUtils.buildRequest(param));
    }

    /**
     * 登车验车
     */
    public Observable<BaseBean> validCar(int uid, String token, int orderId, String carFront, String carBack, String carLeft, String carRight,
                                  String flag, String remark, double lat, double lng, int type) {
        // A multipart form is used instead of buildRequest because the inspection photos must be
        // sent as file parts in the same request.
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // 开启加密时参数整体加密后放入 privDecrypts，否则逐项作为表单字段
        if (DecryptFlags.encryptEnabled) {
            // Numbers go into this map unconverted, so encryptParams receives typed values, unlike
            // the text parts built in the other branch.
            Map<String, Object> stringObjectMap = new ArrayMap<>();
            stringObjectMap.put("uid", uid);
            stringObjectMap.put("token", token);
            stringObjectMap.put("order_id", orderId);
            stringObjectMap.put("type", type);
            stringObjectMap.put("lat", lat);
            stringObjectMap.put("lng", lng);

            // In both branches flag and remark are included only when non-empty, so null and ""
            // are treated the same.
            if (!TextUtils.isEmpty(flag)) {
                stringObjectMap.put("flag", flag);
            }
            if (!TextUtils.isEmpty(remark)) {
                stringObjectMap.put("remark", remark);
            }
            builder.addFormDataPart("privDecrypts", RequestUtils.encryptParams(stringObjectMap));
        } else {
            builder.addFormDataPart("uid", uid + "");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("order_id", orderId + "");
            builder.addFormDataPart("type", type + "");

            // String concatenation produces the form text; for example, lat 31.2 becomes "31.2"
            // through Double.toString.
            builder.addFormDataPart("lat", lat + "");
            builder.addFormDataPart("lng", lng + "");
            if (!TextUtils.isEmpty(flag)) {
                builder.addFormDataPart("flag", flag);
            }
            if (!TextUtils.isEmpty(remark)) {
                builder.addFormDataPart("remark", remark);
            }
        }

        // 四张照片一起提供，只判断正面照片是否为空
        if (!TextUtils.isEmpty(carFront)) {
            // carBack, carLeft and carRight must be non-null whenever carFront is set, because new
            // File(null) throws NullPointerException before any request is built.
            File file = new File(carFront);
            File file1 = new File(carBack);
            File file2 = new File(carLeft);
            File file3 = new File(carRight);
            // Each part is labelled image/png whatever the file's real format. OkHttp reads the
            // file only when the body is written, so each path must still point at a readable file
            // when the request is sent.
            builder.addFormDataPart("car_front", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            builder.addFormDataPart("car_back", file1.getName(), RequestBody.create(MediaType.parse("image/png"), file1));
            builder.addFormDataPart("car_left", file2.getName(), RequestBody.create(MediaType.parse("image/png"), file2));
            builder.addFormDataPart("car_right", file3.getName(), RequestBody.create(MediaType.parse("image/png"), file3));
        }
        return getService().validCar(builder.build());
    }

    /**
     * 查找车辆
     */
    public Observable<BaseBean> seekCar(int uid, String token, String deviceID) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        // device_id identifies the target car here and in getPrevOrderInfo, useCar, lock and
        // unlock, whereas the order-based calls send order_id instead.
        param.put("device_id", deviceID);
        return getService().seekCar(RequestUtils.buildRequest(param));
    }

    /**
     * 获取前一个订单信息
     */
    public Observable<PreviousOrderInfoBean> getPrevOrderInfo(int uid, String token, String deviceID, int type) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("device_id", deviceID);
        param.put("type", type);
        return getService().getPrevOrderInfo(RequestUtils.buildRequest(param));
    }

    /**
     * 用车(预约)
     * <p>
     * cityCode 可为空，为空时不传
     */
    public Observable<AppointmentCarBean> useCar(int uid, String token, String deviceID, String cityCode, int type) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("device_id", deviceID);
        param.put("type", type);
        // TextUtils.isEmpty is true for both null and "", so either value leaves city_code out of
        // the request.
        if (!TextUtils.isEmpty(cityCode)) {
            param.put("city_code", cityCode);
        }
        return getService().useCar(RequestUtils.buildRequest(param));
    }

    /**
     * 获取车辆的违章信息
     */
    public Observable<PeccancyBean> getPeccancy(int uid, String token, int orderId) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("order_id", orderId);
        return getService().getPeccancy(RequestUtils.buildRequest(param));
    }

    /**
     * 设置车门状态(根据订单id)
     */
    public Observable<BaseBean> setDoorState(int uid, String token, int orderId, int doorState) {
        // door_state is sent as the raw int the caller passes; no range is checked here.
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("order_id", orderId);
        param.put("door_state", doorState);
        return getService().setDoorState(RequestUtils.buildRequest(param));
    }

    /**
     * 支付订单(返回 BaseBean)
     */
    public Observable<BaseBean> payOrderWithCoupon(int uid, String token, int orderId, int payCode, int couponId, int type) {
        // Takes the same parameters and posts to the same shared/payOrder endpoint as payOrder,
        // including dropping coupon_id when it is 0; only the parsed reply type differs, BaseBean
        // instead of PayDataBean.
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("order_id", orderId);
        param.put("pay_code", payCode);
        if (couponId != 0) param.put("coupon_id", couponId);
        param.put("type", type);
        return getService().payOrderWithCoupon(RequestUtils.buildRequest(param));
    }

    /**
     * 关锁
     */
    public Observable<BaseBean> lock(int uid, String token, String deviceId) {
        // lock and unlock build identical maps, and the SharedApi method each one calls is the
        // only difference between them.
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("device_id", deviceId);
        return getService().lock(RequestUtils.buildRequest(param));
    }

    /**
     * 打开锁
     */
    public Observable<BaseBean> unlock(int uid, String token, String deviceId) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("device_id", deviceId);
        return getService().unlock(RequestUtils.buildRequest(param));
    }

    /**
     * 还车
     */
    public Observable<BaseBean> returnCar(int uid, String token, int orderId, String nearImage, String farImage,
                                   int type, String floor, String remark) {
        // Uses the same two-branch form as validCar, but floor and remark are always included here
        // rather than skipped when empty.
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // 开启加密时参数整体加密后放入 privDecrypts，否则逐项作为表单字段
        if (!DecryptFlags.encryptEnabled) {
            builder.addFormDataPart("uid", uid + "");
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("order_id", orderId + "");
            builder.addFormDataPart("type", type + "");
            builder.addFormDataPart("floor", floor);
            // remark + "" turns a null remark into the text "null", while the encrypted branch
            // stores the remark value itself.
            builder.addFormDataPart("remark", remark + "");
        } else {
            Map<String, Object> stringObjectMap = new ArrayMap<>();

            stringObjectMap.put("uid", uid);
            stringObjectMap.put("token", token);
            stringObjectMap.put("order_id", orderId);
            stringObjectMap.put("type", type);
            stringObjectMap.put("floor", floor);
            stringObjectMap.put("remark", remark);
            builder.addFormDataPart("privDecrypts", RequestUtils.encryptParams(stringObjectMap));
        }

        // Unlike the validCar photos, each image is checked on its own, so either one, both or
        // neither may be attached.
        if (!TextUtils.isEmpty(nearImage)) {
            File file = new File(nearImage);
            builder.addFormDataPart("near_image", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        if (!TextUtils.isEmpty(farImage)) {
            File file = new File(farImage);
            builder.addFormDataPart("far_image", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }

        return getService().returnCar(builder.build());
    }

}
