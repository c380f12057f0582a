/*
 * Shows the stored address and opens a direct call to 110.
 */
package vellanix.ezcx.net.apublic.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class CallPoliceActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_police;
    }

    @Override
    protected BasePresenter createPresenter() {
        // A null presenter is returned because this screen needs no presenter.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        TextView tv_address = findViewById(R.id.tv_address);
        // When no address has been saved, the empty string is shown.
        String address = (String) SpUtils.get(this, "address", "");
        tv_address.setText(address);
    }

    /**
     * ACTION_CALL dials immediately, so the CALL_PHONE permission is needed; the annotation only
     * silences the lint check.
     */
    @SuppressLint("MissingPermission")
    public void callPolice(View v) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:110");
        intent.setData(data);
        startActivity(intent);
    }
}
