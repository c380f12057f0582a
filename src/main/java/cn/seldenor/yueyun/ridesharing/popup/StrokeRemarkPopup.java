/*
 * Bottom dialog where the user picks special-request tags and who pays, then confirms them as one
 * comma-joined string. Tags live in two parallel lists: mRemarks is the working copy changed by
 * taps, and copyData is the last confirmed state. Confirming copies working into confirmed, and
 * closing copies confirmed back into working, so edits that are not confirmed are discarded. The
 * lists come from a string array resource on first show unless setRemarks filled them earlier. The
 * adapter is bound to mRemarks itself, so in-place changes only need a refresh; payType and
 * copyPayType follow the same working/confirmed pattern.
 */
package cn.seldenor.yueyun.ridesharing.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.manager.AutoNewLineLayoutManager;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 特殊要求
 */
public class StrokeRemarkPopup extends BaseDialog implements View.OnClickListener {

    private TextView tvPayByMe;
    private TextView tvPayByDriver;
    private RecyclerView rvTag;
    private RemarkListener mRemarkSelectedCompleteListener;
    private RemarkTagAdapter adapter;
    private List<RemarkItem> mRemarks;
    private List<RemarkItem> copyData;
    /**
     * Working value changed by the pay buttons; copyPayType is the confirmed value that close
     * restores and confirm reports.
     */
    private int payType;//1代表自己付，0代表司机付
    private int copyPayType;//1代表自己付，0代表司机付

    /**
     * Host callbacks: one fires when the tag at index 4 is tapped, and one receives the joined
     * labels and confirmed pay type after a confirm that has at least one label.
     */
    public interface RemarkListener {
        /**
         * 选中其他要求
         */
        void onOtherRemarkSelected();

        /**
         * 选择完成
         *
         * @param result
         */
        void onRemarksConfirmed(String result, int payType);
    }

    /**
     * bindViews looks views up in the content view, so it runs after build().
     */
    public StrokeRemarkPopup(Activity activity) {
        super(activity);
        setContentLayout(R.layout.pop_ride_stroke_remark);
        setAnimStyle(R.style.showBottomPopAnim);
        setPopupWidth(-1);
        setBackgroundAlpha(1);
        build();
        bindViews();
    }

    /**
     * Restores pay type and each tag's selection by index from the confirmed copy. This relies on
     * both lists having equal length and order, which setupTags and setRemarks keep by always
     * adding to both together.
     */
    private void copyLabelFromSource() {
        payType = copyPayType;
        int size = mRemarks.size();
        for (int i = 0; i < size; i++) {
            boolean selected = copyData.get(i).isSelected();
            mRemarks.get(i).setSelected(selected);
        }
    }

    /**
     * Highlights exactly one pay button for 0 or 1; any other value leaves both unhighlighted.
     */
    private void selectPay(int type) {
        payType = type;
        tvPayByMe.setSelected(payType == 1);
        tvPayByDriver.setSelected(payType == 0);
    }

    /**
     * Joins the labels of selected tags, skipping index size - 2, and only then commits working
     * state to the confirmed copy. Example: with six tags where A and C are selected, the result
     * is "A,C".
     */
    private void confirmRemarks() {
        int size = mRemarks.size();

        List<String> labels = null;
        for (int i = 0; i < size; i++) {
            if (i == size - 2) {
                //说明是其他要求，不用处理
                continue;
            }
            if (mRemarks.get(i).isSelected()) {
                if (labels == null) {
                    labels = new ArrayList<>();
                }
                labels.add(mRemarks.get(i).getLabel());
            }
        }

        // labels stays null when nothing countable is selected, so the user is prompted and the
        // dialog stays open with nothing committed.
        if (labels == null) {
            ToastUtil.showShortToast(activity, "请选择特殊要求标签");
            return;
        }

        //拼接数据
        StringBuilder sb = new StringBuilder();
        int listSize = labels.size();
        for (int i = 0; i < listSize; i++) {
            // Adds a comma after every label except the last, so a single label gets no separator.
            sb.append(i == listSize - 1 ? labels.get(i) : labels.get(i) + ",");
        }

        // Commit happens only after validation, so a failed confirm leaves the confirmed state
        // unchanged.
        copyPayType = payType;
        int size1 = mRemarks.size();
        for (int i = 0; i < size1; i++) {
            copyData.get(i).setSelected(mRemarks.get(i).isSelected());
        }
        if (mRemarkSelectedCompleteListener != null) {
            mRemarkSelectedCompleteListener.onRemarksConfirmed(sb.toString(), copyPayType);
        }

        dismiss();
    }

