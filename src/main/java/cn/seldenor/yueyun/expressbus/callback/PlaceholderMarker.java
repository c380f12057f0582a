package cn.seldenor.yueyun.expressbus.callback;

/**
 * 等待应答页面的标记接口（没有方法）
 */
public interface PlaceholderMarker {

}
