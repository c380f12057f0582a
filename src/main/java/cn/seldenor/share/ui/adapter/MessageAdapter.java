/*
 * Binds each message entry to a list row: content text, a formatted creation time, an unread
 * marker and, when the entry has an image address, a Glide-loaded image shown in place of the
 * text. Taps on the delete icon and on the row container go to an optional OnItemActionListener
 * registered through setOnClickListener. With no listener registered, taps do nothing.
 */
package cn.seldenor.share.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.share.R;
import cn.seldenor.share.model.entity.MessagessBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class MessageAdapter extends RecyclerSingleAdapter<MessagessBean.DataBean.MessagesBean> {

    /**
     * Null until setOnClickListener is called; both click handlers check it before use.
     */
    private OnItemActionListener listener;

    public MessageAdapter(Context context, int layoutId, List<MessagessBean.DataBean.MessagesBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final MessagessBean.DataBean.MessagesBean item, final int position) {
        holder.setText(R.id.tv_message_content, item.getContent());
        holder.setText(R.id.tv_message_time, DateUtils2.formatTime(item.getCreated_at()));
        // An is_readed value of 0 shows the unread marker and every other value hides it. Both
        // branches set visibility, so a reused row never keeps a stale marker.
        if (item.getIs_readed() == 0) {
            holder.setVisible(R.id.tv_unread, true);
        } else {
            holder.setVisible(R.id.tv_unread, false);
        }
        // Image and text are mutually exclusive: a non-blank imgurl shows iv_image and hides the
        // content text, otherwise the reverse.
        if (!CommonUtils.isBlank(item.getImgurl())) {
            holder.setVisible(R.id.iv_image, true);
            holder.setVisible(R.id.tv_message_content, false);
            DrawableRequestBuilder request = Glide.with(holder.getContext()).load(item.getImgurl());
            // The circle transformation is added to the request before into starts loading it into
            // iv_image.
            request.transform(new BitmapTransformation[]{new CircleTransformation(holder.getContext())});
            request.into((ImageView) holder.getView(R.id.iv_image));
        } else {
            holder.setVisible(R.id.iv_image, false);
            holder.setVisible(R.id.tv_message_content, true);
        }
        // The handler captures the item id and the position from this bind, so the listener
        // receives the values the row had when it was last bound.
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(item.getId(), position);
                }
            }
        });
        holder.setOnClickListener(R.id.ll_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setOnClickListener(OnItemActionListener listener){
        this.listener =listener;
    }

    public interface OnItemActionListener {
        //点击删除
        void onDeleteClick(int id, int position);
        //点击子项
        void onItemClick(int position);
    }
}
