/*
 * Lets a passenger rate the driver of a finished ride. start puts a StrokeBean into the intent.
 * initData binds the views and click listeners, and clearFirstResume writes to those views, so it
 * relies on initData having run first; it reads the bean back, fills the driver card, price and
 * fellow-passenger list, and wires the tag list and rating bar. The rating listener and tag clicks
 * share rank, tagList and selectedTags with the tag adapter. A commit click checks rank, joins the
 * selected tags and hands everything to the presenter, and openCompleteAndClose moves on to the
 * completed-evaluation screen.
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
import cn.seldenor.yueyun.ridesharing.adapter.PassingPassengerAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.EvaluateDriverPresenter;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import com.example.xlhratingbar_lib.XLHRatingBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.manager.AutoNewLineLayoutManager;
import vellanix.ezcx.net.apublic.common.manager.NotSlideLinearLayoutManager;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * function : 评价司机
 */
public class EvaluateDriverActivity extends BaseActivity<EvaluateDriverActivity, EvaluateDriverPresenter>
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
    private RelativeLayout passengersLayout;
    private RecyclerView passengersRecycler;
    private XLHRatingBar ratingBar;
    private RecyclerView tagsRecycler;
    private EditText evaluationEdit;
    private TextView commitView;
    private TextView priceDetailView;

    private EvaluateDriverTagAdapter tagAdapter;
    /**
     * Ride data passed in by start under the "stroke" key; its driver info supplies the order id
     * used for submission, price detail and the completion screen.
     */
    private StrokeBean strokeBean;
    /**
     * Tags the user has toggled on; the same set object is given to the tag adapter, and it is
     * emptied whenever the rating crosses between the low and high tag lists.
     */
    private HashSet<String> selectedTags;
    /**
     * Current star count, sent with the submission and compared with each new rating to detect a
     * move between the 1–3 and 4–5 bands.
     */
    private int rank = 5;       // 评分值
    /**
     * Mutable list backing the tag adapter; a separate ArrayList is needed because the
     * Arrays.asList views of the string arrays are fixed-size and would throw on clear or addAll.
     */
    private List<String> tagList;

    /**
     * The bean goes in as a Serializable extra, which clearFirstResume reads back under the same
     * key.
     */
    public static void start(Context context, StrokeBean strokeBean) {
        Intent intent = new Intent(context, EvaluateDriverActivity.class);
        intent.putExtra("stroke", strokeBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_evaluate_driver;
    }

    @Override
    protected EvaluateDriverPresenter createPresenter() {
        return new EvaluateDriverPresenter();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Reads the ride back; if the extra is missing this is null and the next line fails, so
        // callers go through start.
        strokeBean = (StrokeBean) getIntent().getSerializableExtra("stroke");
        StrokeBean.DriverInfoBean driverInfo = strokeBean.getDriver_info();
        // Loads the driver avatar cropped to a circle and skips Glide's memory cache.
        DrawableRequestBuilder request = Glide.with(this).load(driverInfo.getAvatar());
        request.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        request.skipMemoryCache(true);
        request.into(avatarView);
        // Gender 1 shows the male icon; any other value shows the female icon.
        genderView.setImageResource(driverInfo.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        nameView.setText(driverInfo.getNickname());
        creditView.setText(getString(R.string.credit_value) + driverInfo.getCredit() + getString(R.string.score));
        // The age badge is only filled and shown when a decade value is present; otherwise it
        // keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(driverInfo.getDecade())) {
            ageView.setText(driverInfo.getDecade() + getString(R.string.after));
            ageView.setVisibility(View.VISIBLE);
        }
        licensePlateView.setText(driverInfo.getLicense_plate());
        licensePlateView.setVisibility(View.VISIBLE);
        carView.setText(driverInfo.getCar_color() + "·" + driverInfo.getCar_version());
        // Builds the styled price text, for example the price followed by the yuan suffix, with
        // the bare price string passed as the span target.
        priceView.setText(SpannableUtil.applySpans(this, 2, 20, strokeBean.getPrice() + getString(R.string.rmb_yuan),
                new String[]{strokeBean.getPrice()}));
        final List<StrokeBean.MemberInfoBean> passengers = strokeBean.getMember_info();
        // The fellow-passenger section stays hidden unless the list is non-null and non-empty.
        if (passengers != null && passengers.size() > 0) {
            passengersLayout.setVisibility(View.VISIBLE);
            passengersRecycler.setVisibility(View.VISIBLE);
            // 设置不可以滑动的LinearLayoutManager
            NotSlideLinearLayoutManager linearLayoutManager = new NotSlideLinearLayoutManager(this);
            linearLayoutManager.setScrollEnabled(false);
            passengersRecycler.setLayoutManager(linearLayoutManager);
            RecyclerMultiAdapter<StrokeBean.MemberInfoBean> adapter = new PassingPassengerAdapter(this, R.layout.item_passing_passenger, passengers);
            passengersRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                    // Tapping a passenger opens that passenger's home page with their user_id and
                    // the value 2, where the driver avatar click passes 1.
                    MyHomepageAty.start(EvaluateDriverActivity.this, passengers.get(position).getUser_id(), 2);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                    return false;
                }
            });
        }

        RecyclerView.LayoutManager layoutManager = new AutoNewLineLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        tagsRecycler.setLayoutManager(layoutManager);
        // list holds the evaluate_tags set used for ratings 1–3 and list2 holds evaluate_tags2 for
        // 4–5. The screen starts on list2 because rank starts at 5.
        final List<String> list = Arrays.asList(getResources().getStringArray(R.array.evaluate_tags));
        final List<String> list2 = Arrays.asList(getResources().getStringArray(R.array.evaluate_tags2));

        tagList = new ArrayList<>();
        tagList.addAll(list2);

        selectedTags = new HashSet<>();
        tagAdapter = new EvaluateDriverTagAdapter(this, R.layout.item_evaluate_tag, tagList);
        tagAdapter.setSelectedTags(selectedTags);
        tagsRecycler.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // Toggles the tapped tag in the shared set, then redraws every item so the adapter
                // reflects the change.
                if (selectedTags.contains(tagList.get(position))) {
                    selectedTags.remove(tagList.get(position));
                } else {
                    selectedTags.add(tagList.get(position));
                }
                tagAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }
        });
        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int markCount) {
                // 评分在低分(1-3)与高分(4-5)之间切换时更换标签列表
                if ((markCount >= 1 && markCount <= 3 && rank >= 4 && rank <= 5) ||
                        (markCount >= 4 && markCount <= 5 && rank >= 0 && rank <= 3)) {
                    tagList.clear();
                    tagList.addAll(markCount < 4 ? list : list2);
                    selectedTags.clear();
                    tagAdapter.notifyDataSetChanged();
                }
                // rank is updated even when no switch happens, so the next comparison uses the
                // latest value.
                rank = markCount;
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initData() {
        super.initData();
        // Binds every view field; clearFirstResume and the click handlers write to these.
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        genderView = (ImageView) findViewById(R.id.iv_gender);
        nameView = (TextView) findViewById(R.id.tv_name);
        creditView = (TextView) findViewById(R.id.tv_credit);
        ageView = (TextView) findViewById(R.id.tv_age);
        carView = (TextView) findViewById(R.id.tv_car);
        licensePlateView = (TextView) findViewById(R.id.tv_license_plate);
        telView = (ImageView) findViewById(R.id.iv_tel);
        chatView = (ImageView) findViewById(R.id.iv_chat);
        priceView = (TextView) findViewById(R.id.tv_stroke_price);
        passengersLayout = (RelativeLayout) findViewById(R.id.rl_passing_passenger);
        passengersRecycler = (RecyclerView) findViewById(R.id.rv_other_passengers);
        ratingBar = (XLHRatingBar) findViewById(R.id.xlh_rating);
        tagsRecycler = (RecyclerView) findViewById(R.id.rv_tags);
        evaluationEdit = (EditText) findViewById(R.id.et_evaluation);
        commitView = (TextView) findViewById(R.id.tv_commit);
        priceDetailView = (TextView) findViewById(R.id.tv_price_detail);

        // Starts the bar at five stars and keeps rank in step, matching the high-score tag list
        // that clearFirstResume starts with.
        ratingBar.setCountSelected(5);
        rank = 5;

        telView.setVisibility(View.GONE);
        chatView.setVisibility(View.GONE);

        commitView.setOnClickListener(this);
        priceDetailView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    /**
     * 评分值校验
     */
    private boolean isRatingValid() {
        // A rank of 0 blocks submission with a toast asking for a rating; any other value passes.
        if (rank == 0) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.please_evaluate_driver));
            return false;
        }
        return true;
    }

    /**
     * 提交评价
     */
    private void submitEvaluation() {
        // label stays null when no tag is selected, so the presenter receives null rather than an
        // empty string.
        String label = null;
        if (selectedTags.size() > 0) {
            Iterator<String> it = selectedTags.iterator();
            StringBuilder builder = new StringBuilder();
            // Joins the tags with commas: {"A","B"} builds "A,B," and the substring drops the
            // trailing comma to give "A,B". HashSet iteration gives no fixed order.
            while (it.hasNext()) {
                builder.append(it.next()).append(",");
            }
            label = builder.substring(0, builder.length() - 1);
            LogUtil2.log("label = " + label);
        }
        // Sends the order id, star count, free-text comment and label string to the presenter.
        presenter.submitEvaluation(strokeBean.getDriver_info().getOrder_id(),
                rank, evaluationEdit.getText().toString(), label);
    }

    public void openCompleteAndClose() {
        // Opens the completed-evaluation screen for the same order, finishes this activity, and
        // also finishes StrokeDetailActivity by class name through ActivityUtils.
        EvaluateDriverCompleteActivity.start(this, strokeBean.getDriver_info().getOrder_id());
        finish();
        ActivityUtils.finishActivity(StrokeDetailActivity.class.getName());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to commit, price detail or driver avatar; any other id does
        // nothing.
        int i = v.getId();
        if (i == R.id.tv_commit) {
            if (isRatingValid()) submitEvaluation();
        } else if (i == R.id.tv_price_detail) {
            Intent intent = new Intent(this, PriceDetailAty.class);
            // The price detail screen receives the driver info's order id under "order_id".
            intent.putExtra("order_id", strokeBean.getDriver_info().getOrder_id());
            startActivity(intent);
        } else if (i == R.id.iv_avatar) {// 此处传1
            MyHomepageAty.start(this, strokeBean.getDriver_info().getDriver_uid(), 1);
        }
    }

}
