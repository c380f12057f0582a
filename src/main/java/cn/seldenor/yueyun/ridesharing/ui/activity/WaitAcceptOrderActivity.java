/*
 * Shows a passenger's published trip while it waits for a driver to accept it, and lists drivers
 * heading the same way. The trip arrives as a serialized StrokeBean extra, is rendered in
 * clearFirstResume, and its id goes with every presenter request; results come back through the
 * public on… methods. Pull-to-refresh, load-more, the sort popup and a ten-second timer share the
 * page and sortType fields to decide which slice of drivers to fetch. The timer polls only while
 * the list is empty. Popups are built once and reused, and tip and remark results update both the
 * views and the cached stroke, so later price sums use the new values.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.PassingDriverListAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.WaitAcceptOrderPresenter;
import cn.seldenor.yueyun.ridesharing.bean.PassingDriverBean;
import cn.seldenor.yueyun.ridesharing.bean.PassingDriverlistBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;
import cn.seldenor.yueyun.ridesharing.popup.CancelStrokePopup;
import cn.seldenor.yueyun.ridesharing.popup.PassengerSortPopup;
import cn.seldenor.yueyun.ridesharing.popup.StrokeRemarkPopup;
import cn.seldenor.yueyun.ridesharing.popup.TipSelectPopup;

import com.cjj.MaterialRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ezcx.seldenor.thirdlibrary.router.Router;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 等待接单界面
 */
