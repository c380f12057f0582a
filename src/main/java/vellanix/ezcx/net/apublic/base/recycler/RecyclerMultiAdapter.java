/*
 * Adapter that lets several ItemViewDelegate objects share one list. Each item's chosen delegate
 * index becomes its view type. onCreateViewHolder inflates that delegate's layout, and
 * onBindViewHolder asks the same delegate to fill the row. Click and long-click handlers are
 * attached once per created holder and forward to whatever listener is current.
 */
package vellanix.ezcx.net.apublic.base.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型条目的RecyclerView适配器：每种条目由一个 {@link ItemViewDelegate} 负责，
 * 按添加顺序取第一个 isForViewType 为真的样式。
 */
public class RecyclerMultiAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context context;
    protected Context mContext;
    protected List<T> data;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * 条目的点击、长按
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerViewHolder holder, int position);
    }

    public RecyclerMultiAdapter(Context context, List<T> data) {
        this.context = context;
        this.mContext = context;
        this.data = data;
    }

    /**
     * 添加一种条目样式，viewType 为添加的顺序
     */
    public RecyclerMultiAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with delegates [text, image] where only image matches item 3, position 3 gets
        // view type 1; if no delegate matches, the call throws.
        T item = data.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null context.
        View itemView = LayoutInflater.from(context != null ? context : parent.getContext())
                .inflate(delegates.get(viewType).getLayoutId(), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnItemClickListener also works for
                // holders that already exist.
                if (onItemClickListener != null) {
                    // getAdapterPosition is read on each click so it follows inserts and removals;
                    // it can be RecyclerView.NO_POSITION (-1) while an update is pending.
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener, false is returned, so the long press is not consumed.
                return onItemClickListener != null
                        && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        T item = data.get(position);
        // The delegate is chosen again from the item, not from the holder's view type, so matching
        // must give the same answer as when the holder was created.
        delegates.get(getItemViewType(position)).convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
