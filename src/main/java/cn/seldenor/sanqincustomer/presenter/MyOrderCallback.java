/*
 * Receives the order response that MyOrderPresenter loads with status 200.
 */
package cn.seldenor.sanqincustomer.presenter;

import vellanix.ezcx.net.apublic.model.entity.MyOrderBean;

public interface MyOrderCallback {
    void onOrderLoaded(MyOrderBean bean);
}
