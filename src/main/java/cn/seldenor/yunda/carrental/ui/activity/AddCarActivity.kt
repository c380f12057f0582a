/*
 * Runs a two-step form for registering a rental car and sends the finished form to the presenter.
 * Step one is wired up when data is initialised; pressing Next validates it, hides it and shows
 * step two, whose views are built only the first time. Every value lands in the single shared
 * addCarParam, but by different routes: chip lists write into it as soon as a row is tapped, the
 * plate picker, returned activities and photos write through callbacks and onActivityResult, and
 * plain text fields are copied in only while the validators run. Confirm runs the second validator
 * and then hands addCarParam to presenter.addCar.
 */
package cn.seldenor.yunda.carrental.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.TimePickerView
import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.adapter.CarInfoSelectionAdapter
import cn.seldenor.yunda.carrental.model.param.AddCarParam
import cn.seldenor.yunda.carrental.presenter.AddCarPresenter
import com.amap.api.services.core.PoiItem
import java.io.FileNotFoundException
import java.util.Date
import kotlinx.android.synthetic.main.carrental_activity_add_car.*
import vellanix.ezcx.net.apublic.base.BaseActivity
import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder
import vellanix.ezcx.net.apublic.common.manager.AutoNewLineLayoutManager
import vellanix.ezcx.net.apublic.model.entity.ClassifyBean
import vellanix.ezcx.net.apublic.utils.BitmapUtil
import vellanix.ezcx.net.apublic.utils.DateUtils2
import vellanix.ezcx.net.apublic.utils.FileUtil
import vellanix.ezcx.net.apublic.utils.KeyboardUtils
import vellanix.ezcx.net.apublic.utils.LogUtil2
import vellanix.ezcx.net.apublic.utils.ToastUtil
import vellanix.ezcx.net.apublic.widget.PhotoPickerDialog
import vellanix.ezcx.net.apublic.widget.PlateNumberPicker

/**
 * Implements View.OnClickListener itself, so every clickable view in both steps shares the single
 * onClick dispatcher, which switches on the view id.
 */
class AddCarActivity : BaseActivity<AddCarActivity, AddCarPresenter>(), View.OnClickListener {
    /**
     * Created on first use and then reused, so a second tap reopens the same picker instead of
     * building a new one.
     */
    private var plateNumberPicker: PlateNumberPicker? = null
    /**
     * Date picker for the annual inspection, built once and kept, so its title, start time and
     * listener are set only on that first build.
     */
    private var annualInspectionPicker: TimePickerView? = null
    /**
     * Dialog that takes or picks a photo; it is reused across all four photo slots, and only its
     * file name changes per use.
     */
    private var photoPicker: PhotoPickerDialog? = null
    /**
     * Photo slot that the next returned image belongs to, one of the companion photo-type values;
     * the default 0 matches no slot, so an image arriving before takePhoto has been called is
     * shown nowhere.
     */
    private var currentImageType = 0
    /**
     * Every bitmap decoded by displayImage, kept only so onDestroy can recycle them; replacing a
     * photo adds a new entry and leaves the old one here.
     */
    private val bitmapList: MutableList<Bitmap> = ArrayList()
    /**
     * Stays true until step two is shown for the first time, which makes initSecondStepViews a
     * run-once setup.
     */
    private var needInitSecondStep = true
    /**
     * Single request object filled in by both steps and by all callbacks; validation reads from
     * it, and presenter.addCar receives this same instance.
     */
    private val addCarParam = AddCarParam()

    override fun getLayoutId(): Int {
        return R.layout.carrental_activity_add_car
    }

    /**
     * Builds the presenter that the base class exposes as presenter; onClick uses it to submit the
     * finished form.
     */
    override fun createPresenter(): AddCarPresenter? {
        return AddCarPresenter()
    }

    /**
     * Only step one is wired here; step two stays unbound until the first successful Next.
     */
    override fun initData() {
        super.initData()
        initFirstStepViews()
    }

