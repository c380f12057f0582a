/*
 * Pages through recommendation cards, each with an image, a title and a body. instantiateItem
 * inflates a card, adds it to the pager's container and returns the view itself as the page key.
 * destroyItem removes that same view, and isViewFromObject matches keys by identity.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.UserHomeBean;

import java.util.List;

public final class CarrentalUserHomePagerAdapter  extends PagerAdapter{
    private List<UserHomeBean.DataBean.RecommendBean> recommends;

    @Override
    public int getCount() {
        List<UserHomeBean.DataBean.RecommendBean> list = this.recommends ;
        // A null or empty list gives 0 pages instead of failing.
        if (list!=null&&list.size()>0){
            return this.recommends.size ();
        }else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the inflated view as the key.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with no root, so nothing is attached yet. The addView below does
        // that.
        View view = View.inflate(container.getContext (), R.layout.item_user_home_pager, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_page);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_body = (TextView) view.findViewById(R.id.tv_body);
        Glide.with(container.getContext()).load(this.recommends.get(position).image).into(imageView);
        tv_title.setText(this.recommends.get(position).title);
        tv_body.setText(this.recommends.get(position).body);
        // The page must be in the container before it is returned, or the pager has nothing to
        // show.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView from instantiateItem for the same view.
        container.removeView((View) object);
    }


    public CarrentalUserHomePagerAdapter(List<UserHomeBean.DataBean.RecommendBean> recommend) {
        super();
        this.recommends = recommend;
    }
}
