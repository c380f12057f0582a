/*
 * Reports a press inside a row by the row's position.
 */
package vellanix.ezcx.net.apublic.common.listener;

/**
 * 条目内部区域的点击（如查看消息详情）
 */
public interface OnItemInnerClickListener {
    void onItemInnerClick(int position);
}
