/*
 * Mutable holder that updateCarState builds empty and then fills field by field.
 */
package cn.seldenor.yunda.carrental.model.param

data class UpdateCarStateParam(var uid: Int = 0, var token: String = "", var car_id: Int = 0, var state: Int = 0)
