/*
 * Binds stroke-based system messages of type 4 and type 5. Type 4 is a ride-along request naming
 * the requester, and type 5 is a fixed nearby-trip recommendation. Both show the stroke's time,
 * seat count, route, an unread marker and a creation time. Delete and detail taps go to optional
 * listeners. getStroke_info() is used without a null check, so every message that reaches convert
 * must carry stroke info.
 */
package cn.seldenor.yueyun.ridesharing.adapter.message;

import android.view.View;

import cn.seldenor.yueyun.ridesharing.R;

import vellanix.ezcx.net.apublic.base.recycler.ItemViewDelegate;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.listener.OnItemClickListener;
import vellanix.ezcx.net.apublic.common.listener.OnItemInnerClickListener;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class SystemMessageReceiverDelegate implements ItemViewDelegate<MessagessBean.DataBean.MessagesBean> {

    private OnItemClickListener clickListener;
    private OnItemInnerClickListener innerClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_system_message_receiver;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final MessagessBean.DataBean.MessagesBean messages, final int position) {
        // This formatted start time is used only in the type 4 text.
        String startTime = DateUtils2.formatTime(messages.getStroke_info().getStart_time());
        if (messages.getType() == 4) {
            // The nickname is passed as the span target, so it gets the btn_blue_pressed color
            // within the request sentence.
            holder.setText(R.id.item_home_message_tv_message, SpannableUtil.applySpans(holder.getContext(), 1, R.color.btn_blue_pressed, startTime + "的顺风车行程，" + messages.getStroke_info().getNickname() + "请求一起同行。", new String[]{messages.getStroke_info().getNickname()}));
        } else if (messages.getType() == 5) {
            // Only types 4 and 5 pass isForViewType, so no other branch is needed here.
            holder.setText(R.id.item_home_message_tv_message, holder.getContext().getString(R.string.recommend_to_you_for_near_stroke));
        }

        // The invite view stays hidden for every row this delegate binds.
        holder.setVisible(R.id.tv_invite, false);

        // Builds the start time, a space, then the seat count followed by the seat label. Only
        // that seat part is passed as the span target, styled with gray_999.
        CharSequence time = SpannableUtil.applySpans(holder.getContext(), 3, R.color.gray_999, 10, DateUtils2.formatTime(messages.getStroke_info().getStart_time()) + " " + messages.getStroke_info().getSeat_num() + holder.getContext().getString(R.string.seat), new String[]{messages.getStroke_info().getSeat_num() + holder.getContext().getString(R.string.seat)});
        holder.setText(R.id.route_time, time);
        holder.setText(R.id.route_startaddress, messages.getStroke_info().getOrigin());
        holder.setText(R.id.route_endaddress, messages.getStroke_info().getDestination());
        //是否阅读过
        if (messages.getIs_readed() == 0) {
            holder.setVisible(R.id.tv_unread, true);
        } else {
            holder.setVisible(R.id.tv_unread, false);
        }
        //时间
        holder.setText(R.id.item_home_message_tv_time_close, DateUtils2.formatCreatedTime(messages.getStroke_info().getCreated_at()));

        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the message id, not the stroke's, with the position captured at bind
                // time.
                if (clickListener != null) {
                    clickListener.onItemClick(messages.getId(),position);
                }
            }
        });

        // Detail taps on R.id.idididid report only the row position.
        holder.setOnClickListener(R.id.idididid, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (innerClickListener != null) {
                    innerClickListener.onItemInnerClick(position);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(MessagessBean.DataBean.MessagesBean messages, int position) {
        // This is the exact complement of HomeMessageDelegate's check.
        return messages.getType() == 4 || messages.getType() == 5;
    }

    /**
     * This is named differently from HomeMessageDelegate's delete setter, so callers must use this
     * name to receive delete taps.
     */
    public void setOnClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemClickListener2(OnItemInnerClickListener innerClickListener) {
        this.innerClickListener = innerClickListener;
    }
}
