/*
 * Bottom popup that lets the user pick an image source. Taking a photo opens TakePictureActivity
 * with the image directory, file name, picture type and crop mode. Choosing the gallery sends an
 * ACTION_PICK intent through the owning activity with the stored request code, so the activity's
 * onActivityResult receives the result. Each option first notifies the optional
 * ImageSelectCallback, then dismisses the popup, then launches the chosen screen; cancel only
 * notifies and dismisses.
 */
package cn.seldenor.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import cn.seldenor.share.R;
import cn.seldenor.share.ui.activity.TakePictureActivity;

import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * description : 图片来源选择popup
 */
public class ImageSelectPopupWindow extends BaseDialog implements View.OnClickListener{
    private Activity activity;
    private String fileName;
    /**
     * Passed unchanged to TakePictureActivity; this class never reads it itself.
     */
    private int cropMode;
    private int pictureType;//图片类型
    /**
     * Used only for the gallery intent; the camera path does not receive it.
     */
    private int requestCode;
    private ImageSelectCallback optionsListener;

    public interface ImageSelectCallback{
        void onTakePhoto();
        void onSelectFromGallery();
        void onCancel();
    }

    public ImageSelectPopupWindow(Activity activity, int cropMode, int requestCode){
        // Default file name is the current time in milliseconds plus ".jpg", for example 12345
        // gives "12345.jpg", so repeated popups get different names.
        this(activity,Long.toString(System.currentTimeMillis()).concat(".jpg"),cropMode,requestCode);
    }

    public ImageSelectPopupWindow(Activity activity, String fileName, int cropMode, int requestCode){
        super(activity);
        this.activity=activity;
        this.fileName=fileName;
        this.cropMode=cropMode;
        this.requestCode = requestCode;
        setContentLayout(R.layout.share_app__popup_img_select);
        setAnimStyle(R.style.showBottomPopAnim);
        // WRAP_CONTENT lets the popup be only as tall as its three options.
        setPopupHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundAlpha(0.5f);
        build();
        initViews();
    }

    private void initViews(){
        View view=getContentView();
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_select_from_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
    }

    private void takePhoto(){
        // Reads fileName at click time, so a setFileName call made any time before the click takes
        // effect.
        TakePictureActivity.start(activity, FileUtil.getImageDir(), fileName,pictureType,cropMode);
    }

    private void openGallery(){
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType replaces the data URI set by the constructor with the same URI and limits
        // the picker to image MIME types.
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(photoPickerIntent, requestCode);
    }

    public void setFileName(String fileName){
        this.fileName=fileName;
    }

    @Override
    public void onClick(View v) {
       int id=v.getId();
       if(id == R.id.tv_take_photo){
            if(optionsListener!=null){
                optionsListener.onTakePhoto();
            }
           // The callback runs before dismissal, so listeners observe the popup while it is still
           // showing.
           super.dismiss();
           takePhoto();
       }else if(id == R.id.tv_select_from_gallery){
            if(optionsListener!=null){
                optionsListener.onSelectFromGallery();
            }
           super.dismiss();
           openGallery();
       }else if(id == R.id.tv_cancle){
                if(optionsListener!=null){
                    optionsListener.onCancel();
                }
           super.dismiss();
       }
    }

    /**
     * Optional; a null listener is allowed because every callback call is null-checked.
     */
    public void setOptionsOnClickListener(ImageSelectCallback optionsListener){
        this.optionsListener=optionsListener;
    }
}
