package cn.galtenex.seldenor.shake.friendshake;

import cn.galtenex.seldenor.shake.friendshake.response.FriendshakeResponse;
import e.a0;

import i.q.n;

public interface FriendshakeService {
    @n("friendshake/publishFriendshake")
    j.b_2<FriendshakeResponse> publish(@i.q.a_2 a0 requestBody);
}
