/*
 * Presenter bound to the rental confirmation activity; its single result handler ignores the
 * string it receives.
 */
package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.ui.activity.ConfirmRentalActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;

public class ConfirmRentalPresenter extends BasePresenter<ConfirmRentalActivity> {
    public void onRentalResult(String result) {
    }
}
