/*
 * Shows the referral page, with all its icons tinted one color. Tapping share first asks for
 * storage permissions, then has the presenter load the share content. shareRecommend hands the
 * title, text and URL to ShareHelper. onActivityResult also passes results to UMShareAPI so the
 * share flow can finish.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.RecommendPresenter;

import com.umeng.socialize.UMShareAPI;

import ezcx.seldenor.thirdlibrary.permissionlib.PermissionActivity;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.RecommendBean;
import vellanix.ezcx.net.apublic.utils.ShareHelper;

public class RecommendActivity extends BaseActivity<RecommendActivity, RecommendPresenter> {

    @Bind(R.id.recommend_btn_share)
    Button recommendBtnShare;
    @Bind(R.id.recommend_icon)
    ImageView recommendIcon;
    @Bind(R.id.invitation_friend_icon)
    ImageView invitationFriendIcon;
    @Bind(R.id.first_arrow)
    ImageView firstArrow;
    @Bind(R.id.friend_reg_icon)
    ImageView friendRegIcon;
    @Bind(R.id.second_arrow)
    ImageView secondArrow;
    @Bind(R.id.receive_coupons_icon)
    ImageView receiveCouponsIcon;


    @Override
    protected int getLayoutId() {
        return R.layout.aty_recommend;
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Passes the three share fields to ShareHelper as a web page share. Nothing is shared until
     * this method receives data.
     */
    public void shareRecommend(RecommendBean.DataBean data) {
        Log.i("dev", "GetRecommentSuccess:" + "成功了吗 ");
        ShareHelper.shareWebPageWithUid(RecommendActivity.this, data.getShare_title(), data.getShare_content(), data.getShare_url());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to UMShareAPI so it can process results from share
        // screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.recommend_btn_share)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recommend_btn_share:
                // presenter.loadRecommend runs only from the granted callback, never directly on
                // the click.
                requestPermission(new PermissionActivity.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        presenter.loadRecommend();
                    }
                }, R.string.permission_storage_content, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the annotated fields. The color filter calls below would hit null fields
        // if it came later.
        ButterKnife.bind(this);
        setTitleBarRes(R.string.pagename_recommend, "", false, 0, null);
        // One color, R.color.recommend_icon, tints all six images alike.
        int color = getResources().getColor(R.color.recommend_icon);
        recommendIcon.setColorFilter(color);
        invitationFriendIcon.setColorFilter(color);
        firstArrow.setColorFilter(color);
        friendRegIcon.setColorFilter(color);
        secondArrow.setColorFilter(color);
        receiveCouponsIcon.setColorFilter(color);
    }
}
