package vellanix.ezcx.net.apublic.base.recycler;

/**
 * 多类型列表中一种条目的样式：布局、是否用于某条数据、绑定数据
 */
public interface ItemViewDelegate<T> {

    /**
     * 条目布局
     */
    int getLayoutId();

    /**
     * 这条数据是否用这种样式显示
     */
    boolean isForViewType(T item, int position);

    /**
     * 把数据绑定到条目
     */
    void convert(RecyclerViewHolder holder, T item, int position);
}
