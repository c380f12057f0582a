/*
 * Shows one car's details on an audit screen. When the screen is first resumed, the car id from
 * the launching intent goes to the presenter. The presenter's result comes back through
 * showCarInfo, which fills the text fields. Views are looked up through a small cache kept per
 * activity.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.view.View;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.CarInfoBean;
import cn.seldenor.yunda.carrental.presenter.CarAuditingPresenter;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BaseActivity;

/**
 * @PackageName: cn.seldenor.yunda.carrental.ui.activity
 */

public final class CarAuditingActivity extends BaseActivity<CarAuditingActivity, CarAuditingPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.carrental_activity_car_auditing;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // A missing "carId" extra gives 0, and that 0 is still sent to the presenter.
        int carId = this.getIntent().getIntExtra("carId",0);
        ((CarAuditingPresenter)this.presenter).loadCarInfo(carId);
    }

    @Override
    protected CarAuditingPresenter createPresenter() {
        return new CarAuditingPresenter();
    }

    public final void showCarInfo(CarInfoBean.DataBean.CarBean data) {
        // A null bean leaves every field as it was; nothing is cleared.
        if (data != null) {
            TextView plateNumberView = (TextView)this.getView(R.id.tvPlateNumber);
            plateNumberView.setText((CharSequence)data.getPlate_number());
            TextView modelAndColorView = (TextView)this.getView(R.id.tvModelAndColor);
            // Model and colour share one field, joined by a single space.
            modelAndColorView.setText((CharSequence)(data.getCar_model() + " " + data.getChe_liang_yan_se()));
            TextView gearboxView = (TextView)this.getView(R.id.tvGearbox);
            gearboxView.setText((CharSequence)data.getBian_su_xiang());
            TextView displacementView = (TextView)this.getView(R.id.tvDisplacement);
            displacementView.setText((CharSequence)data.getPai_liang());
            TextView seatNumberView = (TextView)this.getView(R.id.tvSeatNumber);
            // Seat count and both prices get a unit string resource appended, so a seat count of 5
            // is shown as "5" followed by the seat suffix.
            seatNumberView.setText((CharSequence)(data.getZuo_wei_shu() + this.getString(R.string.carrental_seat)));
            TextView drivingMethodView = (TextView)this.getView(R.id.tvDrivingMethod);
            drivingMethodView.setText((CharSequence)data.getQu_dong_fang_shi());
            TextView mileageView = (TextView)this.getView(R.id.tvMileage);
            mileageView.setText((CharSequence)data.getLi_cheng_shu());
            TextView dayPriceView = (TextView)this.getView(R.id.tvDayPrice);
            dayPriceView.setText((CharSequence)(data.getDay_price() + this.getString(R.string.carrental_yuan)));
            TextView monthPriceView = (TextView)this.getView(R.id.tvMonthPrice);
            monthPriceView.setText((CharSequence)(data.getMonth_price() + this.getString(R.string.carrental_yuan)));
        }
    }


    /**
     * Resolves each id with findViewById once and keeps the result by id. A null result is stored
     * too, but because null counts as a miss, that id is looked up again on the next call.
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

    /**
     * Raw map, created on the first getView call and keyed by view id.
     */
    private HashMap viewCache;
}
