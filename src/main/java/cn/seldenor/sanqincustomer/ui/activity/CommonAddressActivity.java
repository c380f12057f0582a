/*
 * Shows the user's saved common addresses in two text views and lets the user pick new ones.
 * clearFirstResume reads the cached user from SpUtils, shows its addresses at once, then asks the
 * presenter to load the current list. saveCommonAddresses writes a loaded list into the cached
 * user and redraws. Tapping either address row opens SelectAddressActivity with request code 1000,
 * and a result code of 1001 rereads the cached user.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.CommonAddressPresenter;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.CommonAddressBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class CommonAddressActivity extends BaseActivity<CommonAddressActivity, CommonAddressPresenter> {
    /**
     * Cached user, null until clearFirstResume. Both setTextViewData and saveCommonAddresses
     * dereference it.
     */
    private UserEntry.DataBean.UserBean userEntry;
    private TextView defaultHomeView;
    private TextView secondView;

    public void saveCommonAddresses(List<CommonAddressBean> addressBeans) {
        // The list is stored back under the "user" key, so any later read of that key sees these
        // addresses.
        userEntry.setCommon_address(addressBeans);
        SpUtils.putObject(CommonAddressActivity.this, "user", userEntry);
        // 刷新xml显示
        setTextViewData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_common_address;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        userEntry = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");

        setTextViewData();

        presenter.loadCommonAddress();
    }

    private void setTextViewData() {
        // An entry with address_code 0 fills the home view and any other code fills the second
        // view; with several non-zero entries, the last one in the list wins.
        List<CommonAddressBean> address = userEntry.getCommon_address();
        if (address != null) {
            int size = address.size();
            for (int i = 0; i < size; i++) {
                CommonAddressBean addressBean = address.get(i);
                if (addressBean.getAddress_code() == 0) {
                    defaultHomeView.setText(addressBean.getAddress());
                } else {
                    secondView.setText(addressBean.getAddress());
                }
            }
        }
    }

    @Override
    protected CommonAddressPresenter createPresenter() {
        return new CommonAddressPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        defaultHomeView = (TextView) findViewById(R.id.tv_default_home);
        secondView = (TextView) findViewById(R.id.tv_second);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked here, not the request code.
        if (resultCode == 1001) {
            userEntry = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
            setTextViewData();
        }
    }

    @OnClick({R.id.id_433, R.id.id_429})
    public void onClick(View view) {
        // Tapping the first id gives select type 3 and the second gives 4; any other id returns
        // without opening anything.
        int selectType;
        switch (view.getId()) {
            case R.id.id_433:
                selectType = 3;
                break;
            case R.id.id_429:
                selectType = 4;
                break;
            default:
                return;
        }

        // Passes the city saved under the "city" key, or an empty string when none is stored,
        // along with request code 1000.
        SelectAddressActivity.start(this,
                selectType,
                (String) SpUtils.get(getApplicationContext(), "city", (Object) ""),
                1000);
    }
}
