/*
 * A bottom dialog with three choices that start an image pick for the host activity. Take photo
 * opens TackPictureActivity with the image folder and fileName under request code 1. Album
 * launches the system picker under code 2, and cancel only closes the dialog. Each choice
 * dismisses the dialog first, and results come back to the host's onActivityResult.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.ui.TackPictureActivity;
import vellanix.ezcx.net.apublic.utils.FileUtil;

/**
 * 选择图片弹窗：拍照（保存到指定文件名）或从相册选择，结果回到所在页面的onActivityResult
 *
 * @param <T> 所在页面
 */
public class AvatarPopup<T extends Activity> extends BaseDialog {
    /** the request codes the pages read: 1 a photo taken (result 100 with its filePath), 2 a picture from the album */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;

    private LinearLayout parentView;
    /**
     * The name the photo is saved under. The click listener reads this field when tapped, so a
     * name set after build still applies.
     */
    private String fileName = "photo.jpg";

    public AvatarPopup(T activity) {
        super(activity);
        // -1 is MATCH_PARENT, so the dialog spans the screen width.
        setPopupWidth(-1);
    }

    public void setParentView(LinearLayout parentView) {
        this.parentView = parentView;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImageName(String imageName) {
        setFileName(imageName);
    }

    @Override
    public AvatarPopup<T> build() {
        // The three views are looked up in the content that super.build() set up, so they must
        // exist in that layout.
        super.build();
        View content = getContentView();
        View camera = content.findViewById(R.id.tv_take_photo);
        View album = content.findViewById(R.id.tv_album);
        View cancel = content.findViewById(R.id.tv_cancel);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                TackPictureActivity.startTackPicture(activity, FileUtil.getImageDir(), fileName, REQUEST_CAMERA);
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }
}
