/*
 * Drives the driver side of the ride-sharing screen: it shows a banner and slogan, then uses the
 * two certification states of the cached user to pick which section to show (not certified,
 * failed, under review, or certified with published trips and common routes). onCreate attaches a
 * DriverFragmentPresenter. The presenter is asked for the slideshow when views are bound and for
 * the system configuration on each resume. The public show, handle and set methods take loaded
 * data and update views or open screens. All clicks go through one onClick, where authStep,
 * certifyId and systemTime, set elsewhere in the class, decide whether and where to navigate.
 */
package cn.seldenor.yueyun.ridesharing.ui.fragment;


import vellanix.ezcx.net.apublic.utils.SpUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.CommonRouteAdapter;
import cn.seldenor.yueyun.ridesharing.adapter.RouteAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.DriverFragmentPresenter;
import cn.seldenor.yueyun.ridesharing.bean.CertificationstatusBean;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.bean.SlideshowBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.AddCommonRouteAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.CommonRouteAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverAuthAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverAuthNextAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverRouteDatailedAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.NearbyPassengerAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassingPassengerAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.PublishStrokeDriverActivity;
import cn.seldenor.yueyun.ridesharing.ui.activity.ReauthenticationAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.SearchCommonRouteAty;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.umeng.socialize.UMShareAPI;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.common.manager.NotSlideLinearLayoutManager;
import vellanix.ezcx.net.apublic.model.entity.RecommendBean;
import vellanix.ezcx.net.apublic.model.entity.SystemconfigurationBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.ShareHelper;

/*
 *目的：车主履行界面
 */
public class DriverFragment extends Fragment implements View.OnClickListener {

    /**
     * Shown in the failed, under-review and certified cases of refreshAuthState, and hidden while
     * the second certification state is 3.
     */
    LinearLayout authLayout;          //认证部分

    /**
     * Shown instead of authLayout whenever the second certification state is 3.
     */
    LinearLayout driverNoauthLayout;         //未认证界面

    /**
     * Visible only when both certification states are 1.
     */
    LinearLayout authNopassInvisiLayout;       //认证未通过时隐藏的部分

    LinearLayout authPassLayout;       //认证成功界面

    /**
     * Serves as both the "view reason" and the "view progress" link. Its click requests
     * certification data instead of navigating directly.
     */
    TextView authNopassView;           //认证失败认证状态显示控件

    TextView renzhengView;          //认证按钮

    FrameLayout driverFindLayout;          //认证成功界面

    ConvenientBanner banner;            //广告位
    /**
     * Rebuilt on every showSlideshow call. Banner clicks index into it by page position.
     */
    List<SlideshowBean.DataBean.BannerBean> banners;      //广告数据

    FrameLayout publishedStrokeLayout;          //已发布行程布局
    TextView passengerName;         //用户昵称
    TextView sloganView;         //广告语
    TextView localButton;         //同城用车按钮
    TextView transRegionalButton;         //跨城出行按钮

    RecyclerView publishedScheduleList;         //发布的行程列表
    TextView publishedScheduleTitle;         //发布行程
    RecyclerView commonRouteList;     //常用路线列表
    TextView addCommonRouteView;      //添加常用路线
    TextView commonRouteView;         //常用路线
    ImageView tjyjIcon;         //分享APP图标
    ImageView czfcIcon;
    TextView localPassengerView;        //同城乘客
    TextView spanCityPassengerView;         //跨城乘客

