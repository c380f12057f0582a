/*
 * Retrofit interface with one POST call that sends a prebuilt body to the friendshake publish path
 * and emits the parsed response.
 */
package cn.galtenex.seldenor.shake.friendshake;

import cn.galtenex.seldenor.shake.friendshake.response.FriendshakeResponse;
import okhttp3.RequestBody;

import retrofit2.http.POST;

public interface FriendshakeService {
    @POST("friendshake/publishFriendshake")
    rx.Observable<FriendshakeResponse> publish(@retrofit2.http.Body RequestBody requestBody);
}
