/*
 * Wraps each ridesharing server endpoint in a method that packs its arguments into a string-keyed
 * ArrayMap, passes the map through RequestUtils.buildRequest, and hands the result to the matching
 * RidesharingService call from the inherited getService(). Callers reach the methods through the
 * lazily created singleton from getInstance(). Every call builds its own map, so the only shared
 * state is that instance. Most methods send uid and token plus endpoint-specific keys, and some
 * omit optional keys when empty or at a sentinel. publishStroke alone chooses between two
 * endpoints, updating instead of publishing when the bean carries a non-zero stroke id.
 */
package cn.seldenor.yueyun.ridesharing.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.seldenor.yueyun.ridesharing.bean.AreaBean;
import cn.seldenor.yueyun.ridesharing.bean.BreachOfContractBean;
import cn.seldenor.yueyun.ridesharing.bean.CertificationstatusBean;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.bean.CommonroutedriverBean;
import cn.seldenor.yueyun.ridesharing.bean.CommonroutepstrokeBean;
import cn.seldenor.yueyun.ridesharing.bean.ConcernBean;
import cn.seldenor.yueyun.ridesharing.bean.CouponPriceBean;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;
import cn.seldenor.yueyun.ridesharing.bean.EvaluatefinishBean;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.bean.FollowerBean;
import cn.seldenor.yueyun.ridesharing.bean.GetStrokePriceBean;
import cn.seldenor.yueyun.ridesharing.bean.HomePage2Bean;
import cn.seldenor.yueyun.ridesharing.bean.HomePageBean;
import cn.seldenor.yueyun.ridesharing.bean.InviteBean;
import cn.seldenor.yueyun.ridesharing.bean.MeethimBean;
import cn.seldenor.yueyun.ridesharing.bean.PassengerOrderDetailBean;
import cn.seldenor.yueyun.ridesharing.bean.PassingDriverBean;
import cn.seldenor.yueyun.ridesharing.bean.PeiceDetailedBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeInfoBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeListBean;
import cn.seldenor.yueyun.ridesharing.bean.SlideshowBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokesharelinkBean;

import vellanix.ezcx.net.apublic.base.BaseManager;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.SystemconfigurationBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.utils.RequestUtils;

/**
 * getService() is not declared here, so it comes from BaseManager; the calls below compile against
 * it as a RidesharingService, matching the first type argument.
 */
public class RidesharingApi extends BaseManager<RidesharingService,RidesharingApi> {

    /**
     * volatile so a thread that sees a non-null value in the unlocked first check of getInstance
     * also sees a fully constructed object; without it double-checked locking could hand out a
     * partly built instance.
     */
    private static volatile RidesharingApi instance;
    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private RidesharingApi(){

    }
    /**
     * The outer null check skips the class lock once the instance exists, and the inner check
     * inside the lock stops two threads that both saw null from each creating one; every caller
     * after the first gets the same object.
     */
    public static RidesharingApi getInstance(){
        if (instance==null){
            synchronized (RidesharingApi.class){
                if (instance==null){
                    instance = new RidesharingApi();
                }
            }
        }
        return instance;
    }

    @Override
    protected Class<RidesharingService> getServiceClass() {
        return RidesharingService.class;
    }




    /**
     * Sends no uid or token, only coordinates and stroke id; lat and lon go in boxed as Double and
     * stroke_id as Integer, so the map holds mixed value types.
     */
    public rx.Observable<FellowtravelerBean> getNearbyFellowtravelers(double lat, double lon, int stroke_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("lat",lat);
        map.put("lon",lon);
        map.put("stroke_id",stroke_id);
        return getService().getNearbyFellowtravelers(RequestUtils.buildRequest(map));
    }

    /**
     * type is the only parameter and no credentials are sent.
     */
    public rx.Observable<SlideshowBean> getSlideshow(int type){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("type",type);
        return getService().getSlideshow(RequestUtils.buildRequest(map));
    }

