/*
 * Validates a vehicle licence form and, when every check passes, submits it through
 * ApiManager.submitVehicleLicense with the stored uid and token. The checks run in a fixed order,
 * and the first failure shows a toast and returns, so no request goes out and at most one message
 * appears. ResponseDecryptor decrypts the reply. Status 200 hands control back to the activity
 * through saveAndFinish, and a few other statuses only show a toast.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverAuthNextAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.AuthBean;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class DriverAuthNextPresenter extends BasePresenter<DriverAuthNextAty> {

	/**
	 * 车辆认证信息
	 */
	public void submitVehicleAuth(String id,
								  String vehicleOwnerName,
								  String vehicleType,
								  long vehiclePurchaseTime,
								  String vehicleEngineCode,
								  int authType,
								  String vehicleLicenseTopPicturePath,
								  String vehicleLicenseDeputyCardPicturePath) {
		// Read once per call, so the photo requirement follows whatever StatusCodes.enabled holds
		// at submit time.
		boolean carAgeVerifyRequire = StatusCodes.enabled;
		// An owner name of one character fails here; a null name throws before any toast is shown.
		if (vehicleOwnerName.length() < 2) {
			Toast.makeText(view, R.string.ralename_no_num, Toast.LENGTH_SHORT).show();
			return;
		}
		// Both licence photos are required only while the flag is on; with it off, empty paths are
		// sent as they are.
		if (carAgeVerifyRequire) {
			if (TextUtils.isEmpty(vehicleLicenseTopPicturePath)) {
				Toast.makeText(view, "请上传行驶证主页", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(vehicleLicenseDeputyCardPicturePath)) {
				Toast.makeText(view, "请上传行驶证副页", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (CommonUtils.isBlank(vehicleType)) {
			ToastUtil.showToast(view, R.string.selsect_cartype);
			return;
		}
		// A purchase time of 0 means no date was picked, so it is rejected before the request.
		if (vehiclePurchaseTime == 0) {
			ToastUtil.showToast(view, R.string.selsect_no_time);
			return;
		}
		if (CommonUtils.isBlank(vehicleEngineCode)) {
			ToastUtil.showToast(view, R.string.selsect_engine_number);
			return;
		}
		view.showDefaultLoading();
		subscriptions.add(ApiManager.getInstance()
				.submitVehicleLicense((int) SpUtils.get(view, "uid", 0), (String) SpUtils.get(view, "token", ""),
						id,
						vehicleOwnerName,
						vehicleType,
						vehiclePurchaseTime,
						vehicleEngineCode,
						authType,
						vehicleLicenseTopPicturePath,
						vehicleLicenseDeputyCardPicturePath)
				.compose(new ResponseDecryptor(view.getApplicationContext()))
				.subscribe(new rx.Subscriber<AuthBean>() {
					@Override
					public void onCompleted() {
						view.onRequestFinished();
					}

					@Override
					public void onError(Throwable throwable) {
						view.onNetworkError();
						throwable.printStackTrace();
					}

					@Override
					public void onNext(AuthBean authBean) {

						// Statuses other than 200, 11, 17, 18 and 19 show nothing, and onCompleted
						// still calls onRequestFinished afterwards.
						if (authBean.getStatus() == 200) {
							view.saveAndFinish();
						} else if (authBean.getStatus() == 11) {
							ToastUtil.showShortToast(view, "");
						} else if (authBean.getStatus() == 17) {
							ToastUtil.showShortToast(view, "认证正在审核中，请勿重复提交");
						} else if (authBean.getStatus() == 18) {
							ToastUtil.showShortToast(view, "认证已经通过审核，请勿重复提交");
						} else if (authBean.getStatus() == 19) {
							ToastUtil.showShortToast(view, "上传图片失败");
						}
					}
				}));
	}
}
