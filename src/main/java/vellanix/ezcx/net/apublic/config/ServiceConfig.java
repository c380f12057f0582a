package vellanix.ezcx.net.apublic.config;

import java.util.ArrayList;
import java.util.List;

public class ServiceConfig{
    public static boolean featureEnabled = true;
    public static String servicePhone = "075500000000";
    public static String serviceUrl = "https://chat.example/kchat/00000";
    public static boolean orderStateChanged = false;
    public static boolean userInfoChanged = false;
    public static boolean locationChanged = false;
    public static boolean messageReceived = false;

    public static String driverConfirmedMessage = "车主已确认您上车，请系好安全带，开启Q RIDE的快乐之旅";
    public static String pendingPickupMessage = "有司机接单啦，请提前在路边等候上车";
    public static String arrivedDestinationMessage = "车主已确认将您送达目的地，请及时支付车费，下车时请注意安全，期待您再次乘坐Q RIDE";
    public static String arrivedPickupMessage = "司机已到达指定起点，请上车后点击【确认上车并付费】";
    public static String greetingMessage = "您好，请系好安全带，开启Q RIDE的快乐顺风之旅！";
    public static String destinationGreetingMessage = "您好，车主已确认将您送达目的地，请带好随身物品，期待您再次乘坐Q RIDE顺风车！";
    public static String confirmPickupMessage = "请到达乘客起点后，点击【到达乘客起点】";
    public static String slogan = "Q RIDE出行，顺风出行";
    public static String passengerBoardedMessage = "乘客已确认上车并付费，请乘客系好安全带，开启快乐顺风之旅";
    public static String payReminderMessage = "为了司乘安全，请提醒乘客及时付费";
    public static String fareNoticeMessage = "操作“到达乘客目的地”后，车费将在4小时之后到帐，如果乘客确认到达车费将立即到帐";

    /** Redis（实时位置、实时计价），由 config/redisConfiguration 接口下发 */
    public static String redisHost = "";
    public static String redisPort = "6379";
    public static String redisPassword = "";
    /** Redis 键的前缀 */
    public static String redisPrefix = "";

    /** 即时通讯（聊天）是否开启，由 set_tim 配置下发 */
    public static boolean timEnabled = false;

    public static String accessToken = "";
    public static String refreshToken = "";

    public static String userId = "";
    public static String nickname = "";
    public static String avatarUrl = "";
    public static String orderId = "";
    public static String currentOrderId;
    public static List<String> passengerTags = new ArrayList<>();

    public static String workermanHost;
    public static String workermanPort;

    /** 是否开放提现（余额页的提现入口），由 config/systemSettings 的 withdrawClose 下发 */
    public static boolean withdrawOpen = false;
}