    /**
     * 查询认证状态接口
     */
    public rx.Observable<CertificationstatusBean> getCertificationStatus(int uid,String token){
        // Only the credential pair is sent, with no further filter.
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        return getService().getCertificationStatus(RequestUtils.buildRequest(map));
    }

    /**
     * service_type is always the fixed value 11, the same constant getCommonRoutes sends, and is
     * not taken from the caller; start_time is a long and both adcode strings pass through
     * unchecked.
     */
    public rx.Observable<BaseBean> createOrder(int uid,String token,double origin_lat,double origin_lon,String origin,
                                       double destination_lat,double destination_lon,String destination,
                                       long start_time,String label,int is_driver,int route_id,
                                       String origin_adcode,String destination_adcode){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("service_type",11);
        map.put("origin_lat",origin_lat);
        map.put("origin_lon",origin_lon);
        map.put("origin",origin);
        map.put("destination_lat",destination_lat);
        map.put("destination_lon",destination_lon);
        map.put("destination",destination);
        map.put("start_time",start_time);
        map.put("label",label);
        map.put("is_driver",is_driver);
        /** 常规路线id，没有时为-1，不传*/
        if (route_id!=-1) {
            map.put("route_id", route_id);
        }
        // Only exactly -1 is treated as no route: 0 or another negative id is still sent. A route
        // order therefore sends 15 keys and an order with route_id -1 sends 14.
        map.put("origin_adcode",origin_adcode);
        map.put("destination_adcode",destination_adcode);
        return getService().createOrder(RequestUtils.buildRequest(map));
    }
    /**
     * The order is identified by order_id alone alongside the credentials.
     */
    public rx.Observable<BaseBean> finishOrder(int uid,String token,int order_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id",order_id);
        return getService().finishOrder(RequestUtils.buildRequest(map));
    }
    /**
     * is_driver is sent as given, with no check on its range.
     */
    public rx.Observable<BaseBean> exitStroke(int uid, String token, int stroke_id, int is_driver){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("stroke_id",stroke_id);
        map.put("is_driver",is_driver);
        return getService().exitStroke(RequestUtils.buildRequest(map));
    }

    /**
     * getAliPayParams and getWxPayParams build identical five-key maps and differ only in endpoint
     * and response type, so a new payment field must go into both. coupon_id is always sent, even
     * when 0, unlike publishStroke, which drops a zero coupon id.
     */
    public rx.Observable<AliPayBean> getAliPayParams(int uid, String token, int order_id, int pay_code, int coupon_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id",order_id);
        map.put("pay_code",pay_code);
        map.put("coupon_id",coupon_id);
        return getService().getAliPayParams(RequestUtils.buildRequest(map));
    }
    public rx.Observable<WXPayBean> getWxPayParams(int uid,String token,int order_id,int pay_code,int coupon_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id",order_id);
        map.put("pay_code",pay_code);
        map.put("coupon_id",coupon_id);
        return getService().getWxPayParams(RequestUtils.buildRequest(map));
    }
    /**
     * The keys are put in a different order from the parameter list; that has no effect on the
     * map, since ArrayMap orders entries by key hash rather than by insertion.
     */
    public rx.Observable<PassingDriverBean> getPassingDrivers(int uid, String token, int stroke_id, int by_no,int count,int sort){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("stroke_id",stroke_id);
        map.put("sort",sort);
        map.put("by_no",by_no);
        map.put("count",count);
        return getService().getPassingDrivers(RequestUtils.buildRequest(map));
    }
    /**
     * price arrives as a String and is sent unparsed, so its format is whatever the caller
     * produced; sj_stroke_id is always included.
     */
    public rx.Observable<BaseBean> submitRouteBooking(int uid, String token, int route_id, int seat_num, int is_pooling, String price,int sj_stroke_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("route_id",route_id);
        map.put("seat_num",seat_num);
        map.put("is_pooling",is_pooling);
        map.put("price",price);
        map.put("sj_stroke_id",sj_stroke_id);
        return getService().submitRouteBooking(RequestUtils.buildRequest(map));
    }

