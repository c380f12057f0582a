/*
 * Rating screen for a finished rental. It fills car details from intent extras, preselects 5 stars
 * and lists tag chips, switching between a high-score and a low-score tag set whenever the rating
 * crosses 2 stars. Submitting collects the tags flagged true from the set that matches the current
 * rating and passes the order id, tags and star count to the presenter, or shows a toast when no
 * tag is flagged. navigateAfterEvaluate picks the exit route from the "from" extra. Views are
 * fetched through findViewCached, which memoizes findViewById.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.adapter.EvaluateAdapter;
import cn.seldenor.yunda.carrental.model.bean.EvaluationDataBean;
import cn.seldenor.yunda.carrental.model.param.UserHomeEnum;
import cn.seldenor.yunda.carrental.presenter.EvaluationPresenter;

import com.example.xlhratingbar_lib.XLHRatingBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.manager.AutoNewLineLayoutManager;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;

public final class EvaluationActivity extends BaseActivity<EvaluationActivity, EvaluationPresenter> implements XLHRatingBar.OnRatingChangeListener {
    /**
     * Maps view id to View. It is created on the first lookup.
     */
    private HashMap viewCache;
    private ArrayList<EvaluationDataBean> lowScoreItems;
    private ArrayList<EvaluationDataBean> highScoreItems;
    private ArrayList<String> selectedItems;
    private EvaluateAdapter evaluateAdapter;
    private int orderId;
    /**
     * 2 while the adapter shows highScoreItems and 1 while it shows lowScoreItems. It starts at 2
     * to match the 5-star preset.
     */
    private int satisfactionState;
    private int fromType;

    /**
     * selectedItems is cleared first, so repeated submits do not accumulate tags. Only one of the
     * two loops runs for a given rating. For example, 4 stars with the first and third high-score
     * tags flagged sends those two strings and a count of 4.
     */
    private final void submitEvaluation() {
        this.selectedItems.clear();
        XLHRatingBar rating = (XLHRatingBar) this.findViewCached(R.id.rating);
        int size;
        if (rating.getCountSelected() <= 2) {
            size = this.lowScoreItems.size();
            for (int i = 0; i < size; ++i) {
                if (this.lowScoreItems.get(i).state) {
                    this.selectedItems.add(this.lowScoreItems.get(i).data);
                }
            }
        }

        rating = (XLHRatingBar) this.findViewCached(R.id.rating);
        if (rating.getCountSelected() > 2) {
            size = this.highScoreItems.size();
            for (int i = 0; i < size; ++i) {
                if (this.highScoreItems.get(i).state) {
                    this.selectedItems.add(this.highScoreItems.get(i).data);
                }
            }
        }

        Toast toast;
        if (this.selectedItems.size() == 0) {
            toast = Toast.makeText(this, "请选择评价内容", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            EvaluationPresenter evaluationPresenter = (EvaluationPresenter) this.presenter;
            int id = this.orderId;
            ArrayList<String> items = this.selectedItems;
            int countSelected = ((XLHRatingBar) this.findViewCached(R.id.rating)).getCountSelected();
            evaluationPresenter.submitEvaluation(id, items, countSelected);
        }
    }

    public static final void onSubmitClick(EvaluationActivity activity) {
        activity.submitEvaluation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carrent_activity_evaluation;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Both values default to 0 when the extra is missing. fromType 0 selects the
        // return-to-main route in navigateAfterEvaluate.
        this.orderId = this.getIntent().getIntExtra("order_id", 0);
        this.fromType = this.getIntent().getIntExtra("from", 0);
        Glide.with(this)
                .load(this.getIntent().getStringExtra("car_images"))
                .into((ImageView) this.findViewCached(R.id.iv_car));
        TextView textView = (TextView) this.findViewCached(R.id.tv_carname);
        textView.setText(this.getIntent().getStringExtra("car_model"));
        textView = (TextView) this.findViewCached(R.id.tv_biansu);
        // The seat extra defaults to 0, so a missing value shows 0 followed by the seat suffix.
        textView.setText(this.getIntent().getStringExtra("bian_su_xiang") + " |");
        textView = (TextView) this.findViewCached(R.id.tv_zuowei);
        textView.setText(this.getIntent().getIntExtra("zuo_wei_shu", 0) + "座 |");
        textView = (TextView) this.findViewCached(R.id.tv_pai_liang);
        textView.setText(this.getIntent().getStringExtra("pai_liang") + "L");
        textView = (TextView) this.findViewCached(R.id.tv_carnum);
        textView.setText(this.getIntent().getStringExtra("plate_number"));
        // The lists must be filled before the adapter is created below, because the adapter starts
        // with highScoreItems.
        this.initEvaluationItems();
        FrameLayout addressLayout = (FrameLayout) this.findViewCached(R.id.fl_address);
        // 8 is View.GONE, so both views are removed from the layout.
        addressLayout.setVisibility(8);
        textView = (TextView) this.findViewCached(R.id.tv_line);
        textView.setVisibility(8);
        XLHRatingBar ratingBar = (XLHRatingBar) this.findViewCached(R.id.rating);
        // A 5-star preset matches satisfactionState 2 and the high-score list given to the
        // adapter.
        ratingBar.setCountSelected(5);
        AutoNewLineLayoutManager layoutManager = new AutoNewLineLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.rl_evalution);
        recyclerView.setLayoutManager(layoutManager);
        this.evaluateAdapter = new EvaluateAdapter(this, this.highScoreItems, R.layout.carrent_item_evaluate);
        recyclerView = (RecyclerView) this.findViewCached(R.id.rl_evalution);
        recyclerView.setAdapter(this.evaluateAdapter);
        ((XLHRatingBar) this.findViewCached(R.id.rating)).setOnRatingChangeListener(this);
        ((TextView) this.findViewCached(R.id.tv_commit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EvaluationActivity.onSubmitClick(EvaluationActivity.this);
            }
        });
    }

    @Override
    protected EvaluationPresenter createPresenter() {
        return new EvaluationPresenter();
    }

    public final void navigateAfterEvaluate() {
        if (this.fromType == 0) {
            // Posts the refresh event, then finishes every activity except the named main
            // activity.
            EventBus.getDefault().post(UserHomeEnum.reFrshData);
            ActivityUtils.finishOtherActivities(new String[]{"cn.seldenor.sanqincustomer.ui.activity.MainActivity"});
        } else {
            // Finishes the order detail activity by class name as well as this one.
            ActivityUtils.finishActivity("cn.seldenor.yunda.carrental.ui.activity.OrderDeatilActivity");
            this.finish();
        }
    }

    /**
     * The first tag of each list starts flagged true, so a submit made without touching the chips
     * still sends one tag.
     */
    public final void initEvaluationItems() {
        this.highScoreItems.add(new EvaluationDataBean("干净整洁", true));
        this.highScoreItems.add(new EvaluationDataBean("驾驶舒适", false));
        this.highScoreItems.add(new EvaluationDataBean("车与描述一致", false));
        this.highScoreItems.add(new EvaluationDataBean("整体不错", false));
        this.lowScoreItems.add(new EvaluationDataBean("车很脏乱", true));
        this.lowScoreItems.add(new EvaluationDataBean("车与图标不符", false));
        this.lowScoreItems.add(new EvaluationDataBean("驾驶感很差", false));
        this.lowScoreItems.add(new EvaluationDataBean("车牌不服", false));
        this.lowScoreItems.add(new EvaluationDataBean("车有异味", false));
        this.lowScoreItems.add(new EvaluationDataBean("车辆很旧", false));
    }

    /**
     * The list is swapped only when the rating crosses the 2-star boundary. Going from 5 to 3
     * stars changes nothing, while going from 3 to 2 shows "不满意" with the low-score tags. Flags
     * set in the hidden list are kept.
     */
    @Override
    public void onChange(int stateNum) {
        if (stateNum <= 2) {
            if (this.satisfactionState == 2) {
                this.satisfactionState = 1;
                TextView contentText = (TextView) this.findViewCached(R.id.tv_content);
                contentText.setText("不满意");
                EvaluateAdapter adapter = this.evaluateAdapter;
                adapter.replaceDatas(this.lowScoreItems);
            }
        }

        if (stateNum > 2) {
            if (this.satisfactionState == 1) {
                this.satisfactionState = 2;
                TextView contentText = (TextView) this.findViewCached(R.id.tv_content);
                contentText.setText("满意");
                EvaluateAdapter adapter = this.evaluateAdapter;
                adapter.replaceDatas(this.highScoreItems);
            }
        }

    }

    /**
     * The lists are created here so that initEvaluationItems can append to them during
     * clearFirstResume.
     */
    public EvaluationActivity() {
        this.lowScoreItems = new ArrayList();
        this.highScoreItems = new ArrayList();
        this.selectedItems = new ArrayList();
        this.satisfactionState = 2;
    }

    /**
     * Ids are boxed as Integer keys. A null lookup result is stored too, and because get then
     * returns null, later calls repeat findViewById.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
