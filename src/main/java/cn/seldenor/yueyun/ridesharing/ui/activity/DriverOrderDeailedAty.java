/*
 * Shows a driver's trip detail: time and seats, start and end address, and the passenger orders on
 * the trip, with actions for help, share, cancelling the trip, adding passengers and cancelling a
 * single passenger. The trip id is read from "driver_store_id", and every onResume restarts
 * location updates and reloads the detail. The orders list is handed to the adapter once and
 * afterwards only changed in place before notifyDataSetChanged, and routeData is kept in step
 * through setOrders. A receiver registered in initData reloads the detail when a passenger-get-on
 * broadcast arrives, and back returns routeData to the caller.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.OrderDetailedAdapter;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;
import cn.seldenor.yueyun.ridesharing.bean.MeethimBean;
import cn.seldenor.yueyun.ridesharing.presenter.DriverOrderPresenter;

import com.umeng.socialize.bean.SHARE_MEDIA;

import ezcx.seldenor.thirdlibrary.permissionlib.PermissionActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.CallDialogUtil;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.ShareHelper;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class DriverOrderDeailedAty extends BaseActivity<DriverOrderDeailedAty, DriverOrderPresenter> implements View.OnClickListener {
    HeadLayout headLayout;
    ImageView switchView;
    TextView routeTimeView;
    TextView startAddressView;
    TextView endAddressView;
    TextView inviteView;
    TextView helpView;
    TextView shareView;
    TextView cancelView;
    TextView addView;
    TextView passengerNumView;
    RecyclerView fellowList;
    private OrderDetailedAdapter adapter;

    /**
     * Trip id used for loading the detail, sharing, cancelling the whole trip and adding
     * passengers; it is 0 if the extra is missing.
     */
    int driverStoreId;
    /**
     * Latest trip detail; sent back as the result on back and updated with the current orders
     * after each change.
     */
    DriverRouteDetailedBean.DataBean routeData;
    /**
     * The driver's position as last set by setOrigin; navigateTo uses it as the start point.
     */
    double originLat, originLng;

    private DynamicReceiver receiver;
    /**
     * One list instance for the activity's lifetime: it is cleared and refilled, never replaced,
     * because this is the list given to the adapter.
     */
    List<DriverRouteDetailedBean.DataBean.OrdersBean> orders = new ArrayList<DriverRouteDetailedBean.DataBean.OrdersBean>();
    Drawable cancelIcon;
    private BaseDialog cancelPopup;
    /**
     * Order the cancel dialog acts on. The commit listener is built only once and reads this
     * field, so it must be reassigned on every showCancelPopup call.
     */
    private int cancelOrderId;
    /**
     * Reassigned only by shareRoute, and only when there is at least one order.
     */
    String passengerNames;
    private BaseDialog sharePopup;
    /**
     * Flipped by each tap on the switch image, which swaps between switch_on and switch_off.
     */
    boolean switchOn = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_driver_store_detailed;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        driverStoreId = getIntent().getIntExtra("driver_store_id", 0);
    }

    @Override
    protected DriverOrderPresenter createPresenter() {
        return new DriverOrderPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        switchView = (ImageView) findViewById(R.id.iv_swich);
        routeTimeView = (TextView) findViewById(R.id.route_time);
        startAddressView = (TextView) findViewById(R.id.route_startaddress);
        endAddressView = (TextView) findViewById(R.id.route_endaddress);
        inviteView = (TextView) findViewById(R.id.tv_invite);
        LinearLayout layout = (LinearLayout) findViewById(R.id.kkkk);
        helpView = (TextView) findViewById(R.id.tv_help);
        shareView = (TextView) findViewById(R.id.tv_share);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        addView = (TextView) findViewById(R.id.tv_add);
        passengerNumView = (TextView) findViewById(R.id.passengernum);
        fellowList = (RecyclerView) findViewById(R.id.rv_fellow);

        switchView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        addView.setOnClickListener(this);
        inviteView.setVisibility(View.GONE);

        headLayout.setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                //将行程数据返回到上一个页面
                Intent intent = new Intent();
                // routeData is null here if no detail has loaded yet.
                intent.putExtra("mstrokeListBean", routeData);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Listens for passenger-get-on and for the cancel broadcast sent by
        // DriverCancelOrderActivity.notifyAndFinish. onDestroy unregisters the receiver, so
        // registration and removal must stay paired.
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("cn.seldenor.sanqincustom.PASSENGER_GET_ON");
        dynamic_filter.addAction("DriverCancelorder");
        receiver = new DynamicReceiver();
        registerReceiver(receiver, dynamic_filter);
    }

    public void returnToMain() {
        // Finishes every activity except the one whose class name is given.
        ActivityUtils.finishOtherActivities(new String[]{"cn.seldenor.sanqincustomer.ui.activity.MainActivity"});
    }

    /**
     * Only the coordinates are kept; the name, order number, phone and star arguments are not
     * stored.
     */
    public void setOrigin(double originLat, double originLng, String originName, String orderNum, String phone, String star) {
        this.originLat = originLat;
        this.originLng = originLng;
    }

    public void updateStrokeStatus(int orderid, int status) {
        // Maps status 3, 4 and 5 to 1, 2 and 3 before fetching. For example, status 4 calls
        // fetchOrderDetail(orderid, 2), and any other status makes no request.
        int param = 0;
        if (status == 3) {
            param = 1;
            presenter.fetchOrderDetail(orderid, param);

        } else if (status == 4) {
            param = 2;
            presenter.fetchOrderDetail(orderid, param);

        } else if (status == 5) {
            param = 3;
            presenter.fetchOrderDetail(orderid, param);

        }


    }

    /**
     * 验证取消订单时间
     */
    public void checkCancelOrder(int orderId, long startTime) {
        //当前时间和行程出发时间比较
        Date date = new Date();
        // startTime is compared in seconds, so the current time is converted from milliseconds.
        long now = DateUtils2.toTimeMillis(date) / 1000;
        long time = startTime - now;
        //用现在距离到你乘车的时间除以一分钟，看是不是大于30分钟
        long minutes = time / 60;
        if (minutes <=30){
            showCancelPopup(orderId);
        } else if (minutes>30){
            DriverCancelOrderActivity.start(this, orderId);
            removeOrder(orderId);
        }
    }

    public void setRouteDetail(DriverRouteDetailedBean bean) {
        // Cleared in place rather than replaced so the adapter keeps showing the same list.
        if (orders != null && orders.size() > 0) {
            orders.clear();
        }
        this.routeData = bean.getData();
        // The seat text appears both in the full string and as the span target, so only that tail
        // is styled gray and smaller.
        routeTimeView.setText(SpannableUtil.applySpans(this,
                3,
                R.color.gray_999,
                10,
                DateUtils2.formatTime(routeData.getDriver_stroke().getStart_time()) + " " + routeData.getDriver_stroke().getSeat_num() + getString(R.string.seat),
                new String[]{routeData.getDriver_stroke().getSeat_num() + getString(R.string.seat)}));
        startAddressView.setText(routeData.getDriver_stroke().getOrigin());
        endAddressView.setText(routeData.getDriver_stroke().getDestination());

        // The list is filled only when the response has orders; an empty response leaves it empty
        // after the clear above.
        if (bean != null && routeData.getOrders().size() > 0) {
            orders.addAll(routeData.getOrders());
        }


        // One order with stroke_status 105 or higher disables trip cancelling. For example,
        // statuses 100 and 106 give false.
        boolean cancel = true; //能否管理行程
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getStroke_status() >= 105) {
                cancel = false;//有订单状态不小于105，则不能取消
            }
        }
        Resources resources = getResources();//置灰和可点击
        if (!cancel) {
            cancelIcon = resources.getDrawable(R.mipmap.icon_xc_cancel);
            cancelView.setTextColor(getResources().getColor(R.color.gray_999));
        } else {
            cancelIcon = resources.getDrawable(R.mipmap.icon_xc_cancel_ysuj);
            cancelView.setTextColor(getResources().getColor(R.color.gray_666));
        }
        // The icon goes in the top slot, above the label.
        cancelView.setCompoundDrawablesWithIntrinsicBounds(null, cancelIcon, null, null);
        cancelView.setEnabled(cancel);

        // The count is the span target, so only the number is colored. removeOrder rebuilds the
        // same text after a removal.
        passengerNumView.setText(SpannableUtil.applySpans(getBaseContext(),
                1,
                R.color.btn_blue_pressed,
                "顺路乘客（" + (orders != null ? orders.size() : 0) + "位）",
                new String[]{(orders != null ? orders.size() : 0) + ""}
        ));
        // The layout manager, divider and adapter are created only on the first load; later loads
        // just notify, so the divider is never added twice.
        if (adapter == null) {
            fellowList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            fellowList.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1, R.drawable.shape_rect_stroke));
            adapter = new OrderDetailedAdapter(this, R.layout.layout_ride_passenger_route, orders);

            fellowList.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Copies the new stroke_status onto the order with the same id and refreshes the list.
     * changeCode 3 also opens the evaluation screen for that order, and routeData is then given
     * the updated list.
     */
    public void onOrderStatusChanged(MeethimBean.DataBean.OrderBean orderBean, int changeCode) {
        for (int i = 0; i < orders.size(); i++) {
            if (orderBean.getOrder_id() == orders.get(i).getOrder_id()) {
                DriverRouteDetailedBean.DataBean.OrdersBean ordersBean = orders.get(i);
                ordersBean.setStroke_status(orderBean.getStroke_status());
                adapter.notifyDataSetChanged();
                if (changeCode == 3) {
                    Intent intent = new Intent(getBaseContext(), NotEvaluateAty.class);
                    intent.putExtra("ordersBean", ordersBean);
                    startActivity(intent);
                }
            }
        }
        routeData.setOrders(orders);
    }

    /**
     * 从当前位置导航去接或送乘客
     */
    public void navigateTo(String num, double start_latitude, double start_longitude, double end_latitude, double end_longitude) {
        // The leg is chosen by the label text. Pick-up routes from the driver's position to the
        // passenger's start with flags 1, 0, drop-off routes to the passenger's end with 2, 1, and
        // any other label does nothing.
        if ("导航去接TA".equals(num)) {
            NavigateActivity.start(DriverOrderDeailedAty.this, originLat, originLng, start_latitude, start_longitude, 1, 0);
        }
        if ("导航去送TA".equals(num)) {
            NavigateActivity.start(DriverOrderDeailedAty.this, originLat, originLng, end_latitude, end_longitude, 2, 1);
        }
    }

    @Override
    public void callPhone(final String phone) {
        // The call dialog appears only after the CALL_PHONE permission is granted.
        requestPermission(new PermissionActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                CallDialogUtil.showCallDialog(phone);
            }
        }, R.string.permission_call, Manifest.permission.CALL_PHONE);
    }

    /**
     * Removes the order with the given id, refreshes the adapter, syncs routeData and closes the
     * cancel dialog. The passenger count below is rebuilt even when no id matched.
     */
    public void removeOrder(int id) {
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getOrder_id() == id) {
                orders.remove(orders.get(i));
                adapter.notifyDataSetChanged();
                routeData.setOrders(orders);
                if (cancelPopup != null) {
                    cancelPopup.dismiss();
                    cancelPopup = null;
                }
            }
        }

        passengerNumView.setText(SpannableUtil.applySpans(getBaseContext(),
                1,
                R.color.btn_blue_pressed,
                "顺路乘客（" + (orders != null ? orders.size() : 0) + "位）",
                new String[]{(orders != null ? orders.size() : 0) + ""}
        ));
    }

    public void shareRoute(String shareUrl) {
        // Nicknames are joined with "、" in list order, so orders A then B give "A、B".
        if (orders.size() > 0) {
            boolean first = true;
            for (int i = 0; i < orders.size(); i++) {
                if (first) {
                    passengerNames = orders.get(i).getNickname();
                    first = false;
                } else {
                    passengerNames += "、" + orders.get(i).getNickname();
                }
            }
        }
        showSharePopup("我正在使用GoRide顺风车,搭载顺风乘客" + passengerNames, "点击可查看行程动态", shareUrl);
    }

    public void dialPhone(String number) {
        CommonUtils.callPhone(this, number);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_swich) {
            // Only the image and the flag change here.
            if (switchOn) {
                switchOn = false;
                switchView.setBackgroundResource(R.mipmap.switch_off);
            } else {
                switchOn = true;
                switchView.setBackgroundResource(R.mipmap.switch_on);
            }

        } else if (v.getId() == R.id.tv_help) {
            //求助紧急联系人接口
            presenter.loadEmergencyContact();

        } else if (v.getId() == R.id.tv_share) {
            //分享接口
            presenter.loadShareLink(driverStoreId);

        } else if (v.getId() == R.id.tv_cancel) {
            //取消
            if (orders.size() <= 0) {
                presenter.updateOrderStatus(driverStoreId);
            } else {
                ToastUtil.showShortToast(getBaseContext(), "暂时不能取消该行程，请先取消接乘客");
            }

        } else if (v.getId() == R.id.tv_add) {
            //添加顺路乘客
            Intent intent = new Intent(this, PassingPassengerAty.class);
            intent.putExtra("from", "addPassenger");
            intent.putExtra("driverstore_id", driverStoreId);
            startActivity(intent);
            // This screen closes after the add-passenger screen opens.
            finish();
        }
    }

    /**
     * The dialog is built once and reused. Each share option and the cancel button dismiss it and
     * set it to null, so the next call builds a new one whose listeners capture the new title,
     * text and url.
     */
    private void showSharePopup(final String title, final String text, final String url) {
        if (sharePopup == null) {
            sharePopup = new BaseDialog(this)
                    .setContentLayout(R.layout.pop_share)
                    .setGravity(Gravity.BOTTOM)
                    .build();
            View contentView = sharePopup.getContentView();
            LinearLayout wechatFriend = (LinearLayout) contentView.findViewById(R.id.tv_weixin_friend);
            LinearLayout qq = (LinearLayout) contentView.findViewById(R.id.tv_qq);
            LinearLayout qqFriend = (LinearLayout) contentView.findViewById(R.id.tv_qq_friend);
            LinearLayout weixin = (LinearLayout) contentView.findViewById(R.id.tv_weixin);
            LinearLayout sms = (LinearLayout) contentView.findViewById(R.id.tv_sms);
            TextView tvCancel = (TextView) contentView.findViewById(R.id.cancel_share);

            wechatFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.share(DriverOrderDeailedAty.this, SHARE_MEDIA.WEIXIN_CIRCLE, title, text, url);
                    sharePopup.dismiss();
                    sharePopup = null;

                }
            });
            qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.share(DriverOrderDeailedAty.this, SHARE_MEDIA.QQ, title, text, url);
                    sharePopup.dismiss();
                    sharePopup = null;
                }
            });
            qqFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.share(DriverOrderDeailedAty.this, SHARE_MEDIA.QZONE, title, text, url);
                    sharePopup.dismiss();
                    sharePopup = null;
                }
            });
            weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.share(DriverOrderDeailedAty.this, SHARE_MEDIA.WEIXIN, title, text, url);
                    sharePopup.dismiss();
                    sharePopup = null;
                }
            });
            sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SMS goes through shareBySms instead of share.
                    ShareHelper.shareBySms(DriverOrderDeailedAty.this, SHARE_MEDIA.SMS, title, text, url);
                    sharePopup.dismiss();
                    sharePopup = null;
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePopup.dismiss();
                    sharePopup = null;
                }
            });
        }

        sharePopup.show();
    }

    private void showCancelPopup(final int orderId) {
        // Assigned before the null check so that a reused dialog acts on the latest order.
        cancelOrderId = orderId;
        if (cancelPopup == null) {
            cancelPopup = new BaseDialog(this)
                    .setContentLayout(R.layout.pop_ride_driver_cancel)
                    .setGravity(Gravity.CENTER)
                    .build();

            View contentView = cancelPopup.getContentView();
            TextView action = (TextView) contentView.findViewById(R.id.cancel_action);
            TextView commit = (TextView) contentView.findViewById(R.id.cancel_commit);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelPopup.dismiss();
                    cancelPopup = null;
                }
            });
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the reason screen and drops the order locally; removeOrder also
                    // dismisses and clears this dialog.
                    DriverCancelOrderActivity.start(getBaseContext(), cancelOrderId);
                    removeOrder(cancelOrderId);
                }
            });
        }

        cancelPopup.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates started in onResume are stopped only here.
        presenter.stopLocationUpdates();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the reason, evaluation
        // or navigation screens.
        presenter.startLocationUpdates();
        presenter.loadRouteDetail(driverStoreId);

    }

    public class DynamicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the passenger-get-on action triggers a reload of the trip detail.
            if ("cn.seldenor.sanqincustom.PASSENGER_GET_ON".equals(intent.getAction())) {
                //刷新界面
                presenter.loadRouteDetail(driverStoreId);
            }
        }
    }
}