    /**
     * rank is always sent. TextUtils.isEmpty treats null and "" alike, so passing either for
     * content or label yields the same map without that key; with both empty the map has five
     * keys.
     */
    public rx.Observable<BaseBean> evaluateOrder(int uid, String token, int order_id, int is_driver, int rank, String content, String label){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id", order_id);
        map.put("is_driver", is_driver);
        map.put("rank",rank);
        /**
         *  label	评价关键词，非必填
         *  content	评价内容，非必填*/
        if (!TextUtils.isEmpty(content)){
            map.put("content",content);
        }
        if (!TextUtils.isEmpty(label)){
            map.put("label",label);
        }
        return getService().evaluateOrder(RequestUtils.buildRequest(map));
    }
    /**
     * With a null or empty reason the map keeps just four keys: uid, token, order_id and
     * is_driver.
     */
    public rx.Observable<BaseBean> cancelOrderWithReason(int uid, String token, int order_id, int is_driver, String reason){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id", order_id);
        map.put("is_driver", is_driver);
        /**
         *  reason	原因，非必填
         */
        if (!TextUtils.isEmpty(reason)){
            map.put("reason",reason);
        }
        return getService().cancelOrderWithReason(RequestUtils.buildRequest(map));
    }

    /**
     * Unlike getAliPayParams, this variant takes an explicit pay_price string and an order serial
     * and sends no coupon_id; the camelCase orderSn parameter goes out under the snake_case key
     * order_sn.
     */
    public rx.Observable<AliPayBean> getAliPayForPrice(int uid, String token, int order_id, int pay_code, String pay_price, String orderSn){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id", order_id);
        map.put("pay_code",pay_code);
        map.put("pay_price",pay_price);
        map.put("order_sn",orderSn);
        return getService().getAliPayForPrice(RequestUtils.buildRequest(map));
    }
    /**
     * Mirrors getAliPayForPrice key for key; only the service method and response type differ.
     */
    public rx.Observable<WXPayBean> getWxPayForPrice(int uid, String token, int order_id, int pay_code, String pay_price, String orderSn){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id", order_id);
        map.put("pay_code",pay_code);
        map.put("pay_price",pay_price);
        map.put("order_sn",orderSn);
        return getService().getWxPayForPrice(RequestUtils.buildRequest(map));
    }

