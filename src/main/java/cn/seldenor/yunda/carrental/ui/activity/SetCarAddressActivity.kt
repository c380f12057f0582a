/*
 * Lets the user search for a place on a map, using the current city, and return the chosen point
 * of interest to the calling screen. Each keystroke in the search box sends the text and
 * currentCity to the presenter. The presenter feeds results back through updateCity and
 * updatePoiList. updatePoiList fills a list, selects its first item and centres the map marker on
 * it. Tapping an item moves the selection and the marker. The header's right-hand text returns the
 * selected PoiItem under "poiItem" with RESULT_OK. The MapView's lifecycle calls are forwarded
 * from the activity's own.
 */
package cn.seldenor.yunda.carrental.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.presenter.SetCarAddressPresenter
import cn.seldenor.yunda.carrental.ui.adapter.PoiAddressAdapter

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.PoiItem

import kotlinx.android.synthetic.main.carrental_activity_set_car_address.*

import vellanix.ezcx.net.apublic.base.BaseActivity
import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration
import vellanix.ezcx.net.apublic.widget.HeadLayout

class SetCarAddressActivity : BaseActivity<SetCarAddressActivity, SetCarAddressPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.carrental_activity_set_car_address
    }

    override fun clearFirstResume() {
        super.clearFirstResume()
        // aMap is filled in here, so showLocation and onDestroy, which use aMap!!, must not run
        // before this point.
        if (aMap == null)
            aMap = mapView!!.map
        aMap!!.uiSettings.setLogoBottomMargin(-50)//隐藏logo
        var mUiSettings = aMap!!.uiSettings
        mUiSettings.setZoomControlsEnabled(false)//隐藏zoom
        // The default load comes after the map is ready, because its results may reach
        // showLocation.
        presenter.loadDefault()
    }

    override fun createPresenter(): SetCarAddressPresenter {
        return SetCarAddressPresenter()
    }

    private var mapView: MapView? = null

    override fun initData() {
        super.initData()
        mapView = findViewById(R.id.map) as MapView
        etSearchAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null or cleared box still sends a search, with an empty key.
                requestSearch(
                        if (s != null && s.isNotEmpty()) {
                            s.toString()
                        } else {
                            ""
                        })
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        hlHead.setOnRightTextClickListener(object : HeadLayout.OnRightTextClickListener {
            override fun onRightTextClick() {
                // With no results, or nothing selected, the tap does nothing and the screen stays
                // open.
                if (mCurrentSelection == -1 || mDataList.isEmpty()) {
                    return
                }

                val intent = Intent()
                intent.putExtra("poiItem", mDataList[mCurrentSelection])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    private var aMap: AMap? = null
    private var poiAdapter: PoiAddressAdapter? = null
    private var locationMarker: Marker? = null
    /**
     * Stays "" until updateCity runs, so searches made before that send an empty city.
     */
    private var currentCity = ""

    private fun requestSearch(searchKey: String) {
        presenter.search(currentCity, searchKey)
    }

    /**
     * lat and lont are not used. Only the city name drives later searches.
     */
    fun updateCity(province: String, city: String, lat: Double, lont: Double) {
        currentCity = city
        tvLocationCity.text = province + "·" + city
    }

    private var mCurrentSelection = -1

    private fun showLocation(lat: Double, lon: Double) {
        val latLng = LatLng(lat, lon)
        // Zooms to the map's maximum level minus 5. For example, a maximum of 19 gives zoom 14.
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap!!.maxZoomLevel - 5))

        // One marker is created on first use and then only moved, so repeated selections don't
        // pile up markers.
        if (locationMarker == null) {
            locationMarker = aMap!!.addMarker(MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.my_position)))
                    .title(""))
        } else {
            locationMarker!!.position = LatLng(lat, lon)
        }
    }

    private var mDataList: MutableList<PoiItem> = ArrayList()

    /**
     * A null or empty list keeps the previous results and selection. A non-empty one replaces them
     * and selects index 0.
     */
    fun updatePoiList(list: List<PoiItem>?) {
        if (list != null && list.isNotEmpty()) {
            mDataList.clear()
            mDataList.addAll(list)
            mCurrentSelection = 0
            poiAdapter?.selectedPosition = 0
            showLocation(mDataList[mCurrentSelection].latLonPoint.latitude, mDataList[mCurrentSelection].latLonPoint.longitude)
        }
        rvSearchResult.visibility = if (mDataList.isEmpty()) View.GONE else View.VISIBLE
        if (poiAdapter == null) {
            // The adapter is built once, around mDataList itself. Later calls change that same
            // list in place and only call notifyDataSetChanged.
            poiAdapter = PoiAddressAdapter(this, R.layout.carrental_item_poi_address, mDataList)
            rvSearchResult.layoutManager = LinearLayoutManager(this)
            rvSearchResult.addItemDecoration(DividerItemDecoration(this, 1))
            rvSearchResult.adapter = poiAdapter
            poiAdapter!!.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerViewHolder?, position: Int) {
                    mCurrentSelection = position
                    poiAdapter!!.selectedPosition = mCurrentSelection
                    poiAdapter!!.notifyDataSetChanged()
                    showLocation(mDataList[position].latLonPoint.latitude, mDataList[position].latLonPoint.longitude)
                }

                override fun onItemLongClick(view: View?, holder: RecyclerViewHolder?, position: Int): Boolean {
                    // Returning true consumes long presses, and nothing else happens on them.
                    return true
                }

            })
        } else {
            poiAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mapView!! throws unless initData has already assigned mapView by this point.
        mapView!!.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mapView != null) {
            // The null check covers mapView only, and aMap!! still assumes the map was obtained in
            // clearFirstResume.
            aMap!!.clear()
            aMap = null
            mapView!!.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView!!.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mapView!!.onSaveInstanceState(outState)
    }

}
