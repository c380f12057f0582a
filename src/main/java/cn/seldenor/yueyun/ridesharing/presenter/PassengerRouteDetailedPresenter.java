/*
 * Supplies the passenger-count choices for the route detail screen and sends two kinds of invite
 * request, each built from an order, a route and a passenger count. flushBC and grabOrder handle
 * statuses the same way but call different API methods. grabOrder shows a loading indicator and
 * reports network errors to the view; flushBC changes nothing on screen until a response arrives
 * and only prints failures. Status 200 hands the InviteBean to onInviteSuccess, 23 shows a
 * route-state toast, and 58 closes the page and tells the user the order was already taken; any
 * other status is ignored.
 */
package cn.seldenor.yueyun.ridesharing.presenter;


import callback.ApiCallback;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.InviteBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerRouteDetailedAty;

import java.util.ArrayList;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 类名: PassengerRouteDetailedPresenter<br>
 */
public class PassengerRouteDetailedPresenter extends BasePresenter<PassengerRouteDetailedAty> {

    /**
     * Returns four labels in order, each number from 1 to 4 followed by a counter character; index
     * i holds i+1, so position 0 means one person.
     */
    public ArrayList<String> getPeopleNums() {
        ArrayList<String> peopleNums = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            peopleNums.add((i+1) + "个");
        }
        return peopleNums;
    }

    /**
     * Sends inviteRoute with the stored uid and token; no loading indicator is shown, and a
     * failure is only printed.
     */
    public void flushBC(int orderId, int strokeId, final int peoNums) {
        subscriptions.add(
                RidesharingApi.getInstance().inviteRoute(((int) SpUtils.get(view.getApplicationContext(), "uid", 0)), ((String) SpUtils.get(view.getApplicationContext(), "token", "")),
                        orderId, strokeId, peoNums)
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<InviteBean>() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(InviteBean inviteBean) {
                                switch (inviteBean.getStatus()) {
                                    case 200:
                                        view.onInviteSuccess(inviteBean);

                                        break;
                                    case 23:
                                        ToastUtil.showShortToast(view, "行程状态不符合");

                                        break;
                                    case 58:
                                        view.closePage();
                                        ToastUtil.showShortToast(view, "该订单已经被抢啦！，快去选择其他附近订单吧！");

                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        )
        );
    }

    /**
     * Sends inviteStroke with the same arguments, showing a loading indicator first.
     */
    public void grabOrder(int orderId, int strokeId, final int peoNums) {
        view.showDefaultLoading();

        subscriptions.add(
                RidesharingApi.getInstance().inviteStroke(((int) SpUtils.get(view.getApplicationContext(), "uid", 0)), ((String) SpUtils.get(view.getApplicationContext(), "token", "")),
                        orderId, strokeId, peoNums)
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<InviteBean>() {
                                       @Override
                                       public void onStart() {
                                           view.onRequestFinished();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           view.onNetworkError();
                                           e.printStackTrace();
                                       }

                                       @Override
                                       public void onSuccess(InviteBean inviteBean) {
                                           switch (inviteBean.getStatus()) {
                                               case 200:
                                                   view.onInviteSuccess(inviteBean);

                                                   break;
                                               case 23:
                                                   ToastUtil.showShortToast(view, "行程状态不符合");

                                                   break;
                                               case 58:
                                                   view.closePage();
                                                   ToastUtil.showShortToast(view, "该订单已经被抢啦！，快去选择其他附近订单吧！");

                                                   break;
                                           }
                                       }
                                   }
                        )
        );
    }

}