    /**
     * reasons is sent as one string with no emptiness check, unlike the optional reason in
     * cancelOrderWithReason.
     */
    public rx.Observable<BaseBean> submitOrderReasons(int uid, String token, int order_id, String reasons){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id", order_id);
        map.put("reasons",reasons);
        return getService().submitOrderReasons(RequestUtils.buildRequest(map));
    }
    /**
     * Coordinates go in as doubles and city codes as strings. The parameters list origin_lon
     * before origin_lat, so swapping two doubles, such as lon and lat, still compiles and sends
     * wrong values.
     */
    public rx.Observable<GetStrokePriceBean> getStrokePrice(int uid,String token,int seat_num,String origin_citycode,
                                                    double origin_lon,double origin_lat,double destination_lon,
                                                    double destination_lat,String destination_citycode){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("seat_num", seat_num);
        map.put("origin_citycode",origin_citycode);
        map.put("origin_lon",origin_lon);
        map.put("origin_lat",origin_lat);
        map.put("destination_lon",destination_lon);
        map.put("destination_lat",destination_lat);
        map.put("destination_citycode",destination_citycode);
        return getService().getStrokePrice(RequestUtils.buildRequest(map));
    }
    /**
     * amount is a string and code an int, both passed through unchanged.
     */
    public rx.Observable<BaseBean> payStroke(int uid, String token, int stroke_id, String amount, int code){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("stroke_id", stroke_id);
        map.put("amount",amount);
        map.put("code",code);
        return getService().payStroke(RequestUtils.buildRequest(map));
    }
    public rx.Observable<CommonroutedriverBean> getCommonRouteDrivers(int uid, String token, int route_id, String date, int sort, int by_no){
        /**
         * date	日期
         */
        ArrayMap<String,Object> map = new ArrayMap<>();
        // getCommonRoutePassengerStrokes builds these same six keys for a different endpoint; date
        // is a free-form string sent as given.
        map.put("uid",uid);
        map.put("token",token);
        map.put("route_id", route_id);
        map.put("date",date);
        map.put("sort",sort);
        map.put("by_no",by_no);
        return getService().getCommonRouteDrivers(RequestUtils.buildRequest(map));
    }
    /**
     * lon and lat are Strings here, unlike the double coordinates of createOrder and
     * getStrokePrice, so the server receives the caller's own text formatting.
     */
    public rx.Observable<AreaBean> getAreas(int uid, String token, int type, String lon, String lat){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("type", type);
        map.put("lon",lon);
        map.put("lat",lat);
        return getService().getAreas(RequestUtils.buildRequest(map));
    }
    /**
     * strokeInfoBean must be non-null because its getters are called at once. The map always holds
     * 22 keys, uid and token plus twenty bean fields; the optional keys below are added only when
     * set, and the final branch sends the same map either to update an existing stroke or to
     * publish a new one.
     */
    public rx.Observable<PublishStrokeBean> publishStroke(int uid, String token, PublishStrokeInfoBean strokeInfoBean){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("is_transregional",strokeInfoBean.getIsTransregional());
        map.put("start_time",strokeInfoBean.getStartTime());
        map.put("latest_time",strokeInfoBean.getLatestTime());
        map.put("origin",strokeInfoBean.getOrigin());
        map.put("origin_city",strokeInfoBean.getOriginCity());
        map.put("origin_citycode",strokeInfoBean.getOriginCityCode());
        map.put("origin_district",strokeInfoBean.getOriginDistrict());
        map.put("origin_lat",strokeInfoBean.getOriginLat());
        map.put("origin_lon",strokeInfoBean.getOriginLon());
        map.put("destination",strokeInfoBean.getDestination());
        map.put("destination_city",strokeInfoBean.getDestinationCity());
        map.put("destination_citycode",strokeInfoBean.getDestinationCityCode());
        map.put("destination_district",strokeInfoBean.getDestinationDistrict());
        map.put("destination_lat",strokeInfoBean.getDestinationLat());
        map.put("destination_lon",strokeInfoBean.getDestinationLon());
        map.put("seat_num",strokeInfoBean.getSeatNum());
        map.put("is_pooling",strokeInfoBean.getIsPooling());
        map.put("price",strokeInfoBean.getPrice());
        map.put("destination_adcode", strokeInfoBean.getDestination_adcode());
        map.put("origin_adcode", strokeInfoBean.getOrigin_adcode());
        /******************非必填选项***********************/
        //备注
        if (!TextUtils.isEmpty(strokeInfoBean.getRemark())){
            // Remark and thank fee are skipped when null or empty, so a blank value leaves the key
            // out instead of sending it.
            map.put("remark",strokeInfoBean.getRemark());
        }
        //感谢费
        if (!TextUtils.isEmpty(strokeInfoBean.getThankFee())){
            map.put("thank_fee",strokeInfoBean.getThankFee());
        }
        //是否是转送
        if (strokeInfoBean.getIsChange() == 1){
            // The three transfer keys are added only when getIsChange() is exactly 1; with 0 or
            // any other value none is sent, so a change name or mobile set on the bean is ignored.
            map.put("is_change", strokeInfoBean.getIsChange());
            map.put("change_name", strokeInfoBean.getChangeName());
            map.put("change_mobile", strokeInfoBean.getChangeMobile());
        }
        //是否是含过路费
        if (strokeInfoBean.getTollFee() == 1){
            // toll_fee can only ever go out as 1; any other value omits the key, so no explicit 0
            // is sent from here.
            map.put("toll_fee", strokeInfoBean.getTollFee());
        }
        /** 优惠券id*/
        if (strokeInfoBean.getCouponId()!=0){
            // A coupon id of 0 means none and is dropped, while 15 would be sent as coupon_id=15.
            map.put("coupon_id",strokeInfoBean.getCouponId());
        }
        // A non-zero stroke id adds stroke_id and sends the map to updateStroke; 0 sends it to
        // publishStroke without stroke_id. For example, strokeId 42 gives 23 keys plus any
        // optional ones, while strokeId 0 gives 22 plus optional ones. Both branches return the
        // PublishStrokeBean observable.
        if (strokeInfoBean.getStrokeId()!=0){
            //修改的路径id
            map.put("stroke_id",strokeInfoBean.getStrokeId());
            return getService().updateStroke(RequestUtils.buildRequest(map));
        }else {
            return getService().publishStroke(RequestUtils.buildRequest(map));
        }

    }

