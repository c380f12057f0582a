/*
 * Serves a fixed set of already-built views to a ViewPager, with a title per page. A page is added
 * to the container when the pager asks for its position and removed when the pager drops it. The
 * view itself is returned as the page key, which is why isViewFromObject compares by identity.
 */
package vellanix.ezcx.net.apublic.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * viewPager适配器
 */

public class ViewPagerAdapter extends PagerAdapter {
    List<View> pages;
    ArrayList<String> titles;

    /**
     * Both lists are kept by reference; titles needs at least as many entries as pages, or
     * getPageTitle throws for the later positions.
     */
    public ViewPagerAdapter(List<View> pages, ArrayList<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));

    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result reports every page as unchanged, so notifyDataSetChanged does not
        // re-create pages already on screen.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        return pages.get(position);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
