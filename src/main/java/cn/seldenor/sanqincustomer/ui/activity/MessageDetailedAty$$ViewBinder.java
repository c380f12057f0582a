/*
 * Fills MessageDetailedAty's message text, time text and image fields from source. Each view is
 * required and is cast to its field's type. unbind sets the same three fields back to null, and no
 * listeners are attached.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;

public class MessageDetailedAty$$ViewBinder<T extends MessageDetailedAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_home_message_tv_message, "field 'itemHomeMessageTvMessage'");
        target.itemHomeMessageTvMessage = finder.castView(view, R.id.item_home_message_tv_message, "field 'itemHomeMessageTvMessage'");
        view = finder.findRequiredView(source, R.id.item_home_message_tv_time_close, "field 'itemHomeMessageTvTimeClose'");
        target.itemHomeMessageTvTimeClose = finder.castView(view, R.id.item_home_message_tv_time_close, "field 'itemHomeMessageTvTimeClose'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    }

    /**
     * Only valid after bind has run. Afterwards, reading any of the three fields gives null.
     */
    @Override
    public void unbind(T target) {
        target.itemHomeMessageTvMessage = null;
        target.itemHomeMessageTvTimeClose = null;
        target.ivImage = null;
    }
}