    /**
     * lon, lat and city_code are strings, and type, sort and by_no ints; every key is put
     * unconditionally, destination included.
     */
    public rx.Observable<FellowtravelerBean> getFellowtravelersByDestination(int uid, String token, String lon, String lat, String city_code, int type, String destination, int sort, int by_no){
        /**
         * lon	经度
         lat	纬度
         city_code	城市编码
         destination	目的地
         */
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("lon", lon);
        map.put("lat",lat);
        map.put("city_code",city_code);
        map.put("type",type);
        map.put("destination",destination);
        map.put("sort",sort);
        map.put("by_no", by_no);
        return getService().getFellowtravelersByDestination(RequestUtils.buildRequest(map));
    }
    /**
     * Credentials only; the response bean carries the result.
     */
    public rx.Observable<BreachOfContractBean> getBreachOfContract(int uid,String token){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        return getService().getBreachOfContract(RequestUtils.buildRequest(map));
    }

    /**
     * The camelCase messageId parameter goes out under the snake_case key message_id.
     */
    public rx.Observable<BaseBean> readMessage(int uid, String token, int messageId){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("message_id",messageId);
        return getService().readMessage(RequestUtils.buildRequest(map));
    }


    /**
     * type travels with order_id and is not validated here.
     */
    public rx.Observable<MeethimBean> getMeetInfo(int uid, String token, int order_id, int type){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id", order_id);
        map.put("type",type);
        return getService().getMeetInfo(RequestUtils.buildRequest(map));
    }
    /**
     * All six keys are unconditional; count and by_no are passed exactly as given.
     */
    public rx.Observable<PublishStrokeListBean> getPublishStrokeList(int uid, String token, int code, int is_driver, int count, int by_no){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("code", code);
        map.put("is_driver",is_driver);
        map.put("count",count);
        map.put("by_no",by_no);
        return getService().getPublishStrokeList(RequestUtils.buildRequest(map));
    }

    /**
     * 快速拼车
     */
    public rx.Observable<PublishStrokeBean> publishStrokeSimple(int uid, String token, PublishStrokeInfoBean strokeInfoBean){
        // Sends 19 keys, a subset of publishStroke's: no latest_time, is_pooling or price, and
        // none of the remark, thank fee, transfer, toll, coupon or stroke id keys, so setting
        // those on the bean has no effect here. It always calls publishStrokeSimple and never
        // updates, whatever getStrokeId() returns.
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("is_transregional",strokeInfoBean.getIsTransregional());
        map.put("start_time",strokeInfoBean.getStartTime());
        map.put("origin",strokeInfoBean.getOrigin());
        map.put("origin_city",strokeInfoBean.getOriginCity());
        map.put("origin_citycode",strokeInfoBean.getOriginCityCode());
        map.put("origin_district",strokeInfoBean.getOriginDistrict());
        map.put("origin_lat",strokeInfoBean.getOriginLat());
        map.put("origin_lon",strokeInfoBean.getOriginLon());
        map.put("destination",strokeInfoBean.getDestination());
        map.put("destination_city",strokeInfoBean.getDestinationCity());
        map.put("destination_citycode",strokeInfoBean.getDestinationCityCode());
        map.put("destination_district",strokeInfoBean.getDestinationDistrict());
        map.put("destination_lat",strokeInfoBean.getDestinationLat());
        map.put("destination_lon",strokeInfoBean.getDestinationLon());
        map.put("seat_num",strokeInfoBean.getSeatNum());
        map.put("destination_adcode", strokeInfoBean.getDestination_adcode());
        map.put("origin_adcode", strokeInfoBean.getOrigin_adcode());
        return getService().publishStrokeSimple(RequestUtils.buildRequest(map));
    }

