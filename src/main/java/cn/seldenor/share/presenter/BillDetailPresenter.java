package cn.seldenor.share.presenter;

import cn.seldenor.share.model.entity.BillListBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.BillDetailActivity;

import j.c_2;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class BillDetailPresenter extends BasePresenter<BillDetailActivity> {

    /**
     * 获取账单明细列表
     *
     * @param date 日期
     */
    public void loadBills(int size, final int type, String date) {
        view.showDefaultLoading();
        subscriptions.a(SharedApi.getInstance()
                .getBillList((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), date, type, size)
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<BillListBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(BillListBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showBillList(bean.getData().getResult(), type);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                })
        );
    }
}
