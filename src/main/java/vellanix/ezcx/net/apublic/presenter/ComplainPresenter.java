package vellanix.ezcx.net.apublic.presenter;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.ui.ComplainAty;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import j.c_2;

public class ComplainPresenter extends BasePresenter<ComplainAty> {
    public void submitComplaint(
            int id,
            int order,
            String content,
            int type,
            String mobile){
        view.showDefaultLoading();
        rxManager.a(ApiManager.getInstance().
                addOrderComment((Integer)SpUtils.get(view.getApplicationContext(),"uid",0),(String)SpUtils.get(view.getApplicationContext(),"token",""),
                        id,
                        order,
                        content,
                        type,
                        mobile)
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<BaseBean>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(BaseBean new_orderBean) {
                        if(new_orderBean.getStatus()==200){
                            view.onComplainSuccess();
                        }
                    }
                })
        );
    }
}