    /**
     * remark is sent unconditionally, even when null or empty, so this path can send a blank
     * remark where publishStroke would leave the key out.
     */
    public rx.Observable<BaseBean> updateStrokeRemark(int uid, String token, int stroke_id, String remark){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("stroke_id",stroke_id);
        map.put("remark",remark);

        return getService().updateStrokeRemark(RequestUtils.buildRequest(map));
    }


    /**
     * Same key set as getCommonRouteDrivers, for a different endpoint and response type.
     */
    public rx.Observable<CommonroutepstrokeBean> getCommonRoutePassengerStrokes(int uid, String token, int route_id, String date, int sort, int by_no){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("route_id",route_id);
        map.put("date",date);
        /** date	日期*/
        map.put("sort",sort);
        map.put("by_no",by_no);

        return getService().getCommonRoutePassengerStrokes(RequestUtils.buildRequest(map));
    }

    /**
     * Credentials only; no other parameter is sent.
     */
    public rx.Observable<SystemconfigurationBean> getSystemConfiguration(int uid,String token){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        return getService().getSystemConfiguration(RequestUtils.buildRequest(map));
    }

    /**
     * Only route_id identifies the route to remove.
     */
    public rx.Observable<BaseBean> removeCommonRoute(int uid, String token,int route_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("route_id",route_id);
        return getService().removeCommonRoute(RequestUtils.buildRequest(map));
    }

    /**
     * service_type is hard-coded to 11 as in createOrder; is_driver and by_no are the only values
     * the caller controls.
     */
    public rx.Observable<CommonrouteBean> getCommonRoutes(int uid, String token ,int is_driver,int by_no){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("service_type",11);
        map.put("is_driver",is_driver);
        map.put("by_no",by_no);
        return getService().getCommonRoutes(RequestUtils.buildRequest(map));
    }


    /**
     * Carries both stroke ids and a seat count; inviteRoute sends route_id in place of
     * sj_stroke_id and returns the same InviteBean type.
     */
    public rx.Observable<InviteBean> inviteStroke(int uid, String token, int ck_stroke_id, int sj_stroke_id, int seat_num){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("ck_stroke_id",ck_stroke_id);
        map.put("sj_stroke_id",sj_stroke_id );
        map.put("seat_num",seat_num );
        return getService().inviteStroke(RequestUtils.buildRequest(map));
    }

    /**
     * The stroke is identified by stroke_id alone.
     */
    public rx.Observable<DriverRouteDetailedBean> getDriverRouteDetail(int uid, String token,int stroke_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("stroke_id",stroke_id);

        return getService().getDriverRouteDetail(RequestUtils.buildRequest(map));
    }

    /**
     * f_uid and type go out with the credentials, unchecked.
     */
    public rx.Observable<ConcernBean> concernUser(int uid, String token, int f_uid, int type){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("f_uid",f_uid);
        map.put("type",type);

        return getService().concernUser(RequestUtils.buildRequest(map));
    }
    /**
     * All three ints are sent unconditionally, so a zero route_id or seat_num reaches the server
     * as 0.
     */
    public rx.Observable<InviteBean> inviteRoute(int uid, String token, int route_id, int ck_stroke_id, int seat_num){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("route_id",route_id );
        map.put("ck_stroke_id",ck_stroke_id );
        map.put("seat_num",seat_num  );

        return getService().inviteRoute(RequestUtils.buildRequest(map));
    }

