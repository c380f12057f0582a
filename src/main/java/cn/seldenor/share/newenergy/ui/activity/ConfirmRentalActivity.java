/*
 * Shows one car chosen for rental and lets the user navigate to it, read the previous renter's
 * notes, or submit the rental. initData finds the views and wires the clicks; clearFirstResume
 * then fills them from the carInfo, locationLat and locationLng extras, so it needs initData to
 * have run first. Navigation goes through a NavigationPopup that is built on first use and leads
 * into NavigateActivity. The notes button opens PreviousCarInfoActivity, and commit hands the
 * device id to the presenter.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.data.bean.ParkingCarBean;
import cn.seldenor.share.newenergy.presenter.ConfirmRentalPresenter;
import cn.seldenor.share.newenergy.widget.NavigationPopup;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.DensityUtil;

/**
 * 租车详情提交页
 */
public class ConfirmRentalActivity extends BaseActivity<ConfirmRentalActivity, ConfirmRentalPresenter>
        implements View.OnClickListener {
    /**
     * Set from the carInfo extra in clearFirstResume; the click handlers and navigation callbacks
     * read it, so they assume that method has already run.
     */
    private ParkingCarBean.DataBean.DevicesBean devicesBean;
    private NavigationPopup navigationDialog;
    private TextView tvPositionTitle;
    private TextView tvPositionDesc;
    private TextView tvPositionDistance;
    private TextView tvCarModel;
    private TextView tvCarPlateNumber;
    private TextView tvCarFloor;
    private TextView tvCarElectricity;
    private ImageView ivBatteryShade;
    private TextView tvPreviousCarInfo;
    private TextView tvNavigate;
    private TextView tvCommit;
    /**
     * The user's position comes from the caller; a missing extra gives 0.0, which is passed on
     * unchanged as the navigation start point.
     */
    private double locationLat;
    private double locationLng;

    //弹出导航方式选择对话框
    private void showNavigationDialog() {
        // The popup is built once and reused; the listener is attached only at creation, so later
        // shows keep the same callbacks.
        if (navigationDialog == null) {
            navigationDialog = new NavigationPopup(this);
            navigationDialog.setOnSelectListener(new NavigationPopup.OnNavigationSelectListener() {
                @Override
                public void onDrivingSelected() {
                    navigationDialog.dismiss();
                    // Driving passes type 1, strategy 2 and request code 1, while walking below
                    // passes type 2 and request code 2, so the two results can be told apart by
                    // request code.
                    NavigateActivity.start(ConfirmRentalActivity.this, locationLat, locationLng,
                            devicesBean.getLat(), devicesBean.getLng(), 1, 2, 1);
                }

                @Override
                public void onWalkSelected() {
                    navigationDialog.dismiss();
                    NavigateActivity.start(ConfirmRentalActivity.this, locationLat, locationLng,
                            devicesBean.getLat(), devicesBean.getLng(), 2, 2, 2);
                }

                @Override
                public void onCancel() {
                    navigationDialog.dismiss();
                }
            });
        }
        navigationDialog.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_confirm_rental;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();

        locationLat = getIntent().getDoubleExtra("locationLat", 0);
        locationLng = getIntent().getDoubleExtra("locationLng", 0);

        devicesBean = getIntent().getParcelableExtra("carInfo");
        tvPositionTitle.setText(devicesBean.getAddress());
        tvPositionDesc.setText(devicesBean.getAddress());
        tvPositionDistance.setText(getString(R.string.away_from_you) + devicesBean.getDistance() + getString(R.string.kilometer));
        tvCarPlateNumber.setText(devicesBean.getPlate_number());
        // Floor text is set only when a floor exists: floor "B2" gives "(B2)", and with remark
        // "near exit" it gives "(B2 | near exit)". With no floor the view keeps its layout text,
        // even if a remark exists.
        if (!TextUtils.isEmpty(devicesBean.getFloor())) {
            StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(devicesBean.getRemark())) {
                sb.append("(").append(devicesBean.getFloor()).append(")");
            } else {
                sb.append("(").append(devicesBean.getFloor()).append(" | ")
                        .append(devicesBean.getRemark()).append(")");
            }
            tvCarFloor.setText(sb.toString());
        }

        tvCarModel.setText(devicesBean.getModel());
        tvCarElectricity.setText(devicesBean.getDump_energy() + getString(R.string.percent));
        tvDrivableMileage.setText(getString(R.string.endurance) + devicesBean.getLife_mileage() + getString(R.string.kilometer_ZH));

        // the shade covers the used part of a 17dp wide battery icon
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivBatteryShade.getLayoutParams();
        // The shade width is the empty share of 17dp, using integer arithmetic. At 60% charge,
        // with 17dp equal to 34px, (100 - 60) * 34 / 100 = 13px. A non-integer dump_energy such as
        // "60.5", or null, makes parseInt throw.
        layoutParams.width = (100 - Integer.parseInt(devicesBean.getDump_energy())) * DensityUtil.dpToPx(getApplicationContext(), 17.0F) / 100;
        ivBatteryShade.setLayoutParams(layoutParams);
    }



    private TextView tvDrivableMileage;

    @Override
    protected ConfirmRentalPresenter createPresenter() {
        return new ConfirmRentalPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        tvPositionTitle = findViewById(R.id.tv_position_title);
        tvPositionDesc = findViewById(R.id.tv_position_desc);
        tvPositionDistance = findViewById(R.id.tv_position_distance);
        tvCarModel = findViewById(R.id.tv_model);
        tvCarPlateNumber = findViewById(R.id.tv_car_plate_number);
        tvCarFloor = findViewById(R.id.tv_car_floor);
        tvCarElectricity = findViewById(R.id.tv_car_electricity);
        tvDrivableMileage = findViewById(R.id.tv_car_can_driver);
        ivBatteryShade = findViewById(R.id.iv_battery_shade);
        tvPreviousCarInfo = findViewById(R.id.tv_show_previous_car_info);

        tvNavigate = findViewById(R.id.tv_navigate);

        tvCommit = findViewById(R.id.tv_commit);

        tvPreviousCarInfo.setOnClickListener(this);

        tvNavigate.setOnClickListener(this);
        tvCommit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_show_previous_car_info) {
            PreviousCarInfoActivity.start(this, devicesBean.getDevice_id());
        } else if (v.getId() == R.id.tv_navigate) {
            showNavigationDialog();
        } else if (v.getId() == R.id.tv_commit) {
            presenter.onRentalResult(devicesBean.getDevice_id());
        }
    }
}
