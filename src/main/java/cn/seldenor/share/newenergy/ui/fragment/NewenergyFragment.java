/*
 * Shows a map centred on the user's position, with markers for single cars and for sites holding
 * several cars, plus a swipeable panel of car cards along the bottom. updateParkingInfo stores the
 * position and redraws the position marker. updateCarMarkers refills the shared carList, builds
 * the pager adapter on first use and adds markers that carry their bean, so onMarkerClick can find
 * the matching page. Swiping a page, tapping a marker or shaking the device sets currentCarIndex
 * and asks the presenter for a walking route. Booking checks login and certification flags kept in
 * preferences, and resetMap returns the screen to its located-but-empty state.
 */
package cn.seldenor.share.newenergy.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.presenter.NearbyCarPresenter;
import cn.seldenor.share.newenergy.data.bean.ParkingCarBean;
import cn.seldenor.share.newenergy.ui.activity.SelectAddressActivity;
import cn.seldenor.share.newenergy.ui.activity.ToGetCarActivity;
import cn.seldenor.share.newenergy.ui.activity.WebActivity;
import cn.seldenor.share.newenergy.ui.adapter.CarPagerAdapter;
import cn.seldenor.share.newenergy.widget.RadarPopup;
import cn.seldenor.share.newenergy.widget.SingleOperationPopup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import org.greenrobot.eventbus.EventBus;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.state.ViewStateHolder;
import vellanix.ezcx.net.apublic.base.BasicFragment;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ShakeDetector;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.TtsController;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class NewenergyFragment extends BasicFragment<NewenergyFragment, NearbyCarPresenter> implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener {
    private TextureMapView mapView;
    private ImageView searchButton;
    private ImageView locationButton;
    private ImageView serviceButton;
    private ViewPager carViewPager;
    private AMap aMap;
    private ShakeDetector shakeDetector;
    private CarPagerAdapter carAdapter;
    /**
     * Devices from the most recent updateCarMarkers call, in pager order. The list is refilled in
     * place rather than replaced, and resetMap empties it.
     */
    private List<ParkingCarBean.DataBean.DevicesBean> carList;
    /**
     * The user's position as last passed to updateParkingInfo; it is the start point of every
     * walking route request.
     */
    private double latitude;
    private double longitude;
    private String city;
    /**
     * Sent along with the selected car's device id when an appointment is requested.
     */
    private String parkingId;
    private String address;
    /**
     * Index into carList of the card being shown; it is used for route planning and for the
     * appointment request, so it must stay within carList's bounds.
     */
    private int currentCarIndex;
    private SingleOperationPopup authDialog;

    /**
     * 地图上显示定位marker
     */
    private void showLocationMarker(double latitude, double longitude) {
        // Removes every marker and overlay, including car markers from an earlier update, so car
        // markers have to be added again after this.
        aMap.clear();
        LatLng latLng = new LatLng(latitude, longitude);
        // Zooms to five levels below the map's maximum; for example, a maximum of 20 gives zoom
        // 15.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getMaxZoomLevel() - 5));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.my_position);
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .title("")
        );
    }

    /**
     * 选定车辆
     *
     * @param type 车辆类型 1为单车，2为双车
     * @param id   单车为车辆device id，双车为site id
     */
    private void selectCar(int type, String id) {
        int size = carList.size();
        for (int i = 0; i < size; i++) {
            // 在遍历的当前车辆中匹配id
            if (type != carList.get(i).getType() || !(type == 1 && id.equals(carList.get(i).getDevice_id()) || type == 2 && Integer.parseInt(id) == carList.get(i).getSite_id())) {
                continue;
            }
            // The index is set before the panel is shown because setCarPanelVisible plans the
            // route for currentCarIndex; break keeps only the first match.
            setCurrentCarPage(i);
            // Hides the bottom button while the car panel takes its place.
            postContinueButton(false);
            setCarPanelVisible(true);
            break;
        }
    }

    /**
     * 设置当前车辆界面页
     */
    private void setCurrentCarPage(int index) {
        // Before initViews runs there is no pager, so the index is left unchanged as well.
        if (carViewPager != null) {
            currentCarIndex = index;
            carViewPager.setCurrentItem(index);
        }
    }

    /**
     * 方案规划
     */
    private void planRouteToCar(int index) {
        // Assumes index is valid for carList. The route runs from the stored user position to the
        // car's coordinates.
        presenter.searchWalkRoute(new LatLonPoint(latitude, longitude), new LatLonPoint(carList.get(index).getLat(), carList.get(index).getLng()));
    }

    /**
     * 摇一摇时从列表中推荐车辆
     */
    private void recommendCar() {
        // A shake with cars available disables further shakes and shows loading; zoomToRoute turns
        // both back. The first car in the list is the one recommended.
        if (carList != null && carList.size() > 0) {
            shakeDetector.setEnabled(false);
            showLoading();
            // Speech is only queued when the engine is silent, so repeated shakes don't stack
            // announcements.
            if (!TtsController.getInstance(activity.getApplicationContext()).isSpeaking()) {
                TtsController.getInstance(activity.getApplicationContext()).enqueue(getString(R.string.get_the_car_info_and_recommend_for_you));
            }
            setCurrentCarPage(0);
            postContinueButton(false);
            setCarPanelVisible(true);
        } else {
            if (!TtsController.getInstance(activity.getApplicationContext()).isSpeaking()) {
                TtsController.getInstance(activity.getApplicationContext()).enqueue(getString(R.string.there_is_no_car_can_use));
            }
        }
    }

    /**
     * 提示认证对话框
     */
    private void showAuthDialog() {
        // Built once and reused. Because it is not cancelable, the user leaves it through the
        // confirm button, which opens certification.
        if (authDialog == null) {
            authDialog = new SingleOperationPopup(activity);
            authDialog.setTitleText(getString(R.string.auth_prompt_title));
            authDialog.setConfirmText(getString(R.string.auth_now));
            authDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authDialog.dismiss();
                    // 前往认证
                    goToCertify();
                }
            });
            authDialog.setCancelable(false);
        }
        authDialog.show();
    }

    /**
     * 雷达对话框
     */
    private RadarPopup radarDialog;

    /**
     * Created lazily, so the location text is the address known at first opening; later picks
     * reach it through onActivityResult. Request code 101 is the one onActivityResult checks.
     */
    private void showRadarDialog() {
        if (radarDialog == null) {
            radarDialog = new RadarPopup(activity);
            radarDialog.setOnRadarStateListener(new RadarPopup.RadarStateListener() {
                @Override
                public void onLocationClick() {
                    SelectAddressActivity.start(activity, city, 101);
                }
            });
            radarDialog.setLocationText(address);
        }
        radarDialog.show();
    }

    /**
     * 前往认证
     */
    private void goToCertify() {
        Intent intent;
        // Certification state 3 opens the waiting screen, while 0 or 2 opens identity
        // authentication with index 1. Any other state, such as 1, opens nothing.
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getContext(), "user");
        if (user.getShared_certify() == 3) {
            // 等待认证
            intent = (Intent) Router.navigate(activity, "activity://app.WaitingVerifyActivity");
        } else if (user.getShared_certify() == 0 || user.getShared_certify() == 2) {
            // 未认证
            intent = (Intent) Router.navigate(activity, "activity://app.ModifyIdentityAuthenticationActivity");
            intent.putExtra("index", 1);
        } else {
            return;
        }
        startActivity(intent);
    }

    /**
     * 更新当前位置信息并显示定位marker
     */
    public void updateParkingInfo(double latitude, double longitude, String city, String parkingId, String address) {
        // Latitude and longitude become the route origin, city seeds the address picker, parkingId
        // goes with appointments, and address feeds the radar popup when it is first built.
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.parkingId = parkingId;
        this.address = address;
        // Clears the map, so car markers from earlier updates are dropped here.
        showLocationMarker(latitude, longitude);
    }

    @Override
    protected void initViews(View view) {
        mapView = (TextureMapView) view.findViewById(R.id.map);

        serviceButton = (ImageView) view.findViewById(R.id.iv_service);
        locationButton = (ImageView) view.findViewById(R.id.iv_location);
        searchButton = (ImageView) view.findViewById(R.id.iv_radar);
        carViewPager = (ViewPager) view.findViewById(R.id.vp_car_info);

        TextView shakeTv = (TextView) view.findViewById(R.id.tv_shake);

        // All three buttons share onClick, which dispatches by view id.
        serviceButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * 更新地图车位图标
     */
    public void updateCarMarkers(ParkingCarBean.DataBean list) {
        // A null argument leaves carList and the pager untouched, but the continue button event at
        // the end is still posted.
        if (null != list) {
            // 更新网点车辆列表信息
            carList.clear();
            if (list.getDevices() != null) {
                carList.addAll(list.getDevices());
            }
            // 设置车辆列表View
            if (carList.size() > 0) {
                // The adapter and its listeners are wired only on the first non-empty update;
                // later updates just notify it of the refilled list.
                if (carAdapter == null) {
                    carAdapter = new CarPagerAdapter(getActivity(), carList);
                    carViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // A swipe records the new page and plans a walking route to that car.
                            currentCarIndex = position;
                            planRouteToCar(currentCarIndex);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // Card actions: one opens the billing rules page, the other starts the booking
                    // flow.
                    carAdapter.setOnClickListener(new CarPagerAdapter.OnCardActionListener() {
                        @Override
                        public void onCalculateClick() {
                            // 计费规则
                            WebActivity.start(activity, getString(R.string.accounting_rules), "https://api.carshare.example/api/content/app/page?id=37");
                        }

                        @Override
                        public void onUseCarClick() {
                            // 立即用车
                            Intent intent;
                            // The login flag is read from preferences and is false when it was
                            // never stored.
                            boolean isLogin = ((Boolean) SpUtils.get(activity, "isLogin", false));
                            if (isLogin) {
                                // 根据认证状态执行不同操作
                                UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getContext(), "user");
                                int certify = user.getShared_certify();
                                // Only certification state 1 may book; every other state gets the
                                // certification prompt.
                                if (certify != 1) {
                                    showAuthDialog();
                                    return;
                                }
                                int certifyPayState = user.getShared_certify_pay_state();
                                int certifyZmState = user.getShared_certify_zm_state();
                                // Either payment state or the other certify state equal to 1
                                // allows the appointment for the current card's device. Otherwise
                                // the deposit screen opens.
                                if (certifyPayState == 1 || certifyZmState == 1) {
                                    // 预约
                                    presenter.requestAppointment(carList.get(currentCarIndex).getDevice_id(), parkingId);
                                    return;
                                } else {
                                    // 押金
                                    intent = (Intent) Router.navigate(activity, "activity://app.DepositActivity");
                                }
                            } else {
                                // Logged-out users are sent to login with logintype 1.
                                intent = (Intent) Router.navigate(activity, "activity://app.LoginActivity");
                                intent.putExtra("logintype", 1);
                            }
                            startActivity(intent);
                        }
                    });
                    carViewPager.setAdapter(carAdapter);
                } else {
                    carAdapter.notifyDataSetChanged();
                }
            } else {
                // An update with no devices hides the panel but still draws markers below.
                carViewPager.setVisibility(View.GONE);
            }
        }
        // 单车Marker
        List<ParkingCarBean.DataBean.CarBean> singleList = null == list ? null : list.getSingle();
        if (null != singleList && singleList.size() > 0) {
            for (ParkingCarBean.DataBean.CarBean carBean : singleList) {
                // Each single car gets a marker built from an inflated layout. The bean attached
                // with setObject is what onMarkerClick reads back.
                View marker = getActivity().getLayoutInflater().inflate(R.layout.layout_ne_custom_marker_car, null);
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(carBean.getLat(), carBean.getLng())).icon(BitmapDescriptorFactory.fromView(marker));
                Marker addMarker = aMap.addMarker(markerOption);
                addMarker.setObject(carBean);
            }
        }
        // 双车Marker
        List<ParkingCarBean.DataBean.CarBean> doubleList = null == list ? null : list.getDoubleX();
        if (null != doubleList && doubleList.size() > 0) {
            for (ParkingCarBean.DataBean.CarBean park_cluster : doubleList) {
                // Marker
                if (park_cluster.getPark_count() > 0) {
                    View marker = getActivity().getLayoutInflater().inflate(R.layout.layout_ne_custom_marker_parking, null);
                    TextView viewById = (TextView) marker.findViewById(R.id.tv_number_of_parking_car);
                    // The marker's label shows the number of parked cars, for example "4".
                    viewById.setText(Integer.toString(park_cluster.getPark_count()));
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(new LatLng(park_cluster.getLat(), park_cluster.getLng())).icon(BitmapDescriptorFactory.fromView(marker));
                    Marker addMarker = aMap.addMarker(markerOption);
                    addMarker.setObject(park_cluster);
                }
            }
        }
        // 更新底部按钮状态为显示状态
        EventBus.getDefault().post(new ViewStateHolder(ViewStateHolder.ViewState.SHOW_CONTINUE_BTN));
    }

    /**
     * 将视角缩放到路径处
     */
    public void zoomToRoute(LatLonPoint latLonPoint, LatLonPoint mLatLonPoint) {
        // Ends the loading that recommendCar started and allows shakes again.
        hideLoading();
        // 重启摇晃监听
        shakeDetector.setEnabled(true);

        LatLng dst = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        LatLng src = new LatLng(mLatLonPoint.getLatitude(), mLatLonPoint.getLongitude());
        // The bounds span both route ends, so both stay in view after the animation.
        LatLngBounds bounds = new LatLngBounds.Builder().include(dst).include(src).build();
        int left = DensityUtil.dpToPx(activity.getApplicationContext(), 60);
        int right = DensityUtil.dpToPx(activity.getApplicationContext(), 60);
        int top = DensityUtil.dpToPx(activity.getApplicationContext(), 65);
        // The bottom padding is the card panel's height less 20dp; for example, a 300px pager at
        // density 2 gives 300 − 40 = 260px, keeping the route above the cards.
        int bottom = carViewPager.getHeight() - DensityUtil.dpToPx(activity.getApplicationContext(), 20);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom));
    }

    /**
     * Passing true with cars shows the pager, reselects the current card and plans its route.
     * Passing true with no cars shows a toast and falls through to hiding. Passing false hides the
     * panel and clears the walking overlay.
     */
    public void setCarPanelVisible(boolean isToContinue) {
        if (isToContinue) {
            if (carList != null && carList.size() > 0) {
                carViewPager.setVisibility(View.VISIBLE);
                setCurrentCarPage(currentCarIndex);
                planRouteToCar(currentCarIndex);
                return;
            }
            ToastUtil.showShortToast(activity.getApplicationContext(), getString(R.string.there_is_no_car_can_use));
        }
        carViewPager.setVisibility(View.GONE);
        presenter.clearWalkOverlay();
    }

    /**
     * 发送事件给MainActivity改变底部按钮为显示/隐藏
     *
     * @param isShow true时为显示
     */
    public void postContinueButton(boolean isShow) {
        // Posted on the default EventBus, so any subscriber to ViewStateHolder receives it.
        EventBus.getDefault().post(new ViewStateHolder(isShow ? ViewStateHolder.ViewState.SHOW_CONTINUE_BTN : ViewStateHolder.ViewState.HIDDEN_CONTINUE_BTN));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_energy;
    }

    /**
     * 预约成功对话框
     */
    public void showAppointmentSuccess(final int parkId) {

        //修改用户数据
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getContext(), "user");
        // The order state is reset and written back to preferences before the popup is built.
        user.setShared_order_state(0);
        SpUtils.put(getActivity().getApplicationContext(), "user", user);

        int shared_is_recharge_appointment = user.getShared_is_recharge_appointment();
        String shared_free_appointment_count = Integer.toString(user.getShared_free_appointment_count());

        final SingleOperationPopup popup = new SingleOperationPopup(activity);
        popup.setTitleText(getString(R.string.appointment_success_title));
        String descText;
        if (shared_is_recharge_appointment == 1) {
            // 显示剩余免费预约
            String appointment_success_desc_two = getString(R.string.appointment_success_desc_two);
            // Every "3" in the template is replaced with the free appointment count; for example,
            // a count of 5 turns "3" into "5".
            descText = appointment_success_desc_two.replace("3", shared_free_appointment_count);
        } else {
            descText = getString(R.string.appointment_success_desc);
        }
        popup.setDescText(descText);

        popup.setConfirmText(getString(R.string.to_get_car));
        popup.setCancelable(false);
        // 跳转进入预约取车页面
        popup.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToGetCarActivity.start(activity, parkId);
            }
        });
        popup.show();
    }

    @Override
    protected void initData() {
        super.initData();
        // Must exist before resetMap below, which clears it and depends on it.
        carList = new ArrayList<>();
        if (aMap == null) {
            // mapView comes from initViews, so views must be set up before this runs.
            aMap = mapView.getMap();
        }
        // A negative margin pushes the logo out of view.
        aMap.getUiSettings().setLogoBottomMargin(-50);// 隐藏logo
        aMap.getUiSettings().setZoomControlsEnabled(false); // 隐藏缩放按钮
        aMap.getUiSettings().setRotateGesturesEnabled(false); // 禁止旋转手势
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        shakeDetector = new ShakeDetector(getActivity().getApplicationContext());
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                recommendCar();
            }
        });
        // Route search is prepared before resetMap starts location, which later leads to route
        // requests.
        presenter.initRouteSearch();
        resetMap();
    }

    @Override
    protected NearbyCarPresenter createPresenter() {
        return new NearbyCarPresenter();
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        // Stops the spin that resetMap started on the location button; onRequestFailed does the
        // same, so it stops on either outcome.
        locationButton.clearAnimation();
    }

    public AMap getMap() {
        return aMap;
    }

    @Override
    public void onRequestFailed() {
        super.onRequestFailed();
        locationButton.clearAnimation();
    }

    /**
     * 恢复到初始状态
     */
    public void resetMap() {
        // Hides the panel, which also clears the walking overlay. It then hides the button,
        // returns to page 0, empties the list, re-enables shake, and restarts location with the
        // button spinning until the request ends.
        setCarPanelVisible(false);
        postContinueButton(false);
        setCurrentCarPage(0);
        carList.clear();
        shakeDetector.setEnabled(true);
        presenter.startLocation();
        locationButton.startAnimation(presenter.createRotateAnimation());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request from the radar popup, and 1001 is the picker's result code. Only
        // the popup text changes; the fragment's city and address fields keep their values.
        if (requestCode == 101 && resultCode == 1001) {
            String city = data.getStringExtra("city");
            String address = data.getStringExtra("address");
            radarDialog.setLocationText(city + " · " + address);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_location) {
            resetMap();
        } else if (id == R.id.iv_service) {
            // Customer service needs login; otherwise login opens with logintype 1.
            boolean isLogin = ((Boolean) SpUtils.get(activity, "isLogin", false));
            Intent intent;
            if (isLogin) {
                intent = (Intent) Router.navigate(activity, "activity://app.CustomerServiceAty");
            } else {
                intent = (Intent) Router.navigate(activity, "activity://app.LoginActivity");
                intent.putExtra("logintype", 1);
            }
            startActivity(intent);
        } else if (id == R.id.iv_radar) {
            showRadarDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound here so that mapView exists before it receives onCreate
        // with the saved state, as the map SDK requires.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // Clears overlays and drops the map reference before the map view is destroyed.
            aMap.clear();
            aMap = null;
            mapView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (carList != null) {
            carList.clear();
            carList = null;
        }
        // With the adapter gone, the next non-empty updateCarMarkers builds and wires a new one.
        carAdapter = null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map away from markers undoes a selection: the panel hides and the bottom
        // button returns.
        setCarPanelVisible(false);// 隐藏车辆列表层
        postContinueButton(true);// 地图打开底部按钮
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The position marker carries no object, so tapping it just returns true, which tells the
        // map the click was handled.
        ParkingCarBean.DataBean.CarBean overlayObject = (ParkingCarBean.DataBean.CarBean) marker.getObject();
        if (overlayObject == null) {
            return true;
        }
        int type;
        String id;
        // Single cars are matched by device id; sites are matched by site id turned into a string
        // for selectCar. Other types are ignored.
        if (overlayObject.getType() == 1) { // 单车
            type = overlayObject.getType();
            id = overlayObject.getDevice_id();
        } else if (overlayObject.getType() == 2) {// 双车
            type = overlayObject.getType();
            id = Integer.toString(overlayObject.getSite_id());
        } else {
            return true;
        }
        selectCar(type, id);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Map and shake detector follow the fragment's pause and resume, so shakes aren't sensed
        // while it is in the background.
        mapView.onPause();
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        shakeDetector.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map store its own state in the bundle that onCreateView later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