    /**
     * is_driver is the only extra key.
     */
    public rx.Observable<HomePageBean> getHomePage(int uid, String token ,int is_driver){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("is_driver",is_driver);
        return getService().getHomePage(RequestUtils.buildRequest(map));
    }
    /**
     * coupon_id is sent even when 0, unlike publishStroke.
     */
    public rx.Observable<CouponPriceBean> getCouponPrice(int uid, String token ,int order_id,int coupon_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id",order_id);
        map.put("coupon_id",coupon_id);
        return getService().getCouponPrice(RequestUtils.buildRequest(map));
    }

    /**
     * stroke_id, sort and by_no are sent as given.
     */
    public rx.Observable<FellowtravelerBean> getStrokeFellowtravelers(int uid, String token ,int stroke_id,int sort ,int by_no){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("stroke_id",stroke_id);
        map.put("sort",sort);
        map.put("by_no",by_no);
        return getService().getStrokeFellowtravelers(RequestUtils.buildRequest(map));
    }

    /**
     * The order is identified by order_id alone.
     */
    public rx.Observable<PassengerOrderDetailBean> getPassengerOrderDetail(int uid, String token , int order_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id",order_id);
        return getService().getPassengerOrderDetail(RequestUtils.buildRequest(map));
    }

    /**
     * is_driver accompanies order_id, as in evaluateOrder.
     */
    public rx.Observable<EvaluatefinishBean> getEvaluateFinish(int uid, String token , int order_id, int is_driver){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id",order_id);
        map.put("is_driver",is_driver);
        return getService().getEvaluateFinish(RequestUtils.buildRequest(map));
    }

    /**
     * The order is identified by order_id alone.
     */
    public rx.Observable<PeiceDetailedBean> getPeiceDetail(int uid, String token , int order_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id",order_id);
        return getService().getPeiceDetail(RequestUtils.buildRequest(map));
    }

    /**
     * type and by_no are sent unchecked.
     */
    public rx.Observable<FollowerBean> getFollowers(int uid, String token , int type, int by_no){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("type",type);
        map.put("by_no",by_no);
        return getService().getFollowers(RequestUtils.buildRequest(map));
    }
    /**
     * The only method that builds no map and passes nothing to the service call, so no uid or
     * token accompanies this request.
     */
    public rx.Observable<EmergencycalleBean> getEmergencyContacts(){
        return getService().getEmergencyContacts();
    }

    /**
     * Keyed by order_id; getStrokeShare returns the same response type but is keyed by stroke_id,
     * so callers must pick the method that matches the id they hold.
     */
    public rx.Observable<StrokesharelinkBean> getStrokeShareLink(int uid, String token , int order_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("order_id",order_id);
        return getService().getStrokeShareLink(RequestUtils.buildRequest(map));
    }

    /**
     * v_uid is sent in addition to the caller's own uid.
     */
    public rx.Observable<HomePage2Bean> getUserHomePage(int uid, String token , int v_uid, int is_driver){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("v_uid",v_uid);
        map.put("is_driver",is_driver);
        return getService().getUserHomePage(RequestUtils.buildRequest(map));
    }

    /**
     * Both stroke ids are ints and unchecked, so a swapped pair still compiles and is sent as
     * given.
     */
    public rx.Observable<BaseBean> matchStroke(int uid, String token,int sj_stroke_id,int ck_stroke_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("sj_stroke_id",sj_stroke_id);
        map.put("ck_stroke_id",ck_stroke_id);
        return getService().matchStroke(RequestUtils.buildRequest(map));
    }

    /**
     * Keyed by stroke_id, unlike getStrokeShareLink.
     */
    public rx.Observable<StrokesharelinkBean> getStrokeShare(int uid, String token ,int stroke_id){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("uid",uid);
        map.put("token",token);
        map.put("stroke_id",stroke_id);
        return getService().getStrokeShare(RequestUtils.buildRequest(map));
    }

}
