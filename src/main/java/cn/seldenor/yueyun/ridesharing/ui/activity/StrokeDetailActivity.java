package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.PassingPassengerAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.StrokeDetailPresenter;
import cn.seldenor.yueyun.ridesharing.bean.BreachOfContractBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;
import cn.seldenor.yueyun.ridesharing.popup.PassengerInfoPopup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.tencent.imsdk.TIMConversationType;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import ezcx.seldenor.thirdlibrary.router.Router;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.SystemconfigurationBean;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.ui.AppealAty;
import vellanix.ezcx.net.apublic.ui.ComplainAty;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.ShareHelper;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.TtsController;
import vellanix.ezcx.net.apublic.widget.HeadLayout;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 行程明细-乘客端
 */
public class StrokeDetailActivity extends BaseActivity<StrokeDetailActivity, StrokeDetailPresenter> implements View.OnClickListener {

    private AMap map;
    private MapView mapView;
    private HeadLayout headLayout;
    private ImageView avatarImage;
    private ImageView genderImage;
    private TextView nameText;
    private TextView creditText;
    private TextView ageText;
    private TextView licensePlateText;
    private TextView carText;
    private ImageView telImage;
    private ImageView chatImage;
    private TextView releaseTimeText;
    private TextView seatNumberText;
    private TextView startText;
    private TextView endText;
    private TextView strokePriceText;
    private TextView thankFeeText;
    private RelativeLayout priceInstructionLayout;
    private RecyclerView otherPassengersView;
    private TextView complaintsText;
    private TextView helpText;
    private TextView shareText;
    private RelativeLayout strokeInfoLayout;
    private LinearLayout bottomLayout;
    private LinearLayout functionLayout;
    private LinearLayout operationLayout;
    private LinearLayout appealsLayout;
    private TextView cancelText;
    private ImageView promptImage;
    private TextView confirmText;
    private ImageView closeImage;
    private ImageView helpImage;
    private TextView appealsText;
    private View line1;
    private View line2;
    private View line3;

    private StringBuilder remarkBuilder = new StringBuilder();

    private StrokeBean stroke;

    private BaseDialog remarkPopup;
    private PassengerInfoPopup passengerPopup;
    private BaseDialog sharePopup;

    protected TtsController voiceBroadcaster;

    private BroadcastReceiver receiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_stroke_detail;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();

        // The map is fetched only once; later first-resume calls reuse it.
        if (map == null) {
            map = mapView.getMap();
        }
        //禁用logo文字
        map.getUiSettings().setLogoBottomMargin(-50);

        // The route search must be set up before loadStroke. When the stroke comes from the
        // intent, loadStroke reaches showStrokeInfo synchronously, and that calls
        // calculateDriveRoute.
        presenter.initRouteSearch();

