/*
 * Loads the price breakdown of one order, shows it in PriceDetailAty and turns two known error
 * statuses into toasts. The activity itself, not its application context, is passed to SpUtils and
 * ToastUtil.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.PeiceDetailedBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.PriceDetailAty;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class PriceDetailPresenter extends BasePresenter<PriceDetailAty> {

    public void loadPriceDetail(int orderId) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().getPeiceDetail(
                (Integer)SpUtils.get(view, "uid", 0),
                (String)SpUtils.get(view, "token", ""),
                orderId
        ).compose(new ResponseDecryptor(view.getApplicationContext()))
        .subscribe(new ApiCallback<PeiceDetailedBean>() {
            @Override
            public void onCompleted() {
                view.onRequestFinished();
            }

            @Override
            public void onNext(PeiceDetailedBean peiceDetailedBean) {
                // 200 shows the detail; 5 shows a phone-number-format message and -1 an
                // invalid-parameter message; any other status does nothing.
                if (peiceDetailedBean.getStatus() == 200) {
                    view.showDetail(peiceDetailedBean.getData());
                } else if (peiceDetailedBean.getStatus() == 5) {
                    ToastUtil.showShortToast(view, "手机号码格式错误");
                } else if (peiceDetailedBean.getStatus() == -1) {
                    ToastUtil.showShortToast(view, "参数填写不合法");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
                e.printStackTrace();
            }
        }));
    }
}
