/*
 * Shows a bottom-anchored, content-height dialog that lists service type names in a three-column
 * grid and reports taps by position. The constructor wires only the close icon. setServiceTypes
 * creates the adapter, layout manager and divider, and the grid shows nothing until it is called.
 * Both setters return the window so calls can be chained. The type listener is read at tap time,
 * so the two setters can run in either order.
 */
package cn.seldenor.sanqincustomer.widget;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.AllServiceTypeAdapter;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.decoration.DividerGridItemDecoration;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class ServiceTypeWindow extends BaseDialog {

    private RecyclerView recyclerView;
    private AllServiceTypeAdapter adapter;
    private OnServiceTypeClickListener listener;

    public ServiceTypeWindow(Activity activity) {
        super(activity);
        setContentLayout(R.layout.layout_service_type);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setOutsideDismiss(false);
        setPopupHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        build();
        initViews();
    }

    private void initViews() {
        View view = getContentView();
        ImageView btnClose = (ImageView) view.findViewById(R.id.iv_cancel);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Only looked up here; its layout manager and adapter are attached later by
        // setServiceTypes.
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_service_type);
    }

    public ServiceTypeWindow setOnServiceTypeClickListener(OnServiceTypeClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ServiceTypeWindow setServiceTypes(List<String> list) {
        adapter = new AllServiceTypeAdapter(context, R.layout.layout_all_type_item, list);
        // Three columns per row; for example, seven types fill two full rows and put one item on a
        // third.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // Passes the adapter position unchanged, which is the index into the list given to
                // setServiceTypes.
                if (listener != null)
                    listener.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        return this;
    }

    public interface OnServiceTypeClickListener {
        void onItemClick(int position);
    }
}
