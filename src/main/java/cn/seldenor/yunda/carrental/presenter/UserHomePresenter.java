/*
 * Loads the user's home data for CarrentalUserFragment while a LoadingDialog is on screen, then
 * dismisses and clears that dialog when the request completes or fails.
 */
package cn.seldenor.yunda.carrental.presenter;

import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.model.bean.UserHomeBean;
import cn.seldenor.yunda.carrental.ui.fragment.CarrentalUserFragment;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public final class UserHomePresenter extends BasePresenter<CarrentalUserFragment> {

    /**
     * Held for one request and reset to null when it ends, so the next loadUserHome creates a new
     * dialog.
     */
    private LoadingDialog loadingDialog;

    public final void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public final void loadUserHome() {

        HashMap<String, Object> map = new HashMap<>();
        Object obj = SpUtils.get(view.getContext(), "uid", 0);
        map.put("uid", obj);

        obj = SpUtils.get(view.getContext(), "token", "");
        map.put("token", obj);

        // A dialog supplied through setLoadingDialog is kept but not shown here; only a dialog
        // created here is shown.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(view.getContext());
            loadingDialog.show();
        }
        Observable<UserHomeBean> observable = CarRentalApi.getInstance().getUserHome(map);
        request(observable, view.getContext(), new Subscriber<UserHomeBean>() {
            @Override
            public void onCompleted() {
                if (getLoadingDialog() != null) {
                    getLoadingDialog().dismiss();
                    setLoadingDialog(null);
                }
            }

            @Override
            public void onNext(UserHomeBean _UserHomeBean) {
                // Only status 200 reaches setData; any other status ends with the dialog dismissed
                // and no data or message.
                if (_UserHomeBean.getStatus() == 200) {
                    view.setData(_UserHomeBean.data);
                }
            }

            @Override
            public void onError(Throwable _Throwable) {
                // Errors show a toast, then dismiss and clear the dialog the same way onCompleted
                // does.
                ToastUtil.showShortToast(view.getContext(), "网络错误");

                if (getLoadingDialog() != null) {
                    getLoadingDialog().dismiss();
                    setLoadingDialog(null);
                }
            }
        });
    }

    public final LoadingDialog getLoadingDialog() {
        return this.loadingDialog;
    }

}
