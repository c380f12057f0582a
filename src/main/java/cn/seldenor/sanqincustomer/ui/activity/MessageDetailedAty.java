/*
 * Displays one message passed in the starting Intent. It reads the text, a time and an optional
 * image URL from the extras, and shows the time either formatted or blank. It then shows either
 * the image, clipped by CircleTransformation, or the text, never both.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class MessageDetailedAty extends BaseActivity {

    @Bind(R.id.item_home_message_tv_message)
    TextView itemHomeMessageTvMessage;
    @Bind(R.id.item_home_message_tv_time_close)
    TextView itemHomeMessageTvTimeClose;
    @Bind(R.id.iv_image)
    ImageView ivImage;

    @Override
    protected int getLayoutId() {
        return R.layout.app_aty_message_detailed;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three fields are filled here, so nothing above this line may read them.
        ButterKnife.bind(this);
        setTitleBarRes(R.string.app_action_bulletin_information, "", false, 0, null);

        String message= getIntent().getStringExtra("content");
        // A missing time extra gives the default 0, which the label below shows as empty text. Any
        // other value goes through DateUtils2.formatTime.
        long time= getIntent().getLongExtra("time",0);
        String imageUrl= getIntent().getStringExtra("imageurl");

        itemHomeMessageTvMessage.setText(message);
        itemHomeMessageTvTimeClose.setText(time == 0 ? "" : DateUtils2.formatTime(time));
        // An image URL hides the text even though the text was set above. For example, a message
        // that has both content and imageurl shows only the round image.
        if (!CommonUtils.isEmpty(imageUrl)) {
            ivImage.setVisibility(View.VISIBLE);
            itemHomeMessageTvMessage.setVisibility(View.GONE);
            DrawableRequestBuilder request = Glide.with(this).load(imageUrl);
            request.transform(new BitmapTransformation[]{new CircleTransformation(this)});
            request.into(ivImage);
        } else {
            ivImage.setVisibility(View.GONE);
            itemHomeMessageTvMessage.setVisibility(View.VISIBLE);
        }
    }
}
