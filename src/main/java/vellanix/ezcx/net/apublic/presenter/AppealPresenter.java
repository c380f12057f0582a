package vellanix.ezcx.net.apublic.presenter;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.ui.AppealAty;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import j.c_2;

public class AppealPresenter extends BasePresenter<AppealAty> {

    public void submitAppeal(int id,
                             int order,
                             int complainid,
                             String content){

        view.showDefaultLoading();
        rxManager.a(ApiManager.getInstance().
                addOrderLabel((Integer)SpUtils.get(view.getApplicationContext(),"uid",0),(String)SpUtils.get(view.getApplicationContext(),"token",""),
                        id,
                        order,
                        complainid,
                        content)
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
                            view.onAppealSuccess();
                        }
                    }
                })
        );
    }
}
