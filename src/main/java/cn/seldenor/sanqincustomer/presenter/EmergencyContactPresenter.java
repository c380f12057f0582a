/*
 * Drives the emergency-contact screen. Each public method reads the stored uid and token, makes
 * one ApiManager request, passes the response through ResponseDecryptor, and reports back through
 * the activity in the inherited view field. Every subscription is added to the inherited
 * subscriptions collection. Only a status of 200 changes the screen. Adding asks the view to
 * reload, deleting asks it to drop the selected row, and toggling the checked flag calls
 * loadContacts directly, so a toggle costs two requests.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import cn.seldenor.sanqincustomer.ui.activity.EmergencyContactActivity;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencyContactListBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class EmergencyContactPresenter extends BasePresenter<EmergencyContactActivity> {

    /**
     * Deletes one contact by id. The uid is cast to int and the token to String, so the stored
     * values must have those types or the casts throw ClassCastException before any request is
     * sent.
     */
    public void deleteContact(int contactId) {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance()
                .deleteById((int)SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), contactId)
                .compose(new vellanix.ezcx.net.apublic.network.ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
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
                    public void onSuccess(BaseBean baseBean) {
                        // No contact id is passed back to the view; only the status decides
                        // whether deleteSelectedContact runs.
                        if (baseBean.getStatus() == 200) {
                            view.deleteSelectedContact();
                        }
                    }
                }));
    }

    /**
     * Sends one contact's checked flag through the generic submitData endpoint as a parameter map.
     * isChecked is sent as given, with no range check; for example setContactChecked(7, 1) posts
     * id 7 and checked 1. No loading is shown for this request itself.
     */
    public void setContactChecked(int contactId, int isChecked) {
        final Map<String, Object> params = new HashMap<>();
        // uid and token go into the map as the raw stored objects, without the casts the other
        // methods use.
        params.put("uid", SpUtils.get(view.getApplicationContext(), "uid", 0));
        params.put("token", SpUtils.get(view.getApplicationContext(), "token", ""));
        params.put("id", contactId);
        params.put("checked", isChecked);
        subscriptions.add(ApiManager.getInstance()
                .submitData(params)
                .compose(new vellanix.ezcx.net.apublic.network.ResponseDecryptor(view))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            // Refetches the whole list, which shows loading again, so the screen
                            // reflects the flag the server now holds.
                            loadContacts();
                        }
                    }
                }));
    }

    /**
     * The API call takes mobile before name, the reverse of this method's parameter order.
     */
    public void addContact(String name, String mobile) {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance()
                .addEmergencyContact((int)SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        mobile, name)
                .compose(new vellanix.ezcx.net.apublic.network.ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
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
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            // On 200 the view is told to reload rather than being handed the new
                            // contact.
                            view.reloadContacts();
                        }
                    }
                }));
    }

    /**
     * Fetches all contacts for the stored user and, on status 200, hands the emergency_contact
     * list from the response data to the view; any other status leaves the current list in place.
     */
    public void loadContacts() {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance()
                .getEmergencyContacts((int)SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .compose(new vellanix.ezcx.net.apublic.network.ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<EmergencyContactListBean>() {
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
                    public void onSuccess(EmergencyContactListBean emergencyContactListBean) {
                        if (emergencyContactListBean.getStatus() == 200) {
                            view.setContacts(emergencyContactListBean.getData().getEmergency_contact());
                        }
                    }
                }));
    }
}
