package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverCancelOrderActivity;

import j.c_2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class DriverCancelPresenter extends BasePresenter<DriverCancelOrderActivity> {

    public  void  cancelOrder(int orderId,String reason){
        view.showDefaultLoading();
        LogUtil2.debug("orderId = "+orderId+" ,reason = "+reason);
        requestHelper.a(RidesharingApi.getInstance()
                .cancelOrderWithReason((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        orderId,1,reason)
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<BaseBean>() {

                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e1) {
                        view.onNetworkError();
                        e1.printStackTrace();

                    }

                    @Override
                    public void a(BaseBean bean) {
                        if (bean.getStatus()== 200){
                            view.notifyAndFinish();
                        }else {
                            bean.getStatus();
                        }
                    }
                }));
    }
}
