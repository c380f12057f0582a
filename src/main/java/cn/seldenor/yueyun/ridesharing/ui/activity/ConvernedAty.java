/*
 * Lists related users in a paged, pull-to-refresh list; the intent extra "type" picks the kind,
 * with the myconcerned title for 1 and the favored title for 2. showFollowers merges each page
 * into the concerns list the adapter wraps, replacing it on page 1 and appending otherwise.
 * removeFollower drops entries by user id. onResume reads the type, sets the title and reloads
 * page 1, and the refresh listener registered in onCreate reuses that type and pageIndex.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.FollowerAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.ConcernPresenter;
import cn.seldenor.yueyun.ridesharing.bean.FollowerBean;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;

public class ConvernedAty extends BaseActivity<ConvernedAty, ConcernPresenter> implements View.OnClickListener {
    TextView titleView;
    RecyclerView recyclerView;
    MaterialRefreshLayout refreshLayout;
    private FollowerAdapter adapter;
    private int pageIndex = 1;
    private List<FollowerBean.DataBean.ConcernsBean> concerns = new ArrayList<>();
    /**
     * Overwritten from the intent in onResume before any load, defaulting to 1 when the extra is
     * absent.
     */
    int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_route;
    }

    @Override
    protected ConcernPresenter createPresenter() {
        return new ConcernPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        titleView = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_order);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        // The layout's own title view is hidden; the heading comes from setTitleBarRes in onResume
        // instead.
        titleView.setVisibility(View.GONE);
    }

    /**
     * Forwards a user id and role to the presenter's concern call.
     */
    public void fetchFollowers(int userId, int role) {
        presenter.concern(userId, role);
    }

    public void showFollowers(FollowerBean.DataBean data) {
        if (pageIndex == 1) {
            concerns.clear();
        }
        // A null data object adds nothing and disables load-more below; on page 1 the list has
        // already been cleared, so the screen ends up empty.
        if (data != null && data.getConcerns().size() > 0) {
            concerns.addAll(data.getConcerns());
        }
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1, R.drawable.shape_rect_stroke));
            adapter = new FollowerAdapter(this, concerns, R.layout.item_follower, type);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        refreshLayout.setLoadMore(data != null && data.getMore() != 0);
    }

    public void removeFollower(int uid) {
        // Removes entries whose user_id matches uid and notifies the adapter after each removal.
        for (int i = 0; i < concerns.size(); i++) {
            if (concerns.get(i).getUser_id() == uid) {
                concerns.remove(concerns.get(i));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshLayout must already be assigned by initData when this runs, or this call throws
        // NullPointerException.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout refreshLayout) {
                // Old rows stay visible until showFollowers receives page 1 and clears them.
                pageIndex = 1;
                presenter.loadFollowers(type, pageIndex);
                ConvernedAty.this.refreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout refreshLayout) {
                // The page only advances when rows exist, so an empty list keeps requesting page
                // 1.
                if (concerns.size() > 0) {
                    pageIndex = pageIndex + 1;
                }
                presenter.loadFollowers(type, pageIndex);
                ConvernedAty.this.refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the type used by the refresh listener always comes from the
        // launching intent.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setTitleBarRes(R.string.myconcerned, "", false, 0, null);
        } else if (type == 2) {
            setTitleBarRes(R.string.favored, "", false, 0, null);
        }
        // Page 1 makes the next showFollowers call replace the list rather than append to it.
        pageIndex = 1;
        presenter.loadFollowers(type, pageIndex);
    }
}
