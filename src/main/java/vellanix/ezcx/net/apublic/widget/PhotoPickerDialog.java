/*
 * A bottom sheet dialog with three text rows: take a photo, pick from the gallery, or cancel. Each
 * row dismisses the dialog first. The photo row starts TackPictureActivity to save into FileUtil's
 * image directory under fileName, and the gallery row fires ACTION_PICK for images. Results reach
 * the host activity's onActivityResult under the two request codes passed to the constructor.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellanix.ezcx.net.apublic.ui.TackPictureActivity;
import vellanix.ezcx.net.apublic.utils.FileUtil;

/**
 * 选择图片来源：拍照（TackPictureActivity，结果 requestCode = takeRequestCode，附 filePath）
 * 或从相册选择（结果 requestCode = pickRequestCode，附图片 Uri）
 */
public class PhotoPickerDialog extends Dialog {
    private final Activity activity;
    private final int takeRequestCode;
    private final int pickRequestCode;
    /**
     * Set from the construction time in milliseconds and fixed for this dialog, so every photo
     * taken from the same instance gets the same name unless setFileName changes it.
     */
    private String fileName = System.currentTimeMillis() + ".jpg";

    public PhotoPickerDialog(Activity activity, int takeRequestCode, int pickRequestCode) {
        super(activity);
        this.activity = activity;
        this.takeRequestCode = takeRequestCode;
        this.pickRequestCode = pickRequestCode;
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(item("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // fileName is read at tap time, so setFileName takes effect up to the moment the
                // row is tapped.
                TackPictureActivity.startTackPicture(PhotoPickerDialog.this.activity, FileUtil.getImageDir(), fileName, PhotoPickerDialog.this.takeRequestCode);
            }
        }));
        content.addView(item("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Intent.setType clears the data Uri set in the constructor, so the intent carries
                // only the image MIME type.
                intent.setType("image/*");
                PhotoPickerDialog.this.activity.startActivityForResult(intent, PhotoPickerDialog.this.pickRequestCode);
            }
        }));
        content.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(content);
        // Window settings follow setContentView, so the sheet fills the width at the bottom of the
        // screen.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Builds one centred row that runs the given listener on tap; padding is in raw pixels.
     */
    private TextView item(String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 36, 0, 36);
        view.setOnClickListener(listener);
        return view;
    }

    /** 拍照保存的文件名 */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
