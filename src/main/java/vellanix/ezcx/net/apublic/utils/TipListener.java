package vellanix.ezcx.net.apublic.utils;

/**
 * 等待司机页面（快车、出租车、专车、代驾）实现的标记接口。
 * 代码里只把它当类型标记用，没有要实现的方法；加感谢费（小费）的回调在各模块自己的弹窗监听里。
 */
public interface TipListener {
}
