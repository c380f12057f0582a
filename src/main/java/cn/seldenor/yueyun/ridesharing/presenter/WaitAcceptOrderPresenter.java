/*
 * Builds the checklist of stroke remarks shown to the user. It also sends the stroke's exitStroke,
 * updateStrokeRemark and payStroke requests and a paged passing-driver search. Each request shows
 * the loader, except the driver search. Each adds the stored uid and token, passes through
 * ResponseDecryptor and, on status 200, reports back to the activity. Values the callbacks need,
 * such as the remark, tip and confirm_request, are final so they can be echoed to the view
 * unchanged.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import callback.ApiCallback;
import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.PassingDriverBean;
import cn.seldenor.yueyun.ridesharing.popup.StrokeRemarkPopup.RemarkItem;
import cn.seldenor.yueyun.ridesharing.ui.activity.WaitAcceptOrderActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class WaitAcceptOrderPresenter extends BasePresenter<WaitAcceptOrderActivity> {

    /**
     * Marks each entry of the stroke_remark_require array as selected or not, keeping the array
     * order. Entries match tokens of originRemark exactly. With items [A, B, C, D], originRemark
     * "A,D" and status 1, the result is A true, B false, C true (from status) and D true. "A, D"
     * would leave D unchecked, because its token is " D".
     */
    public List<RemarkItem> buildStrokeRemarks(String originRemark,
                                               int status) {
        // originRemark must not be null, since split is called on it. Duplicate tokens are
        // harmless; they only set selected to true again.
        String[] split = originRemark.split(",");
        List<RemarkItem> strokeRemarks = new ArrayList<>();
        // 乘客要求项
        List<String> strokeRequires = Arrays.asList(
                view.getResources().getStringArray(R.array.stroke_remark_require));
        int size = strokeRequires.size();
        for (int i = 0; i < size; i++) {
            String requireItem = null;
            // The second-to-last entry never consults the remark string; only status == 1 selects
            // it. With fewer than two entries this branch never runs.
            if (i == size - 2) {
                // 倒数第二项按 status 决定是否选中
                strokeRemarks.add(new RemarkItem(strokeRequires.get(i), status == 1));
            } else {
                // 选中状态
                boolean selected = false;
                // 备注项
                requireItem = strokeRequires.get(i);
                // 遍历检查此项是否选中
                for (int j = 0; j < split.length; j++) {
                    if (requireItem.equals(split[j])) {
                        selected = true;
                    }
                }
                strokeRemarks.add(new RemarkItem(requireItem, selected));
            }
        }
        return strokeRemarks;
    }

    /**
     * Sends exitStroke with confirm_request and a fixed 0. A 200 reply calls onCancelSuccess.
     */
    public void confirmOrder(int confirm_request) {
        view.showDefaultLoading();
        subscriptions.add(
                RidesharingApi.getInstance().exitStroke(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        confirm_request, 0
                )
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<BaseBean>() {
                            @Override
                            public void onNext(BaseBean bean) {
                                if (bean.getStatus() == 200) {
                                    view.onCancelSuccess();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                view.onNetworkError();
                                throwable.printStackTrace();

                            }

                            @Override
                            public void onCompleted() {
                                view.onRequestFinished();
                            }

                        }));
    }

    /**
     * No loader is shown. page, a fixed 20 and pagesize are passed in that order to
     * getPassingDrivers, and only a 200 reply reaches onDriversLoaded.
     */
    public void loadPassingDrivers(int stroke_status_id, final int page,
                                   final int pagesize) {
        subscriptions.add(
                RidesharingApi.getInstance().getPassingDrivers(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        stroke_status_id, page, 20, pagesize)
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<PassingDriverBean>() {
                            @Override
                            public void onNext(PassingDriverBean bean) {
                                if (bean.getStatus() == 200) {
                                    view.onDriversLoaded(bean.getData());
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                view.onNetworkError();
                                throwable.printStackTrace();

                            }

                            @Override
                            public void onCompleted() {
                                view.onRequestFinished();
                            }

                        }));
    }


    /**
     * Saves the remark on the server. Once status 200 comes back, the same remark and
     * confirm_request are echoed to onRemarkSaved, so the view changes only after the server
     * accepts it.
     */
    public void submitRemark(int stroke_id, final String remark,
                             final int confirm_request) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().updateStrokeRemark(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                stroke_id, remark)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onRemarkSaved(remark, confirm_request);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }
                }));
    }

    /**
     * Sends the tip string with confirm_request to payStroke. The view sees the new fee through
     * onThankFeeChanged only on status 200.
     */
    public void submitTip(int stroke_id, final String tip,
                          final int confirm_request) {
        view.showDefaultLoading();
        // Logs the stroke id, tip and code before the request, so the submitted values are
        // recorded even when the call fails.
        LogUtil2.log("strokeId = "+stroke_id +" ,tip = "+tip+" ,code = "+confirm_request);
        subscriptions.add(RidesharingApi.getInstance().payStroke(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                stroke_id, tip, confirm_request)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onThankFeeChanged(tip, confirm_request);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }
                }));
    }

}
