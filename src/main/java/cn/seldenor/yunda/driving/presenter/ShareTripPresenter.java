/*
 * Fetches a shareable link for a trip order and passes the URL to an OnNameChangedListener through
 * onShareUrlLoaded. A LoadingDialog built in the constructor is shown before the request. It is
 * closed in onCompleted or onError, and a failure also shows a toast. A reply whose status is not
 * 200 closes the dialog without any callback or message.
 */
package cn.seldenor.yunda.driving.presenter;

import android.content.Context;

import cn.seldenor.yunda.driving.mode.bean.ShareBean;
import cn.seldenor.yunda.driving.callback.OnNameChangedListener;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public final class ShareTripPresenter extends BasePresenter<WaitDrivingActivity> {

    private Context context;
    private OnNameChangedListener view;
    /**
     * Created once from the constructor's Context and reused on every loadShareUrl call.
     */
    private LoadingDialog progressDialog;

    public ShareTripPresenter(Context context, OnNameChangedListener view) {
        this.context = context;
        this.view = view;
        this.progressDialog = new LoadingDialog(context);
    }

    public final Context getContext() {
        return context;
    }

    public final LoadingDialog getProgressDialog() {
        return progressDialog;
    }

    public final OnNameChangedListener getView() {
        return view;
    }


    public final void loadShareUrl(int orderId) {
        progressDialog.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", SpUtils.get(context, "uid", 0));
        params.put("token", SpUtils.get(context, "token", ""));
        // Only the order id is sent besides the stored uid and token.
        params.put("order_id", orderId);

        subscriptions.add(DrivingApiManager.getInstance().getShareLink(params)
                .compose(new ResponseDecryptor(context))
                .subscribe(new rx.Subscriber<ShareBean>() {
                    @Override
                    public void onNext(ShareBean t) {
                        // A null reply or a non-200 status skips the listener. The dialog is still
                        // closed by onCompleted.
                        if (t != null && t.getStatus() == 200) {
                            OnNameChangedListener listener = view;
                            // If data is null, getUrl throws inside onNext, and RxJava routes that
                            // to onError, which shows the failure toast.
                            ShareBean.DataBean data = t.getData();
                            // The URL is passed on as received, with no null or format check.
                            String url = data.getUrl();
                            listener.onShareUrlLoaded(url);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismissLoading();
                        // Shown for any error in the stream, including decryption failures as well
                        // as network failures.
                        ToastUtil.showShortToast(context, "获取行程信息失败");
                    }
                }));
    }
}
