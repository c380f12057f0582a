/*
 * Base for API managers that build their Retrofit service on first use and reuse it afterwards.
 * Subclasses name the service interface. The base URL is read through App2.context, so
 * App2.onCreate must have run before the first getService call. Responses are parsed with Gson and
 * returned as RxJava observables.
 */
package vellanix.ezcx.net.apublic.base;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vellanix.ezcx.net.apublic.R;

/**
 * 网络请求管理基类：创建Retrofit接口实例
 *
 * @param <S> 接口类型
 * @param <M> 管理类自身
 */
public abstract class BaseManager<S, M> {
    private S service;

    protected abstract Class<S> getServiceClass();

    /**
     * Each manager instance keeps its own service, created once and then returned on every call.
     */
    public S getService() {
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(App2.context.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            service = retrofit.create(getServiceClass());
        }
        return service;
    }
}
