/*
 * Runs the customer home screen: a tab strip that swaps ride-service fragments into one container,
 * a side drawer that opens only after a login check, and popups for an in-progress order, coupons,
 * ads and an emergency-contact prompt. Startup runs from onCreate through a permission request
 * into initView. initView builds the fragments and tabs and shows the first one. For a logged-in
 * user it also signs in to Tencent IM, checks for a current order and starts the WebSocket
 * service. A tab tap goes through onTabSelected, then checkTabPermission, which sets
 * selectedTabIndex or reverts the tab, then switchTab. Child pages opened with request codes
 * report back through onActivityResult, which hands addresses, passengers or scan results to
 * whichever service fragment is visible. The uid and token fields and serviceType carry state
 * between order loading and order detail.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import butterknife.Bind;
import butterknife.OnClick;

import cn.galtenex.seldenor.shake.activity.PairingActivity;
import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.MainPresenter;
import cn.seldenor.sanqincustomer.presenter.MyOrderCallback;
import cn.seldenor.sanqincustomer.presenter.MyOrderPresenter;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.im.model.SpManager;
import cn.seldenor.sanqincustomer.im.utils.ImPushHelper;
import cn.seldenor.sanqincustomer.service.EncryptstateService;
import cn.seldenor.sanqincustomer.service.GDLocationService;
import cn.seldenor.sanqincustomer.service.WebSocketService;
import cn.seldenor.sanqincustomer.ui.activity.login.LoginActivity;
import cn.seldenor.sanqincustomer.widget.AdvertisingWindow;
import cn.seldenor.sanqincustomer.widget.CouponWindow;
import cn.seldenor.sanqincustomer.widget.EmergencyWindow;
import cn.seldenor.sanqincustomer.widget.ServiceTypeWindow;
import cn.seldenor.taxi.ui.fragment.TaxiFragment;
import cn.seldenor.yueyun.expressbus.activity.Help_OthersActivity;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import cn.seldenor.yueyun.expressbus.ui.fragment.ExpressbusFragment;
import cn.seldenor.yueyun.ridesharing.model.OrderDetailModel;
import cn.seldenor.yueyun.ridesharing.callback.OrderDetailCallback;
import cn.seldenor.yunda.carrental.model.param.UserHomeEnum;
import cn.seldenor.yunda.carrental.ui.fragment.CarrentalCarOwnerFragment;
import cn.seldenor.yunda.carrental.ui.fragment.CarrentalUserFragment;
import cn.seldenor.yueyun.ridesharing.ui.fragment.RidesharingFragment;
import cn.seldenor.yunda.driving.ui.activity.CallForOtherPersonActivity;
import cn.seldenor.yunda.driving.ui.fragment.DrivingFragment;

import com.androidkun.xtablayout.XTabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.tim.business.LoginBusiness;
import com.tencent.qcloud.tim.event.FriendshipEvent;
import com.tencent.qcloud.tim.event.GroupEvent;
import com.tencent.qcloud.tim.event.MessageEvent;
import com.tencent.qcloud.tim.event.RefreshEvent;
import com.tencent.qcloud.tim.presenter.UserInfoPresenter;
import com.tencent.qcloud.tim.ui.NotifyDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.model.entity.AdvertBean;
import vellanix.ezcx.net.apublic.model.entity.CommonAddressBean;
import vellanix.ezcx.net.apublic.model.entity.MyOrderBean;
import vellanix.ezcx.net.apublic.model.entity.OrderDetaileBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.StatusBarUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.specializecar.ui.fragment.SpecializecarFragment;

/**
 * Acts as the callback target for the IM login, the order and order-detail models, every service
 * fragment's address and passenger picker, the drawer and the tab strip. The fragments and models
 * are handed this activity as their listener rather than a separate object.
 */
