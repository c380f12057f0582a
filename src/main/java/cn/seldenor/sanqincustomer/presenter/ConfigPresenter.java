/*
 * Loads two sets of server settings into the static fields of ServiceConfig and DecryptFlags. Both
 * methods fetch through ApiManager, pass the reply through ResponseDecryptor, and add the
 * subscription to the inherited subscriptions list. loadConfig retries every three seconds after
 * any error. Once a reply with data arrives, it stores the connection settings, calls
 * RedisPublisher's connect and notifies the listener through onRequestDone. loadEncryptConfig runs
 * once and ignores failures. It overwrites only the fields the reply fills, so earlier values stay
 * in place.
 */
package cn.seldenor.sanqincustomer.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.seldenor.sanqincustomer.presenter.callback.InvoiceRequestListener;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.ConfigBean;
import vellanix.ezcx.net.apublic.model.entity.EncryptBean;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.DecryptFlags;
import vellanix.ezcx.net.apublic.utils.PhoneUtils;
import vellanix.ezcx.net.apublic.utils.RedisPublisher;

public class ConfigPresenter extends BasePresenter {

    /**
     * Used only to build each ResponseDecryptor.
     */
    Context context;
    /**
     * Notified once per loadConfig reply whose data is non-null; loadEncryptConfig never calls it.
     */
    InvoiceRequestListener callback;

    public ConfigPresenter(Context context, InvoiceRequestListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Each call adds one more subscription to the list, and that includes every retry.
     */
    public void loadConfig() {
        subscriptions.add(ApiManager.getInstance().getConfig()
                .compose(new ResponseDecryptor(context))
                .subscribe(new Subscriber<ConfigBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error schedules a fresh loadConfig after 3000 ms, with no limit on
                        // attempts. new Handler() binds to the Looper of the thread running
                        // onError, so that thread needs one.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadConfig();
                            }
                        }, 3000);// 3s    
                    }

                    @Override
                    public void onNext(ConfigBean model) {
                        // A reply whose data is null stores nothing and does not notify the
                        // callback. It is not retried either, because only onError reschedules.
                        if (model.data != null) {
                            ServiceConfig.redisHost = model.data.redis_host;
                            ServiceConfig.workermanHost = model.data.wokerman_host;
                            String passwrod = model.data.redis_password;
                            // A null or empty password is replaced by a fixed default string, so
                            // redisPassword never ends up null or empty.
                            if (passwrod == null || passwrod.isEmpty()) {
                                passwrod = "REDIS_PASSWORD_PLACEHOLDER";
                            }
                            ServiceConfig.redisPassword = passwrod;
                            ServiceConfig.redisPort = model.data.redis_port;
                            ServiceConfig.workermanPort = model.data.wokerman_port;
                            ServiceConfig.redisPrefix = model.data.redis_perfix;
                            // Runs after every ServiceConfig field above has been written and
                            // before the listener is told.
                            RedisPublisher.getInstance().connect();

                            callback.onRequestDone();
                        }
                    }
                }));
    }

    /**
     * Fetches the feature switches, the service phone and site, and the voice prompt texts, once.
     * onError is empty, so a failure is not retried and every field keeps its previous value.
     */
    public void loadEncryptConfig() {
        subscriptions.add(ApiManager.getInstance().getEncrypt()
                .compose(new ResponseDecryptor(context))
                .subscribe(new Subscriber<EncryptBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EncryptBean bean) {
                        if (bean != null) {
                            // Any value other than the exact string "0" turns encryption on, null
                            // included: "0" gives false, while "1" or null gives true.
                            DecryptFlags.encryptEnabled = !"0".equals(bean.data.encrypt_state);
                            ServiceConfig.servicePhone = bean.data.phone;
                            ServiceConfig.serviceUrl = bean.data.customer_service_site;
                            // Each switch is true only for the exact string "open", so "close" or
                            // "OPEN" both give false.
                            ServiceConfig.showWithdraw = bean.data.withdrawClose.equals("open");
                            ServiceConfig.timEnabled = bean.data.set_tim.equals("open");
                            ServiceConfig.featureEnabled = bean.data.face_recognition.equals("open");

                            // Each voice text below is copied only when non-empty, so a blank
                            // server value keeps whatever the field already held.
                            if (!TextUtils.isEmpty(bean.data.people_voice.confirm)) {
                                ServiceConfig.driverConfirmedMessage = bean.data.people_voice.confirm;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.receive)) {
                                ServiceConfig.pendingPickupMessage = bean.data.people_voice.receive;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.arrive)) {
                                String timeStr = bean.data.people_voice.arrive;
                                // drop the last character unless it is numeric
                                if (!PhoneUtils.isNumeric(timeStr.substring(timeStr.length() - 1))) {
                                    timeStr = bean.data.people_voice.arrive.substring(0, bean.data.people_voice.arrive.length() - 1);
                                }
                                ServiceConfig.arrivedDestinationMessage = timeStr;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_wait)) {
                                ServiceConfig.slogan = bean.data.people_voice.sfc_wait;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_appointment)) {
                                ServiceConfig.confirmPickupMessage = bean.data.people_voice.sfc_appointment;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_ride)) {
                                ServiceConfig.greetingMessage = bean.data.people_voice.sfc_ride;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_destination)) {
                                ServiceConfig.destinationGreetingMessage = bean.data.people_voice.sfc_destination;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_start)) {
                                ServiceConfig.arrivedPickupMessage = bean.data.people_voice.sfc_start;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_trip)) {
                                ServiceConfig.sfcTripVoice = bean.data.people_voice.sfc_trip;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_pay)) {
                                ServiceConfig.passengerBoardedMessage = bean.data.people_voice.sfc_pay;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.remind_passenger_pay)) {
                                ServiceConfig.payReminderMessage = bean.data.people_voice.remind_passenger_pay;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.passenger_money_arrive)) {
                                ServiceConfig.fareNoticeMessage = bean.data.people_voice.passenger_money_arrive;
                            }
                        }
                    }
                }));
    }

}
