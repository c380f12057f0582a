// Stand-in for MaterialRefreshLayout's listener (com.cjj.materialrefeshlayout, not served): what the layout calls
// when the user pulls down (refresh) or up (load more).
package com.cjj;

public abstract class MaterialRefreshListener {
    public void onfinish() {
    }

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
