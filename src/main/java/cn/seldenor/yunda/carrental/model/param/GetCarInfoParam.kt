/*
 * Mutable holder of uid, token and car_id, each defaulted so it can be built empty.
 */
package cn.seldenor.yunda.carrental.model.param

data class GetCarInfoParam(var uid: Int = 0, var token: String = "", var car_id: Int = 0)
