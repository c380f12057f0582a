/*
 * Form for rating a passenger with stars and text. The order arrives as a serialized extra. Commit
 * requires at least one star and then hands the order id, star count and text to the presenter.
 * openEvaluateFinish moves on to the finished-evaluation screen with the same order and user ids.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;
import cn.seldenor.yueyun.ridesharing.presenter.EvaluatingPresenter;

import com.example.xlhratingbar_lib.XLHRatingBar;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 车主评价乘客：星级与评价内容
 */
public class EvaluatingAty extends BaseActivity<EvaluatingAty, EvaluatingPresenter> {
    private DriverRouteDetailedBean.DataBean.OrdersBean order;
    private XLHRatingBar ratingBar;
    private EditText contentEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluating;
    }

    @Override
    protected EvaluatingPresenter createPresenter() {
        return new EvaluatingPresenter();
    }

    @Override
    protected void initData() {
        setTitleBarRes(R.string.evaluate_passenger, "", false, 0, null);
        // May be null when the extra is absent; every later use falls back to 0 for the ids.
        order = (DriverRouteDetailedBean.DataBean.OrdersBean) getIntent().getSerializableExtra("ordersBean");
        ratingBar = (XLHRatingBar) findViewById(R.id.xlh_rating);
        contentEdit = (EditText) findViewById(R.id.et_evaluate_content);
        if (order != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(order.getNickname());
        }
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            // Zero selected stars blocks submission with a toast, so the presenter never sees a
            // rank of 0.
            if (ratingBar.getCountSelected() == 0) {
                ToastUtil.showShortToast(this, getString(R.string.please_select_star));
                return;
            }
            // The final argument is always an empty string from this screen.
            presenter.submitEvaluate(order == null ? 0 : order.getOrder_id(), ratingBar.getCountSelected(),
                    contentEdit.getText().toString(), "");
        });
    }

    /**
     * Calling finish after startActivity removes this form from the back stack, so pressing back
     * from the result screen does not return to it.
     */
    public void openEvaluateFinish() {
        Intent intent = new Intent(this, EvaluateFinishAty.class);
        intent.putExtra("order_id", order == null ? 0 : order.getOrder_id());
        intent.putExtra("user_id", order == null ? 0 : order.getUser_id());
        startActivity(intent);
        finish();
    }
}
