/*
 * Binds one home-screen message row: the content text or an image, the creation time and an unread
 * marker, and passes delete and detail taps to listeners set by the owner. isForViewType accepts
 * every message whose type is neither 4 nor 5. This is the exact complement of
 * SystemMessageReceiverDelegate, so each message matches one of the two. Both listeners are
 * optional, and a tap made while one is unset does nothing.
 */
package cn.seldenor.yueyun.ridesharing.adapter.message;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.seldenor.yueyun.ridesharing.R;

import vellanix.ezcx.net.apublic.base.recycler.ItemViewDelegate;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.listener.OnItemClickListener;
import vellanix.ezcx.net.apublic.common.listener.OnItemInnerClickListener;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class HomeMessageDelegate implements ItemViewDelegate<MessagessBean.DataBean.MessagesBean> {

    /**
     * Set through setOnItemClickListener; gets the message id and the row position when the delete
     * icon is tapped.
     */
    private OnItemClickListener clickListener;
    /**
     * Set through setOnItemClickListener2; gets only the row position when R.id.gggg is tapped.
     */
    private OnItemInnerClickListener innerClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_home_message;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final MessagessBean.DataBean.MessagesBean message, final int position) {
        //消息内容
        holder.setText(R.id.item_home_message_tv_message, message.getContent());
        //时间
        holder.setText(R.id.item_home_message_tv_time_close, DateUtils2.formatCreatedTime(message.getCreated_at()));
        //是否阅读过
        if (message.getIs_readed() == 0) {
            holder.setVisible(R.id.tv_unread, true);
        } else {
            holder.setVisible(R.id.tv_unread, false);
        }
        //是否显示图片
        if (!CommonUtils.isBlank(message.getImgurl())) {
            holder.setVisible(R.id.iv_image,true);
            holder.setVisible(R.id.item_home_message_tv_message,false);
            Glide.with(holder.getContext()).load(message.getImgurl()).into((ImageView) holder.getView(R.id.iv_image));
        } else {
            holder.setVisible(R.id.iv_image,false);
            holder.setVisible(R.id.item_home_message_tv_message,true);
        }
        //删除按钮
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message id and position are the values captured when this row was bound.
                if (clickListener != null) {
                    clickListener.onItemClick(message.getId(),position);
                }
            }
        });
        //查看详情
        holder.setOnClickListener(R.id.gggg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (innerClickListener != null) {
                    innerClickListener.onItemInnerClick(position);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(MessagessBean.DataBean.MessagesBean message, int position) {
        // For example, a type 1 message binds here, while type 4 or 5 goes to
        // SystemMessageReceiverDelegate.
        return message.getType() != 4 && message.getType() != 5;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Despite the name, this sets the listener for detail taps, not for delete.
     */
    public void setOnItemClickListener2(OnItemInnerClickListener innerClickListener){
        this.innerClickListener=innerClickListener;
    }
}
