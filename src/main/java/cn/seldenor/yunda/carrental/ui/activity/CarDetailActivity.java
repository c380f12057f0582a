/*
 * Shows the detail page of a car that can be rented. Intent extras give the device id and the
 * user's coordinates, and page 1 of the detail is requested from the presenter. Each response
 * arrives in showDetail: the first one fills the header, banner, owner info and navigation button,
 * and every response adds a page of reviews to the list, with further pages requested from
 * onLoadMore. The rent button asks the presenter for the user's entry, and handleUserCertify
 * routes by certification state, passing on the device id and the booked times kept from the first
 * response.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.adapter.CarEvaluationAdapter;
import cn.seldenor.yunda.carrental.model.bean.CarDetailBean;
import cn.seldenor.yunda.carrental.presenter.CarDetailPresenter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.JsonUtils;

public final class CarDetailActivity extends BaseActivity<CarDetailActivity, CarDetailPresenter> implements OnBannerListener, XRecyclerView.LoadingListener {

    /**
     * Created on the first showDetail call; later pages are appended to it instead of replacing
     * it.
     */
    private CarEvaluationAdapter evaluationAdapter;
    /**
     * Review page to request. It starts at 1 and is raised before each load-more request; only
     * page 1 decides whether the empty-review label is shown.
     */
    private int page = 1;
    private String deviceId = "";
    /**
     * True until the first detail response has filled the parts of the screen that never change.
     */
    private boolean firstLoad = true;
    /**
     * User coordinates from the intent, 0.0 when the extra is missing. The navigation button
     * treats 0.0 as having no position.
     */
    private double latitude;
    private double longitude;
    /**
     * Booked time ranges from the first response, forwarded as JSON to the date selection screen.
     */
    public List<CarDetailBean.DataBeanX.UsedTimeBean> dateList;

    @Override
    protected int getLayoutId() {
        return R.layout.carrental_activity_cardetail;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // getStringExtra returns null when the extra is absent, so deviceId can become null here.
        String stringExtra = this.getIntent().getStringExtra("device_id");
        this.deviceId = stringExtra;
        this.latitude = this.getIntent().getDoubleExtra("lat", 0.0D);
        this.longitude = this.getIntent().getDoubleExtra("lon", 0.0D);
        MaterialCalendarView calendarView = (MaterialCalendarView)this.getView(R.id.calendarview);
        calendarView.setTopbarVisible(false);
        MaterialCalendarView selectionCalendarView = (MaterialCalendarView)this.getView(R.id.calendarview);
        selectionCalendarView.setSelectionMode(1);
        // Switches the calendar to week mode; commit applies the built state.
        MaterialCalendarView.StateBuilder stateBuilder = ((MaterialCalendarView)this.getView(R.id.calendarview)).new StateBuilder();
        stateBuilder.setCalendarDisplayMode(CalendarMode.WEEKS);
        stateBuilder.commit();
        XRecyclerView evaluationView = (XRecyclerView)this.getView(R.id.rl_evaluation);
        // Reviews only page forward: pull-to-refresh is turned off, this activity receives the
        // load-more callbacks, and then page 1 is requested.
        evaluationView.setLayoutManager(new LinearLayoutManager((Context)this));
        ((XRecyclerView)this.getView(R.id.rl_evaluation)).setPullRefreshEnabled(false);
        ((XRecyclerView)this.getView(R.id.rl_evaluation)).setLoadingListener((XRecyclerView.LoadingListener)this);
        ((CarDetailPresenter)this.presenter).loadCarDetail(this.deviceId, this.page);
        ((TextView)this.getView(R.id.tv_zuche)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((CarDetailPresenter)CarDetailActivity.this.presenter).loadUserEntry();
            }
        });
    }

    @Override
    protected CarDetailPresenter createPresenter() {
        return new CarDetailPresenter();
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void showDetail(final CarDetailBean.DataBeanX data) {
        // Header fields are written only once; later responses only add reviews.
        if (this.firstLoad) {
            this.firstLoad = false;
            RelativeLayout itemLayout = (RelativeLayout)this.getView(R.id.rl_item);
            itemLayout.setVisibility(0);
            this.initBanner(data.car_images);
            TextView carNameView = (TextView)this.getView(R.id.car_name);
            carNameView.setText((CharSequence)data.car_model);
            TextView dayPriceView = (TextView)this.getView(R.id.tv_dayprice);
            // A day price of 200 is shown as "￥200/天"; the month price gets "/月" appended.
            dayPriceView.setText((CharSequence)("￥" + data.day_price + "/天"));
            TextView monthPriceView = (TextView)this.getView(R.id.tv_month_price);
            monthPriceView.setText((CharSequence)(data.month_price + "/月"));
            TextView carNumberView = (TextView)this.getView(R.id.tv_carnum);
            carNumberView.setText((CharSequence)(data.plate_number));
            TextView useCountView = (TextView)this.getView(R.id.tv_use_count);
            useCountView.setText((CharSequence)("已租" + data.use_count + "次"));
            TextView evaluationNumView = (TextView)this.getView(R.id.tv_evaluation_num);
            evaluationNumView.setText((CharSequence)(data.reply_count + "条点评"));
            TextView locationView = (TextView)this.getView(R.id.tv_location);
            locationView.setText((CharSequence)data.address);
            RequestManager requestManager = Glide.with(this);
            DrawableTypeRequest avatarRequest = requestManager.load(data.owner_avatar);
            // The owner avatar is cropped by CircleTransformation before it is shown.
            avatarRequest.transform(new BitmapTransformation[] { new CircleTransformation(this) });
            avatarRequest.into((ImageView)this.getView(R.id.iv_icon));
            TextView ownerNameView = (TextView)this.getView(R.id.tv_name);
            ownerNameView.setText((CharSequence)data.owner_name);
            TextView fulfilRateView = (TextView)this.getView(R.id.tv_jiedan);
            fulfilRateView.setText((CharSequence)(data.fulfil_rate + "接单率"));
            TextView gearboxView = (TextView)this.getView(R.id.tv_biansu);
            gearboxView.setText((CharSequence)(data.bian_su_xiang));
            TextView displacementView = (TextView)this.getView(R.id.tv_car_pailiang);
            displacementView.setText((CharSequence)(data.pai_liang + "L发动机"));
            TextView carTypeView = (TextView)this.getView(R.id.tv_car_type);
            carTypeView.setText((CharSequence)(data.you_xing));
            TextView descriptionView = (TextView)this.getView(R.id.tv_miaosu);
            descriptionView.setText((CharSequence)data.description);
            this.dateList = data.used_time;
            ImageView iv_navigation = (ImageView)this.getView(R.id.iv_navigation);
            iv_navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Navigation needs the car's coordinates and the user's coordinates from the
                    // intent all to be non-zero. A 0.0 in any of them shows a short failure toast
                    // instead.
                    if (data.lat != 0.0 && data.lng != 0.0 && CarDetailActivity.this.getLatitude() != 0.0 && CarDetailActivity.this.getLongitude() != 0.0) {
                        CarrentalNavigateActivity.start(CarDetailActivity.this, CarDetailActivity.this.getLatitude(), CarDetailActivity.this.getLongitude(), data.lat, data.lng, 1);
                    } else {
                        Toast toast = Toast.makeText((Context)CarDetailActivity.this, (CharSequence)"获取位置失败", 0);
                        toast.show();
                    }

                }
            });
        }

        // A null review list is replaced by an empty one, so the size checks below and the adapter
        // always get a list.
        List<CarDetailBean.DataBeanX.ReplysBean.DataBean> replysList = data.replys.data;
        if (replysList == null) {
            replysList = new ArrayList<CarDetailBean.DataBeanX.ReplysBean.DataBean>();
        }
        // Only the first page switches between the "no evaluation" label and the list (0 is
        // VISIBLE, 8 is GONE). Later empty pages leave the list shown.
        if (this.page == 1) {
            if(replysList != null && replysList.size() > 0) {
                TextView noEvaluationView = (TextView)this.getView(R.id.tv_no_evaluation);
                noEvaluationView.setVisibility(8);
                XRecyclerView evaluationView = (XRecyclerView)this.getView(R.id.rl_evaluation);
                evaluationView.setVisibility(0);
            } else {
                TextView noEvaluationView = (TextView)this.getView(R.id.tv_no_evaluation);
                noEvaluationView.setVisibility(0);
                XRecyclerView evaluationView = (XRecyclerView)this.getView(R.id.rl_evaluation);
                evaluationView.setVisibility(8);
            }
        }

        // More pages are expected only when this page is full. With per_page 10, a page of 10
        // reviews enables load-more and a page of 7 disables it.
        if (replysList.size() == data.replys.per_page) {
            ((XRecyclerView)this.getView(R.id.rl_evaluation)).setLoadingMoreEnabled(true);
        } else {
            ((XRecyclerView)this.getView(R.id.rl_evaluation)).setLoadingMoreEnabled(false);
        }

        if (this.evaluationAdapter == null) {
            this.evaluationAdapter = new CarEvaluationAdapter((Context)this, replysList, R.layout.item_car_evaluation);
            XRecyclerView evaluationView = (XRecyclerView)this.getView(R.id.rl_evaluation);
            evaluationView.setAdapter(this.evaluationAdapter);
        } else {
            CarEvaluationAdapter adapter = this.evaluationAdapter;
            adapter.addReplys(replysList);
        }

    }

    /**
     * Routes the rent action by shared_certify. 1 leads to deposit or date selection, 3 opens the
     * waiting screen, and 0 or 2 open identity editing with index 1. Any other value does nothing.
     */
    public final void handleUserCertify(UserEntry.DataBean data) {
        UserEntry.DataBean.UserBean user = data.getUser();
        if (user.getShared_certify() == 1) {
            // With shared_certify 1, the deposit screen opens unless the pay state or the zm state
            // equals 1; only then does date selection open.
            if (user.getShared_certify_pay_state() != 1 && user.getShared_certify_zm_state() != 1) {
                CarrentalDepositAty.start((Context)this);
            } else {
                Intent intent = new Intent((Context)this, SelectDateAty.class);
                intent.putExtra("device_id", this.deviceId);
                // Booked times are attached only when the first detail response has set them and
                // they hold at least one entry.
                if(this.dateList != null) {
                    if (this.dateList.size() > 0) {
                        List<CarDetailBean.DataBeanX.UsedTimeBean> usedTimes = this.dateList;
                        intent.putExtra("dateList", JsonUtils.parseObjectToJson(usedTimes));
                    }
                }

                this.startActivity(intent);
            }
        } else if (user.getShared_certify() == 3) {
            this.openActivity((Class)WaitingVerifyActivity.class);
        } else if (user.getShared_certify() == 0 || user.getShared_certify() == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            this.openActivityWithBundle((Class)CarrentalModifyIdentityAuthenticationAty.class, bundle);
        }

    }

    /**
     * The banner is set up before start(): images from the detail, the default transition,
     * autoplay with a delay of 3000 between slides, and this activity as click listener, whose
     * handler is empty.
     */
    private final void initBanner(List<String> imageList) {
        ((Banner)this.getView(R.id.banner)).setImageLoader(new CarDetailActivity.BannerImageLoader());
        ((Banner)this.getView(R.id.banner)).setImages(imageList);
        ((Banner)this.getView(R.id.banner)).setBannerAnimation(Transformer.Default);
        ((Banner)this.getView(R.id.banner)).isAutoPlay(true);
        ((Banner)this.getView(R.id.banner)).setDelayTime(3000);
        ((Banner)this.getView(R.id.banner)).setIndicatorGravity(6);
        ((Banner)this.getView(R.id.banner)).setOnBannerListener(this);
        ((Banner)this.getView(R.id.banner)).start();
    }

    @Override
    public void OnBannerClick(int position) {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Requests the next review page and marks the footer's loading as finished right away. The
     * reviews arrive later through showDetail and are appended.
     */
    @Override
    public void onLoadMore() {
        ++this.page;
        ((CarDetailPresenter)this.presenter).loadCarDetail(this.deviceId, this.page);
        ((XRecyclerView)this.getView(R.id.rl_evaluation)).loadMoreComplete();
    }

    /**
     * Static accessor for an activity's presenter, cast to the detail presenter type.
     */
    public static final CarDetailPresenter presenterOf(CarDetailActivity activity) {
        return (CarDetailPresenter)activity.presenter;
    }

    /**
     * Banner image loader that stretches each image to fill its view and loads it with Glide.
     */
    public final class BannerImageLoader extends ImageLoader {

        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return (ImageView)imageView;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // The path is whatever list element the banner hands over, here an entry of
            // car_images, and it is passed to Glide unchanged.
            Glide.with(context).load(path).into((ImageView)imageView);

        }
    }
    /**
     * Same cached lookup as getView above: each id is resolved with findViewById once, and null
     * results are tried again.
     */
    public  View getView(int id) {
        if(viewCache == null)viewCache = new HashMap<Integer, View>();
        View res = (View) viewCache.get(id);
        if(res == null) {
            res = findViewById(id);
            viewCache.put(id, res);
        }
        return res;
    }

    private HashMap viewCache;

}
