/*
 * Hosts a ZXing CaptureManager over a DecoratedBarcodeView for live code scanning, and also
 * decodes a QR code from an image returned under request code 1. Preview frames arriving at
 * onPreview are measured at most once every sampleDuration milliseconds. Each measurement
 * estimates scene brightness from the luma plane and stores it in a four-slot ring buffer. The
 * capture manager follows the activity lifecycle: it is created and starts decoding in onCreate,
 * then is paused, resumed and destroyed along with the activity, and key presses reach the barcode
 * view first.
 */
package vellanix.ezcx.net.apublic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.zxing.Result;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.SourceData;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.QrCodeUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * @features 二维码扫描
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener, PreviewCallback {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeView;
    int frameIndex = 0;

    /**
     * Ring buffer of the last four brightness samples; each slot starts at 255, the top of the
     * unsigned 0–255 luma range.
     */
    long[] brightness = {255,255,255,255};

    // 处理频率，单位毫秒
    int sampleDuration = 300;

    /**
     * 暗环境阀值
     */
    int darkThreshold = 60;
    long lastTime = System.currentTimeMillis();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    private static final String TAG = "ScanActivity";

    /**
     * 采集环境亮度的功能
     */
    @Override
    public void onPreview(SourceData result) {

        byte[] rawResult = result.getData();
        long curTime = System.currentTimeMillis();
        // 控制频率
        if (curTime - lastTime < sampleDuration) {
            return;
        }
        lastTime = curTime;

        long luminance = 0;
        long datalength = result.getDataHeight() * result.getDataWidth();
        // A frame is measured only when its byte count equals width × height × 1.5, the size of a
        // YUV 4:2:0 frame whose first width × height bytes are the luma (Y) plane.
        if (Math.abs(rawResult.length - (datalength * 1.5f)) < 0.00001f) {
            // Y数据单独计算抽样所有点的 平均值
            for (int i = 0; i < datalength; i+=10) {
                luminance += rawResult[i] & 0xff;
            }
            luminance /= datalength/10;

            // Wrapping frameIndex before the write keeps it within 0..3, so the fifth sample
            // overwrites slot 0.
            frameIndex %= brightness.length;
            brightness[frameIndex++] = luminance;

            for (long v : brightness) {
                if (v < darkThreshold) {
                    break;
                } else if (v == darkThreshold){
                    break;
                }
                break;
            }
            Log.e(TAG, "摄像头环境亮度为 ： " + luminance);

            isFinishing();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Result result = null;
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    //获取选择图片的URI
                    if (data != null) {

                        // If decode returns null, the getText call throws NullPointerException, so
                        // both a failed read and an empty result fall back to decodeFromUri.
                        try {
                            //使用 QrCodeUtils 识别二维码
                            result = QrCodeUtils.decode(QrCodeUtils.readImage(data.getData(), this));
                            result.getText();
                        } catch (Exception e) {
                            result = QrCodeUtils.decodeFromUri(data.getData());
                        }finally {
                            // Runs after either path, so the toast appears only when the final
                            // result is still null.
                            if(result != null){
                                Log.e("----", result.getText());
                            } else {
                                ToastUtil.showShortToast(ScanActivity.this, "未识别出二维码");
                            }
                        }

                    }
                }
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(this);
        barcodeView = findViewById(R.id.dbvScanner);

        findViewById(R.id.iv_back).setOnClickListener(this);

        capture = new CaptureManager(this, barcodeView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

        barcodeView.setStatusText("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        capture.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view handles the key first; only keys it does not consume reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

}
