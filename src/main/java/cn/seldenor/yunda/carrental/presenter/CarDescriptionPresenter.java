/*
 * Presenter for CarDescriptionActivity that adds nothing beyond BasePresenter.
 */
package cn.seldenor.yunda.carrental.presenter;

import cn.seldenor.yunda.carrental.ui.activity.CarDescriptionActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;

public final class CarDescriptionPresenter extends BasePresenter<CarDescriptionActivity> {
}
