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

public class ConfigPresenter extends BasePresenter {

    Context context;
    InvoiceRequestListener callback;

    public ConfigPresenter(Context context, InvoiceRequestListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadConfig() {
        subscriptions.add(ApiManager.getInstance().getConfig()
                .compose(new ResponseDecryptor(context))
                .subscribe(new Subscriber<ConfigBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadConfig();
                            }
                        }, 3000);// 3s    
                    }

                    @Override
                    public void onNext(ConfigBean model) {
                        if (model.data != null) {
                            ServiceConfig.redisHost = model.data.redis_host;
                            ServiceConfig.workermanHost = model.data.wokerman_host;
                            String passwrod = model.data.redis_password;
                            if (passwrod == null || passwrod.isEmpty()) {
                                passwrod = "REDIS_PASSWORD_PLACEHOLDER";
                            }
                            ServiceConfig.redisPassword = passwrod;
                            ServiceConfig.redisPort = model.data.redis_port;
                            ServiceConfig.workermanPort = model.data.wokerman_port;
                            ServiceConfig.redisPrefix = model.data.redis_perfix;

                            callback.onRequestDone();
                        }
                    }
                }));
    }

    public void loadEncryptConfig() {
        subscriptions.add(ApiManager.getInstance().getEncryptConfig()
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
                            DecryptFlags.encryptEnabled = !"0".equals(bean.data.encrypt_state);
                            ServiceConfig.servicePhone = bean.data.phone;
                            ServiceConfig.customerServiceSite = bean.data.customer_service_site;
                            ServiceConfig.withdrawOpen = bean.data.withdrawClose.equals("open");
                            ServiceConfig.timEnabled = bean.data.set_tim.equals("open");
                            ServiceConfig.faceRecognitionEnabled = bean.data.face_recognition.equals("open");

                            if (!TextUtils.isEmpty(bean.data.people_voice.confirm)) {
                                ServiceConfig.confirmVoice = bean.data.people_voice.confirm;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.receive)) {
                                ServiceConfig.receiveVoice = bean.data.people_voice.receive;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.arrive)) {
                                String timeStr = bean.data.people_voice.arrive;
                                // drop the last character unless it is numeric
                                if (!PhoneUtils.isNumeric(timeStr.substring(timeStr.length() - 1))) {
                                    timeStr = bean.data.people_voice.arrive.substring(0, bean.data.people_voice.arrive.length() - 1);
                                }
                                ServiceConfig.arriveVoice = timeStr;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_wait)) {
                                ServiceConfig.sfcWaitVoice = bean.data.people_voice.sfc_wait;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_appointment)) {
                                ServiceConfig.sfcAppointmentVoice = bean.data.people_voice.sfc_appointment;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_ride)) {
                                ServiceConfig.sfcRideVoice = bean.data.people_voice.sfc_ride;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_destination)) {
                                ServiceConfig.sfcDestinationVoice = bean.data.people_voice.sfc_destination;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_start)) {
                                ServiceConfig.sfcStartVoice = bean.data.people_voice.sfc_start;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_trip)) {
                                ServiceConfig.sfcTripVoice = bean.data.people_voice.sfc_trip;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.sfc_pay)) {
                                ServiceConfig.sfcPayVoice = bean.data.people_voice.sfc_pay;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.remind_passenger_pay)) {
                                ServiceConfig.remindPassengerPayVoice = bean.data.people_voice.remind_passenger_pay;
                            }
                            if (!TextUtils.isEmpty(bean.data.people_voice.passenger_money_arrive)) {
                                ServiceConfig.passengerMoneyArriveVoice = bean.data.people_voice.passenger_money_arrive;
                            }
                        }
                    }
                }));
    }

}
