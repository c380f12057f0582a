/*
 * Presenter bound to the write-off screen; its dispose method does nothing.
 */
package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.WriteOffActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;

public class WriteOffPresenter extends BasePresenter<WriteOffActivity> {
    public void dispose() {
    }
}
