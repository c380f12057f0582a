package cn.seldenor.sanqincustomer.presenter;

import android.Manifest;

import callback.ApiCallback;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.MainActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import ezcx.seldenor.thirdlibrary.permissionlib.EasyPermissions;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.AdvertBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UnreadMsgCountBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.GpsUtils;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class MainPresenter extends BasePresenter<MainActivity> {
    /**
     * Applies a coupon and closes the coupon dialog once the server accepts it.
     */
    public void useCoupon(int couponId) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        params.put("coupon_id", couponId);
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().useCoupon(params).compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides loading here too, so a failed request does not leave it showing.
                        view.hideLoading();
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BaseBean bean) {
                        // On a non-200 status the dialog stays open.
                        if (bean.getStatus() == 200) {
                            view.dismissCouponDialog();
                        }
                    }
                }));
    }

    /**
     * Each call builds a new LocationClient. Its listener only reacts to error code 12 and ignores
     * successful fixes.
     */
    public void requestLocation() {
        LocationClient locationClient = new LocationClient(view);
        locationClient.setLocationListener(new LocationListener());
        locationClient.setLocationOption(0, true, false);
        locationClient.startLocation();
    }

    // 确保GPS已打开
    private synchronized void ensureGpsEnabled() {
        // Only asks the view to show the settings dialog; nothing here waits for GPS to be
        // switched on.
        if(!GpsUtils.isOpen(view)) {
            view.showLocationSettingDialog();
        }
    }

    /**
     * Errors and non-200 responses are ignored, so the view gets no advert and no message.
     */
    public void loadAdvert() {
        Map<String, Object> params = new HashMap<>();
        // 0为乘客，1为司机
        params.put("is_driver", 0);
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        subscriptions.add(ApiManager.getInstance().getAdvert(params).compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<AdvertBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSuccess(AdvertBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showAdvert(bean.data);
                        }
                    }
                }));
    }

    /**
     * Handles location callbacks; only error code 12 leads to any action.
     */
    public class LocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // 12：缺少定位权限
            if (aMapLocation.getErrorCode() == 12) {
                // hasPermissions passes only when both coarse and fine location are granted.
                String[] perms = new String[2];
                perms[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
                perms[1] = Manifest.permission.ACCESS_FINE_LOCATION;
                // Without the permissions it just shows a toast; with both granted, code 12 leads
                // to a GPS check instead.
                if (!EasyPermissions.hasPermissions(view, perms)) {
                    ToastUtil.showShortToast(view, view.getString(R.string.map_location_failed));
                } else {
                    ensureGpsEnabled();
                }
            }
        }
    }
    /**
     * Fetches the user profile and hands it to the view to store; only a 200 response is saved.
     */
    public void loadUserInfo() {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getUserByService((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .compose(new ResponseDecryptor(view.getApplicationContext())).subscribe(new ApiCallback<UserEntry>() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(UserEntry bean) {
                        if (bean.getStatus() == 200) {
                            view.saveUserInfo(bean.getData());
                        }
                    }
                }));
    }

    /**
     * Fetches the unread message count for the stored user; only a 200 response updates the count
     * on the view.
     */
    public void loadUnreadMsgCount() {
        subscriptions.add(ApiManager.getInstance().getUnreadCount((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .compose(new ResponseDecryptor(view.getApplicationContext())).subscribe(new ApiCallback<UnreadMsgCountBean>() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(UnreadMsgCountBean bean) {
                        if (bean.getStatus() == 200) {
                            view.setUnreadCount(bean.getData().getUnread());
                        }
                    }
                }));
    }
}
