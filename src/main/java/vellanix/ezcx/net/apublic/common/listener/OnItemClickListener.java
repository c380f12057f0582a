/*
 * Reports a row button press with the item id and position.
 */
package vellanix.ezcx.net.apublic.common.listener;

/**
 * 条目上按钮的点击：条目数据的 id 和位置（如删除一条消息）
 */
public interface OnItemClickListener {
    void onItemClick(int id, int position);
}