public class MainActivity extends BaseActivity<MainActivity, MainPresenter> implements TIMCallBack, ExpressbusFragment.SelectListener, MyOrderCallback, OrderDetailCallback,
        DrivingFragment.StartSelectListener, TaxiFragment.StartSelectListener,
        DrawerLayout.DrawerListener, SpecializecarFragment.StartSelectListener,
        XTabLayout.OnTabSelectedListener {


    /**
     * Holds the service fragments in tab order, so list position equals tab position for positions
     * 0 to 6. The share-bus tab at position 7 has no fragment here.
     */
    private List<Fragment> fragments = new ArrayList<>(1);
    private List<TextView> tabViews = new ArrayList<>(4);
    /**
     * Lets the first switchTab(0) run even though currentTab already starts at 0. Without it the
     * early return in switchTab would skip the first fragment transaction and the container would
     * stay empty.
     */
    private boolean initialSelection = true;
    /**
     * Index into fragments and tabViews of the fragment now in the container, updated only at the
     * end of switchTab.
     */
    private int currentTab;

    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.title_bar_leftMenu)
    ImageView titleBarLeftMenu;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title_bar_rightMenu)
    ImageView titleBarRightMenu;
    @Bind(R.id.fl_head)
    FrameLayout flHead;
    Fragment currentFragment;
    @Bind(R.id.activity_main)
    DrawerLayout activityMain;
    @Bind(R.id.tv_unread_msg_count)
    TextView mTvUnreadMsgCount;
    @Bind(R.id.tabstrip)
    XTabLayout tabstrip;
    @Bind(R.id.id_289)
    TextView leftAboutus;
    @Bind(R.id.left_aboutus_container)
    LinearLayout leftAboutusContainer;
    @Bind(R.id.id_28b)
    ImageView leftAboutusIcon;
    @Bind(R.id.left_avatar)
    ImageView leftAvatar;
    @Bind(R.id.id_291)
    TextView leftLevel;
    @Bind(R.id.id_293)
    TextView leftName3;
    @Bind(R.id.left_order)
    LinearLayout leftOrder;
    @Bind(R.id.left_person)
    LinearLayout leftPerson;
    @Bind(R.id.id_296)
    TextView leftRecommend;
    @Bind(R.id.left_recommend_container)
    LinearLayout leftRecommendContainer;
    @Bind(R.id.id_298)
    ImageView leftRecommendIcon;
    @Bind(R.id.id_299)
    TextView leftRecruitment;
    @Bind(R.id.left_recruitment_container)
    LinearLayout leftRecruitmentContainer;
    @Bind(R.id.id_29b)
    ImageView leftRecruitmentIcon;
    @Bind(R.id.left_service)
    LinearLayout leftService;
    @Bind(R.id.left_setting)
    LinearLayout leftSetting;
    @Bind(R.id.left_wallet)
    LinearLayout leftWallet;
    @Bind(R.id.main_bus)
    TextView mainBus;
    @Bind(R.id.main_carrental)
    TextView mainCarrental;
    @Bind(R.id.main_dring)
    TextView mainDring;
    @Bind(R.id.main_expressage)
    TextView mainExpressage;
    @Bind(R.id.main_expressbus)
    TextView mainExpressbus;
    @Bind(R.id.main_ridesharing)
    TextView mainRidesharing;
    @Bind(R.id.main_specializecar)
    TextView mainSpecializecar;
    @Bind(R.id.main_taxi)
    TextView mainTaxi;

    /**
     * Static, so the flag is shared by every instance of this activity in the process and survives
     * recreation of the activity. It is cleared only by exitHandler.
     */
    private static boolean exitPending;

    // 两秒内连按两次返回键退出
    private void exitApp() {
        // The first back press only arms the flag and schedules its reset 2000 ms later. A second
        // press inside that window stops the location and WebSocket services, finishes the
        // activity and ends the process with System.exit(0).
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            stopService(new Intent(this, GDLocationService.class));
            stopService(new Intent(this, WebSocketService.class));
            finish();
            System.exit(0);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, here the
     * main thread. Any message it receives just clears exitPending; the message content is
     * ignored.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };


    private int uid;
    private String token;
    private List<String> popupItems;
    private ServiceTypeWindow popupMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defers the status-bar styling until the main queue first goes idle, after the window has
        // been laid out. The layout listener re-applies it on every later decor-view layout
        // change.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                StatusBarUtil.applyStatusBarBackground(MainActivity.this);
                getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    StatusBarUtil.applyStatusBarBackground(MainActivity.this);
                });
                // Returning false removes this idle handler after its first run, so the layout
                // listener is registered only once.
                return false;
            }
        });
        super.onCreate(savedInstanceState);

        // Passes initView as the callback of BaseActivity's permission request for the two
        // location permissions. Tabs, fragments, IM login and EventBus registration therefore all
        // depend on that callback being run.
        requestPermission(() -> initView(), R.string.permission_storage,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});

        // These tints run right after the permission request, independent of initView, so the
        // drawer icons are coloured even before the tabs exist.
        int colorPrimary = getResources().getColor(R.color.color_3b);
        leftRecommendIcon.setColorFilter(colorPrimary);
        leftRecruitmentIcon.setColorFilter(colorPrimary);
        leftAboutusIcon.setColorFilter(colorPrimary);
    }

    /**
     * Asks the coupon window to mark its selected coupon as used. It does not dismiss the window,
     * and it does nothing if no coupon window was ever created or it was cleared in onNewIntent.
     */
    public void dismissCouponDialog(){
        if (couponDialog != null) {
            couponDialog.markSelectedUsed();
        }
    }

    public void initTIM() {
        // Without a current user there is no phone number to use as IM identity, so the method
        // returns before any TIM configuration. The IM id is the user's mobile phone and the
        // signature is the "user_sig" preference that saveUserInfo stores.
        if (App.getCurrentUser() != null) {
            SpManager.getInstance().setId(App.getCurrentUser().getMobile_phone());
            SpManager.getInstance().setUserSig((String) SpUtils.get(getApplicationContext(), "user_sig", ""));
        } else {
            return;
        }

        // userConfig 为用户配置项
        TIMUserConfig userConfig = new TIMUserConfig();
        // 设置用户状态变更事件监听器
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                // 当前用户被踢下线
                LogUtil2.log("TIM receive force offline message");
            }

            @Override
            public void onUserSigExpired() {
                //票据过期，只需要重新登录即可
                new NotifyDialog().show(getString(R.string.im_tls_expire), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initTIM();
                    }
                });
            }
        });
        // 设置连接状态事件监听器
        userConfig.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                //网络连接
                LogUtil2.log("TIM onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                //网络断开
                LogUtil2.log("TIM onDisconnected ,code = " + code + " ,desc = " + desc);
            }

            @Override
            public void onWifiNeedAuth(String name) {
                //Wifi 需要认证
                LogUtil2.log("TIM onWifiNeedAuth");
            }
        });

        //设置刷新监听
        RefreshEvent.getInstance().init(userConfig);
        // Each event singleton's init receives the config and its return value replaces
        // userConfig, so the config passed to TIMManager carries the friendship, group and message
        // hooks. The RefreshEvent call's return value is not kept.
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);

        // The config must be installed before the login call below. The login reports back to this
        // activity's onSuccess or onError because this class implements TIMCallBack.
        TIMManager.getInstance().setUserConfig(userConfig);

        //登录
        LoginBusiness.loginIm(SpManager.getInstance().getId(), SpManager.getInstance().getUserSig(), this);

    }

    public void showLocationSettingDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.no_open_gps_to_setting).setCancelable(false)
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showShortToast(MainActivity.this, getString(R.string.no_open_gps_please_to_setting));
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        // Request code 111 reaches the final else in onActivityResult, where it
                        // skips scan parsing and only refreshes the express-bus fragment on return
                        // from settings.
                        startActivityForResult(intent, 111);
                    }
                }).show();
    }

    /**
     * The express-bus fragment is always added first, so it sits at index 0 and is the fragment
     * shown by switchTab(0) in initView.
     */
    private void initExpressbusFragment() {
        expressbusFragment = new ExpressbusFragment();
        expressbusFragment.setSelectListener(this);
        fragments.add(expressbusFragment);
    }

    // 各业务页签（checkTabPermission 的名称）：快车、专车、出租车、代驾、顺风车、租车（用户/车主），共享汽车另开页面
    TaxiFragment taxiFragment;
    SpecializecarFragment specializecarFragment;
    DrivingFragment drivingFragment;

    /**
     * Builds the remaining fragments and the tab labels. Each of the three fragments that pick
     * addresses gets this activity as its start listener, so their address requests come back
     * through onStartSelect or startSelect.
     */
    private void initServiceTabs() {
        specializecarFragment = new SpecializecarFragment();
        specializecarFragment.startSelectListener = this;
        taxiFragment = new TaxiFragment();
        taxiFragment.startListener = this;
        drivingFragment = new DrivingFragment();
        drivingFragment.startSelectListener = this;
        // Appends after the express-bus entry, giving fragment indices 1 specializecar, 2 taxi, 3
        // driving, 4 ridesharing, 5 car-rental user and 6 car-rental owner.
        Collections.addAll(fragments, specializecarFragment, taxiFragment, drivingFragment, new RidesharingFragment(),
                new CarrentalUserFragment(), new CarrentalCarOwnerFragment());
        popupItems = new ArrayList<>();
        // Eight titles produce eight tabs and eight popup entries in the same order, so a popup
        // position is also a tab position. The car-rental title appears twice, for the user and
        // owner fragments, so both tabs carry the same text and checkTabPermission cannot tell
        // them apart by title.
        for (int title : new int[]{R.string.expressbus, R.string.specializecar, R.string.taxi, R.string.driving, R.string.ridesharing, R.string.carrental, R.string.carrental, R.string.share_bus}) {
            tabstrip.addTab(tabstrip.newTab().setText(getString(title)));
            popupItems.add(getString(title));
        }
        while (tabViews.size() < fragments.size()) tabViews.add(null);
        // The listener is added after every tab exists, so building the tabs does not trigger
        // onTabSelected and checkTabPermission during setup.
        tabstrip.addOnTabSelectedListener(this);
    }

    private void initView() {
        // Registers for the @Subscribe method checkOrder. This happens only inside initView, and
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        tabViews.add(mainExpressbus);
        // Caches the saved uid and token. loadCurrentOrder re-reads them, and showOrderDialog
        // later uses these fields for the fellow-traveler query.
        uid = (int) SpUtils.get(this, "uid", 0);
        token = (String) SpUtils.get(this, "token", "");
        initExpressbusFragment();
        initServiceTabs();
        // Needs initServiceTabs to have filled fragments and tabViews first, since switchTab
        // indexes both lists.
        switchTab(0);
        // The logged-in setup here is repeated in onNewIntent and after a login result in
        // onActivityResult: IM login, current-order check, WebSocket service.
        if (isLogin()){
            initTIM();
            loadCurrentOrder();
            startService(new Intent(this, WebSocketService.class));
        }

        tvTitle.setEnabled(true);
        // The drawer starts locked closed, so an edge swipe cannot open it. It opens only through
        // the left menu button, which checks login first.
        activityMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        activityMain.addDrawerListener(this);
        presenter.requestLocation();

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Unlocking while open lets the user swipe the drawer shut.
        activityMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Relocking after close restores the rule that only the login-checked menu button can open
        // the drawer.
        activityMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onError(int code, String desc) {
        LogUtil2.log("TIM \u767b\u5f55\u804a\u5929\u670d\u52a1\u5668\u6210\u529f code " + code + " \uff0cdesc = " + desc);
        // Code 6200 logs a timeout and then falls through into the 6013 and 6208 case, so all
        // three codes rerun initTIM. Any other code is only logged.
        switch (code) {
            case 6200:
                LogUtil2.log("TIM  R.string.im_login_error_timeout");
            case 6013:
            case 6208:
                initTIM();
                break;
        }
    }

    @Override
    public void onSuccess() {
        LogUtil2.log("TIM \u767b\u5f55\u804a\u5929\u670d\u52a1\u5668\u6210\u529f");
        // Runs only after a successful IM login. The nickname and avatar come from
        // App.getCurrentUser(), which initTIM already required to be non-null.
        ImPushHelper.init();
        MessageEvent.getInstance();

        new UserInfoPresenter().updateSelfNick(App.getCurrentUser().getNickname());
        new UserInfoPresenter().updateSelfAvatar(App.getCurrentUser().getAvatar());
    }

    @OnClick({R.id.title_bar_leftMenu, R.id.tv_title, R.id.title_bar_rightMenu, R.id.id_23d,
            R.id.main_ridesharing, R.id.main_expressbus, R.id.main_carrental,
            R.id.main_expressage,
            R.id.left_avatar, R.id.left_order, R.id.left_wallet, R.id.left_person, R.id.left_service, R.id.left_setting,
            R.id.left_recommend_container, R.id.left_recruitment_container, R.id.left_aboutus_container,
            R.id.main_bus, R.id.main_dring, R.id.main_taxi, R.id.main_specializecar})
    public void onWClick(View view) {
        Intent intent = null;
        // Cases that `return` act on the spot or do nothing. Cases that `break` leave an Intent
        // for the single startActivity call at the end. Any id without its own case, such as the
        // title or the bus, taxi and driving labels, falls to default and returns.
        switch (view.getId()) {
            case R.id.title_bar_leftMenu:
                if (requireLogin(true)) {
                    activityMain.openDrawer(Gravity.START);
                }
                return;
            case R.id.title_bar_rightMenu:
                // Only a logged-in user gets the messages page. When requireLogin fails, the code
                // skips the break and reaches the return below.
                if (requireLogin(true)) {
                    intent = new Intent(this, MyMessageAty.class);
                    break;
                }
                return;
            case R.id.id_23d:
                showPopupMenu();
                return;
            case R.id.main_ridesharing:
                if (requireLogin(true)) {
                    tvTitle.setEnabled(false);
                }
                return;
            case R.id.main_expressbus:
                tvTitle.setEnabled(true);
                return;
            case R.id.main_carrental:
                ToastUtil.showShortToast(this, getString(R.string.the_city_no_open));
                return;
            case R.id.left_avatar:
                intent = new Intent(this, PersonalCenterAty.class);//个人中心
                break;
            case R.id.left_order:
                intent = new Intent(this, MyRouteAty.class);
                break;
            case R.id.left_wallet:
                intent = new Intent(this, MyWalletAty.class);//我的钱包
                break;
            case R.id.left_person:
                intent = new Intent(this, AboutAty.class);
                // AboutAty is reused for several pages, chosen by the "type" extra: 3 here, 2 for
                // recruitment, 1 for about us, and -1 for an ad link from showAdvert.
                intent.putExtra("type", 3);
                break;
            case R.id.left_service:
                intent = new Intent(this, CustomerServiceAty.class);//客服
                break;
            case R.id.left_setting:
                intent = new Intent(this, SettingAty.class);//设置
                break;
            case R.id.left_recommend_container:
                intent = new Intent(this, RecommendActivity.class);//推荐
                break;
            case R.id.left_recruitment_container:
                intent = new Intent(this, AboutAty.class);//招聘
                intent.putExtra("type", 2);
                break;
            case R.id.left_aboutus_container:
                intent = new Intent(this, AboutAty.class);//关于我们
                intent.putExtra("type", 1);
                break;
            default:

                return;
        }
        // Only reached through a break, so intent is always set here.
        startActivity(intent);
    }

    private void loadCurrentOrder() {
        // Re-reads uid and token because this also runs after a fresh login or a new intent, when
        // the saved values may have changed since initView. The fields are then reused by
        // showOrderDialog.
        uid = (int) SpUtils.get(this, "uid", 0);
        token = (String) SpUtils.get(this, "token", "");
        // Passes this activity as both context and MyOrderCallback, so the loaded order arrives in
        // onOrderLoaded.
        MyOrderPresenter myOrderPresenter = new MyOrderPresenter(this, this);
        myOrderPresenter.loadMyOrders(uid, token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkOrder(UserHomeEnum uhe) {
        // Runs on the main thread through EventBus. Only the checkOrder value triggers a reload;
        // other enum values are ignored.
        switch (uhe) {
            case checkOrder:
                loadCurrentOrder();
                break;
        }
    }

    private void refreshExpressbus() {
        // Only the fragment currently in the container is visible, because switchTab replaces
        // rather than hides. The refresh is therefore skipped whenever another service tab is
        // showing.
        if (expressbusFragment.isVisible()) {
            expressbusFragment.refresh();
        }
    }

    @Override
    public void onStartSelect(Context context, int type, String tag, int requestCode) {
        // The caller's context is ignored; the picker always starts from this activity so its
        // result comes back to onActivityResult here.
        SelectAddressActivity.start(this, type, tag, requestCode);
    }

    @Override
    public void startSelect(Context context, int types, String title, int requestCode, String cityName) {


        // With no city name the plain picker is opened. Otherwise startWithAddress opens it with
        // the city passed along.
        if (TextUtils.isEmpty(cityName)) {
            SelectAddressActivity.start(this, types, title, requestCode);
        } else {

            SelectAddressActivity.startWithAddress(this, types, title, requestCode, cityName);
        }
    }

    private CouponWindow couponDialog;
    private AdvertisingWindow advertWindow;

    public void showCouponDialog(List<AdvertBean.DataBean.CouponDataBean> couponDataBean) {

        // Creates and shows the coupon window only once. While couponDialog is non-null, later
        // calls with new coupons are dropped until onNewIntent clears the field.
        if (couponDialog == null) {
            couponDialog = new CouponWindow(this);
            couponDialog.setCoupons(couponDataBean);
            couponDialog.setOnCouponOnClickListener(new CouponWindow.OnCouponClickListener() {
                @Override
                public void onCouponClick(int couponId) {
                    // A tapped coupon is sent to the presenter by id, and the window stays open.
                    presenter.useCoupon(couponId);
                }
            });
            couponDialog.show();
        }
    }

    public void showAdvert(AdvertBean.DataBean advertData) {

        List<AdvertBean.DataBean.CouponDataBean> couponDataBean = advertData.coupon_data;

        // Coupons take priority over ads. With at least one coupon the ad list is not looked at,
        // so a response carrying both shows only the coupon window.
        if (couponDataBean != null && couponDataBean.size() > 0) {
            showCouponDialog(advertData.coupon_data);
            return;
        }

        List<AdvertBean.DataBean.AdDataBean> adDataBeans = advertData.ad_data;
        // Builds the image list in the same order as ad_data, so the position the window reports
        // indexes straight back into ad_data for the name and url.
        if (adDataBeans != null && adDataBeans.size() > 0) {
            List<String> images = new ArrayList<>();
            for (AdvertBean.DataBean.AdDataBean adDataBean : advertData.ad_data) {
                images.add(adDataBean.img);
            }

            // Like the coupon window, the ad window is created and shown at most once until
            // onNewIntent clears it.
            if (advertWindow == null) {
                advertWindow = new AdvertisingWindow(this, images);
                advertWindow.setOnImageClickListener(new AdvertisingWindow.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position) {
                        // Ads with an empty url do nothing on tap. Others open AboutAty with type
                        // -1 and the ad's name and url.
                        if (!TextUtils.isEmpty(advertData.ad_data.get(position).url)) {
                            Intent intent = new Intent(MainActivity.this, AboutAty.class);
                            intent.putExtra("type", -1);
                            intent.putExtra("name", advertData.ad_data.get(position).name);
                            intent.putExtra("url", advertData.ad_data.get(position).url);
                            startActivity(intent);
                        }
                    }
                });
                advertWindow.show();
            }

        }
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {

        // checkTabPermission either moves selectedTabIndex to the tapped tab or leaves it and
        // re-selects the previous tab. switchTab then shows selectedTabIndex, so a refused or
        // non-fragment tab (car rental while logged out, share bus) never reaches the container.
        checkTabPermission(tab.getPosition());
        switchTab(selectedTabIndex);
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }

    private AlertDialog orderDialog;
    int serviceType;

    @Override
    public void onOrderLoaded(MyOrderBean entry) {
        // The order dialog is shown only for an order that is underway with status 0 to 3; every
        // other response is ignored. The service type is stored for showOrderDetail, which runs
        // later after the user taps the acknowledge button.
        if (entry.data.is_underway == 1) {
            if (entry.data.order_status == 0 || entry.data.order_status == 1 || entry.data.order_status == 2 || entry.data.order_status == 3) {
                showOrderDialog(entry.data, entry.data.service_type);
                serviceType = entry.data.service_type;
            }
        }
    }

    private synchronized void showOrderDialog(MyOrderBean.DataBean order, int service_type) {

        // Only one order dialog exists at a time. Both buttons dismiss it and null the field, so a
        // later load can show a new one.
        if (orderDialog == null) {
            View view = View.inflate(this, R.layout.dialog_order_in_progress, null);
            orderDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
            orderDialog.show();

            view.findViewById(R.id.btn_go_kfqd).setOnClickListener((v) -> {
                orderDialog.dismiss();
                orderDialog = null;
            });

            view.findViewById(R.id.btn_ack_order).setOnClickListener((v) -> {
                // An order with the friend-shake flag and status 0 goes to the pairing screen with
                // its origin and id. Any other order asks the order-detail model for fellow
                // travelers, and the answer arrives in showOrderDetail.
                if (order.is_friendshake == 1 && order.order_status == 0) {
                    Intent intent = new Intent(MainActivity.this, PairingActivity.class);
                    intent.putExtra("lat", order.origin.lat);
                    intent.putExtra("lon", order.origin.lon);
                    intent.putExtra("order_id", order.order_id);
                    startActivity(intent);
                } else {
                    // Uses the uid and token cached by loadCurrentOrder, and passes this activity
                    // as the OrderDetailCallback.
                    new OrderDetailModel(this, this).queryFellowTravelers(uid, token, order.order_id, service_type);
                }


                orderDialog.dismiss();
                orderDialog = null;

            });
        }
    }

    @Override
    public void showOrderDetail(OrderDetaileBean orderDetaileBean) {

        List<OrderDetaileBean.DataBean.OrdersBean> orders = orderDetaileBean.data.orders;

        Intent intent = null;
        // Only the first entry of orders is read. Service type 2, saved from onOrderLoaded, picks
        // WaitAnswerActivity and adds its trip and pooling flags.
        if (serviceType == 2) {
            intent = new Intent(this, WaitAnswerActivity.class);
            intent.putExtra("stroke_status", orders.get(0).stroke_status);
            intent.putExtra("is_pooling", orders.get(0).is_pooling);
        }

        intent.putExtra("state", orders.get(0).order_status);
        // Location values arrive as strings and are parsed to double; for example "34.26" becomes
        // 34.26.
        intent.putExtra("startLat", Double.parseDouble(orders.get(0).location.lat));
        intent.putExtra("order_id", orders.get(0).order_id);
        intent.putExtra("startLon", Double.parseDouble(orders.get(0).location.lon));
        OrderDetaileBean.DataBean.OrdersBean.DestinationBean destination = orders.get(0).destination;
        // A null destination is sent as coordinates 0.0 and an empty address instead of being
        // parsed.
        intent.putExtra("endLat", destination == null ? 0d : Double.parseDouble(orders.get(0).destination.lat));
        intent.putExtra("endLon", destination == null ? 0d : Double.parseDouble(orders.get(0).destination.lon));
        intent.putExtra("createtime", orders.get(0).created_at);
        intent.putExtra("endAddress", destination == null ? "" : orders.get(0).destination.address);

        startActivity(intent);

    }

    EmergencyWindow redPacketDialog ;
    private void showRedPacketDialog() {
        // The window is built once and reused. Closing it triggers the advert load, so a user who
        // sees this prompt gets the coupon or ad popup afterwards.
        if (redPacketDialog == null) {
            redPacketDialog = new EmergencyWindow(this);
            redPacketDialog.setOnCloseClickListener(new EmergencyWindow.OnCloseClickListener() {
                @Override
                public void onClose() {
                    presenter.loadAdvert();
                }
            });
        }
        // Shown only if not already on screen, so repeated calls don't stack it.
        if (!redPacketDialog.isShowing()) {
            redPacketDialog.show();
        }
    }


    @Override
    @SuppressLint("RestrictedApi")
    public void onHelpOthers(int type) {
        if (requireLogin(true)) {
            Intent intent = new Intent(this, Help_OthersActivity.class);
            // Scene transitions exist from Lollipop on. Both branches use request code 10, whose
            // result is sent to the visible fragment's setPassenger in onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                startActivityForResult(intent, 10, options.toBundle());
            } else {
                startActivityForResult(intent, 10);
            }
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCallForOther(int type) {
        if (requireLogin(true)) {
            Intent intent = new Intent(this, CallForOtherPersonActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                startActivityForResult(intent, 10, options.toBundle());
            } else {
                startActivityForResult(intent, 10);
            }
        }
    }

    // 代驾页“代人叫车”：与快车的代人叫车同一页面（requestCode 10）
    @Override
    public void onSelectPage(int page) {
        onCallForOther(page);
    }

    public void setUnreadCount(int count) {
        // The badge is hidden for zero or negative counts and keeps its old text. For example, 42
        // shows "42" and 150 shows "99+".
        mTvUnreadMsgCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 0 && count <= 99) {
            mTvUnreadMsgCount.setText(Integer.toString(count));
        } else if (count > 99) {
            mTvUnreadMsgCount.setText("99+");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The city picker result is saved and then read back into the title, which uses the same
        // "city" key and default as onResume. Request code 2 with any other result code falls
        // through to the final else branch.
        if (requestCode == 2 && resultCode == 1001) {
            SpUtils.put(getApplicationContext(), "city", data.getStringExtra("selected_city"));
            tvTitle.setText((String) SpUtils.get(this, "city", this.getString(R.string.shenzhen)));
            showDefaultLoading();
        } else if (requestCode == 1 || requestCode == 3) {
            if (resultCode == 1001) {
                String address = data.getStringExtra("city");
                String cityCode = data.getStringExtra("cityCode");
                String address2 = data.getStringExtra("address");
                // Coordinates are turned into strings by concatenation: 22.5 gives "22.5", and a
                // missing extra gives "0.0".
                String lat = data.getDoubleExtra("lat", 0) + "";
                String lng = data.getDoubleExtra("lng", 0) + "";
                String cityAdcode = data.getStringExtra("adCode");//AdCode
                Log.e("ADCODE", "onActivityResult: " + cityAdcode);
                if (expressbusFragment.isVisible()) {
                    expressbusFragment.setAddress(address, cityCode, address2, lat, lng, requestCode, cityAdcode);
                    Log.e("ADCODE", "mExpressbusFragment: " + cityAdcode);
                }
                // These checks are independent, but since switchTab replaces the container's
                // fragment, at most one of them is visible at a time.
                if (taxiFragment.isVisible()) taxiFragment.setAddress(address, cityCode, address2, lat, lng, requestCode, cityAdcode);
                if (specializecarFragment.isVisible()) specializecarFragment.setAddress(address, cityCode, address2, lat, lng, requestCode, cityAdcode);
                if (drivingFragment.isVisible()) drivingFragment.setAddress(address, cityCode, address2, lat, lng, requestCode, cityAdcode);

            }
            if (resultCode == RESULT_OK) {
                if (expressbusFragment.isVisible()) {
                    expressbusFragment.onAddressResult();
                }
            }
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // Passenger details from the help-others or call-for-other screen, with the
            // "is_inform" switch defaulting to 0. The driving fragment's setPassenger takes no
            // switch value.
            String name = data.getStringExtra("name");
            String mobile = data.getStringExtra("phone_number");
            int switch_select = data.getIntExtra("is_inform", 0);
            if (expressbusFragment.isVisible()) {
                expressbusFragment.setPassenger(name, mobile, switch_select);
            }
            if (taxiFragment.isVisible()) taxiFragment.setPassenger(name, mobile, switch_select);
            if (specializecarFragment.isVisible()) specializecarFragment.setPassenger(name, mobile, switch_select);
            if (drivingFragment.isVisible()) drivingFragment.setPassenger(name, mobile);

        } else {
            // Request code 11 skips everything below and only refreshes the express-bus fragment,
            // the same as 111.
            if (requestCode != 11) {
                // A login that returns the order code repeats the logged-in setup from initView,
                // then stops without refreshing.
                if (requestCode == StatusCodes.loginCode && resultCode == StatusCodes.orderCode) {
                    initTIM();
                    loadCurrentOrder();
                    startService(new Intent(this, WebSocketService.class));
                    return;
                }

                if (requestCode != 111) {
                    // ZXing's parseActivityResult returns null for a request code it did not
                    // issue, so unrelated results just return here. An empty scan shows a failure
                    // toast, and a non-empty one passes its text to the visible express-bus
                    // fragment.
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null) {
                        if (TextUtils.isEmpty(result.getContents())) {
                            ToastUtil.showShortToast(this, "\u626b\u7801\u5931\u8d25");
                            return;
                        }

                        String parentUserId = result.getContents();

                        if (expressbusFragment.isVisible()) {
                            expressbusFragment.onScanResult(parentUserId);
                        }
                    }
                    return;
                }
            }

            // Reached only for request codes 11 and 111.
            refreshExpressbus();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the WebSocket service and unregisters from EventBus to balance the start and
        // registration done in initView.
        stopService(new Intent(this, WebSocketService.class));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both services are started on every onStart. A service that is already running gets
        // another onStartCommand rather than a second instance.
        startService(new Intent(this, GDLocationService.class));
        startService(new Intent(this, EncryptstateService.class));

    }

    ExpressbusFragment expressbusFragment;
    /**
     * Index of the tab whose fragment is meant to show. checkTabPermission changes it, and
     * switchTab and onNewIntent read it.
     */
    int selectedTabIndex = 0;

    private void checkTabPermission(int tabIndex) {

        getString(R.string.ridesharing);
        // Chooses the action by the tab's trimmed text, not its position. Each if is checked
        // separately, and a title that matches none leaves selectedTabIndex unchanged.
        String mTitle = tabstrip.getTabAt(tabIndex).getText().toString().trim();
        if (mTitle.equals(getString(R.string.expressbus)))
            selectedTabIndex = tabIndex;
        if (mTitle.equals(getString(R.string.specializecar)))
            selectedTabIndex = tabIndex;
        if (mTitle.equals(getString(R.string.taxi)))
            selectedTabIndex = tabIndex;
        if (mTitle.equals(getString(R.string.driving)))
            selectedTabIndex = tabIndex;
        // Car rental and ridesharing need a login. When requireLogin fails, the previously
        // selected tab is selected again and selectedTabIndex keeps its old value.
        if (mTitle.equals(getString(R.string.carrental))) {
            if (requireLogin(true)) {
                selectedTabIndex = tabIndex;
            } else
                tabstrip.getTabAt(selectedTabIndex).select();
        }
        if (mTitle.equals(getString(R.string.expressage))) {
            ToastUtil.showShortToast(this, "\u5f53\u524d\u57ce\u5e02\u672a\u5f00\u653e");
            tabstrip.getTabAt(selectedTabIndex).select();
        }

        if (mTitle.equals(getString(R.string.ridesharing))) {
            if (requireLogin(true)) {
                selectedTabIndex = tabIndex;
            } else
                tabstrip.getTabAt(selectedTabIndex).select();
        }
        if (mTitle.equals(getString(R.string.yueche))) {
            ToastUtil.showShortToast(this, getString(R.string.the_city_no_open));
            tabstrip.getTabAt(selectedTabIndex).select();
        }
        // Share bus opens the share module's own MainActivity and re-selects the previous tab,
        // since no fragment exists at this tab's position.
        if (mTitle.equals(getString(R.string.share_bus))) {
            openActivity(cn.seldenor.share.ui.activity.MainActivity.class);
            tabstrip.getTabAt(selectedTabIndex).select();
        }
        if (mTitle.equals(getString(R.string.share_carrental))) {
            ToastUtil.showShortToast(this, "\u5f53\u524d\u57ce\u5e02\u672a\u5f00\u653e");
            tabstrip.getTabAt(selectedTabIndex).select();
        }
        if (mTitle.equals(getString(R.string.intercitybus))) {
            selectedTabIndex = tabIndex;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super.onKeyDown is never reached, so the activity's default back handling does
        // not start from here. The express-bus fragment may consume the key first; otherwise the
        // double-press exit logic runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (expressbusFragment.isVisible()) {
                if (expressbusFragment.onBackKey()) {
                    return false;
                }
            }

            exitApp();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A logged-in user gets the same setup as in initView. A logged-out user has login-only
        // state reset instead.
        if (isLogin()) {
            initTIM();
            loadCurrentOrder();
            startService(new Intent(this, WebSocketService.class));
        } else {
            // Guards against a new intent that arrives before initServiceTabs has added any tabs.
            if (tabstrip.getTabCount() <= 0)
                return;
            String targetTitle = tabstrip.getTabAt(selectedTabIndex).getText().toString();
            // If a login-only tab is showing, the strip goes back to tab 0 and the login screen
            // opens. Because both car-rental tabs share a title, this matches either of them.
            if (targetTitle.equals(getString(R.string.ridesharing))
                    || targetTitle.equals(getString(R.string.carrental))) {
                selectedTabIndex = 0;
                tabstrip.getTabAt(selectedTabIndex).select();

                openActivity(LoginActivity.class);
            }

            //清空数据
            if (orderDialog!=null){
                orderDialog.dismiss();
                orderDialog = null;
            }
            if (couponDialog!=null){
                couponDialog.dismiss();
                couponDialog = null;
            }
            if (advertWindow!=null){
                advertWindow.dismiss();
                advertWindow = null;
            }
            mTvUnreadMsgCount.setVisibility(View.GONE);
        }
        // The drawer is closed for both logged-in and logged-out intents.
        activityMain.closeDrawer(Gravity.LEFT);
    }


    private void showPopupMenu() {
        // The menu is built once from popupItems. Their order matches the tabs, so a tapped
        // position selects the tab at the same index and goes through onTabSelected and its login
        // checks.
        if (popupMenu == null) {
            popupMenu = new ServiceTypeWindow(this);
            popupMenu.setServiceTypes(popupItems);
            popupMenu.setOnServiceTypeClickListener(new ServiceTypeWindow.OnServiceTypeClickListener() {
                @Override
                public void onItemClick(int position) {
                    popupMenu.dismiss();
                    tabstrip.getTabAt(position).select();
                }
            });
            popupMenu.setAnchorView(flHead);
        }

        popupMenu.show();
    }

    private void switchTab(int index) {
        // Skips a repeat of the current tab, except on the very first call (see initialSelection).
        if (index == currentTab && !initialSelection) {
            return;
        }
        initialSelection = false;

        // Only index 0 holds a real label (the express-bus text); other entries are null padding,
        // so the null checks just skip selection styling for those tabs.
        TextView oldTabView = tabViews.get(currentTab);
        if (oldTabView != null && oldTabView.isSelected()) {
            oldTabView.setSelected(false);
        }

        TextView newTabView = tabViews.get(index);
        if (newTabView != null && !newTabView.isSelected()) {
            newTabView.setSelected(true);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currentFragment = fragments.get(index);
        // replace removes the previous fragment from the container, which is why the other service
        // fragments report isVisible() as false elsewhere.
        fragmentTransaction.replace(R.id.container, currentFragment);
        fragmentTransaction.commit();
        currentTab = index;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the title from the same "city" key that the city picker result writes, with a
        // default string when none is saved.
        tvTitle.setText((String) SpUtils.get(this, "city", getString(R.string.shenzhen)));
        // The unread count and user profile are requested only for a logged-in user on each
        // resume.
        if (isLogin()){
            presenter.loadUnreadMsgCount();
            presenter.loadUserInfo();
        }
    }

    public void saveUserInfo(UserEntry.DataBean data) {

        // Copies the server profile into preferences one key at a time. The drawer fields below
        // read the avatar, nickname and grade back from these keys.
        SpUtils.put(this, "nickname", data.getUser().getNickname());
        SpUtils.putWithContext(this, "mobile_phone", data.getUser().getMobile_phone(), this.getBaseContext());
        SpUtils.put(this, "avator", data.getUser().getAvatar());
        SpUtils.put(this, "grade", data.getUser().getGrade());
        SpUtils.put(this, "gender", data.getUser().getGender());
        SpUtils.put(this, "signature", data.getUser().getSignature());
        SpUtils.put(this, "hometown", data.getUser().getHometown());
        SpUtils.put(this, "age", data.getUser().getAge());
        SpUtils.put(this, "hobby", data.getUser().getHobby());

        SpUtils.put(this, "wx_openid", data.getUser().getWx_openid());
        SpUtils.put(this, "ali_userid", data.getUser().getAli_userid());
        SpUtils.put(this, "ali_nickname", data.getUser().getAli_nickname());
        SpUtils.put(this, "wx_nickname", data.getUser().getWx_nickname());

        SpUtils.put(this, "emergency_num", data.emergency_contacts_num);

        //保存常用地址
        List<CommonAddressBean> common_address = data.getUser().getCommon_address();
        // The first common address gives "home_area" and the second "company_area". An empty or
        // null list writes neither, so earlier values stay in place.
        if (common_address != null && common_address.size() > 0) {
            SpUtils.put(this, "home_area", common_address.get(0).getAdCode());
            if (common_address.size() > 1) {
                SpUtils.put(this, "company_area", common_address.get(1).getAdCode());

            }
        }

        Log.i("dev", "uid===: " + data.getUser().getId());
        // Updates the in-memory user that initTIM and the IM onSuccess read. The "user_sig" saved
        // next is the signature initTIM sends at IM login.
        App.setCurrentUser(data.getUser());
        SpUtils.put(getApplicationContext(), "user_sig", data.getUser_sig());

        // Loads the saved avatar into the drawer through a circular crop transformation.
        DrawableRequestBuilder imageRequest = Glide.with(this).load(SpUtils.get(this, "avator", ""));
        imageRequest.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        imageRequest.into(leftAvatar);
        leftName3.setText((String) SpUtils.get(this, "nickname", ""));
        // Grades 0, 1 and 2 map to the three member labels. Any other grade leaves the label text
        // unchanged.
        if ((int) SpUtils.get(this, "grade", 0) == 0) {
            leftLevel.setText(R.string.normal_meber);
        } else if ((int) SpUtils.get(this, "grade", 0) == 1) {
            leftLevel.setText(R.string.good_mener);
        } else if ((int) SpUtils.get(this, "grade", 0) == 2) {
            leftLevel.setText(R.string.elite_meber);
        }
        // The static flag means the popup sequence runs once per process, not on every resume. A
        // user with no emergency contacts sees the emergency prompt first, and the advert loads
        // when it closes. Everyone else gets the advert load right away.
        if (!ServiceConfig.advertShown) {
            ServiceConfig.advertShown = true;

            if (data.emergency_contacts_num == 0) {
                showRedPacketDialog();
                return;
            }
            presenter.loadAdvert();
        }
    }


}
