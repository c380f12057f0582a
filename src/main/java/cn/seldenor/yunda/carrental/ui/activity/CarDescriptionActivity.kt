/*
 * Lets the user edit a car's description and a grid of up to six images, then hands both back to
 * the calling screen. initData seeds the text and the image path list from the intent extras. When
 * fewer than six paths arrive, it appends an empty string that acts as the add cell. Tapping the
 * last cell opens a photo picker, whose camera and gallery results return through onActivityResult
 * under request codes 2004 and 2005. Each picked file passes through addImage, which recompresses
 * it and inserts its path before the add cell. Save validates the input, strips the empty cell and
 * returns the description and list with RESULT_OK, and onDestroy recycles every decoded bitmap.
 */
package cn.seldenor.yunda.carrental.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.support.v7.widget.GridLayoutManager
import android.view.View
import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.presenter.CarDescriptionPresenter
import cn.seldenor.yunda.carrental.ui.adapter.AddCarImageAdapter
import kotlinx.android.synthetic.main.carrental_activity_car_description.*
import vellanix.ezcx.net.apublic.base.BaseActivity
import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder
import vellanix.ezcx.net.apublic.utils.BitmapUtil
import vellanix.ezcx.net.apublic.utils.FileUtil
import vellanix.ezcx.net.apublic.utils.KeyboardUtils
import vellanix.ezcx.net.apublic.utils.LogUtil2
import vellanix.ezcx.net.apublic.utils.ToastUtil
import vellanix.ezcx.net.apublic.widget.PhotoPickerDialog
import java.io.FileNotFoundException

/**
 *  描述：车辆描述页面
 */
class CarDescriptionActivity : BaseActivity<CarDescriptionActivity, CarDescriptionPresenter>() {
    /**
     * Created on first use in launchCamera and reused afterwards, so later opens only change the
     * target file name.
     */
    private var imagePicker:PhotoPickerDialog? = null
    private var imageAdapter:AddCarImageAdapter? = null
    /**
     * Paths shown in the grid and read by the adapter; while fewer than six images are held, the
     * last entry is an empty string standing for the add cell.
     */
    private val imagePaths = ArrayList<String>()
    /**
     * Every bitmap decoded by addImage, kept so that onDestroy can recycle them all.
     */
    private val bitmaps = mutableListOf<Bitmap>()

    override fun getLayoutId(): Int {
        return R.layout.carrental_activity_car_description
    }

    override fun createPresenter(): CarDescriptionPresenter {
        return CarDescriptionPresenter()
    }

    override fun initData() {
        super.initData()
        //车辆描述
        val description = intent.getStringExtra("description")
        if (!description.isNullOrEmpty()) {
            etCarDescription.setText(description)
            etCarDescription.setSelection(etCarDescription.text.length)
        }
        //图像列表
        imagePaths.addAll(intent.getSerializableExtra("imageList") as ArrayList<String>)
        if (imagePaths.size < 6) imagePaths.add("")
        rvCarImg.layoutManager = GridLayoutManager(this, 3)
        imageAdapter = AddCarImageAdapter(this, R.layout.carrental_item_add_car_image, imagePaths)
        rvCarImg.adapter = imageAdapter
        imageAdapter!!.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerViewHolder?, position: Int) {
                // Only a tap on the last cell opens the picker; taps on other cells do nothing.
                if (imagePaths.size <= 6 && position == imagePaths.size - 1) {
                    launchCamera()
                }
            }
            override fun onItemLongClick(view: View?, holder: RecyclerViewHolder?, position: Int): Boolean {
                return true
            }
        })
        tvSave.setOnClickListener {
            if (etCarDescription.text.isNullOrEmpty()) {
                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_input_car_description))
                return@setOnClickListener
            }
            // A one-entry list is treated as holding only the empty add cell, meaning no image has
            // been chosen yet.
            if (imagePaths.size == 1) {
                ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_please_upload_car_image))
                return@setOnClickListener
            }
            val intent = Intent()
            //车辆描述
            intent.putExtra("description", etCarDescription.text.toString())
            //移除最后一张空图片
            val imagePath = imagePaths[imagePaths.lastIndex]
            if (imagePath.isEmpty()) {
                imagePaths.removeAt(imagePaths.lastIndex)
            }
            //图片列表
            intent.putExtra("imageList", imagePaths)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 打开拍照/图库选择弹窗
     */
    private fun launchCamera() {
        KeyboardUtils.hideSoftInput(this)
        if (imagePicker == null) {
            // 2004 and 2005 are the request codes that onActivityResult matches for the camera and
            // gallery results.
            imagePicker = PhotoPickerDialog(this, 2004, 2005)
        }
        // A timestamp name gives each capture its own file.
        imagePicker!!.setFileName("${System.currentTimeMillis()}.jpg")
        imagePicker!!.show()
    }


    /**
     * 照片返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            when (requestCode) {
                2004 -> {   //压缩照片
                    val filePath = data.getStringExtra("filePath")
                    addImage(filePath)
                }
                2005 -> {   //保存并压缩图库照片
                    if (resultCode == Activity.RESULT_OK) {
                        val dataUri = data.data
                        if (dataUri != null) {
                            try {
                                // Gallery picks arrive as content URIs, so the stream is copied
                                // into a timestamp-named file in the cache directory to get a path
                                // that addImage can recompress.
                                val filePath = FileUtil.saveStreamToFile(FileUtil.getCacheDir(), "${System.currentTimeMillis()}.jpg", contentResolver.openInputStream(dataUri))
                                addImage(filePath)
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加图片
     */
    private fun addImage(path: String) {
        // Decodes with the 720 and 1280 bounds, then overwrites the same file as JPEG at quality
        // 90, so the path added to the list names the recompressed image.
        val bitmap = BitmapUtil.decodeSampledBitmap(path, 720, 1280)
        BitmapUtil.saveBitmap(bitmap, 90, path, Bitmap.CompressFormat.JPEG)
        LogUtil2.deleteFile(path)
        // Inserting at size - 1 keeps the add cell last. Example: 5 images plus "" make 6 entries;
        // the new path makes 7, so the trailing entry is removed and the grid shows 6 images with
        // no add cell.
        imagePaths.add(imagePaths.size - 1, path)
        if (imagePaths.size > 6) {
            imagePaths.removeAt(imagePaths.size - 1)
        }
        imageAdapter!!.notifyDataSetChanged()
        this.bitmaps.add(bitmap)
    }

    override fun onDestroy() {
        // The list holds only paths, so these bitmaps are the only decoded images this screen
        // keeps, and they are recycled before the base teardown.
        for (bitmap in bitmaps) {
            bitmap.recycle()
        }
        super.onDestroy()
    }

}