    /**
     * Checks step one in screen order and stops at the first missing value, showing a toast for it
     * and returning false. Text fields are copied into addCarParam as each one passes, so a check
     * that fails midway still leaves the earlier fields written. For example, with a plate, model,
     * displacement and every chip set but the device serial number empty, displacement is stored,
     * the serial-number toast appears and false is returned.
     */
    private fun validateFirstStep(): Boolean {
        // The plate and car model are set only through their picker and the returned activity, so
        // empty here means the user has not picked them yet.
        return if (addCarParam.plate_number.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_plate_number))
            false
        } else if (addCarParam.car_model_id.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_car_model))
            false
        } else if (etDisplacement.text == null || etDisplacement.text!!.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_input_displacement))
            false
        } else {
            // Displacement is copied only after its non-empty check passes, which is why the chain
            // nests instead of staying flat from here on.
            addCarParam.pai_liang = etDisplacement.text.toString()
            if (addCarParam.bian_su_xiang.isEmpty()) {
                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_gear_box))
                false
            } else if (addCarParam.zuo_wei_shu == 0) {
                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_seat_number))
                false
            } else if (addCarParam.zhen_pi_zuo_yi.isEmpty()) {
                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_corium_seat))
                false
            } else if (addCarParam.tian_chuang_pei_zhi.isEmpty()) {
                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_dormer_setting))
                false
            } else if (addCarParam.dao_che_fu_zhu.isEmpty()) {
                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_reverse_assistance))
                false
            } else if (addCarParam.qu_dong_fang_shi.isEmpty()) {
                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_driving_mothed))
                false
            } else if (addCarParam.device_type.isEmpty()) {
                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_device_type))
                false
            } else if (etDeviceSn.text == null || etDeviceSn.text!!.isEmpty()) {
                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_input_device_sn))
                false
            } else {
                addCarParam.device_sn = etDeviceSn.text.toString()
                if (etSimNumber.text == null || etSimNumber.text!!.isEmpty()) {
                    ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_input_sim_number))
                    false
                } else {
                    addCarParam.sim = etSimNumber.text.toString()
                    // The date is read back from the text view that setAnnualInspection fills,
                    // because the picker callback writes only to the view and never to
                    // addCarParam.
                    if (tvAnnualInspection.text == null || tvAnnualInspection.text!!.isEmpty()) {
                        ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_annual_inspection_time))
                        false
                    } else {
                        addCarParam.nian_jian = tvAnnualInspection.text.toString()
                        if (etFrameNumber.text == null || etFrameNumber.text!!.isEmpty()) {
                            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_input_frame_number))
                            false
                        } else {
                            addCarParam.che_jia_hao = etFrameNumber.text.toString()
                            if (etEngineNumber.text == null || etEngineNumber.text!!.isEmpty()) {
                                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_input_engine_number))
                                false
                            } else {
                                addCarParam.fa_dong_ji_hao = etEngineNumber.text.toString()
                                // The four photo paths are set only by displayImage, so each of
                                // these checks passes only once an image has been saved for that
                                // slot.
                                if (addCarParam.driver_license_positive.isEmpty()) {
                                    ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_upload_driving_license_homepage))
                                    false
                                } else if (addCarParam.driver_license_sideline.isEmpty()) {
                                    ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_upload_driving_license_secondpage))
                                    false
                                } else if (addCarParam.jiaoqiang_insurance_policy.isEmpty()) {
                                    ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_upload_traffic_insurance))
                                    false
                                } else if (addCarParam.business_insurance_policy.isEmpty()) {
                                    ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_upload_business_insurance))
                                    false
                                } else {
                                    true
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same first-failure pattern as validateFirstStep, for step two. The chip values and the
     * pickup address are already in addCarParam, and only the two price fields are copied here.
     */
    private fun validateSecondStep(): Boolean {
        // The radio-style fields in this step store the row index as text, so even a pick of the
        // first row gives "0", which is not empty and passes.
        return if (addCarParam.che_liang_yan_se.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_car_color))
            false
        } else if (addCarParam.you_xing.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_pertrol_type))
            false
        } else if (addCarParam.li_cheng_shu.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_mileage))
            false
        } else if (addCarParam.dao_hang_yi.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_navigator))
            false
        } else if (addCarParam.xing_che_ji_lu_yi.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_tachograph))
            false
        } else if (addCarParam.wai_jie_yin_yuan.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_outside_sound_source_interface))
            false
        } else if (addCarParam.er_tong_zuo_yi.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_child_seat))
            false
        } else if (addCarParam.bei_yong_yao_shi.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_spare_key))
            false
        } else if (etDayPrice.text == null || etDayPrice.text!!.isEmpty()) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_input_day_price))
            false
        } else {
            // The day price is copied before the month price is checked, so a missing month price
            // still leaves the day price stored.
            addCarParam.day_price = etDayPrice.text.toString()
            if (etMonthPrice.text == null || etMonthPrice.text!!.isEmpty()) {
                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_input_month_price))
                false
            } else {
                addCarParam.month_price = etMonthPrice.text.toString()
                // The pickup address is filled only by the ADDRESS_TO_GET_CAR branch of
                // onActivityResult, which also sets its coordinates and city fields.
                if (addCarParam.jiao_che_address.isEmpty()) {
                    ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_select_address_of_get_car))
                    false
                } else {
                    true
                }
            }
        }
    }

    /**
     * Binds the step-one click targets to onClick and builds seven single-choice chip lists. Each
     * list follows the same pattern: an auto-wrapping layout manager, rows taken from a string
     * array resource, and a click handler that marks the tapped row and then writes its value into
     * addCarParam.
     */
    private fun initFirstStepViews() {
        llCarPlateNumber.setOnClickListener(this)
        llCarBrand.setOnClickListener(this)
        llAnnualInspection.setOnClickListener(this)
        ivDrivingLicenseHomePage.setOnClickListener(this)
        ivDrivingLicenseSecondPage.setOnClickListener(this)
        ivTrafficInsurance.setOnClickListener(this)
        ivBusinessInsurance.setOnClickListener(this)
        tvNext.setOnClickListener(this)

        // Auto-measure lets the list size itself to its wrapped rows, so it can sit inside the
        // step's scrolling container.
        val manager1 = AutoNewLineLayoutManager()
        manager1.isAutoMeasureEnabled = true
        rvGearbox.layoutManager = manager1
        // The list keeps the resource rows, so the handler below can store the tapped row's
        // display text by position.
        val data1 = resources.getStringArray(R.array.gearbox).toList()
        val adapter1 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data1)
        rvGearbox.adapter = adapter1
        adapter1.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                // The adapter highlights only selectedPosition; redrawing every row clears the old
                // highlight, which makes the list act like a radio group.
                adapter1.selectedPosition = position
                adapter1.notifyDataSetChanged()
                addCarParam.bian_su_xiang = data1[position]
            }

            // Returning true marks the long press as handled, so it does nothing and does not
            // change the selection.
            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager2 = AutoNewLineLayoutManager()
        manager2.isAutoMeasureEnabled = true
        rvSeatNumber.layoutManager = manager2
        val data2 = resources.getStringArray(R.array.seatNumber).toList()
        val adapter2 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data2)
        rvSeatNumber.adapter = adapter2
        adapter2.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter2.selectedPosition = position
                adapter2.notifyDataSetChanged()
                // The seat count comes from the row position and not from the row text: for
                // example, tapping the third row, position 2, stores 5. Positions beyond the
                // mapped five give 0, which validateFirstStep treats as not selected.
                addCarParam.zuo_wei_shu = when (position) {
                    0 -> 2
                    1 -> 4
                    2 -> 5
                    3 -> 6
                    4 -> 7
                    else -> 0
                }
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager3 = AutoNewLineLayoutManager()
        manager3.isAutoMeasureEnabled = true
        rvCoriumSeat.layoutManager = manager3
        val data3 = resources.getStringArray(R.array.radioSelection).toList()
        val adapter3 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data3)
        rvCoriumSeat.adapter = adapter3
        adapter3.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter3.selectedPosition = position
                adapter3.notifyDataSetChanged()
                // Yes/no chips store the row index as text, unlike the gearbox and similar lists,
                // which store the row's label.
                addCarParam.zhen_pi_zuo_yi = position.toString()
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager4 = AutoNewLineLayoutManager()
        manager4.isAutoMeasureEnabled = true
        rvDormerSetting.layoutManager = manager4
        val data4 = resources.getStringArray(R.array.dormerSetting).toList()
        val adapter4 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data4)
        rvDormerSetting.adapter = adapter4
        adapter4.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter4.selectedPosition = position
                adapter4.notifyDataSetChanged()
                addCarParam.tian_chuang_pei_zhi = data4[position]
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager5 = AutoNewLineLayoutManager()
        manager5.isAutoMeasureEnabled = true
        rvReverseAssistance.layoutManager = manager5
        val data5 = resources.getStringArray(R.array.reverseAssistance).toList()
        val adapter5 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data5)
        rvReverseAssistance.adapter = adapter5
        adapter5.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter5.selectedPosition = position
                adapter5.notifyDataSetChanged()
                addCarParam.dao_che_fu_zhu = data5[position]
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager6 = AutoNewLineLayoutManager()
        manager6.isAutoMeasureEnabled = true
        rvDrivingMethod.layoutManager = manager6
        val data6 = resources.getStringArray(R.array.drivingMethod).toList()
        val adapter6 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data6)
        rvDrivingMethod.adapter = adapter6
        adapter6.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter6.selectedPosition = position
                adapter6.notifyDataSetChanged()
                addCarParam.qu_dong_fang_shi = data6[position]
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager7 = AutoNewLineLayoutManager()
        manager7.isAutoMeasureEnabled = true
        rvDeviceType.layoutManager = manager7
        val data7 = resources.getStringArray(R.array.deviceType).toList()
        val adapter7 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data7)
        rvDeviceType.adapter = adapter7
        adapter7.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter7.selectedPosition = position
                adapter7.notifyDataSetChanged()
                addCarParam.device_type = data7[position]
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })
    }

    /**
     * Switches the visible form section from step one to step two; the step-one values already in
     * addCarParam stay untouched.
     */
    private fun showSecondStep() {
        scFirstStepInfo.visibility = View.GONE
        scSecondStepInfo.visibility = View.VISIBLE
        // The flag is cleared before the setup runs, so later calls only toggle visibility.
        // Running the setup again would attach fresh adapters whose highlighted rows no longer
        // match what addCarParam holds.
        if (needInitSecondStep) {
            needInitSecondStep = false
            initSecondStepViews()
        }
    }

    /**
     * Binds the step-two click targets and builds eight chip lists in the same pattern as step
     * one. Colour, fuel type and mileage store their row label, while the five yes/no lists store
     * the row index as text.
     */
    private fun initSecondStepViews() {
        llAddressToGetCar.setOnClickListener(this)
        llCarDescription.setOnClickListener(this)
        tvConfirm.setOnClickListener(this)

        val manager1 = AutoNewLineLayoutManager()
        manager1.isAutoMeasureEnabled = true
        rvCarColor.layoutManager = manager1
        val data1 = resources.getStringArray(R.array.carColor).toList()
        val adapter1 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data1)
        rvCarColor.adapter = adapter1
        adapter1.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter1.selectedPosition = position
                adapter1.notifyDataSetChanged()
                addCarParam.che_liang_yan_se = data1[position]
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager2 = AutoNewLineLayoutManager()
        manager2.isAutoMeasureEnabled = true
        rvPetrolType.layoutManager = manager2
        val data2 = resources.getStringArray(R.array.petrolType).toList()
        val adapter2 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data2)
        rvPetrolType.adapter = adapter2
        adapter2.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter2.selectedPosition = position
                adapter2.notifyDataSetChanged()
                addCarParam.you_xing = data2[position]
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager3 = AutoNewLineLayoutManager()
        manager3.isAutoMeasureEnabled = true
        rvMileage.layoutManager = manager3
        val data3 = resources.getStringArray(R.array.mileage).toList()
        val adapter3 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data3)
        rvMileage.adapter = adapter3
        adapter3.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter3.selectedPosition = position
                adapter3.notifyDataSetChanged()
                addCarParam.li_cheng_shu = data3[position]
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager4 = AutoNewLineLayoutManager()
        manager4.isAutoMeasureEnabled = true
        rvNavigator.layoutManager = manager4
        // This list and the four after it all use the radioSelection array, so a stored "0" or "1"
        // is a position in that array.
        val data4 = resources.getStringArray(R.array.radioSelection).toList()
        val adapter4 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data4)
        rvNavigator.adapter = adapter4
        adapter4.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter4.selectedPosition = position
                adapter4.notifyDataSetChanged()
                addCarParam.dao_hang_yi = position.toString()
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager5 = AutoNewLineLayoutManager()
        manager5.isAutoMeasureEnabled = true
        rvTachograph.layoutManager = manager5
        val data5 = resources.getStringArray(R.array.radioSelection).toList()
        val adapter5 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data5)
        rvTachograph.adapter = adapter5
        adapter5.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter5.selectedPosition = position
                adapter5.notifyDataSetChanged()
                addCarParam.xing_che_ji_lu_yi = position.toString()
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager6 = AutoNewLineLayoutManager()
        manager6.isAutoMeasureEnabled = true
        rvOutsideSoundSourceInterface.layoutManager = manager6
        val data6 = resources.getStringArray(R.array.radioSelection).toList()
        val adapter6 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data6)
        rvOutsideSoundSourceInterface.adapter = adapter6
        adapter6.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter6.selectedPosition = position
                adapter6.notifyDataSetChanged()
                addCarParam.wai_jie_yin_yuan = position.toString()
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager7 = AutoNewLineLayoutManager()
        manager7.isAutoMeasureEnabled = true
        rvChildSafetySeat.layoutManager = manager7
        val data7 = resources.getStringArray(R.array.radioSelection).toList()
        val adapter7 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data7)
        rvChildSafetySeat.adapter = adapter7
        adapter7.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter7.selectedPosition = position
                adapter7.notifyDataSetChanged()
                addCarParam.er_tong_zuo_yi = position.toString()
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })

        val manager8 = AutoNewLineLayoutManager()
        manager8.isAutoMeasureEnabled = true
        rvSpareKey.layoutManager = manager8
        val data8 = resources.getStringArray(R.array.radioSelection).toList()
        val adapter8 = CarInfoSelectionAdapter(this, R.layout.carrental_car_info_selection_item, data8)
        rvSpareKey.adapter = adapter8
        adapter8.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, holder: RecyclerViewHolder, position: Int) {
                adapter8.selectedPosition = position
                adapter8.notifyDataSetChanged()
                addCarParam.bei_yong_yao_shi = position.toString()
            }

            override fun onItemLongClick(itemView: View, holder: RecyclerViewHolder, position: Int): Boolean {
                return true
            }
        })
    }

    /**
     * The keyboard is hidden first so it does not stay over the picker while the picker is
     * showing.
     */
    private fun showAnnualInspectionPicker() {
        KeyboardUtils.hideSoftInput(this)
        if (annualInspectionPicker == null) {
            annualInspectionPicker = TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY)
            annualInspectionPicker!!.setTitle(getString(R.string.carrental_annualInspection_time))
            // The start time is set once, at creation, so a reopened picker does not jump back to
            // today.
            annualInspectionPicker!!.setTime(Date())
            // The chosen date is formatted with a four-digit year, then month and day, joined by
            // hyphens, and shown in tvAnnualInspection; validateFirstStep later copies it from
            // there.
            annualInspectionPicker!!.setOnTimeSelectListener { date -> setAnnualInspection(DateUtils2.format("yyyy-MM-dd", date)) }
        }
        annualInspectionPicker!!.show()
    }

    private fun showPlateNumberPicker() {
        if (plateNumberPicker == null) {
            plateNumberPicker = PlateNumberPicker(this)
            // The plate is written both to the request and to the label, because validateFirstStep
            // checks the request field and not the label.
            plateNumberPicker!!.setOnPlateSelectListener { plate ->
                addCarParam.plate_number = plate
                setPlateNumber(plate)
            }
        }
        plateNumberPicker!!.show()
    }

    /**
     * Opens the photo dialog for one document slot. The slot is remembered in currentImageType
     * because the image comes back later through onActivityResult, which carries no slot of its
     * own.
     */
    private fun takePhoto(photoType: Int) {
        KeyboardUtils.hideSoftInput(this)
        currentImageType = photoType
        if (photoPicker == null) {
            // The two request codes given to the dialog are the ones onActivityResult matches, to
            // tell a camera capture from an album pick.
            photoPicker = PhotoPickerDialog(this, TAKE_PHOTO, PICK_PHOTO)
        }
        // A new name from the current time in milliseconds is set on every call, so each capture
        // gets its own file instead of overwriting an earlier one.
        photoPicker!!.setFileName(System.currentTimeMillis().toString() + ".jpg")
        photoPicker!!.show()
    }

    /**
     * Confirms success to the user and returns RESULT_OK, so the activity that launched this one
     * can tell a car was added.
     */
    fun onAddSuccess() {
        ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_add_success))
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Writes only the label; the request field is filled from this text during validateFirstStep.
     */
    fun setAnnualInspection(time: String) {
        tvAnnualInspection.text = time
    }

    fun setPlateNumber(plate: String) {
        tvCarPlateNumber.text = plate
    }

    /**
     * Routes every returned result by request code. A null data intent is ignored outright, so a
     * cancelled screen that returns no data leaves all fields as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            when (requestCode) {
                CAR_BRAND -> {
                    // The chosen model is shown as brand and model joined by a space, and only the
                    // model id is kept for the request.
                    val classifyBean = data.getSerializableExtra("bean") as ClassifyBean
                    tvCarBrand.text = classifyBean.brandName + " " + classifyBean.modelName
                    addCarParam.car_model_id = classifyBean.modelId.toString()
                }
                ADDRESS_TO_GET_CAR -> {
                    // Title, coordinates, city code, city and area are all taken from the one
                    // returned point of interest, so the pickup location fields always describe
                    // the same place.
                    val poiItem = data.getParcelableExtra<PoiItem>("poiItem")
                    tvAddressToGetCar.text = poiItem.title
                    addCarParam.jiao_che_address = poiItem.title
                    // The coordinates are stored as text, which matches the string fields the
                    // request object uses.
                    addCarParam.jiao_che_lat = poiItem.latLonPoint.latitude.toString()
                    addCarParam.jiao_che_lng = poiItem.latLonPoint.longitude.toString()
                    addCarParam.city_code = poiItem.cityCode
                    addCarParam.city = poiItem.cityName
                    addCarParam.area = poiItem.adName
                }
                CAR_DESCRIPTION -> {
                    val description = data.getStringExtra("description")
                    // The list is cleared and then refilled, so the returned images replace the
                    // earlier set instead of being appended to it.
                    val imageList = data.getSerializableExtra("imageList") as ArrayList<String>
                    tvDescription.text = getString(R.string.carrental_have_input)
                    addCarParam.che_liang_miao_shu = description
                    addCarParam.car_images.clear()
                    addCarParam.car_images.addAll(imageList)
                }
                TAKE_PHOTO -> {
                    // The camera branch relies on the dialog having saved the image to the path it
                    // returns here.
                    val filePath = data.getStringExtra("filePath")
                    displayImage(filePath)
                }
                // An album pick returns a content URI, not a file path, so the content is first
                // copied into the cache directory under a new millisecond name, and the resulting
                // path goes through the same displayImage route as the camera.
                PICK_PHOTO -> if (resultCode == RESULT_OK && data.data != null) {
                    try {
                        val dir = FileUtil.getCacheDir()
                        val fileName = System.currentTimeMillis().toString() + ".jpg"
                        val filePath = FileUtil.saveStreamToFile(dir, fileName, contentResolver.openInputStream(data.data!!))
                        displayImage(filePath)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Downscales the image, saves the smaller version over the same file and stores that path in
     * the slot chosen by currentImageType, so the file the request points to is the downscaled
     * one.
     */
    private fun displayImage(filePath: String) {
        // Decoding is sampled to fit within 720 by 1280, which keeps memory use bounded for large
        // camera images.
        val bitmap = BitmapUtil.decodeSampledBitmap(filePath, 720, 1280)
        // Re-encoding as JPEG at quality 90 overwrites the file at filePath, so the file on disk
        // matches the bitmap shown.
        BitmapUtil.saveBitmap(bitmap, 90, filePath, Bitmap.CompressFormat.JPEG)
        LogUtil2.log(filePath)
        // Each slot sets its preview, the request field that validateFirstStep checks, and a label
        // marking the upload as done.
        when (currentImageType) {
            DRIVING_LICENSE_HOMEPAGE -> {
                ivDrivingLicenseHomePage.setImageBitmap(bitmap)
                addCarParam.driver_license_positive = filePath
                tvDrivingLicenseHomePageState.text = getString(R.string.carrental_have_upload)
            }
            DRIVING_LICENSE_SECONDPAGE -> {
                ivDrivingLicenseSecondPage.setImageBitmap(bitmap)
                addCarParam.driver_license_sideline = filePath
                tvDrivingLicenseSecondPageState.text = getString(R.string.carrental_have_upload)
            }
            TRAFFIC_INSURANCE -> {
                ivTrafficInsurance.setImageBitmap(bitmap)
                addCarParam.jiaoqiang_insurance_policy = filePath
                tvTrafficInsuranceState.text = getString(R.string.carrental_have_upload)
            }
            BUSINESS_INSURANCE -> {
                ivBusinessInsurance.setImageBitmap(bitmap)
                addCarParam.business_insurance_policy = filePath
                tvBusinessInsuranceState.text = getString(R.string.carrental_have_upload)
            }
        }
        // Every decoded bitmap is kept here until onDestroy, including ones replaced by a later
        // photo for the same slot.
        bitmapList.add(bitmap)
    }

    /**
     * Single click dispatcher for both steps; each id maps to a picker, a photo slot, a screen
     * opened for a result, or a step transition.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llCarPlateNumber -> showPlateNumberPicker()
            // The CAR_BRAND request code sends the chosen model back into the matching
            // onActivityResult branch.
            R.id.llCarBrand -> openActivityForResult(SelectCartypeAty::class.java, CAR_BRAND)
            R.id.llAnnualInspection -> showAnnualInspectionPicker()
            R.id.ivDrivingLicenseHomePage -> takePhoto(DRIVING_LICENSE_HOMEPAGE)
            R.id.ivDrivingLicenseSecondPage -> takePhoto(DRIVING_LICENSE_SECONDPAGE)
            R.id.ivTrafficInsurance -> takePhoto(TRAFFIC_INSURANCE)
            R.id.ivBusinessInsurance -> takePhoto(BUSINESS_INSURANCE)
            // Step two is shown only after every step-one check passes; a failing check leaves
            // step one on screen with its toast.
            R.id.tvNext -> if (validateFirstStep()) {
                showSecondStep()
            }
            R.id.llAddressToGetCar -> openActivityForResult(SetCarAddressActivity::class.java, ADDRESS_TO_GET_CAR)
            // The current description and image list are passed in, so the description screen
            // opens with what was entered before rather than empty.
            R.id.llCarDescription -> {
                val bundle = Bundle()
                bundle.putString("description", addCarParam.che_liang_miao_shu)
                bundle.putSerializable("imageList", addCarParam.car_images)
                openActivityWithBundleForResult(CarDescriptionActivity::class.java, bundle, CAR_DESCRIPTION)
            }
            // The request is submitted only after step two passes validation. Step one was already
            // checked on the way here, because step two can only be reached through Next.
            R.id.tvConfirm -> if (validateSecondStep()) {
                presenter.addCar(addCarParam)
            }
        }
    }

    /**
     * Bitmaps are recycled while the activity is being torn down, after which the image views no
     * longer need their pixel data.
     */
    override fun onDestroy() {
        // Recycling frees each bitmap's pixel memory and leaves it unusable, so this runs only
        // here at the end of the activity's life.
        for (bitmap in bitmapList) {
            bitmap.recycle()
        }
        super.onDestroy()
    }

    /**
     * Request codes and photo-slot ids. The five request codes are distinct values, so
     * onActivityResult can tell every returned screen apart.
     */
    companion object {
        private const val CAR_BRAND = 2001 //选择车型
        private const val ADDRESS_TO_GET_CAR = 2002 //交车地址
        private const val CAR_DESCRIPTION = 2003 // 车辆描述
        /**
         * The camera and album request codes are passed into PhotoPickerDialog and matched again
         * in onActivityResult.
         */
        private const val TAKE_PHOTO = 2004 //拍照
        private const val PICK_PHOTO = 2005 //相册

        //拍照类型
        private const val DRIVING_LICENSE_HOMEPAGE = 1 //行驶证主页
        /**
         * Slot ids 1 to 4 are the values takePhoto stores in currentImageType and displayImage
         * switches on.
         */
        private const val DRIVING_LICENSE_SECONDPAGE = 2 //行驶证副页
        private const val TRAFFIC_INSURANCE = 3 //交强险保单
        private const val BUSINESS_INSURANCE = 4 //商业险保单
    }
}
