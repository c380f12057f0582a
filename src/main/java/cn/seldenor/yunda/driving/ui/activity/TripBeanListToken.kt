/*
 * Gson type token that keeps List<TripBean> for deserializing JSON arrays.
 */
package cn.seldenor.yunda.driving.ui.activity

import cn.seldenor.yunda.driving.mode.bean.TripBean
import com.google.gson.reflect.TypeToken

class TripBeanListToken : TypeToken<List<TripBean>>()