    private RouteAdapter routeAdapter;  //已发布行程适配器
    private List<StrokeBean> strokes;   //已发布行程数据
    private CommonRouteAdapter commonRouteAdapter;  //常用路线适配器
    private List<CommonrouteBean.DataBean.RouteBean> commonRoutes;    //常用路线数据源
    CertificationstatusBean.DataBean.CertifyOneBean certifyOneBean; //车主证件信息
    CertificationstatusBean.DataBean.CertifyTwoBean certifyTwoBean; //司机证件信息
    /**
     * Chooses what the auth button opens: 1 opens the first auth screen, 2 opens the next-step
     * screen with certifyId, and 3 opens nothing. Set by refreshAuthState.
     */
    int authStep = 1;
    /**
     * The defaults of 3 match the not-certified branch of refreshAuthState until the real states
     * are read from the cached user.
     */
    int certifyOneState = 3;
    int certifyTwoState = 3;
    /**
     * Certification record id sent to DriverAuthNextAty on step 2. It is refreshed from the cached
     * user in onResume and from handleCertifyStatus.
     */
    int certifyId = 0;
    DriverFragmentPresenter presenter;
    String statusText;
    UserEntry.DataBean.UserBean userBean;
    /**
     * Mirrors onHiddenChanged. While it is true, onResume skips reading the cached user and
     * refreshing the auth layouts.
     */
    boolean hidden = false;
    /**
     * Server slogan kept so that the certified branch of refreshAuthState can restore it after the
     * failure or review text has replaced it in sloganView.
     */
    String slogan = "";
    /**
     * Server time from the system configuration. 0 means not loaded yet, and the two passenger
     * buttons ignore clicks until it is set.
     */
    long systemTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before onCreateView, so bindViews can already call
        // loadSlideshow on it.
        presenter = new DriverFragmentPresenter();
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ride_passenger, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        routeAdapter = null;
        commonRouteAdapter = null;
        // Resetting to 0 keeps the passenger buttons inert until loadSystemConfig delivers a fresh
        // time.
        systemTime = 0;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapters belong to the RecyclerViews of this view. Clearing them makes the next
        // showCommonRoutes or showPublishedStrokes call set up the layout manager, divider,
        // adapter and click listener again on the recreated lists.
        routeAdapter = null;
        commonRouteAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("DriverFragment", "setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("DriverFragment", "driver***==: " + hidden);
        // Stored for onResume, which refreshes certification only while this fragment is not
        // hidden.
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
    }

    private void bindViews(View rootView) {
        authLayout = (LinearLayout) rootView.findViewById(R.id.auth);
        driverNoauthLayout = (LinearLayout) rootView.findViewById(R.id.driver_noauth);
        authNopassInvisiLayout = (LinearLayout) rootView.findViewById(R.id.auth_nopass_invisi);
        authPassLayout = (LinearLayout) rootView.findViewById(R.id.auth_pass);
        authNopassView = (TextView) rootView.findViewById(R.id.auth_nopass);
        renzhengView = (TextView) rootView.findViewById(R.id.driver_renzheng);
        driverFindLayout = (FrameLayout) rootView.findViewById(R.id.driver_find);
        banner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        publishedStrokeLayout = (FrameLayout) rootView.findViewById(R.id.fl_published_stroke);
        passengerName = (TextView) rootView.findViewById(R.id.passenger_name);
        sloganView = (TextView) rootView.findViewById(R.id.ridesharing_slogan);
        localButton = (TextView) rootView.findViewById(R.id.ridesharing_local);
        transRegionalButton = (TextView) rootView.findViewById(R.id.ridesharing_trans_regional);
        publishedScheduleList = (RecyclerView) rootView.findViewById(R.id.rv_published_schedule);
        publishedScheduleTitle = (TextView) rootView.findViewById(R.id.published_schedule);
        commonRouteList = (RecyclerView) rootView.findViewById(R.id.rv_common_route);
        addCommonRouteView = (TextView) rootView.findViewById(R.id.add_common_route);
        commonRouteView = (TextView) rootView.findViewById(R.id.common_route);
        tjyjIcon = (ImageView) rootView.findViewById(R.id.ridesharing_tjyj);
        czfcIcon = (ImageView) rootView.findViewById(R.id.ridesharing_czfc);
        localPassengerView = (TextView) rootView.findViewById(R.id.local_passenger);
        spanCityPassengerView = (TextView) rootView.findViewById(R.id.span_city_passenger);
        // The greeting is built from the nickname stored in preferences, with an empty string
        // passed as the default.
        passengerName.setText(SpUtils.get(getActivity(), "nickname", (Object) "") + "  您好！");


        localButton.setOnClickListener(this);
        transRegionalButton.setOnClickListener(this);
        renzhengView.setOnClickListener(DriverFragment.this);
        authNopassView.setOnClickListener(this);
        addCommonRouteView.setOnClickListener(this);
        commonRouteView.setOnClickListener(this);
        publishedScheduleTitle.setOnClickListener(this);
        tjyjIcon.setOnClickListener(this);
        czfcIcon.setOnClickListener(this);
        localPassengerView.setOnClickListener(this);
        spanCityPassengerView.setOnClickListener(this);

        // Banner data is requested as soon as the views exist. showSlideshow later fills banners
        // and builds the banner.
        presenter.loadSlideshow(2);
    }

