/*
 * Checks a person's name and ID number against a face photo. onCreate reads both from the
 * launching intent, starts fetching an access token and launches OfflineFaceLivenessActivity at
 * the same time. The liveness result supplies the photo path and the token callback clears
 * waitAccesstoken; both call policeVerify, which returns early until it has both, so whichever
 * finishes last starts the check. The outcome, or any failure, goes back through setResultData,
 * which always ends the activity.
 */
package com.baidu.idl.face.platform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.aip.fp.APIService;
import com.baidu.aip.fp.Config;
import com.baidu.aip.fp.OfflineFaceLivenessActivity;
import com.baidu.aip.fp.OnResultListener;
import com.baidu.aip.fp.exception.FaceException;
import com.baidu.aip.fp.model.AccessToken;
import com.baidu.aip.fp.model.LivenessVsIdcardResult;

import ezcx.seldenor.thirdlibrary.R;

import java.io.File;

public class FaceOnlineVerifyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extras keys for the boolean outcome and the reason tip placed in the result intent.
     */
    public static final String VERIFY_RESULT = "verify_result";
    public static final String REASON_RESULT = "reason_result";
    public static final int OFFLINE_FACE_LIVENESS_REQUEST = 100;
    private String username;
    private String idnumber;
    private String filePath;
    private Button retBtn;
    private TextView resultTipTV;
    private TextView onlineFacelivenessTipTV;
    private TextView scoreTV;
    private ImageView avatarIv;

    private boolean policeVerifyFinish = false;
    private boolean waitAccesstoken = true;

    /**
     * Removes the liveness image once the server has answered, on success or error alike.
     */
    private void delete() {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent or another request code ends the activity without calling setResult.
        if (requestCode == OFFLINE_FACE_LIVENESS_REQUEST && data != null) {
            filePath = data.getStringExtra("bestimage_path");
            if (TextUtils.isEmpty(filePath)) {
                setResultData(false, "未找到离线活体图片");
                return;
            }
            policeVerify(filePath);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_online_check);
        Intent intent = getIntent();
        if (intent != null) {
            username = intent.getStringExtra("username");
            idnumber = intent.getStringExtra("idnumber");
        }
        resultTipTV = (TextView) findViewById(R.id.result_tip_tv);
        onlineFacelivenessTipTV = (TextView) findViewById(R.id.online_faceliveness_tip_tv);
        scoreTV = (TextView) findViewById(R.id.score_tv);
        avatarIv = (ImageView) findViewById(R.id.avatar_iv);
        retBtn = (Button) findViewById(R.id.retry_btn);
        retBtn.setOnClickListener(this);
        initAccessToken();
        // Started right after initAccessToken so the token request and the liveness capture run in
        // parallel.
        Intent intent1 = new Intent(this, OfflineFaceLivenessActivity.class);
        startActivityForResult(intent1, OFFLINE_FACE_LIVENESS_REQUEST);
    }

    @Override

    public void onClick(View v) {
        if (v == retBtn) {
            // Retry with no image ends the activity; with no token it fetches one first, and that
            // callback then runs the check.
            if (TextUtils.isEmpty(filePath)) {
                finish();
                return;
            }
            if (TextUtils.isEmpty(APIService.getInstance().getAccessToken())) {
                initAccessToken();
            } else {
                policeVerify(filePath);
            }
        }
    }


    /**
     * Posts to the UI thread so it can be called from any thread; a null view is ignored.
     */
    private void displayTip(final TextView tipTV, final String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (tipTV != null) {
                    tipTV.setText(message);
                }
            }
        });
    }

    /**
     * 公安验证
     */
    private void policeVerify(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Returns silently while the token is pending; the token callback calls this again with
        // the stored path.
        if (waitAccesstoken) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        displayTip(resultTipTV, "公安身份核实中...");
        APIService.getInstance().policeVerify(username, idnumber, filePath, new OnResultListener<LivenessVsIdcardResult>() {
            @Override
            public void onResult(LivenessVsIdcardResult idCardResult) {
                delete();
                String tip = "";
                boolean faceVerifyResultStr = false;
                // Passes only when the score is strictly above 0.8: 0.81 succeeds, while 0.8 or a
                // null result fails with the low-score tip.
                if (idCardResult != null && idCardResult.getScore() > 0.8) {
                    faceVerifyResultStr = true;
                } else {
                    tip = "公安验证分数过低";
                }
                setResultData(faceVerifyResultStr, tip);
            }

            @Override

            public void onError(FaceException error) {
                delete();
                int code = error.getErrorCode();
                String tip;
                // Error code 216600 gets the wrong-ID-number tip; every other error code is
                // reported as a name and ID number mismatch.
                if (code == 216600) {
                    tip = "身份证号码错误";
                } else {
                    tip = "身份证号码与姓名不匹配";
                }
                setResultData(false, tip);
            }
        });
    }

    /**
     * 初始化 AccessToken
     */
    private void initAccessToken() {
        displayTip(resultTipTV, "加载中");
        APIService.getInstance().init(getApplicationContext());
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // A token object with an empty string counts as failure, the same as onError.
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    waitAccesstoken = false;
                    policeVerify(filePath);
                } else {
                    setResultData(false, "在线活体token获取失败");
                }
            }

            @Override
            public void onError(FaceException error) {
                setResultData(false, "在线活体token获取失败");
            }
        }, Config.apiKey, Config.secretKey);
    }

    /**
     * Always RESULT_OK, so callers must read VERIFY_RESULT to tell success from failure.
     */
    private void setResultData(boolean result, String tip) {
        Intent intent = new Intent();
        intent.putExtra(VERIFY_RESULT, result);
        intent.putExtra(REASON_RESULT, tip);
        setResult(RESULT_OK, intent);
        finish();
    }
}
