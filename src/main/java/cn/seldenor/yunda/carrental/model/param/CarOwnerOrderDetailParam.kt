/*
 * Mutable holder of uid, token and order_id, each defaulted so it can be built empty.
 */
package cn.seldenor.yunda.carrental.model.param

data class CarOwnerOrderDetailParam(var uid: Int = 0, var token: String = "", var order_id: Int = 0)
