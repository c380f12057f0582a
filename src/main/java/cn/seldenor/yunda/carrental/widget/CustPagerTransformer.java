/*
 * Scales each ViewPager page and shifts it sideways according to how far its centre lies from the
 * pager's visible centre, so side pages appear smaller and pulled toward the middle.
 */
package cn.seldenor.yunda.carrental.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Desc: 配置Transformer
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {

    /**
     * 180dp in pixels, which sets how far pages are pulled; at density 3 this is 540.
     */
    private int pageOffset;
    private ViewPager viewPager;

    public CustPagerTransformer(Context context) {
        pageOffset = dpToPx(context, 180);
    }

    private int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (metrics.density * dp + 0.5f);
    }

    @Override
    public void transformPage(View page, float position) {

        if (viewPager == null) {
            // The parent is looked up on the first call and cached, on the assumption that the
            // same pager hosts every page.
            viewPager = (ViewPager) page.getParent();
        }
        // 两者之间极限的状态值
        float rate = 0.38f;
        // 获取当前ViewPager的可视长度
        int currentWidth = viewPager.getMeasuredWidth();
        // The page centre's distance from the visible centre, divided by the pager width and
        // multiplied by 0.38. A centred page gives 0, scale 1 and no shift. A page one full width
        // away gives ±0.38, scale 0.62, and a shift of 0.38 times the page offset back toward the
        // middle (about 205px at density 3).
        float currentRate = (page.getLeft() - viewPager.getScrollX() + page
                .getMeasuredWidth() / 2 - currentWidth / 2)
                * rate / currentWidth;
        float scale = 1 - Math.abs(currentRate);

        // Once the offset exceeds about 2.6 pager widths, the scale would be zero or negative, so
        // the page is left untouched.
        if (!(scale > 0)) {
            return;
        }
        // /缩放item的宽高
        page.setScaleX(scale);
        page.setScaleY(scale);
        // 滑动偏移量
        page.setTranslationX(-pageOffset * currentRate);

    }

}
