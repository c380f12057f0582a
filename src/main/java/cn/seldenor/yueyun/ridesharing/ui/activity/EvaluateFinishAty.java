/*
 * Shows the evaluation this user gave the passenger on a finished order. initData binds the views
 * and asks the presenter to load the evaluation for the intent's order_id. The presenter answers
 * through showEvaluateInfo. The help button asks the presenter for an emergency number, which
 * comes back through showToast and is dialled.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.EvaluatefinishBean;
import cn.seldenor.yueyun.ridesharing.presenter.EvaluateFinishPresenter;

import com.example.xlhratingbar_lib.XLHRatingBar;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 车主：已评价的订单，我对乘客的评价
 */
public class EvaluateFinishAty extends BaseActivity<EvaluateFinishAty, EvaluateFinishPresenter> {
    private TextView nameView;
    private TextView priceView;
    private TextView contentView;
    private XLHRatingBar ratingBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_finish;
    }

    @Override
    protected EvaluateFinishPresenter createPresenter() {
        return new EvaluateFinishPresenter();
    }

    @Override
    protected void initData() {
        setTitleBarRes(R.string.evaluate_finish, "", false, 0, null);
        nameView = (TextView) findViewById(R.id.tv_name);
        priceView = (TextView) findViewById(R.id.tv_price);
        contentView = (TextView) findViewById(R.id.tv_evaluate_content);
        ratingBar = (XLHRatingBar) findViewById(R.id.xlh_rating);
        findViewById(R.id.tv_help).setOnClickListener(v -> presenter.loadEmergencyCalling());
        // A missing order_id extra sends 0 to the presenter.
        presenter.loadEvaluateFinish(getIntent().getIntExtra("order_id", 0));
    }

    public void showEvaluateInfo(EvaluatefinishBean.DataBean data) {
        // The user info and the comment are each checked for null, so a partial payload still
        // fills whatever fields it has.
        if (data.getUser_info() != null) {
            nameView.setText(data.getUser_info().getNickname());
        }
        // The price value is concatenated with the currency suffix string, so no number formatting
        // is applied here.
        priceView.setText(data.getPrice() + getString(R.string.rmb_yuan));
        if (data.getMy_comment() != null) {
            // The star count on the rating bar comes straight from the comment's rank.
            ratingBar.setCountSelected(data.getMy_comment().getRank());
            contentView.setText(data.getMy_comment().getContent());
        }
    }

    /**
     * Despite the name, shows nothing and passes the number to the base activity's callPhone.
     */
    public void showToast(String phone) {
        callPhone(phone);
    }
}
