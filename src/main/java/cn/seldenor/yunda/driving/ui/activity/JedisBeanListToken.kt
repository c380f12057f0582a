/*
 * Gson type token that keeps List<JedisBean> for deserializing JSON arrays.
 */
package cn.seldenor.yunda.driving.ui.activity

import com.google.gson.reflect.TypeToken
import vellanix.ezcx.net.apublic.model.entity.JedisBean

class JedisBeanListToken : TypeToken<List<JedisBean>>()
