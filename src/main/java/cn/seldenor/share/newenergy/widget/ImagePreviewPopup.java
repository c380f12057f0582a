package cn.seldenor.share.newenergy.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.seldenor.share.newenergy.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * Dialog that shows one image at a time; tapping the image closes it.
 */
public class ImagePreviewPopup extends BaseDialog {
    private ImageView imageView;

    public ImagePreviewPopup(Activity activity) {
        super(activity);
        setContentLayout(R.layout.ne_pop_image_show);
        setBackgroundAlpha(0.5f);
        create();
        initView();
    }

    private void initView() {
        imageView = getContentView().findViewById(R.id.iv_image_show);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Glide's memory cache is skipped for this request, so a url that was shown before is not
     * served from memory.
     */
    public void loadImage(String url) {
        com.bumptech.glide.DrawableRequestBuilder request = Glide
                .with(context)
                .load(url);
        request.skipMemoryCache(true);
        request.into(imageView);
    }
}
