/*
 * Shows one passing driver's trip to a passenger and lets the passenger invite that driver.
 * initData binds the views and click listeners. clearFirstResume reads the driver trip, passenger
 * trip and source from the launching Intent, fills the driver card, and asks the presenter to plan
 * the driver's route on the map. The confirm button branches on source: "Main" opens a
 * confirmation popup that sends the invite directly; "common" opens a seat-count picker that leads
 * to a price request. When onPriceLoaded gets the price, a route popup opens where the passenger
 * picks carpool or solo and confirms with presenter.calculatePrice. The activity's lifecycle
 * callbacks are passed on to the MapView.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.presenter.InviteDriverPresenter;
import cn.seldenor.yueyun.ridesharing.bean.GetStrokePriceBean;
import cn.seldenor.yueyun.ridesharing.bean.PassingDriverlistBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;
import cn.seldenor.yueyun.ridesharing.popup.InviteConfirmPopup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;

import ezcx.seldenor.thirdlibrary.router.Router;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class InviteDriverActivity extends BaseActivity<InviteDriverActivity, InviteDriverPresenter> implements View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    private ImageView avatarView;
    private ImageView genderView;
    private TextView nameView;
    private TextView creditView;
    private TextView ageView;
    private TextView carView;
    private ImageView telView;
    private ImageView chatView;
    private TextView releaseTimeView;
    private TextView similarityView;
    private TextView startView;
    private TextView originDistrictView;
    private TextView endView;
    private TextView destinationDistrictView;
    private TextView confirmView;
    private LinearLayout bottomLayout;
    private TextView inviteSuccessView;
    private ImageView promptView;
    /**
     * Read from the "driver_stroke" extra in clearFirstResume; the click handlers and popups all
     * read it, so they depend on that step having run.
     */
    private PassingDriverlistBean driverStroke;
    private InviteConfirmPopup confirmDialog;
    /**
     * Changed in place by the seat picker (seat_num) and selectPooling (is_pooling, price) before
     * its fields are sent with calculatePrice.
     */
    private StrokeBean passengerStroke;
    private BaseDialog remarkPopup;
    TextView carpoolView, soloView;
    private LinearLayout priceLayout;
    /**
     * A null value means no route popup is open; cancel and showInviteSuccess reset it to null, so
     * the next price load builds a fresh one.
     */
    private BaseDialog routePopup;
    /**
     * Must be set before showRoutePopup runs, because the popup's price texts and selectPooling
     * read it.
     */
    private GetStrokePriceBean.DataBean priceData;
    private StringBuilder carpoolText;
    private StringBuilder soloText;
    private TextView orderNumView;
    /**
     * Chooses the confirm flow in onClick; a value other than "Main" or "common" makes the confirm
     * button do nothing.
     */
    String source = "Main";

    //选择的座位数
    int seatCount = 1;

    private OptionsPickerView passengerCountPicker = null;


    /**
     * Pairs the driver trip id with the passenger's stroke id.
     */
    private void sendInvite() {
        presenter.sendInvite(driverStroke.getId(), passengerStroke.getStroke_id());
    }

    private void showConfirmDialog() {
        // Built once and reused; the listener dismisses the popup before sending, so the invite
        // request only goes out after it closes.
        if (confirmDialog == null) {
            confirmDialog = new InviteConfirmPopup(this, passengerStroke);
            confirmDialog.setOnConfirmListener(new InviteConfirmPopup.ConfirmListener() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                    sendInvite();  //请求服务器
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * Content is filled only when the popup is first built, so it shows the priceData held at that
     * moment; a rebuild after cancel picks up newer prices.
     */
    private void showRoutePopup() {
        if (routePopup == null) {
            routePopup = new BaseDialog(this)
                    .setContentLayout(R.layout.pop_passenger_common_route)
                    .build();
            View view = routePopup.getContentView();
            carpoolView = (TextView) view.findViewById(R.id.tv_carpool);
            soloView = (TextView) view.findViewById(R.id.tv_not_carpool);
            priceLayout = (LinearLayout) view.findViewById(R.id.ll_price);
            priceLayout.setVisibility(View.VISIBLE);
            RelativeLayout priceInstructionLayout = (RelativeLayout) view.findViewById(R.id.rl_price_instruction);
            priceInstructionLayout.setVisibility(View.GONE);
            TextView tvTitle = (TextView) view.findViewById(R.id.pop_invite_title);
            tvTitle.setText("请完善行程信息");
            TextView startTimeTextView = (TextView) view.findViewById(R.id.tv_release_time);
            // The start time is always labelled as today, with the driver's time noted as the one
            // that counts.
            startTimeTextView.setText("今天" + "  " + DateUtils2.formatTime(passengerStroke.getStart_time()));
            TextView endTimeTextView = (TextView) view.findViewById(R.id.tv_seat_number);
            endTimeTextView.setText(" （时间根据车主出发时间为准）");
            TextView startTextView = (TextView) view.findViewById(R.id.tv_start);
            // The district is added after two spaces and also passed as the span target, so only
            // that part gets the gray_999 styling.
            startTextView.setText(SpannableUtil.applySpans(getBaseContext(), 3, R.color.gray_999, 10,
                    passengerStroke.getOrigin() + "  " + passengerStroke.getOrigin_district(), new String[]{passengerStroke.getOrigin_district()}));
            TextView endTextView = (TextView) view.findViewById(R.id.tv_end);
            endTextView.setText(SpannableUtil.applySpans(getBaseContext(), 3, R.color.gray_999, 10,
                    passengerStroke.getDestination() + "  " + passengerStroke.getDestination_district(), new String[]{passengerStroke.getDestination_district()}));

            if (carpoolText == null) {
                carpoolText = new StringBuilder();
            }
            // Clearing the reused builder stops text from an earlier build from piling up in front
            // of the new text.
            carpoolText.delete(0, carpoolText.length());
            carpoolText.append(getString(R.string.car_pooling)).append("\n").append(priceData.getPinzuo_price()).append(getString(R.string.rmb_yuan));
            // The price string is the span target, so only the amount is styled, not the label or
            // currency unit.
            carpoolView.setText(SpannableUtil.applySpans(this, 2, 26, carpoolText.toString(), new String[]{priceData.getPinzuo_price()}));
            if (soloText == null) {
                soloText = new StringBuilder();
            }
            soloText.delete(0, soloText.length());
            soloText.append(getString(R.string.not_car_pooling)).append("\n").append(priceData.getPrice()).append(getString(R.string.rmb_yuan));
            soloView.setText(SpannableUtil.applySpans(this, 2, 26, soloText.toString(), new String[]{priceData.getPrice()}));
            // Carpool starts out selected, which also sets the passenger's price to the carpool
            // price.
            selectPooling(1);

            carpoolView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPooling(1);
                }
            });
            soloView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPooling(0);
                }
            });

            TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
            TextView confirmView = (TextView) view.findViewById(R.id.tv_confirm_invite);

            // Nulling the field lets onPriceLoaded open a new popup on the next price result.
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    routePopup.dismiss();
                    routePopup = null;
                }
            });

            // Sends the seat count, pooling choice and price that the picker and selectPooling
            // have already written into passengerStroke.
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //请求服务器，发送邀约信息
                    presenter.calculatePrice(passengerStroke.getStroke_id(), passengerStroke.getSeat_num(),
                            passengerStroke.getIs_pooling(), passengerStroke.getPrice(), driverStroke.getId());
                }
            });
        }
        routePopup.show();
    }

    private void showRemarkPopup() {
        // The size and offsets are worked out only on first creation; later calls just run show()
        // on the existing dialog.
        if (remarkPopup == null) {
            remarkPopup = new BaseDialog(this)
                    .setContentLayout(R.layout.pop_remark)
                    .setAnchorView(promptView)
                    .setBackgroundAlpha(1.0f)
                    .build();
            int[] offset = remarkPopup.measure();
            // Centers the popup over the prompt icon: an icon 60 px wide and a popup 200 px wide
            // give (60 - 200) / 2 = -70.
            int arrowOffset = (promptView.getWidth() - offset[0]) / 2;
            // Lifts the popup above the icon, less 10 dp of overlap: an icon 40 px tall, a popup
            // 100 px tall and 10 dp at 30 px give -(40 + 100 - 30) = -110.
            int y = -(promptView.getHeight() + offset[1] - DensityUtil.dpToPx(this, 10f));
            remarkPopup.showAtOffset(arrowOffset, y);

            View contentView = remarkPopup.getContentView();
            TextView remarkView = (TextView) contentView.findViewById(R.id.remark);
            remarkView.setText(R.string.invite_driver_to_pick_you_up);

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    remarkPopup.dismiss();
                }
            });
        }
        remarkPopup.show();
    }

    //乘车人数
    private void showPassengerCountPicker() {
        // Built once with option lists from the presenter; the first option is preselected.
        if (passengerCountPicker == null) {

            passengerCountPicker = new OptionsPickerView(this);
            //设置数据
            ArrayList<String> passengerCount = presenter.buildCountOptions();
            passengerCountPicker.setPicker(passengerCount);
            passengerCountPicker.setCyclic(false);
            passengerCountPicker.setTitle("乘车人数");
            passengerCountPicker.setSelectOptions(0);
            passengerCountPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Options are zero-based, so the first option means one seat.
                    seatCount = options1 + 1;
                    passengerStroke.setSeat_num(seatCount);
                    // Price is only requested when no route popup is open; with one open, the new
                    // seat count still goes out when its confirm is pressed.
                    if (routePopup == null) {
                        presenter.calculateStrokePrice(passengerStroke);
                    }
                }
            });
        }
        passengerCountPicker.show();
    }

    /**
     * The source string travels under the "from" extra and later chooses the confirm flow.
     */
    public static void start(Context context, PassingDriverlistBean stroke, StrokeBean passengerStroke, String source) {
        Intent intent = new Intent(context, InviteDriverActivity.class);
        intent.putExtra("driver_stroke", stroke);
        intent.putExtra("passenger_stroke", passengerStroke);
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_invite_driver;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Fetches the map only once; later calls reuse it.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setLogoBottomMargin(-50);

        // Route search is set up before searchDriveRoute is called at the end of this method.
        presenter.initRouteSearch();

        driverStroke = (PassingDriverlistBean) getIntent().getSerializableExtra("driver_stroke");
        passengerStroke = (StrokeBean) getIntent().getSerializableExtra("passenger_stroke");
        source = getIntent().getStringExtra("from");
        orderNumView.setText(driverStroke.getOrder_num() + "单");
        DrawableTypeRequest<String> request = Glide.with(this).load(driverStroke.getAvatar());
        request.transform(new CircleTransformation(this));
        request.skipMemoryCache(true);
        request.into(avatarView);
        // A gender of 1 shows the male icon; any other value shows the female one.
        genderView.setImageResource(driverStroke.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        nameView.setText(driverStroke.getNickname());
        creditView.setText(getString(R.string.credit_value) + driverStroke.getCredit() + getString(R.string.score));
        // The age tag is only filled and shown when a decade is present; otherwise it keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(driverStroke.getDecade())) {
            ageView.setText(driverStroke.getDecade() + getString(R.string.after));
            ageView.setVisibility(View.VISIBLE);
        }
        carView.setText(driverStroke.getCar_color() + "·" + driverStroke.getCar_version());

        releaseTimeView.setText(DateUtils2.formatDate(driverStroke.getStart_time()));
        similarityView.setText(driverStroke.getSeat_num() + getString(R.string.seat) + "  "
                + getString(R.string.the_way_similar) + driverStroke.getSimilarity());
        startView.setText(driverStroke.getOrigin_city() + "-" + driverStroke.getOrigin());
        // The distance is divided by 1000 to one decimal place, so a value of 2500 shows as 2.5km.
        originDistrictView.setText(driverStroke.getOrigin_district() + "  " + DistanceFormatter.divide(driverStroke.getOrigin_distance(), 1000.0F, 1) + "km");
        endView.setText(driverStroke.getDestination_city() + "-" + driverStroke.getDestination());
        destinationDistrictView.setText(driverStroke.getDestination_district() + "  " + DistanceFormatter.divide(driverStroke.getDestination_distance(), 1000.0F, 1) + "km");
        // Coordinates arrive as strings; Double.parseDouble throws NumberFormatException if one is
        // not numeric, and throws NullPointerException if one is null.
        presenter.searchDriveRoute(new LatLonPoint(Double.parseDouble(driverStroke.getOrigin_lat()),
                        Double.parseDouble(driverStroke.getOrigin_lon())),
                new LatLonPoint(Double.parseDouble(driverStroke.getDestination_lat()),
                        Double.parseDouble(driverStroke.getDestination_lon())), null);
    }

    @Override
    protected InviteDriverPresenter createPresenter() {
        return new InviteDriverPresenter();
    }

    @Override
    protected void initData() {
        // Runs before clearFirstResume fills the views, so every field used there is bound here.
        mapView = (MapView) findViewById(R.id.map);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        genderView = (ImageView) findViewById(R.id.iv_gender);
        telView = (ImageView) findViewById(R.id.iv_tel);
        chatView = (ImageView) findViewById(R.id.iv_chat);
        nameView = (TextView) findViewById(R.id.tv_name);
        creditView = (TextView) findViewById(R.id.tv_credit);
        ageView = (TextView) findViewById(R.id.tv_age);
        carView = (TextView) findViewById(R.id.tv_car);
        releaseTimeView = (TextView) findViewById(R.id.tv_release_time);
        similarityView = (TextView) findViewById(R.id.tv_route_similar);
        startView = (TextView) findViewById(R.id.tv_start);
        originDistrictView = (TextView) findViewById(R.id.tv_origin_district_and_distance);
        endView = (TextView) findViewById(R.id.tv_end);
        destinationDistrictView = (TextView) findViewById(R.id.tv_destination_district_and_distance);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_invite);
        inviteSuccessView = (TextView) findViewById(R.id.tv_invite_success);
        promptView = (ImageView) findViewById(R.id.iv_prompt);
        orderNumView = (TextView) findViewById(R.id.tv_ordernum);
        orderNumView.setVisibility(View.VISIBLE);

        // When the messaging service is turned off, the chat icon is hidden and gets no listener,
        // so it can't be clicked.
        if (!ServiceConfig.timEnabled) {
            chatView.setVisibility(View.GONE);
        } else {
            chatView.setOnClickListener(this);
        }
        telView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        promptView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    /**
     * Returns null until clearFirstResume has fetched the map.
     */
    public AMap getAMap() {
        return aMap;
    }

    public void showInviteSuccess() {
        // Closing and nulling the route popup keeps later price results from reopening it on top
        // of the success message.
        if (routePopup != null){
            routePopup.dismiss();
            routePopup = null;
        }
        // The invite bar is swapped for a message built from the driver's start date.
        bottomLayout.setVisibility(View.GONE);
        inviteSuccessView.setVisibility(View.VISIBLE);
        inviteSuccessView.setText(getString(R.string.you_have_successfully_sent_an_invitation)
                + DateUtils2.formatDate(driverStroke.getStart_time()) + getString(R.string.failure));
    }

    public void onPriceLoaded(GetStrokePriceBean.DataBean dataBean) {
        // The price is always stored, but a popup is only opened when none is open, so an open
        // popup keeps showing its earlier prices.
        this.priceData = dataBean;
        if (routePopup == null) {
            showRoutePopup();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // "Main" goes straight to the confirmation popup; "common" first asks for the seat
            // count, which leads to the priced route popup.
            if ("Main".equals(source)) {
                showConfirmDialog();
            } else if ("common".equals(source)) {
                showPassengerCountPicker();
            }
        } else if (id == R.id.iv_tel) {
            callPhone(driverStroke.getMobile());
        } else if (id == R.id.iv_chat) {
            // Router.navigate returns an Object that is cast to Intent; the chat partner is the
            // driver's mobile number, in a one-to-one conversation.
            Intent intent = (Intent) Router.navigate(this, "activity://app.ChatActivity");
            intent.putExtra("identify", driverStroke.getMobile());
            intent.putExtra("nickName", driverStroke.getNickname());
            intent.putExtra("type", TIMConversationType.C2C);
            startActivity(intent);
        } else if (id == R.id.iv_prompt) {
            showRemarkPopup();
        } else if (id == R.id.iv_avatar) {//跳转主页
            // Opens the driver's homepage by user id; the 1 is passed on to MyHomepageAty
            // unchanged.
            MyHomepageAty.start(this, driverStroke.getUser_id(), 1);
        }
    }

    /**
     * Pooling 1 means carpool and 0 means solo; the selected view and the passenger's price follow
     * the flag, so priceData must already be loaded.
     */
    private void selectPooling(int pooling) {
        passengerStroke.setIs_pooling(pooling);
        carpoolView.setSelected(pooling == 1);
        soloView.setSelected(pooling == 0);
        passengerStroke.setPrice(pooling == 0 ? priceData.getPrice() : priceData.getPinzuo_price());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is read right after super.onCreate, so it relies on the view being bound during
        // that call.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback below is passed on to the MapView after the activity's own
        // handling.
        mapView.onDestroy();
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
