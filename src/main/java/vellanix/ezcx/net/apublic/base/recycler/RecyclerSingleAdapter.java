/*
 * Single-layout adapter built on the multi-type adapter. The constructor registers one delegate
 * that matches every item, so the view type is always 0, and binding is forwarded to the
 * subclass's convert.
 */
package vellanix.ezcx.net.apublic.base.recycler;

import android.content.Context;

import java.util.List;

/**
 * 单一布局的RecyclerView适配器：子类实现 convert 绑定数据
 */
public abstract class RecyclerSingleAdapter<T> extends RecyclerMultiAdapter<T> {
    protected int layoutId;

    public RecyclerSingleAdapter(Context context, final int layoutId, List<T> data) {
        super(context, data);
        this.layoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getLayoutId() {
                // Uses the constructor argument, so later changes to the layoutId field do not
                // affect inflation.
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(RecyclerViewHolder holder, T item, int position) {
                RecyclerSingleAdapter.this.convert(holder, item, position);
            }
        });
    }

    /**
     * 把第 position 条数据绑定到条目
     */
    protected abstract void convert(RecyclerViewHolder holder, T item, int position);
}
