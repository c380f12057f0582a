/*
 * Bottom sheet offering three choices: take a photo, pick from the gallery, or cancel. The
 * constructor inflates the layout, configures the popup and wires the three option views to
 * onClick. Each click first notifies the optional OnImageOptionsListener, then dismisses, and for
 * the two picking options then launches another screen. The gallery result returns to the host
 * activity's onActivityResult under galleryRequestCode, while the camera path hands
 * pictureRequestCode to TakePictureActivity.start. setFileName and setImageSize change what the
 * next photo request passes on.
 */
package cn.seldenor.share.newenergy.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.ui.activity.TakePictureActivity;

import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 选择图片的Popup
 */
public class ImageSelectPopup extends BaseDialog implements View.OnClickListener {
    private int galleryRequestCode;
    private int pictureRequestCode;
    /**
     * Passed to TakePictureActivity.start; stays 0 unless setImageSize is called before the photo
     * option is tapped.
     */
    private int imageSize;
    private String fileName;
    private Activity activity;
    private OnImageOptionsListener optionsListener;

    public interface OnImageOptionsListener {
        /**
         * 选择了去拍照
         */
        void onTakePhoto();

        /**
         * 选择了去相册中选取
         */
        void onPickFromGallery();

        /**
         * 选择了取消
         */
        void onCancel();
    }

    public ImageSelectPopup(Activity activity, int pictureRequestCode, int galleryRequestCode) {
        // The default file name is the current time in milliseconds plus ".jpg", e.g. 12345 gives
        // "12345.jpg", so popups built at different milliseconds name different files.
        this(activity, Long.toString(System.currentTimeMillis()).concat(".jpg"), pictureRequestCode, galleryRequestCode);
    }

    public ImageSelectPopup(Activity activity, String fileName, int pictureRequestCode, int galleryRequestCode) {
        super(activity);
        this.activity = activity;
        this.fileName = fileName;
        this.pictureRequestCode = pictureRequestCode;
        this.galleryRequestCode = galleryRequestCode;
        setContentLayout(R.layout.ne_popup_img_select);
        setAnimStyle(R.style.showBottomPopAnim);
        setPopupHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundAlpha(0.5f);
        // create() runs before initView, which reads getContentView to find the option views.
        create();
        initView();
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, galleryRequestCode);
    }

    private void initView() {
        View view = getContentView();
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_select_from_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
    }

    private void takePhoto() {
        // The photo is requested in FileUtil.getImageDir() under the current fileName, with
        // imageSize and pictureRequestCode. All three are read at tap time, so setter calls made
        // earlier apply.
        TakePictureActivity.start(activity, FileUtil.getImageDir(), fileName, imageSize, pictureRequestCode);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 隐藏去相册中获取的按钮
     */
    public void hideGalleryOption() {
        // Works any time after construction because the content view already exists; GONE removes
        // the row from the layout rather than leaving a gap.
        getContentView().findViewById(R.id.tv_select_from_gallery).setVisibility(View.GONE);
    }

    public void setImageSize(int size) {
        this.imageSize = size;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch calls the listener before dismissing, so a listener sees the popup still
        // showing; only the two picking branches then start another screen.
        if (id == R.id.tv_take_photo) {
            if (optionsListener != null) {
                optionsListener.onTakePhoto();
            }
            super.dismiss();
            takePhoto();
        } else if (id == R.id.tv_select_from_gallery) {
            if (optionsListener != null) {
                optionsListener.onPickFromGallery();
            }
            super.dismiss();
            pickFromGallery();
        } else if (id == R.id.tv_cancle) {
            if (optionsListener != null) {
                optionsListener.onCancel();
            }
            super.dismiss();
        }
    }

    /**
     * 设置点击事件，三个选项的点击后才会触发这里的点击事件，点击蒙板取消不会触发
     */
    public void setOptionsOnClickListener(OnImageOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }
}
