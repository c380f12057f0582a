/*
 * Writes each string into the tx view of a row. CarEvaluationAdapter uses it for a reply's tag
 * strip.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.content.Context;

import cn.seldenor.yunda.carrental.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

/**
 * Not final, unlike most adapters here, so it can be subclassed.
 */
public class EvalutionItemAdapter extends BaseRecyclerAdapter<String> {
    public EvalutionItemAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, String s) {
        holder.setText (R.id.tx, s);
    }
}
