/*
 * Adapter base for lists with one item layout: each row is inflated from layoutId and wrapped in a
 * RecyclerViewHolder. The subclass's bindItem receives each row with its data element. When a
 * click listener is set, binding also attaches a row click handler that reports the row's current
 * layout position.
 */
package vellanix.ezcx.net.apublic.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

/**
 * 单一布局的RecyclerView适配器基类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * context and mContext hold the same object; context is the one used for inflating rows.
     */
    protected Context context;
    protected Context mContext;
    protected List<T> datas;
    protected int layoutId;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerViewHolder holder, int position);
    }

    /**
     * datas is stored as given rather than copied, so later changes to that list show once the
     * adapter is notified; a null list counts as empty.
     */
    public BaseRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.mContext = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    /**
     * Same as the other constructor, with the last two arguments swapped.
     */
    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this(context, datas, layoutId);
    }

    public abstract void bindItem(RecyclerViewHolder holder, T item);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        bindItem(holder, datas.get(position));
        // The click handler is attached only if a listener is set at bind time, so rows bound
        // before setOnItemClickListener get it on their next bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, so it follows rows
                    // that moved since binding.
                    onItemClickListener.onItemClick(v, holder, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