    //初始化轮播图
    private void initBanner() {
        // Each page gets a BannerImageHolder. The two indicator images are the unfocused and
        // focused states, aligned to the right.
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, banners)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Only banners whose is_redirect equals 1 react. They open the routed About screen
                // with type 100 and that banner's url, so tapping page 2 uses banners.get(2).
                if (banners.get(i).getIs_redirect() == 1) {
                    //跳转
                    Intent intent = (Intent) Router.navigate(getActivity(), "activity://app.AboutAty");
                    intent.putExtra("type", 100);
                    intent.putExtra("url", banners.get(i).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages turn every 5000 ms while the fragment is resumed, and onPause stops the turning.
        banner.startTurning(5000L);
        if (!hidden) {
            // States are read from the cached user object, which handleCertifyStatus also writes.
            // Returning from an auth screen therefore shows the stored states.
            userBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(getActivity(), "user");
            certifyOneState = userBean.getCertify_one();
            certifyTwoState = userBean.getCertify_two();
            certifyId = userBean.getCertify_id();
            refreshAuthState(certifyOneState, certifyTwoState);
        }
        // Runs on every resume, even while hidden, so setSystemTime can keep the passenger buttons
        // enabled.
        presenter.loadSystemConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }


    /**
     * Banner page holder: createView makes one stretched ImageView per page, and UpdateUI fills it
     * from the bound BannerBean.
     */
    public class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<SlideshowBean.DataBean.BannerBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, SlideshowBean.DataBean.BannerBean data) {
            //图片加载
            DrawableRequestBuilder imageRequest = Glide.with(getActivity()).load("https://api.rideshare.example/" + data.getImg());
            imageRequest.placeholder(R.mipmap.banner_r);
            imageRequest.error(R.mipmap.banner_r);
            imageRequest.into(imageView);
        }
    }


    // 刷新认证状态
    private void refreshAuthState(int certifyOneState, int certifyTwoState) {
        // Branch order matters because the two checks on state 3 come first. For example, states
        // (2,3) land in the second branch with authStep 2, not in the failure layout.
        if (certifyOneState == 3 && certifyTwoState == 3) {
            authLayout.setVisibility(View.GONE);
            driverNoauthLayout.setVisibility(View.VISIBLE);
            authStep = 1;
            return;
        } else if (certifyOneState != 3 && certifyTwoState == 3) {
            authLayout.setVisibility(View.GONE);
            driverNoauthLayout.setVisibility(View.VISIBLE);
            authStep = 2;
            return;
        } else if (certifyOneState == 2 || certifyTwoState == 2) {
            authLayout.setVisibility(View.VISIBLE);
            driverNoauthLayout.setVisibility(View.GONE);
            authNopassInvisiLayout.setVisibility(View.GONE);
            authPassLayout.setVisibility(View.GONE);
            authNopassView.setVisibility(View.VISIBLE);
            driverFindLayout.setVisibility(View.GONE);
            authNopassView.setText("查看原因");
            sloganView.setText("您的车主审核失败，请重新提交申请");
            authStep = 3;
            return;
        } else if (certifyOneState == 0 || certifyTwoState == 0) {
            authLayout.setVisibility(View.VISIBLE);
            driverNoauthLayout.setVisibility(View.GONE);
            authNopassInvisiLayout.setVisibility(View.GONE);
            authPassLayout.setVisibility(View.GONE);
            authNopassView.setVisibility(View.VISIBLE);
            driverFindLayout.setVisibility(View.GONE);
            authNopassView.setText("查看进度");
            sloganView.setText("审核正在进行，请耐心等待");
            authStep = 3;
            return;
        } else if (certifyOneState == 1 && certifyTwoState == 1) {
            authLayout.setVisibility(View.VISIBLE);
            driverNoauthLayout.setVisibility(View.GONE);
            authNopassInvisiLayout.setVisibility(View.VISIBLE);
            authPassLayout.setVisibility(View.VISIBLE);
            authNopassView.setVisibility(View.GONE);
            driverFindLayout.setVisibility(View.VISIBLE);
            sloganView.setText(slogan);
            presenter.loadPublishStrokes();
            presenter.loadCommonRoute();
        }
    }

    //展示证件审核状态
    public void handleCertifyStatus(CertificationstatusBean.DataBean data) {
        // Takes the fresh states and id from the server data and writes them into the cached user,
        // so onResume and later screens see them. It then stores both certificate beans under
        // "beanOne" and "beanTwo" and opens ReauthenticationAty.
        certifyOneState = data.getCertify_one().getState();
        certifyTwoState = data.getCertify_two().getState();
        // The id is taken from the first certificate only.
        certifyId = data.getCertify_one().getCertify_id();
        userBean.setCertify_one(certifyOneState);
        userBean.setCertify_two(certifyTwoState);
        userBean.setCertify_id(certifyId);
        SpUtils.putObject(getActivity(), "user", userBean);
        certifyOneBean = data.getCertify_one();
        certifyTwoBean = data.getCertify_two();
        SpUtils.putObject(getActivity(), "beanOne", certifyOneBean);
        SpUtils.putObject(getActivity(), "beanTwo", certifyTwoBean);
        Intent intent4 = new Intent(getActivity(), ReauthenticationAty.class);
        startActivity(intent4);
    }


    //接收广告位数据
    public void showSlideshow(SlideshowBean.DataBean dataBean) {
        // A new list is made each time, and initBanner registers the pages and the click listener
        // again for it.
        banners = new ArrayList<>();
        banners.addAll(dataBean.getBanner());
        slogan = dataBean.getIndex_slogan();
        sloganView.setText(slogan);
        initBanner();
    }

    //常用路线数据接收
    public void showCommonRoutes(List<CommonrouteBean.DataBean.RouteBean> routes) {
        // commonRoutes is the adapter's backing list, so it is cleared and refilled in place
        // rather than replaced.
        if (commonRoutes == null) {
            commonRoutes = new ArrayList<>();
        }
        commonRoutes.clear();
        if ((routes != null) && (routes.size() > 0)) {
            commonRouteList.setVisibility(View.VISIBLE);
            // At most two routes are shown. With exactly one route the add link stays visible;
            // with more, for example 5 routes, subList(0,2) keeps the first two and hides the
            // link.
            if ((routes != null) && (routes.size() < 2)) {
                commonRoutes.addAll(routes.subList(0, 1));
                addCommonRouteView.setVisibility(View.VISIBLE);
            } else {
                commonRoutes.addAll(routes.subList(0, 2));
                addCommonRouteView.setVisibility(View.GONE);
            }
            // Setup runs once per view: a non-scrolling layout manager, a divider, the adapter and
            // an item click listener. Later calls only notify the adapter.
            if (commonRouteAdapter == null) {
                NotSlideLinearLayoutManager linearLayoutManager = new NotSlideLinearLayoutManager(getActivity());
                linearLayoutManager.setScrollEnabled(false);
                commonRouteList.setLayoutManager(linearLayoutManager);
                commonRouteList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
                commonRouteAdapter = new CommonRouteAdapter(getActivity(),
                        commonRoutes, R.layout.item_ride_common_route);
                commonRouteList.setAdapter(commonRouteAdapter);
                //activity跳转
                commonRouteList.addOnItemTouchListener(new OnRecyclerItemClickListener(commonRouteList) {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh) {
                        Intent intent = new Intent(getActivity(), SearchCommonRouteAty.class);
                        // The layout position maps straight into commonRoutes, the same list the
                        // adapter shows.
                        intent.putExtra("routeBean", commonRoutes.get(vh.getLayoutPosition()));
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(RecyclerView.ViewHolder vh) {

                    }
                });
            } else {
                commonRouteAdapter.notifyDataSetChanged();
            }
        } else {
            // With no routes the list is emptied and the add link is shown. The list's own
            // visibility is left as it was.
            addCommonRouteView.setVisibility(View.VISIBLE);
            if (commonRouteAdapter != null) {
                commonRouteAdapter.notifyDataSetChanged();
            }
        }
    }

    //推荐有礼分享
    public void showRecommend(RecommendBean.DataBean dataBean) {
        Log.i("DriverFragment", "GetRecommentSuccess:成功了吗 ");
        // Opens sharing with the title, text and link taken from the server data.
        ShareHelper.share(getActivity(), dataBean.getShare_title(),
                dataBean.getShare_content(),
                dataBean.getShare_url());
    }

    public void setSystemTime(SystemconfigurationBean.DataBean data) {
        // The stored time is later passed as the "time" extra to NearbyPassengerAty.
        systemTime = data.getSystem_time();
    }

    //已有行程的列表显示
    public void showPublishedStrokes(List<StrokeBean> publishedSchedules) {
        // strokes backs routeAdapter, so it is refilled in place. The whole trip frame is hidden
        // when the list ends up empty.
        if (strokes == null) {
            strokes = new ArrayList<>();
        }
        strokes.clear();
        if ((publishedSchedules != null) && (publishedSchedules.size() > 0)) {
            strokes.addAll(publishedSchedules);
        }
        if ((strokes != null) && (strokes.size() < 1)) {
            publishedStrokeLayout.setVisibility(View.GONE);
        } else {
            publishedStrokeLayout.setVisibility(View.VISIBLE);
        }
        if (routeAdapter == null) {
            NotSlideLinearLayoutManager linearLayoutManager = new NotSlideLinearLayoutManager(getActivity());
            linearLayoutManager.setScrollEnabled(false);
            publishedScheduleList.setLayoutManager(linearLayoutManager);
            publishedScheduleList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
            routeAdapter = new RouteAdapter(getActivity(), strokes, R.layout.item_ride_route_issue);
            publishedScheduleList.setAdapter(routeAdapter);
            //activity跳转
            publishedScheduleList.addOnItemTouchListener(new OnRecyclerItemClickListener(publishedScheduleList) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // is_start picks the target. 0 opens the passing-passenger list with the whole
                    // StrokeBean, and 1 or 2 open trip details by stroke id. 3 and 4 only set
                    // statusText and open nothing.
                    int is_start = strokes.get(vh.getLayoutPosition()).getIs_start();
                    if (is_start == 0) {
                        Intent intent = new Intent(getActivity(), PassingPassengerAty.class);
                        intent.putExtra("from", "driverfragment");
                        intent.putExtra("StrokeBean", strokes.get(vh.getLayoutPosition()));
                        startActivity(intent);
                    } else if (is_start == 1 || is_start == 2) {
                        Intent intent = new Intent(getActivity(), DriverRouteDatailedAty.class);
                        intent.putExtra("driver_store_id", strokes.get(vh.getLayoutPosition()).getStroke_id());
                        startActivity(intent);
                    } else if (is_start == 3) {
                        statusText = "已结束";
                    } else if (is_start == 4) {
                        statusText = "已取消";
                    }

                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {

                }
            });
        } else {
            routeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The local and cross-city buttons open the driver publish screen with trip type 1 and 2
        // respectively.
        if (v.getId() == R.id.ridesharing_local) {
            //同城出发
            PublishStrokeDriverActivity.start(getActivity(), 1, null);
        } else if (v.getId() == R.id.ridesharing_trans_regional) {
            //跨城顺风车
            PublishStrokeDriverActivity.start(getActivity(), 2, null);
        } else if (v.getId() == R.id.driver_renzheng) {
            //认证
            if (authStep == 1) {
                // authStep 1 starts certification at the first screen.
                intent = new Intent(getActivity(), DriverAuthAty.class);
                intent.putExtra("from", "driverfragment");
            } else if (authStep == 2) {
                // Step 2 resumes at the second screen, which receives certifyId.
                intent = new Intent(getActivity(), DriverAuthNextAty.class);
                intent.putExtra("from", "driverfragment");
                intent.putExtra("certify_id", certifyId);
            } else {
                // authStep 3 (failed or under review) opens nothing from this button.
                return;
            }
            startActivity(intent);
        } else if (v.getId() == R.id.auth_nopass) {
            // Requests certification details instead of navigating. ReauthenticationAty is opened
            // in handleCertifyStatus once that data is handed back.
            presenter.loadCertification();
            return;
        } else if (v.getId() == R.id.add_common_route) {
            intent = new Intent(getActivity(), AddCommonRouteAty.class);
            startActivity(intent);
        } else if (v.getId() == R.id.common_route) {
            intent = new Intent(getActivity(), CommonRouteAty.class);
            startActivity(intent);
        } else if (v.getId() == R.id.local_passenger) {
            // Ignored until a nonzero system time is stored. Type 1 opens the local passenger list
            // and type 2 the cross-city list.
            if (systemTime == 0)
                return;
            intent = new Intent(getActivity(), NearbyPassengerAty.class);
            intent.putExtra("time", systemTime);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.span_city_passenger) {
            if (systemTime == 0)
                return;
            intent = new Intent(getActivity(), NearbyPassengerAty.class);
            intent.putExtra("time", systemTime);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (v.getId() == R.id.ridesharing_tjyj) {
            //推荐有礼
            presenter.loadRecommend();
        } else if (v.getId() == R.id.ridesharing_czfc) {
            // Opens the same routed About screen as redirecting banners, here with type 24.
            Intent intent1 = (Intent) Router.navigate(getActivity(), "activity://app.AboutAty");
            intent1.putExtra("type", 24);
            startActivity(intent1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK, so a share started from showRecommend can
        // finish its callbacks.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
