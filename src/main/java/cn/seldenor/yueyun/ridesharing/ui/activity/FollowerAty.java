/*
 * Paged list of fellow travellers that the user can follow or unfollow. The presenter loads pages
 * of type TYPE, and showConcerns merges each page into the shared concerns list that the adapter
 * displays. Pull-to-refresh resets to page 1, and load-more advances the page. Follow actions go
 * through loadConcerns to the presenter, and removeConcern drops a user locally and redraws.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.FollowerAdapter;
import cn.seldenor.yueyun.ridesharing.bean.FollowerBean;
import cn.seldenor.yueyun.ridesharing.presenter.FollowerPresenter;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;

/**
 * 同行人：与我同行过的用户，可关注/取消关注
 */
public class FollowerAty extends BaseActivity<FollowerAty, FollowerPresenter> {
    /** 同行人列表类型 */
    private static final int TYPE = 3;
    /**
     * Package-private view fields, assigned in initData rather than through field injection.
     */
    TextView titleView;
    RecyclerView recyclerView;
    MaterialRefreshLayout refreshLayout;
    private FollowerAdapter adapter;
    /**
     * Page number of the most recent request; showConcerns reads it to decide whether to replace
     * or append.
     */
    private int pageIndex = 1;
    /**
     * The same list instance is handed to the adapter, so mutating it and then calling
     * notifyDataSetChanged is how the UI updates.
     */
    private final List<FollowerBean.DataBean.ConcernsBean> concerns = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_route;
    }

    @Override
    protected FollowerPresenter createPresenter() {
        return new FollowerPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        titleView = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_order);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        // The shared my-route layout has a title view this screen hides.
        titleView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // refreshLayout is assigned only in initData, so this code requires super.onCreate to have
        // run initData first.
        super.onCreate(savedInstanceState);
        setTitleBarRes(R.string.fellow_traveller, "", false, 0, null);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageIndex = 1;
                presenter.loadFollowers(TYPE, pageIndex);
                // The spinner is stopped as soon as the request is issued, not when the data
                // arrives.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page advances only when items are already loaded; with an empty list,
                // load-more re-requests page 1, and showConcerns then clears before adding.
                if (concerns.size() > 0) {
                    pageIndex = pageIndex + 1;
                }
                presenter.loadFollowers(TYPE, pageIndex);
                refreshLayout.finishRefreshLoadMore();
            }
        });
        presenter.loadFollowers(TYPE, pageIndex);
    }

    public void showConcerns(FollowerBean.DataBean data) {
        // Page 1 replaces the list, while later pages append. For example, a refresh after page 3
        // sets pageIndex to 1 and wipes all earlier rows.
        if (pageIndex == 1) {
            concerns.clear();
        }
        if (data != null && data.getConcerns() != null) {
            concerns.addAll(data.getConcerns());
        }
        // The adapter, layout manager and divider are created once, on the first response, so
        // later pages only notify.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
            adapter = new FollowerAdapter(this, concerns, R.layout.item_follower, TYPE);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Load-more stays enabled only while the payload reports more as non-zero; a null payload
        // disables it.
        refreshLayout.setLoadMore(data != null && data.getMore() != 0);
    }

    /** 关注/取消关注 */
    public void loadConcerns(int userId, int type) {
        // Forwards the user id and action type to the presenter unchanged.
        presenter.followUser(userId, type);
    }

    public void removeConcern(int userId) {
        // Walking backwards keeps indices valid while removing, and removes every entry with that
        // id, including duplicates.
        for (int i = concerns.size() - 1; i >= 0; i--) {
            if (concerns.get(i).getUser_id() == userId) {
                concerns.remove(i);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