public class WaitAcceptOrderActivity extends BaseActivity<WaitAcceptOrderActivity, WaitAcceptOrderPresenter>
        implements View.OnClickListener {
    private LinearLayout cancelLayout;
    private LinearLayout shareLayout;
    private LinearLayout remarkLayout;
    private LinearLayout tipLayout;

    private TextView remarkText;
    private TextView tipText;
    private TextView releaseTimeText;
    private TextView seatNumberText;
    private TextView startText;
    private TextView endText;
    private TextView priceText;
    private RelativeLayout priceInstructionLayout;
    private TextView waitHintText;

    private RecyclerView driverList;
    private MaterialRefreshLayout refreshLayout;
    /**
     * 1-based page of the driver list; load-more increments it, while refresh, sorting, the timer
     * and a new intent reset it to 1.
     */
    private int page = 1;
    /**
     * Sort code sent with each driver request: 1 female first, 2 time first, 3 distance first, and
     * the field default 0 until the user picks one.
     */
    private int sortType;
    private TextView sortText;
    private LinearLayout passingDriverLayout;
    private RelativeLayout noDriverLayout;
    private List<PassingDriverlistBean> passingDrivers;
    private PassingDriverListAdapter adapter;

    private StrokeRemarkPopup remarkDialog;
    private TipSelectPopup confirmDialog;
    private PassengerSortPopup sortDialog;
    private CancelStrokePopup cancelDialog;

    private int strokeId;
    private StrokeBean stroke;
    private Timer refreshTimer;
    /**
     * Tip mode last passed to showConfirmDialog. It is read when the tip is confirmed because the
     * cached dialog's listener is created only once.
     */
    private int actionType;

    private void cancelOrder() {
        // Passes only the trip id to the presenter; success is reported back through
        // onCancelSuccess, which closes the screen.
        presenter.confirmOrder(strokeId);
    }

    private void stopTimer() {
        // Cancel and purge the timer, then null it, because a cancelled Timer cannot be scheduled
        // again and startTimer only creates a new one when the field is null.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    private void finishRefresh() {
        // Page 1 means a fresh load, so the pull-down animation is ended; any later page came from
        // load-more, so that footer animation is ended instead.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefreshLoadMore();
        }
    }

    /**
     * 显示取消行程弹窗
     */
    private void showCancelDialog() {
        // Created on first use and kept, so the listener is attached once and later taps only show
        // the same popup.
        if (cancelDialog == null) {
            cancelDialog = new CancelStrokePopup(this);
            cancelDialog.setOnClickListener(new CancelStrokePopup.CancelStrokeListener() {
                @Override
                public void onCancelStroke() {
                    cancelOrder();
                }

                @Override
                public void onKeepWaiting() {

                }

                @Override
                public void onAddTip() {
                    // Mode 1 adds the chosen amount to the existing tip rather than replacing it
                    // (see onThankFeeChanged).
                    showConfirmDialog(1);
                }

                @Override
                public void onModifyStroke() {
                    PublishStrokeActivity.start(WaitAcceptOrderActivity.this, 3, stroke, null);
                }
            });
        }
        cancelDialog.show();
    }

    /**
     * 显示排序弹窗
     */
    private void showSortDialog() {
        if (sortDialog == null) {
            // Anchored to the sort label so the popup drops down from it.
            sortDialog = (PassengerSortPopup) new PassengerSortPopup(this).setAnchorView(sortText);
            sortDialog.setOnClickListener(new PassengerSortPopup.SortListener() {
                @Override
                public void onFemaleFirst(String text) {
                    applySort(text, 1);
                }

                @Override
                public void onDistanceFirst(String text) {
                    applySort(text, 3);
                }

                @Override
                public void onTimeFirst(String text) {
                    applySort(text, 2);
                }
            });
        }
        sortDialog.show();
    }

    private void showRemarkDialog() {
        // Pay type and existing remarks are copied in only when the popup is first built; later
        // opens show the popup's own retained state.
        if (remarkDialog == null) {
            remarkDialog = new StrokeRemarkPopup(this);
            remarkDialog.setPayType(stroke.getToll_fee());
            // Prefill only when the trip already has remark text or its change flag is 1, matching
            // the "已备注" check in clearFirstResume.
            if (!TextUtils.isEmpty(stroke.getRemark()) || stroke.getIs_change() == 1) {
                List<StrokeRemarkPopup.RemarkItem> remarks = presenter.buildStrokeRemarks(stroke.getRemark(), stroke.getIs_change());
                remarkDialog.setRemarks(remarks);
            }
            remarkDialog.setOnRemarkSelectedCompleteListener(new StrokeRemarkPopup.RemarkListener() {
                @Override
                public void onRemarksConfirmed(String remark, int payType) {
                    // Success comes back through onRemarkSaved, which updates the label and the
                    // cached stroke.
                    presenter.submitRemark(strokeId, remark, payType);
                }

                @Override
                public void onOtherRemarkSelected() {
                }
            });
        }
        remarkDialog.show();
    }

    /**
     * 没有顺路司机时每10秒刷新一次列表
     */
    private void startTimer() {
        // Does nothing while a timer exists, so repeated empty results do not stack extra polling
        // timers.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            TimerTask task = new RefreshTask();
            // First run after 10 seconds, then every 10 seconds, until stopTimer is called.
            refreshTimer.schedule(task, 10 * 1000, 10 * 1000);
        }
    }

    public static void start(Context context, StrokeBean stroke) {
        Intent intent = new Intent(context, WaitAcceptOrderActivity.class);
        // The key must match the one read back in clearFirstResume.
        intent.putExtra("strokeInfo", stroke);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_accept_order;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Reads the trip from the current intent, so onNewIntent must call setIntent before
        // calling this. The text views used below are the ones bound in initData.
        stroke = (StrokeBean) getIntent().getSerializableExtra("strokeInfo");
        strokeId = stroke.getStroke_id();
        LogUtil2.log("strokeId = " + strokeId);

        releaseTimeText.setText(DateUtils2.formatTime(stroke.getStart_time()) + " - "
                + DateUtils2.formatTime(stroke.getLatest_time()));

        // Example: three seats with pooling flag 1 render as the seat count, the person string,
        // "·" and "拼座"; any other flag value renders "不拼座".
        seatNumberText.setText(stroke.getSeat_num() + getString(R.string.person) + "·"
                + (stroke.getIs_pooling() == 1 ? "拼座" : "不拼座"));

        startText.setText(stroke.getOrigin_city() + " · " + stroke.getOrigin());
        endText.setText(stroke.getDestination_city() + " · " + stroke.getDestination());

        if (!TextUtils.isEmpty(stroke.getRemark()) || stroke.getIs_change() == 1) {
            remarkText.setText("已备注");
        }

        // The tip label truncates the parsed fee to an int (e.g. "5.5" shows 5), while the total
        // is price plus fee to two decimals: price "30" and fee "5" give "35.00". Without a tip
        // the raw price string is shown.
        if (!TextUtils.isEmpty(stroke.getThank_fee())) {
            tipText.setText((int)Float.parseFloat(stroke.getThank_fee()) + getString(R.string.rmb_yuan));
            priceText.setText(String.format("%.2f", Float.parseFloat(stroke.getPrice()) + Float.parseFloat(stroke.getThank_fee())));
        } else {
            priceText.setText(stroke.getPrice());
        }

        // Highlights the "5-15" part of the hint text in the light blue colour.
        waitHintText.setText(SpannableUtil.applySpans(this, 1, R.color.blueLight,
                getString(R.string.wait_hint), new String[]{"5-15"}));

        // Kept across new intents, so the adapter created in onDriversLoaded keeps pointing at the
        // same list.
        if (passingDrivers == null) {
            passingDrivers = new ArrayList<>();
        }

        // Each new trip starts again from the first page without the loading overlay.
        page = 1;
        requestDrivers(false);
    }

    @Override
    protected WaitAcceptOrderPresenter createPresenter() {
        return new WaitAcceptOrderPresenter();
    }

    @Override
    protected void initData() {
        cancelLayout = (LinearLayout) findViewById(R.id.ll_stroke_cancel);
        shareLayout = (LinearLayout) findViewById(R.id.ll_stroke_share);
        remarkLayout = (LinearLayout) findViewById(R.id.ll_stroke_remark);
        tipLayout = (LinearLayout) findViewById(R.id.ll_stroke_tip);

        remarkText = (TextView) findViewById(R.id.tv_stroke_remark);
        tipText = (TextView) findViewById(R.id.tv_stroke_tip);
        releaseTimeText = (TextView) findViewById(R.id.tv_release_time);
        seatNumberText = (TextView) findViewById(R.id.tv_seat_number);
        startText = (TextView) findViewById(R.id.tv_start);
        endText = (TextView) findViewById(R.id.tv_end);
        priceText = (TextView) findViewById(R.id.tv_stroke_price);
        waitHintText = (TextView) findViewById(R.id.tv_wait_hint);
        priceInstructionLayout = (RelativeLayout) findViewById(R.id.rl_price_instruction);

        driverList = (RecyclerView) findViewById(R.id.rv_driver);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        sortText = (TextView) findViewById(R.id.tv_sort);

        passingDriverLayout = (LinearLayout) findViewById(R.id.ll_passing_driver_list);
        noDriverLayout = (RelativeLayout) findViewById(R.id.rl_no_driver_tip);

        cancelLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        tipLayout.setOnClickListener(this);
        sortText.setOnClickListener(this);
        priceInstructionLayout.setOnClickListener(this);

        // Both gestures reuse requestDrivers; finishRefresh later relies on page to know which
        // animation to stop.
        refreshLayout.setMaterialRefreshListener(new com.cjj.MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                requestDrivers(false);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                page++;
                requestDrivers(false);
            }
        });
    }

    /**
     * Changing the sort always restarts at page 1 and shows the loading overlay, unlike refresh
     * and timer requests.
     */
    private void applySort(String text, int sortType) {
        sortText.setText(text);
        this.sortType = sortType;
        page = 1;
        requestDrivers(true);
    }

    private void requestDrivers(boolean showLoading) {
        if (showLoading) {
            showDefaultLoading();
        }
        presenter.loadPassingDrivers(strokeId, page, sortType);
    }

    private void showConfirmDialog(int thankType) {
        // Stored before showing, because the shared listener reads actionType rather than a
        // captured argument.
        this.actionType = thankType;
        if (confirmDialog == null) {
            confirmDialog = new TipSelectPopup(this);
            confirmDialog.setOnConfirmListener(new TipSelectPopup.TipSelectListener() {

                @Override
                public void onTipSelected(String feeAmount) {
                    presenter.submitTip(strokeId, feeAmount, actionType);
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * Both the error and finished callbacks end the refresh animation, so a failed request does
     * not leave the spinner running.
     */
    @Override
    public void onNetworkError() {
        super.onNetworkError();
        finishRefresh();
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        finishRefresh();
    }

    /**
     * 取消行程成功
     */
    public void onCancelSuccess() {
        ToastUtil.showShortToast(getApplicationContext(), "取消行程成功");
        finish();
    }

    /**
     * 加载顺路司机列表
     */
    public void onDriversLoaded(PassingDriverBean.DataBean driver) {
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            passingDrivers.clear();
        }
        if (driver.getStroke() != null && driver.getStroke().size() > 0) {
            passingDrivers.addAll(driver.getStroke());
        }

        LogUtil2.log("size = " + passingDrivers.size());
        // An empty list shows the no-driver layout and starts polling; any drivers hide it and
        // stop polling.
        if (passingDrivers.size() == 0) {
            passingDriverLayout.setVisibility(View.GONE);
            noDriverLayout.setVisibility(View.VISIBLE);
            startTimer();
        } else {
            passingDriverLayout.setVisibility(View.VISIBLE);
            noDriverLayout.setVisibility(View.GONE);
            stopTimer();

            // The adapter is built once over passingDrivers itself, so later changes to that list
            // only need notifyDataSetChanged.
            if (adapter == null) {
                driverList.setLayoutManager(new LinearLayoutManager(this));
                adapter = new PassingDriverListAdapter(this, R.layout
                        .item_ride_passing_driver_order, passingDrivers);
                driverList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        // Load-more stays enabled only while the server reports a positive "more" value.
        refreshLayout.setLoadMore(driver.getMore() > 0);
    }

    /**
     * 行程备注成功
     */
    public void onRemarkSaved(String remark, int payType) {
        remarkText.setText("已备注");
        // The cached stroke is updated so that other screens given this stroke see the new remark
        // and pay type.
        stroke.setRemark(remark);
        stroke.setToll_fee(payType);
    }

    /**
     * 行程打赏成功
     */
    public void onThankFeeChanged(String fee, int thankType) {
        // Mode 0 (tip button) replaces the tip with fee, and mode 1 (from the cancel popup) adds
        // fee to the current tip, with an empty current tip counted as 0. Both then show price
        // plus tip to two decimals.
        if (thankType == 0) {
            tipText.setText(fee + getString(R.string.rmb_yuan));
            stroke.setThank_fee(fee);
            priceText.setText(String.format("%.2f", Float.parseFloat(stroke.getPrice())
                    + Float.parseFloat(stroke.getThank_fee())));
        } else if (thankType == 1){
            float current = TextUtils.isEmpty(stroke.getThank_fee()) ? 0f : Float.parseFloat(stroke.getThank_fee());
            // Float.toString gives a whole sum a trailing ".0", so a total of 8 is shown as "8.0"
            // yuan.
            String total = Float.toString(DistanceFormatter.add(current, Float.parseFloat(fee)));
            stroke.setThank_fee(total);
            tipText.setText(total + getString(R.string.rmb_yuan));
            priceText.setText(String.format("%.2f", Float.parseFloat(stroke.getPrice())
                    + Float.parseFloat(stroke.getThank_fee())));
        }
    }

    /**
     * 跳转到邀请司机界面
     */
    public void onInviteDriver(int position) {
        // position indexes passingDrivers, the same list the adapter displays.
        InviteDriverActivity.start(this, passingDrivers.get(position), stroke, "Main");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_stroke_cancel) {
            showCancelDialog();
        } else if (id == R.id.ll_stroke_share) {
        } else if (id == R.id.ll_stroke_remark) {
            showRemarkDialog();
        } else if (id == R.id.ll_stroke_tip) {
            showConfirmDialog(0);
        } else if (id == R.id.rl_price_instruction) {
            // Router returns an untyped object that is cast to an Intent. The extras pass the page
            // type 10 and the trip's origin city code.
            Intent intent = (Intent) Router.navigate(this, "activity://app.AboutAty");
            //价格说明页
            intent.putExtra("type", 10);
            intent.putExtra("ccity", stroke.getOrigin_citycode());
            startActivity(intent);
        } else if (id == R.id.tv_sort) {
            showSortDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer so that no refresh is posted to the UI thread after the activity is
        // destroyed.
        stopTimer();
        if (passingDrivers != null) {
            passingDrivers.clear();
            passingDrivers = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil2.logTrace();
        super.onNewIntent(intent);
        // Must come before clearFirstResume, which reads the trip from getIntent().
        setIntent(intent);

        clearFirstResume();
    }

    /**
     * Fires on the Timer's background thread, so it hops to the UI thread before touching page and
     * the presenter.
     */
    private class RefreshTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    requestDrivers(false);
                }
            });
        }
    }
}
