/*
 * Pages through a fixed list of prebuilt views with matching titles. instantiateItem adds the view
 * at a position to the pager and returns that same view as the page key. isViewFromObject matches
 * by identity, and destroyItem removes the view again.
 */
package cn.seldenor.share.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    List<View> views;
    ArrayList<String> titles;

    public ViewPagerAdapter(List<View> mList, ArrayList<String> titles) {
        this.views = mList;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }


    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to PagerAdapter, which reports every page as unchanged, so existing pages are
        // kept when notifyDataSetChanged is called.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every page index in views.
        return titles.get(position);
    }
}
