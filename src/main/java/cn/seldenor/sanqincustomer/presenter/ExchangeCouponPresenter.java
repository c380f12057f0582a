/*
 * Redeems an exchange code. It builds a map of uid, token and exchange_code, posts it through
 * submitSend with ResponseDecryptor, and toasts the localized success string when the server
 * answers 200.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.ExchangeCouponAty;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ExchangeCouponPresenter extends BasePresenter<ExchangeCouponAty> {

    public void exchangeCoupon(String code) {
        Map<String, Object> params = new HashMap<>();
        // SpUtils is read with the activity itself as the context, and the values go into the map
        // uncast.
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        params.put("exchange_code", code);
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().submitSend(params).compose(new ResponseDecryptor(view)).subscribe(new ApiCallback<BaseBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                // Loading is hidden here for any status, not in onComplete.
                view.hideLoading();
                if (baseBean.getStatus() == 200) {
                    ToastUtil.showShortToast(view, view.getString(R.string.success));
                }
            }
        }));
    }

}
