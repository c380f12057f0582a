/*
 * Lazily creates one shared client and turns a request map into a request body for the publish
 * call of the service that getService() returns. It hands back the resulting Observable to the
 * caller, who subscribes to it.
 */
package cn.galtenex.seldenor.shake.friendshake;

import java.util.Map;

import cn.galtenex.seldenor.shake.friendshake.response.FriendshakeResponse;
import vellanix.ezcx.net.apublic.base.BaseManager;
import vellanix.ezcx.net.apublic.utils.RequestUtils;

public class FriendshakeClient extends BaseManager<FriendshakeService,FriendshakeClient>{
    /**
     * volatile makes a fully built instance visible to other threads once the unlocked first check
     * sees it as non-null.
     */
    private static volatile FriendshakeClient instance;
    private FriendshakeClient(){}
    public static FriendshakeClient getInstance(){
        if (instance == null){
            synchronized (FriendshakeClient.class){
                // A second check under the lock stops two threads that both passed the first check
                // from each creating a client.
                if (instance == null){
                    instance = new FriendshakeClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected Class<FriendshakeService> getServiceClass() {
        return FriendshakeService.class;
    }

    /**
     * RequestUtils.buildRequest converts the map into the body that the POST call needs.
     */
    public rx.Observable<FriendshakeResponse> publish(Map<String, Object> map) {
        return getService().publish(RequestUtils.buildRequest(map));
    }
}
