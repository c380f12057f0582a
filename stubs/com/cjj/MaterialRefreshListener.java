// Stand-in for MaterialRefreshLayout's com.cjj.MaterialRefreshListener (the library is not served from Maven Central).
package com.cjj;

/** what a MaterialRefreshLayout reports: a pull to refresh, a pull at the end to load more, the end of a refresh */
public abstract class MaterialRefreshListener {
    public void onfinish() {
    }

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
