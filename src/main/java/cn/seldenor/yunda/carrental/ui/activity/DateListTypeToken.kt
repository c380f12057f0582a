/*
 * Gson type token for reading a JSON array as an ArrayList of DateTimeBean.
 */
package cn.seldenor.yunda.carrental.ui.activity

import cn.seldenor.yunda.carrental.model.bean.DateTimeBean

import com.google.gson.reflect.TypeToken

class DateListTypeToken : TypeToken<ArrayList<DateTimeBean>>()
