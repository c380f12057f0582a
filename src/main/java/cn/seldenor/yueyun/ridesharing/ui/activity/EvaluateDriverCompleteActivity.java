/*
 * Shows the evaluation of a finished order. start passes only the order id. initData binds the
 * views and click listeners, and clearFirstResume reads the id and asks the presenter to load the
 * evaluation. bindData takes the loaded EvaluatefinishBean data and fills the user_info card, the
 * price, the my_comment rating and tags and, when present, the he_comment section. userId is set
 * only in bindData. It is shared with orderId by the click handlers for complaint, price detail
 * and home page.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.EvaluateDriverTagAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.EvaluateDriverCompletePresenter;
import cn.seldenor.yueyun.ridesharing.bean.EvaluatefinishBean;

import com.example.xlhratingbar_lib.XLHRatingBar;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.Arrays;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.manager.NotSlideGridLayoutManager;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.ui.ComplainAty;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

/**
 * function : 已评论界面
 */
public class EvaluateDriverCompleteActivity extends BaseActivity<EvaluateDriverCompleteActivity, EvaluateDriverCompletePresenter>
        implements View.OnClickListener {
    private ImageView avatarView;
    private ImageView genderView;
    private TextView nameView;
    private TextView creditView;
    private TextView ageView;
    private TextView licensePlateView;
    private TextView carView;
    private ImageView telView, chatView;
    private TextView priceView;
    private XLHRatingBar ratingBar;
    private RecyclerView tagsRecycler;
    private EditText evaluationEdit;

    private RelativeLayout selfEvaluateLayout;
    private XLHRatingBar driverRatingBar;
    private RecyclerView driverTagsRecycler;
    private EditText driverEvaluationEdit;

    private EvaluateDriverTagAdapter tagAdapter;
    private EvaluateDriverTagAdapter driverTagAdapter;
    private TextView priceDetailView;
    TextView complaintView;
    TextView needHelpView;
    TextView emergencyView;
    /**
     * Set from user_info in bindData; until then it is 0, which the complaint and avatar clicks
     * would pass on.
     */
    int userId;
    /**
     * Order id from the intent, or 0 if the extra is missing; used for loading, price detail and
     * complaints.
     */
    int orderId;

    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, EvaluateDriverCompleteActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_driver_complete;
    }

    @Override
    protected EvaluateDriverCompletePresenter createPresenter() {
        return new EvaluateDriverCompletePresenter();
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Reads the id with default 0 and asks the presenter for the evaluation; bindData is what
        // puts the loaded data on screen.
        orderId = getIntent().getIntExtra("orderId", 0);
        presenter.loadEvaluateFinish(orderId);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initData() {
        super.initData();
        // Binds the view fields; bindData writes to them, so this has to run before it.
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        genderView = (ImageView) findViewById(R.id.iv_gender);
        nameView = (TextView) findViewById(R.id.tv_name);
        creditView = (TextView) findViewById(R.id.tv_credit);
        ageView = (TextView) findViewById(R.id.tv_age);
        carView = (TextView) findViewById(R.id.tv_car);
        licensePlateView = (TextView) findViewById(R.id.tv_license_plate);
        telView = (ImageView) findViewById(R.id.iv_tel);
        chatView = (ImageView) findViewById(R.id.iv_chat);
        needHelpView = (TextView) findViewById(R.id.tv_need_help);
        emergencyView = (TextView) findViewById(R.id.tv_emergency_calling);
        complaintView = (TextView) findViewById(R.id.tv_complaint);
        avatarView.setOnClickListener(this);
        priceView = (TextView) findViewById(R.id.tv_stroke_price);
        RelativeLayout passengersLayout = (RelativeLayout) findViewById(R.id.rl_passing_passenger);
        RecyclerView passengersRecycler = (RecyclerView) findViewById(R.id.rv_other_passengers);
        ratingBar = (XLHRatingBar) findViewById(R.id.xlh_rating);
        tagsRecycler = (RecyclerView) findViewById(R.id.rv_tags);
        evaluationEdit = (EditText) findViewById(R.id.et_evaluation);

        selfEvaluateLayout = (RelativeLayout) findViewById(R.id.rl_driver_evaluate_me);
        driverRatingBar = (XLHRatingBar) findViewById(R.id.xlh_rating_driver);
        driverTagsRecycler = (RecyclerView) findViewById(R.id.rv_tags_driver);
        driverEvaluationEdit = (EditText) findViewById(R.id.et_evaluation_driver);
        priceDetailView = (TextView) findViewById(R.id.price_detailed);

        // Call and chat are hidden here; help, emergency, complaint, price detail and avatar all
        // route to this activity's onClick.
        telView.setVisibility(View.GONE);
        chatView.setVisibility(View.GONE);

        needHelpView.setOnClickListener(this);
        emergencyView.setOnClickListener(this);
        complaintView.setOnClickListener(this);
        priceDetailView.setOnClickListener(this);
    }

    /**
     * @Description 绑定订单结束数据
     */
    public void bindData(EvaluatefinishBean.DataBean data) {
        EvaluatefinishBean.DataBean.UserInfoBean userInfo = data.getUser_info();
        // The avatar is loaded as a circle with Glide's memory cache skipped.
        DrawableRequestBuilder request = Glide.with(this).load(userInfo.getAvatar());
        request.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        request.skipMemoryCache(true);
        request.into(avatarView);

        userId = userInfo.getUser_id();
        // Gender 1 shows the male icon; any other value shows the female icon.
        genderView.setImageResource(userInfo.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        nameView.setText(userInfo.getNickname());
        creditView.setText(getString(R.string.credit_value) + userInfo.getCredit() + getString(R.string.score));
        // The age badge is only filled and shown when a decade value exists.
        if (!TextUtils.isEmpty(userInfo.getDecade())) {
            ageView.setText(userInfo.getDecade() + getString(R.string.after));
            ageView.setVisibility(View.VISIBLE);
        }
        licensePlateView.setText(userInfo.getLicense_plate());
        licensePlateView.setVisibility(View.VISIBLE);
        carView.setText(userInfo.getCar_color() + "·" + userInfo.getCar_version());
        priceView.setText((SpannableUtil.applySpans(EvaluateDriverCompleteActivity.this, 2, 20, data.getPrice() + getString(R.string.rmb_yuan),
                new String[]{data.getPrice()})));

        EvaluatefinishBean.DataBean.MyCommentBean myComment = data.getMy_comment();
        // Shows the star count stored in my_comment.
        ratingBar.setCountSelected(myComment.getRank());

        // An empty comment hides the text field rather than showing it blank.
        if (!TextUtils.isEmpty(myComment.getContent())) {
            evaluationEdit.setText(myComment.getContent());
        } else {
            evaluationEdit.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(myComment.getLabel())) {
            // The stored label is comma-separated: "A,B" splits into ["A","B"], which fill a
            // two-column grid with scrolling switched off. With an empty label no adapter is set.
            List<String> list = Arrays.asList(myComment.getLabel().split(","));

            // 设置不可以滑动的GridLayoutManager
            NotSlideGridLayoutManager gridLayoutManager = new NotSlideGridLayoutManager(this, 2);
            gridLayoutManager.setScrollEnabled(false);
            tagsRecycler.setLayoutManager(gridLayoutManager);
            tagAdapter = new EvaluateDriverTagAdapter(this, R.layout.item_evaluate_complete_tag, list);
            tagsRecycler.setAdapter(tagAdapter);
        }

        // The second section is revealed only when he_comment is non-null. Its layout, bar, tags
        // and text are made visible first, and the text field is hidden again if the content is
        // empty.
        if (data.getHe_comment() != null) {
            selfEvaluateLayout.setVisibility(View.VISIBLE);
            driverRatingBar.setVisibility(View.VISIBLE);
            driverTagsRecycler.setVisibility(View.VISIBLE);
            driverEvaluationEdit.setVisibility(View.VISIBLE);
            EvaluatefinishBean.DataBean.HeCommentBean heCommentBean = data.getHe_comment();
            driverRatingBar.setCountSelected(heCommentBean.getRank());
            if (!TextUtils.isEmpty(heCommentBean.getContent())) {
                driverEvaluationEdit.setText(heCommentBean.getContent());
            } else {
                driverEvaluationEdit.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(heCommentBean.getLabel())) {
                // Splits the same way as my_comment's tags; "A,B,C" gives three cells laid over
                // two columns.
                List<String> list2 = Arrays.asList(heCommentBean.getLabel().split(","));
                // 设置不可以滑动的GridLayoutManager
                NotSlideGridLayoutManager gridLayoutManager = new NotSlideGridLayoutManager(this, 2);
                gridLayoutManager.setScrollEnabled(false);
                driverTagsRecycler.setLayoutManager(gridLayoutManager);
                driverTagAdapter = new EvaluateDriverTagAdapter(this, R.layout.item_evaluate_complete_tag, list2);
                driverTagsRecycler.setAdapter(driverTagAdapter);
            }
        }
    }

    /**
     * @Description 拨打电话
     */
    public void showToast(String s) {
        // Dials the given number through CommonUtils.callPhone.
        CommonUtils.callPhone(this, s);
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View view) {
        // Branches that build an intent fall through to the single startActivity at the end;
        // emergency, avatar and unmatched ids return early instead.
        Intent intent;
        if (view.getId() == R.id.price_detailed) {
            intent = new Intent(this, PriceDetailAty.class);
            intent.putExtra("order_id", orderId);
        } else if (view.getId() == R.id.tv_need_help) {
            // The help page is obtained through Router by its route string and given type 8; the
            // cast expects navigate to return an Intent.
            intent = (Intent) Router.navigate(this, "activity://app.AboutAty");
            intent.putExtra("type", 8);
        } else if (view.getId() == R.id.tv_emergency_calling) {
            // The presenter handles the emergency call, so no screen is started here.
            presenter.loadEmergencyCalling();
            return;
        } else if (view.getId() == R.id.tv_complaint) {
            intent = new Intent(this, ComplainAty.class);
            // The complaint carries the userId set in bindData, the order id and type 0.
            intent.putExtra("user_id", userId);
            intent.putExtra("order_id", orderId);
            intent.putExtra("type", 0);
        } else if (view.getId() == R.id.iv_avatar) {
            // Opens the home page of the user_info person with the value 1.
            MyHomepageAty.start(this, userId, 1);
            return;
        } else {
            return;
        }
        startActivity(intent);
    }
}
