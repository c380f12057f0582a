/*
 * Shows a full-height dialog with a ViewPager of images loaded from URLs, a close button and an
 * optional callback for image taps. With more than one URL, the pager reports a huge page count.
 * It starts far from page zero and maps each page to an image by modulo, so the user can swipe
 * either way without reaching an end. A Handler moves one page forward every ten seconds until the
 * close button clears it.
 */
package cn.seldenor.sanqincustomer.widget;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.seldenor.sanqincustomer.R;

import java.util.List;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class AdvertisingWindow extends BaseDialog implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the dialog.
     * The auto-advance runnable is queued on it, and the close button clears it.
     */
    Handler handler;
    private List<String> imageUrls;

    public AdvertisingWindow(Activity activity, List<String> imageUrls) {
        super(activity);
        handler = new Handler();
        this.imageUrls = imageUrls;
        setContentLayout(R.layout.layout_web_ad);
        setAnimStyle(R.style.AnimHorizontal);
        setPopupHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundAlpha(1.0f);
        build();
        setupViews();
    }

    private void setupViews() {
        View view = getContentView();
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp);
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(this);
        // Example: with 3 URLs the pager starts at page 30000, and 30000 % 3 = 0, so the first
        // image shows and about 30000 pages lie on each side.
        if (imageUrls.size() > 1) {
            // 从中间位置开始，使轮播可以无限滑动
            viewPager.setCurrentItem(imageUrls.size() * 10000);
            // The runnable re-posts itself after each step, so the pager moves one page forward
            // every 10000 ms for as long as it stays queued.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    handler.postDelayed(this, 10000);
                }
            }, 10000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Clears every pending callback, including the self-reposting auto-advance runnable,
            // before the dialog closes.
            handler.removeCallbacksAndMessages(null);
            dismiss();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One URL gives a real count of 1 and no URLs give 0, so neither wraps. More than one
            // gives Integer.MAX_VALUE pages, which instantiateItem folds back onto the list by
            // modulo.
            return imageUrls.size() > 1 ? Integer.MAX_VALUE : imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, final int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(context, R.layout.item_banner, null);
            final ImageView image = (ImageView) view.findViewById(R.id.iv);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The page index is reduced modulo the list size only in the looping case. Example:
            // page 30004 with 3 URLs loads index 1.
            Glide.with((Activity) context)
                    .load(imageUrls.size() > 1 ? imageUrls.get(position % imageUrls.size()) : imageUrls.get(position))
                    .into(image);
            // Reports the list index rather than the pager position, so a listener always sees a
            // value from 0 to size-1.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageClickListener != null)
                        imageClickListener.onImageClick(imageUrls.size() > 1 ? position % imageUrls.size() : position);
                }
            });
            container.addView(view);
            return view;
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    /**
     * Read at tap time, so it may be set before or after pages are created. While it is null,
     * image taps do nothing.
     */
    OnImageClickListener imageClickListener;

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }
}