        loadStroke();
    }

    @Override
    protected StrokeDetailPresenter createPresenter() {
        return new StrokeDetailPresenter();
    }

    @Override
    protected void initData() {
        mapView = (MapView) findViewById(R.id.map);

        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        genderImage = (ImageView) findViewById(R.id.iv_gender);
        telImage = (ImageView) findViewById(R.id.iv_tel);
        chatImage = (ImageView) findViewById(R.id.iv_chat);
        nameText = (TextView) findViewById(R.id.tv_name);
        creditText = (TextView) findViewById(R.id.tv_credit);
        ageText = (TextView) findViewById(R.id.tv_age);
        carText = (TextView) findViewById(R.id.tv_car);
        licensePlateText = (TextView) findViewById(R.id.tv_license_plate);
        releaseTimeText = (TextView) findViewById(R.id.tv_release_time);
        seatNumberText = (TextView) findViewById(R.id.tv_seat_number);
        startText = (TextView) findViewById(R.id.tv_start);
        endText = (TextView) findViewById(R.id.tv_end);
        strokePriceText = (TextView) findViewById(R.id.tv_stroke_price);
        thankFeeText = (TextView) findViewById(R.id.tv_thank_fee);
        priceInstructionLayout = (RelativeLayout) findViewById(R.id.rl_price_instruction);
        otherPassengersView = (RecyclerView) findViewById(R.id.rv_other_passengers);
        complaintsText = (TextView) findViewById(R.id.tv_complaints);
        helpText = (TextView) findViewById(R.id.tv_help);
        shareText = (TextView) findViewById(R.id.tv_share);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        promptImage = (ImageView) findViewById(R.id.iv_prompt);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        closeImage = (ImageView) findViewById(R.id.iv_close);
        strokeInfoLayout = (RelativeLayout) findViewById(R.id.rl_stroke_info);
        line1 = findViewById(R.id.h_line1);
        line2 = findViewById(R.id.h_line2);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        line3 = findViewById(R.id.h_line3);
        functionLayout = (LinearLayout) findViewById(R.id.ll_function);
        operationLayout = (LinearLayout) findViewById(R.id.ll_operation);
        appealsLayout = (LinearLayout) findViewById(R.id.ll_appeals);
        appealsText = (TextView) findViewById(R.id.tv_appeals);
        helpImage = (ImageView) findViewById(R.id.iv_help);

        if (!ServiceConfig.timEnabled) {
            chatImage.setVisibility(View.GONE);
        }
        chatImage.setOnClickListener(this);
        thankFeeText.setVisibility(View.VISIBLE);
        telImage.setOnClickListener(this);
        priceInstructionLayout.setOnClickListener(this);
        complaintsText.setOnClickListener(this);
        helpText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        promptImage.setOnClickListener(this);
        appealsText.setOnClickListener(this);
        helpImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
    }

    /**
     * strokeId must be non-zero; 0 is read as "no id".
     */
    public static void startForStrokeId(Context context, int strokeId) {
        Intent intent = new Intent(context, StrokeDetailActivity.class);
        intent.putExtra("strokeId", strokeId);
        context.startActivity(intent);
    }

    /**
     * The stroke is passed as a Serializable extra and shown without a network load.
     */
    public static void startForStroke(Context context, StrokeBean stroke) {
        Intent intent = new Intent(context, StrokeDetailActivity.class);
        intent.putExtra("stroke", stroke);
        context.startActivity(intent);
    }

    /**
     * 加载行程详情
     */
    private void loadStroke() {
        receiver = (new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive before a stroke is loaded are ignored. A missing
                // event_type reads as 0, which changes no status but still refreshes the view.
                if (stroke != null) {
                    int eventType = intent.getIntExtra("event_type", 0);
                    // Event type 10 moves the stroke to status 100 and event type 3 moves it to
                    // 130. Any other type keeps the current status.
                    if (eventType == 10) {
                        stroke.getDriver_info().setStroke_status(100);
                    } else if (eventType == 3) {
                        stroke.getDriver_info().setStroke_status(130);
                    }
                    updateStatusView();
                }
            }
        });
        //自定义Action
        String action2 = "cn.seldenor.sanqincustom.DRIVER_ARRIVE";
        // Only broadcasts with exactly this action reach the receiver; it is unregistered in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter(action2);
        registerReceiver(receiver, intentFilter);


        // 0 is the default when the extra is absent, so an id of 0 is never loaded by id and the
        // serialized stroke extra is used instead.
        int strokeId = getIntent().getIntExtra("strokeId", 0);
        if (strokeId != 0) {
            presenter.loadOrderDetail(strokeId);
        } else {
            stroke = (StrokeBean) getIntent().getSerializableExtra("stroke");
            bottomLayout.setVisibility(View.VISIBLE);
            showStrokeInfo();
        }
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Called with a loaded stroke; it also reveals the bottom action area.
     */
    public void refreshStroke(StrokeBean stroke) {
        bottomLayout.setVisibility(View.VISIBLE);
        this.stroke = stroke;
        showStrokeInfo();
    }

    private void showStrokeInfo() {
        StrokeBean.DriverInfoBean driver = stroke.getDriver_info();

        DrawableRequestBuilder request = Glide.with(this).load(driver.getAvatar());
        request.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        // The avatar is not read from the memory cache, so a changed avatar at the same address is
        // fetched again.
        request.skipMemoryCache(true);
        request.into(avatarImage);

        genderImage.setImageResource(driver.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        nameText.setText(driver.getNickname());
        creditText.setText(getString(R.string.credit_value) + driver.getCredit() + getString(R.string.score));
        // Without a decade the age view keeps its layout visibility.
        if (!TextUtils.isEmpty(driver.getDecade())) {
            ageText.setText(driver.getDecade() + getString(R.string.after));
            ageText.setVisibility(View.VISIBLE);
        }
        licensePlateText.setText(driver.getLicense_plate());
        licensePlateText.setVisibility(View.VISIBLE);
        carText.setText(driver.getCar_color() + "·" + driver.getCar_version());

        updateStatusView();

        releaseTimeText.setText(DateUtils2.formatDateTime(stroke.getStart_time()));
        seatNumberText.setText(stroke.getSeat_num() + getString(R.string.seat));

        startText.setText(stroke.getOrigin_city() + "-" + stroke.getOrigin());
        endText.setText(stroke.getDestination_city() + "-" + stroke.getDestination());

        // An empty thank fee shows the price string unchanged and a fee of 0.
        if (TextUtils.isEmpty(stroke.getThank_fee())) {
            strokePriceText.setText(stroke.getPrice());
            thankFeeText.setText(getString(R.string.thanks_fee) + "0" + getString(R.string.rmb_yuan));
        } else {
            // When a thank fee is present, the price shows the total to two decimals and the fee
            // is shown truncated. For example, price "25" with fee "5.5" shows "30.50" and a fee
            // of 5. Both strings must parse as floats.
            strokePriceText.setText(String.format("%.2f", Float.parseFloat(stroke.getPrice()) + Float.parseFloat(stroke.getThank_fee())));
            thankFeeText.setText(getString(R.string.thanks_fee) + (int) Float.parseFloat(stroke.getThank_fee()) + getString(R.string.rmb_yuan));
        }

        final List<StrokeBean.MemberInfoBean> members = stroke.getMember_info();
        // The passenger list and its divider are shown only when there is at least one other
        // member; the click listener indexes into this same list.
        if (members != null && members.size() > 0) {
            otherPassengersView.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);

            otherPassengersView.setLayoutManager(new LinearLayoutManager(this));
            RecyclerMultiAdapter<StrokeBean.MemberInfoBean> adapter = new PassingPassengerAdapter(this, R.layout.item_passing_passenger, members);
            otherPassengersView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, RecyclerViewHolder holder, int position) {
                    showPassengerPopup(members.get(position));
                }

                @Override
                public boolean onItemLongClick(View v, RecyclerViewHolder holder, int position) {
                    return false;
                }
            });
        }

        // All four coordinate strings must parse as doubles.
        presenter.calculateDriveRoute(new LatLonPoint(Double.parseDouble(stroke.getOrigin_lat()), Double.parseDouble(stroke.getOrigin_lon())), new LatLonPoint(Double.parseDouble(stroke.getDestination_lat()), Double.parseDouble(stroke.getDestination_lon())), null);
    }

    /**
     * Maps the driver's stroke status to the title, the confirm and cancel button states, the
     * spoken prompt and the remark text. Below 100, exactly 100, 101 to 129, 130 and 135 each have
     * a branch; other values leave the screen unchanged.
     */
    private void updateStatusView() {
        int strokeStatus = stroke.getDriver_info().getStroke_status();
        LogUtil2.log("strokeStatus = " + strokeStatus);
        // Every branch stops the current speech before queuing its own message, so a status change
        // never plays two prompts over each other.
        if (strokeStatus < 100) {
            //停止当前播报
            voiceBroadcaster.stop();
            //播报
            voiceBroadcaster.enqueue(ServiceConfig.slogan);

            headLayout.setTitle(getString(R.string.wait_driver_to_arrive));

            confirmText.setText(R.string.confirm_and_pay);
            confirmText.setEnabled(false);

            cancelText.setEnabled(true);

            // The remark is rebuilt from scratch on every status change rather than appended to.
            remarkBuilder.delete(0, remarkBuilder.length());
            remarkBuilder.append(getString(R.string.wait_driver_arrive));

        } else if (strokeStatus == 100) {
            //停止当前播报
            voiceBroadcaster.stop();
            //播报
            voiceBroadcaster.enqueue(ServiceConfig.arrivedPickupMessage);

            headLayout.setTitle(getString(R.string.wait_set_off));

            confirmText.setText(R.string.confirm_and_pay);
            confirmText.setEnabled(true);

            cancelText.setEnabled(true);

            remarkBuilder.delete(0, remarkBuilder.length());
            remarkBuilder.append(getString(R.string.wait_driver_arrive));


        } else if (strokeStatus > 100 && strokeStatus < 130) {
            //停止当前播报
            voiceBroadcaster.stop();
            //播报慰问
            voiceBroadcaster.enqueue(SpUtils.get((Context) this, "nickname", (Object) "") + ServiceConfig.greetingMessage);

            headLayout.setTitle(getString(R.string.in_the_trip));

            confirmText.setText(R.string.confirm_arrive_and_get_off);
            confirmText.setEnabled(false);

            cancelText.setEnabled(false);

            remarkBuilder.delete(0, remarkBuilder.length());
            remarkBuilder.append(getString(R.string.wait_driver_arrive_destination));

        } else if (strokeStatus == 130) {
            //停止当前播报
            voiceBroadcaster.stop();
            //播报到达目的地慰问
            voiceBroadcaster.enqueue(SpUtils.get((Context) this, "nickname", (Object) "") + ServiceConfig.destinationGreetingMessage);

            headLayout.setTitle(getString(R.string.in_the_trip));

            confirmText.setText(R.string.confirm_arrive_and_get_off);
            confirmText.setEnabled(true);

            cancelText.setEnabled(false);

            remarkBuilder.delete(0, remarkBuilder.length());
            remarkBuilder.append(getString(R.string.wait_driver_arrive_destination));

        } else if (strokeStatus == 135) {
            int orderStatus = stroke.getDriver_info().getOrder_status();
            LogUtil2.log("orderStatus = " + orderStatus);
            // Only order status 4 or 5 keeps the screen open in the evaluate state; any other
            // order status at stroke status 135 closes the activity.
            if (orderStatus > 3 && orderStatus < 6) {
                headLayout.setTitle(getString(R.string.waiting_to_evaluate));

                confirmText.setText(R.string.to_evaluate);
                confirmText.setEnabled(true);

                cancelText.setEnabled(false);

                remarkBuilder.delete(0, remarkBuilder.length());
                remarkBuilder.append(getString(R.string.you_can_evaluate_driver));

                telImage.setEnabled(false);
                chatImage.setEnabled(false);
            } else {
                finish();
            }
        }
    }

    public void completeOrder() {
        // Setting order status 4 puts the 135 branch into the evaluate state before the evaluation
        // screen opens and this one closes.
        stroke.getDriver_info().setOrder_status(4);
        updateStatusView();
        EvaluateDriverActivity.start(this, stroke);
        finish();
    }

    public void handleBreachContract(BreachOfContractBean.DataBean breachContract) {
        // A positive amount goes to payment with request code 1002, and its result is handled in
        // onActivityResult. Zero or a negative amount goes straight to cancellation. The amount
        // must parse as a double.
        if (Double.parseDouble(breachContract.getAmount()) > 0) {
            PayBreachOfContractActivity.start2(this, breachContract.getAmount(), stroke.getDriver_info().getOrder_id(), breachContract.getOrder_sn(), 1002);
        } else {
            PassengerCancelOrderActivity.start(this, stroke.getDriver_info().getOrder_id(), 1);
        }
    }

    public void handleSystemConfiguration(SystemconfigurationBean.DataBean systemConfiguration) {
        // The liquidated-damages window is in minutes and is converted to seconds before it is
        // compared with the start time. For example, a system time of 1000 and a window of 30 give
        // 1000 + 1800 = 2800. A start time at or before 2800 falls inside the window, so the
        // breach amount is loaded; a later start goes straight to cancelling.
        if (systemConfiguration.getSystem_time() + systemConfiguration.getLiquidated_damages_time() * 60 >= stroke.getStart_time()) {
            Log.e("strokeStartTime", "" + stroke.getStart_time());
            presenter.loadBreachOfContract();
        } else {
            PassengerCancelOrderActivity.start(this, stroke.getDriver_info().getOrder_id(), 1);
        }
    }

    private void showRemarkPopup() {
        if (remarkPopup == null) {
            remarkPopup = new BaseDialog(StrokeDetailActivity.this)
                    .setContentLayout(R.layout.pop_remark)
                    .setAnchorView(promptImage)
                    .setBackgroundAlpha(1f)
                    .setGravity(Gravity.TOP)
                    .setPopupWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                    .build();

            // The popup has to be measured before it is positioned, because the offset depends on
            // its width and height.
            int[] size = remarkPopup.measure();

            // This centres the popup horizontally over the prompt icon and lifts it above the
            // icon, overlapping it by 10dp. For example, an icon 40 wide and a popup 200 wide give
            // an x offset of (40 - 200) / 2 = -80.
            remarkPopup.showAtOffset((promptImage.getWidth() - size[0]) / 2, -(promptImage.getHeight() + size[1] - DensityUtil.dpToPx(this, 10f)));

            View contentView = remarkPopup.getContentView();
            TextView remarkText = (TextView) contentView.findViewById(R.id.remark);
            remarkText.setText(remarkBuilder.toString());
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remarkPopup.dismiss();
                }
            });
        }

        remarkPopup.show();
    }

    private void showPassengerPopup(StrokeBean.MemberInfoBean member) {
        if (passengerPopup == null) {
            // The popup is built once; later taps reuse it and only swap the member shown.
            passengerPopup = new PassengerInfoPopup(this, member);
            passengerPopup.setOnIntoHomePageClickListener(new PassengerInfoPopup.IntoHomePageListener() {
                @Override
                public void onIntoHomePage(int uid) {
                    MyHomepageAty.start(StrokeDetailActivity.this, uid, 2);
                }
            });
        } else {
            passengerPopup.updateMember(member);
        }

        passengerPopup.show();
    }

    private void showSharePopup(final String title, final String content, final String url) {
        // The click listeners capture title, content and url from the call that built the popup.
        // Every button clears sharePopup after use, so the next call rebuilds it with fresh
        // arguments.
        if (sharePopup == null) {
            sharePopup = new BaseDialog(this).setContentLayout(R.layout.pop_share).setGravity(Gravity.BOTTOM).build();

            View contentView = sharePopup.getContentView();

            LinearLayout weixinFriendLayout = (LinearLayout) contentView.findViewById(R.id.tv_weixin_friend);
            LinearLayout qqLayout = (LinearLayout) contentView.findViewById(R.id.tv_qq);
            LinearLayout qqFriendLayout = (LinearLayout) contentView.findViewById(R.id.tv_qq_friend);
            LinearLayout weixinLayout = (LinearLayout) contentView.findViewById(R.id.tv_weixin);
            LinearLayout smsLayout = (LinearLayout) contentView.findViewById(R.id.tv_sms);
            TextView cancelShareText = (TextView) contentView.findViewById(R.id.cancel_share);

            weixinFriendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareWebPage(StrokeDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, url);
                    sharePopup.dismiss();
                    sharePopup = null;
                }
            });
            qqLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareWebPage(StrokeDetailActivity.this, SHARE_MEDIA.QQ, title, content, url);
                    sharePopup.dismiss();
                    sharePopup = null;
                }
            });
            qqFriendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareWebPage(StrokeDetailActivity.this, SHARE_MEDIA.QZONE, title, content, url);
                    sharePopup.dismiss();
                    sharePopup = null;
                }
            });
            weixinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareWebPage(StrokeDetailActivity.this, SHARE_MEDIA.WEIXIN, title, content, url);
                    sharePopup.dismiss();
                    sharePopup = null;
                }
            });
            smsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareText(StrokeDetailActivity.this, SHARE_MEDIA.SMS, title, content, url);
                    sharePopup.dismiss();
                    sharePopup = null;
                }
            });
            cancelShareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                    sharePopup = null;
                }
            });
        }

        sharePopup.show();
    }

    /**
     * The share title combines the driver's licence plate and nickname.
     */
    public void shareStroke(String shareUrl) {
        showSharePopup("我正在使用Velotrip顺风车，车牌：" + stroke.getDriver_info().getLicense_plate() +
                "车主：" + stroke.getDriver_info().getNickname(), "点击可查看行程动态", shareUrl);
    }


    public void dialNumber(String number) {
        CommonUtils.callPhone(this, number);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A completed payment sets status 105, which falls in the in-trip range of
        // updateStatusView.
        if (requestCode == 1001 && resultCode == RESULT_OK) {//已付款
            stroke.getDriver_info().setStroke_status(105);
            updateStatusView();
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            line3.setVisibility(View.GONE);
            functionLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.GONE);
            telImage.setVisibility(View.GONE);
            chatImage.setVisibility(View.GONE);
            appealsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // The confirm button acts only at status 100 (pay), 130 (complete) or 135 (evaluate).
            // At other statuses updateStatusView keeps it disabled.
            if (stroke.getDriver_info().getStroke_status() == 100) {
                //去付款
                String amount;
                if (!TextUtils.isEmpty(stroke.getThank_fee())) {
                    // When a thank fee is present, the amount sent to payment is the price plus
                    // the fee.
                    amount = Float.toString(DistanceFormatter.add(Float.parseFloat(stroke.getPrice()), Float.parseFloat(stroke.getThank_fee())));
                } else {
                    amount = stroke.getPrice();
                }
                PaymentMethodActivity.start3(this, stroke.getDriver_info().getOrder_id(), amount, stroke.getCoupon_id(), 1001);
            } else if (stroke.getDriver_info().getStroke_status() == 130) {
                //结束
                presenter.completeStroke(stroke.getDriver_info().getOrder_id());
            } else if (stroke.getDriver_info().getStroke_status() == 135) {
                int orderStatus = stroke.getDriver_info().getOrder_status();
                if (orderStatus > 3 && orderStatus < 6) {
                    EvaluateDriverActivity.start(this, stroke);
                }
            }
        } else if (id == R.id.iv_tel) {
            String AXBMobile = stroke.getDriver_info().getAxb_mobile();
            // The axb_mobile number is preferred when it is non-empty; otherwise the driver's own
            // mobile is used.
            callPhone(TextUtils.isEmpty(AXBMobile) ? stroke.getDriver_info().getMobile() : AXBMobile);
        } else if (id == R.id.iv_chat) {
            Intent intent = (Intent) Router.navigate(this, "activity://app.ChatActivity");
            intent.putExtra("identify", stroke.getDriver_info().getMobile());
            intent.putExtra("nickName", stroke.getDriver_info().getNickname());
            intent.putExtra("type", TIMConversationType.C2C);
            startActivity(intent);
        } else if (id == R.id.rl_price_instruction) {
            Intent intent = (Intent) Router.navigate(this, "activity://app.AboutAty");
            intent.putExtra("type", 10);
            intent.putExtra("ccity", stroke.getOrigin_citycode());
            startActivity(intent);
        } else if (id == R.id.tv_complaints) {
            Intent intent = new Intent(this, ComplainAty.class);
            intent.putExtra("user_id", stroke.getDriver_info().getDriver_uid());
            intent.putExtra("order_id", stroke.getDriver_info().getOrder_id());
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if (id == R.id.tv_help) {
            presenter.loadEmergencyCalling();
        } else if (id == R.id.tv_share) {
            presenter.loadStrokeShareLink(stroke.getDriver_info().getOrder_id());
        } else if (id == R.id.tv_cancel) {
            presenter.loadSystemConfiguration();
        } else if (id == R.id.iv_close) {
            // The selected state of the close icon means collapsed. Each tap flips it and hides or
            // shows the trip details, the passenger list and both dividers together.
            v.setSelected(!v.isSelected());
            strokeInfoLayout.setVisibility(v.isSelected() ? View.GONE : View.VISIBLE);
            otherPassengersView.setVisibility(v.isSelected() ? View.GONE : View.VISIBLE);

            line1.setVisibility(v.isSelected() ? View.GONE : View.VISIBLE);
            line2.setVisibility(v.isSelected() ? View.GONE : View.VISIBLE);
        } else if (id == R.id.iv_prompt) {
            showRemarkPopup();
        } else if (id == R.id.tv_appeals) {
            Intent intent = new Intent(this, AppealAty.class);
            intent.putExtra("user_id", stroke.getDriver_info().getDriver_uid());
            intent.putExtra("order_id", stroke.getDriver_info().getOrder_id());
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if (id == R.id.iv_help) {
            Intent intent = (Intent) Router.navigate(this, "activity://app.AboutAty");
            intent.putExtra("type", 8);
            startActivity(intent);
        } else if (id == R.id.iv_avatar) {
            MyHomepageAty.start(this, stroke.getDriver_info().getDriver_uid(), 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is only assigned in initData, so this call relies on initData having run inside
        // super.onCreate.
        mapView.onCreate(savedInstanceState);

        // The TTS controller is created after super.onCreate. updateStatusView uses it, and that
        // only runs from clearFirstResume or later, so the order holds.
        voiceBroadcaster = TtsController.getInstance(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The receiver is only created in loadStroke, so it may still be null if the activity
        // closes before its first resume.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // The controller is released and cleared so that no later call reaches a released
        // instance.
        if (voiceBroadcaster != null) {
            voiceBroadcaster.stop();
            voiceBroadcaster.release();
            voiceBroadcaster = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


}