    /**
     * Builds both lists from the resource only if setRemarks has not already created them; the
     * last label starts selected in both lists and the others unselected.
     */
    private void setupTags() {
        if (copyData == null) {
            mRemarks = new ArrayList<>();
            copyData = new ArrayList<>();
            List<String> labels = Arrays.asList(activity.getResources().getStringArray(R.array.stroke_remark_require));
            int labelCount = labels.size();
            for (int i = 0; i < labelCount; i++) {
                if (i == labelCount - 1) {
                    mRemarks.add(new RemarkItem(labels.get(i), true));
                    copyData.add(new RemarkItem(labels.get(i), true));
                } else {
                    mRemarks.add(new RemarkItem(labels.get(i), false));
                    copyData.add(new RemarkItem(labels.get(i), false));
                }
            }
        }

        // The layout manager and adapter are created on the first show only; later shows just
        // refresh the existing adapter.
        if (adapter == null) {
            RecyclerView.LayoutManager layoutManager = new AutoNewLineLayoutManager();
            layoutManager.setAutoMeasureEnabled(true);
            rvTag.setLayoutManager(layoutManager);
            adapter = new RemarkTagAdapter(activity, R.layout.item_ride_stroke_require_tag, mRemarks);
            rvTag.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                    RemarkItem remarkItem = mRemarks.get(position);
                    // Indexes 0 to 3 toggle and clear the last tag, and tapping the last tag
                    // selects it and clears 0 to 3, so the two groups exclude each other. Index 4
                    // only notifies the host; its selection is set later through
                    // selectOtherRemark.
                    if (position >= 0 && position <= 3) {
                        remarkItem.setSelected(!remarkItem.isSelected());
                        mRemarks.get(mRemarks.size() - 1).setSelected(false);
                    } else if (position == 4) {
                        // 选择其他要求
                        if (mRemarkSelectedCompleteListener != null) {
                            mRemarkSelectedCompleteListener.onOtherRemarkSelected();
                        }
                    } else if (position == mRemarks.size() - 1) {
                        remarkItem.setSelected(true);
                        for (int i = 0; i <= 3; i++) {
                            mRemarks.get(i).setSelected(false);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        // Each show resets the pay buttons to the confirmed pay type.
        selectPay(copyPayType);
    }

    private void bindViews() {
        View contentView = getContentView();
        tvPayByMe = contentView.findViewById(R.id.tv_pay_by_me);
        tvPayByDriver = contentView.findViewById(R.id.tv_pay_by_driver);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        rvTag = contentView.findViewById(R.id.rv_require_tag);

        tvPayByMe.setOnClickListener(this);
        tvPayByDriver.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * 设置备注
     *
     * @param remarks
     */
    public void setRemarks(List<RemarkItem> remarks) {
        // Each incoming item is copied into two new objects, so taps change neither the caller's
        // items nor the confirmed copy. A null list leaves everything as it was. Once copyData
        // exists, setupTags no longer replaces these lists with the resource defaults.
        if (remarks != null) {
            if (copyData == null) {
                mRemarks = new ArrayList<>();
                copyData = new ArrayList<>();
            } else {
                copyData.clear();
                mRemarks.clear();
            }

            int size = remarks.size();
            for (int i = 0; i < size; i++) {
                mRemarks.add(new RemarkItem(remarks.get(i).getLabel(), remarks.get(i).isSelected()));
                copyData.add(new RemarkItem(remarks.get(i).getLabel(), remarks.get(i).isSelected()));
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Lists and adapter exist only after the first show, since setupTags runs here.
        setupTags();
    }

    /**
     * 选中其他要求
     */
    public void selectOtherRemark() {
        // Selects index 4 in both working and confirmed lists, so this choice survives a close
        // without confirm. It needs the lists and the adapter to exist, which is true after the
        // first show.
        mRemarks.get(4).setSelected(true);
        copyData.get(4).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置付款方式
     *
     * @param payType
     */
    public void setPayType(int payType) {
        // Sets both the confirmed and the working pay type, so a later close keeps this value.
        this.copyPayType = payType;
        selectPay(payType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay_by_me) {
            selectPay(1);
        } else if (id == R.id.tv_pay_by_driver) {
            selectPay(0);
        } else if (id == R.id.tv_confirm) {
            confirmRemarks();
        } else if (id == R.id.iv_close) {
            // Close discards unconfirmed edits before dismissing.
            copyLabelFromSource();
            dismiss();
        }
    }

    /**
     * 选择完成之后的监听
     *
     * @param listener
     */
    public void setOnRemarkSelectedCompleteListener(RemarkListener listener) {
        this.mRemarkSelectedCompleteListener = listener;
    }

    private static class RemarkTagAdapter extends RecyclerSingleAdapter<RemarkItem> {

        public RemarkTagAdapter(Context mContext, int itemLayoutId, List<RemarkItem> data) {
            super(mContext, itemLayoutId, data);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, RemarkItem item, int position) {
            // The item's selected flag becomes the tag view's selected state.
            TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
            tvTag.setText(item.getLabel());
            tvTag.setSelected(item.isSelected());
        }
    }

    /**
     * 一个备注对象
     */
    public static class RemarkItem {
        String label;
        boolean selected;

        public RemarkItem(String label, boolean selected) {
            this.label = label;
            this.selected = selected;
        }

        public String getLabel() {
            return label;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
