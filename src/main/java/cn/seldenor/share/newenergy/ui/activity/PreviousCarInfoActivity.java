/*
 * Shows what the previous renter left with a car: tags, four photos and a remark. start passes a
 * device id, and on the first resume the presenter is asked to load the previous order for it.
 * bindData and hideInfoScrollView are the public entry points for showing that order or hiding the
 * info area. bindData stores the order, fills a four-column tag grid and loads each photo; tapping
 * a photo opens it large in a shared ImagePreviewPopup.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import lib.image.loader.ImageLoader;
import lib.image.loader.ImageRequest;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.presenter.PreviousCarInfoPresenter;
import cn.seldenor.share.newenergy.data.bean.PreviousOrderInfoBean;
import cn.seldenor.share.newenergy.ui.adapter.TagsAdapter;
import cn.seldenor.share.newenergy.widget.ImagePreviewPopup;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;

/**
 * 上一位的车辆描述信息页
 */
public class PreviousCarInfoActivity extends BaseActivity<PreviousCarInfoActivity, PreviousCarInfoPresenter> implements
        View.OnClickListener {
    /**
     * Uses plain startActivity, so unlike NavigateActivity the caller gets no result and any
     * Context works.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, PreviousCarInfoActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    private ScrollView scrollViewInfo;
    private RecyclerView tagsRecyclerView;
    private ImageView ivTakingPhotoOne;
    private ImageView ivTakingPhotoTwo;
    private ImageView ivTakingPhotoThree;
    private ImageView ivTakingPhotoFour;
    private EditText etRemark;
    /**
     * Null until bindData runs; onClick ignores every tap while it is null.
     */
    private PreviousOrderInfoBean.DataBean previousOrder;
    private ImagePreviewPopup photoDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_previous_car_info;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // A missing deviceId extra passes null to the presenter.
        presenter.loadPreviousOrder(getIntent().getStringExtra("deviceId"));
    }

    private void showCarPhoto(String url) {
        // The popup is created once and reused; each call only swaps the URL before showing it.
        if (photoDialog == null) {
            photoDialog = new ImagePreviewPopup(this);
        }
        photoDialog.loadImage(url);
        photoDialog.show();
    }

    @Override
    protected PreviousCarInfoPresenter createPresenter() {
        return new PreviousCarInfoPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        scrollViewInfo = findViewById(R.id.sv_info);
        tagsRecyclerView = findViewById(R.id.rv_tags);

        ivTakingPhotoOne = findViewById(R.id.iv_takingcars_one);
        ivTakingPhotoTwo = findViewById(R.id.iv_takingcars_two);
        ivTakingPhotoThree = findViewById(R.id.iv_takingcars_three);
        ivTakingPhotoFour = findViewById(R.id.iv_takingcars_four);
        etRemark = findViewById(R.id.et_takingcars_remark);

        ivTakingPhotoOne.setOnClickListener(this);
        ivTakingPhotoTwo.setOnClickListener(this);
        ivTakingPhotoThree.setOnClickListener(this);
        ivTakingPhotoFour.setOnClickListener(this);
    }

    public void hideInfoScrollView() {
        scrollViewInfo.setVisibility(View.GONE);
    }

    public void bindData(PreviousOrderInfoBean.DataBean dataBean) {
        previousOrder = dataBean;
        List<String> flag = dataBean.getFlag();
        // With a null or empty flag list no adapter is set, so the grid stays empty; a later call
        // with no flags leaves any tags set earlier in place.
        if (flag != null && flag.size() > 0) {
            int size = flag.size();
            List<TagsAdapter.TagItem> deviceTag = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                TagsAdapter.TagItem tagItem = new TagsAdapter.TagItem();
                tagItem.setText(flag.get(i));
                // Every tag is shown as selected; with the four-column grid, five flags fill one
                // row of four and put one item on a second row.
                tagItem.setSelected(true);
                deviceTag.add(tagItem);
            }
            tagsRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            TagsAdapter tagsAdapter = new TagsAdapter(this,R.layout.item_ne_tags,deviceTag);
            tagsRecyclerView.setAdapter(tagsAdapter);
        }
        ImageRequest req1 = ImageLoader.with(this).load(dataBean.getCar_front());
        req1.placeholder(R.mipmap.icon_car_none);
        // The same placeholder and cache setting repeat for all four photos; front, back, left and
        // right map to photos one to four, the same order onClick uses.
        req1.skipMemoryCache(true);
        req1.into(ivTakingPhotoOne);

        ImageRequest req2 = ImageLoader.with(this).load(dataBean.getCar_back());
        req2.placeholder(R.mipmap.icon_car_none);
        req2.skipMemoryCache(true);
        req2.into(ivTakingPhotoTwo);

        ImageRequest req3 = ImageLoader.with(this).load(dataBean.getCar_left());
        req3.placeholder(R.mipmap.icon_car_none);
        req3.skipMemoryCache(true);
        req3.into(ivTakingPhotoThree);

        ImageRequest req4 = ImageLoader.with(this).load(dataBean.getCar_right());
        req4.placeholder(R.mipmap.icon_car_none);
        req4.skipMemoryCache(true);
        req4.into(ivTakingPhotoFour);
        // An empty remark leaves whatever the EditText already holds instead of clearing it.
        if (!TextUtils.isEmpty(dataBean.getRemark())) {
            etRemark.setText(dataBean.getRemark());
        }
    }

    @Override
    public void onClick(View v) {
        if (previousOrder == null) {
            return;
        }
        if (v.getId() == R.id.iv_takingcars_one) {
            showCarPhoto(previousOrder.getCar_front());
        } else if (v.getId() == R.id.iv_takingcars_two) {
            showCarPhoto(previousOrder.getCar_back());
        } else if (v.getId() == R.id.iv_takingcars_three) {
            showCarPhoto(previousOrder.getCar_left());
        } else if (v.getId() == R.id.iv_takingcars_four) {
            showCarPhoto(previousOrder.getCar_right());
        }
    }
}
