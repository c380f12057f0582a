/*
 * Pages through an array of image resource ids in a ViewPager. A zoom photo layout is inflated for
 * each page and removed when the pager destroys that page.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldenor.sanqincustomer.R;

public class LeadAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    /**
     * Its length is the page count; the caller's array is kept by reference.
     */
    private int[] imageIds;

    public LeadAdapter(Context c, int[] imageIds) {
        inflater = LayoutInflater.from(c);
        this.imageIds = imageIds;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; addView below attaches it to the pager.
        View view = inflater.inflate(R.layout.include_viewpager_photo_zoom, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.photo_view);
        imageView.setImageResource(imageIds[position]);
        ((ViewPager) container).addView(view, 0);
        // The returned view itself is the page key: isViewFromObject matches it with equals, and
        // destroyItem removes it.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
