/*
 * Validates a driver's licence form and submits it through ApiManager.certifyDrivingLicence with
 * the stored uid and token. Each check in submitDriverLicense returns on the first failure after a
 * toast, so nothing is sent until the name, licence number, dates, photos and issuing details all
 * pass. isChineseName supplies the name-script check used during that validation. The decrypted
 * reply sends status 200 to onAuthSuccess with the returned data, maps several other statuses to
 * toasts, and on status 16 sends a force-offline broadcast.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverAuthAty;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.AuthBean;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.IdCardUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class DriverAuthPresenter extends BasePresenter<DriverAuthAty> {

	/**
	 * 车主个人信息（驾驶证）
	 */
	public void submitDriverLicense(String name,
									String drivingIncenseCode,
									long receiveLicenseTime,
									int drivingClass,
									int drivingSex,
									String drivingIlcensePicUpUrl,
									String drivingIncenseIssuingAuthority,
									String drivingLicenseValidPeriodStartDate,
									int drivingLicenseValidPeriod,
									String drivingLicenseDeputyCardImg) {

		boolean idCardAgeVerifyRequire = StatusCodes.enabled;
		// A null name throws here; a one-character name is rejected before the script check runs.
		if (name.length() < 2) {
			Toast.makeText(view, R.string.ralename_no_num, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isChineseName(name)) {
			Toast.makeText(view, R.string.ralename_no_chinase, Toast.LENGTH_SHORT).show();
			return;
		}
		if (CommonUtils.isBlank(drivingIncenseCode)) {
			ToastUtil.showToast(view, R.string.driving_licence_no_num);
			return;
		}
		// The licence number is checked with the identity-card validator, so it must pass
		// IdCardUtils.isValidIdCard's rules.
		boolean valid = IdCardUtils.isValidIdCard(drivingIncenseCode);


		if (!valid) {
			Toast.makeText(view, R.string.driving_licence, Toast.LENGTH_SHORT).show();
			return;
		}
		if (receiveLicenseTime == 0) {
			ToastUtil.showToast(view, R.string.selsect_no_time);
			return;
		}
		// This check applies even when the flag below is off: with drivingClass 0 the front photo
		// is still required, while other classes may leave it empty.
		if (drivingClass == 0 && TextUtils.isEmpty(drivingIlcensePicUpUrl)) {
			ToastUtil.showShortToast(view, "请上传驾驶证图片");
			return;
		}
		// With the flag on, both front and deputy photos are required for every class, which also
		// covers the drivingClass 0 case above.
		if (idCardAgeVerifyRequire) {
			if (TextUtils.isEmpty(drivingIlcensePicUpUrl)) {
				ToastUtil.showShortToast(view, "请上传驾驶证主页");
				return;
			}
			if (TextUtils.isEmpty(drivingLicenseDeputyCardImg)) {
				ToastUtil.showShortToast(view, "请上传驾驶证副页");
				return;
			}
		}
		if (TextUtils.isEmpty(drivingIncenseIssuingAuthority)) {
			ToastUtil.showShortToast(view, "");
			return;
		}
		if (TextUtils.isEmpty(drivingLicenseValidPeriodStartDate)) {
			ToastUtil.showShortToast(view, "");
			return;
		}
		view.showDefaultLoading();
		subscriptions.add(ApiManager.getInstance()
				.certifyDrivingLicence((int) SpUtils.get(view, "uid", 0),
						(String) SpUtils.get(view, "token", ""),
						name,
						drivingIncenseCode,
						receiveLicenseTime,
						drivingClass,
						drivingSex,
						drivingIlcensePicUpUrl,
						drivingIncenseIssuingAuthority,
						drivingLicenseValidPeriodStartDate,
						drivingLicenseValidPeriod,
						drivingLicenseDeputyCardImg)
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

						if (authBean.getStatus() == 200) {
							view.onAuthSuccess(authBean.getData());

						} else if (authBean.getStatus() == 11) {
							ToastUtil.showShortToast(view, "");
						} else if (authBean.getStatus() == 17) {
							ToastUtil.showShortToast(view, "认证正在审核中，请勿重复提交");
						} else if (authBean.getStatus() == 18) {
							ToastUtil.showShortToast(view, "认证已经通过审核，请勿重复提交");
						} else if (authBean.getStatus() == 19) {
							ToastUtil.showShortToast(view, "上传图片失败");

						} else if (authBean.getStatus() == 16){
							// The broadcast carries only the fixed action and no extras.
							view.sendBroadcast(new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"));
						}
					}
				}));
	}

	/**
	 * Returns true only if the whole name consists of characters from U+4E00 to U+9FA5 or the
	 * middle dot, with at least one of them. matches() must cover the full string, so a trailing
	 * space or a Latin letter makes the result false. The pattern is compiled anew on each call.
	 */
	public boolean isChineseName(String name) {
		String s = "[\\u4e00-\\u9fa5·]+";
		boolean flag;
		Pattern pt = Pattern.compile(s);
		Matcher match = pt.matcher(name);
		flag = match.matches();
		return flag;

	}
}
