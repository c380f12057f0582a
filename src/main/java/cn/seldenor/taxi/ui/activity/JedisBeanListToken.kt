/*
 * Gson TypeToken subclass that captures the List<JedisBean> type for generic deserialization.
 */
package cn.seldenor.taxi.ui.activity

import com.google.gson.reflect.TypeToken
import vellanix.ezcx.net.apublic.model.entity.JedisBean

class JedisBeanListToken internal constructor() : TypeToken<List<JedisBean>>() {
}
