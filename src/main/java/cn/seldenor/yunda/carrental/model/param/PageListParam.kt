/*
 * Mutable holder of uid, token and page; page starts at 1, not 0.
 */
package cn.seldenor.yunda.carrental.model.param

data class PageListParam(var uid: Int = 0, var token: String = "", var page: Int = 1)
