/*
 * Manages the three withdrawal accounts, Alipay, WeChat and bank card, and acts as a picker for
 * WithdrawAty when launched with type 1. Alipay and WeChat ids are kept in SpUtils storage and
 * mirrored in fields, and each status label reads Add when no id is stored and Edit otherwise.
 * Tapping an Add label starts authorization, whose outcome comes back through onAuthResult.
 * Tapping an Edit label either returns the account to the caller with result code 1, 2 or 3 and
 * finishes, or, outside picker mode, opens DeleteAuthDialog. onAuthUnbind clears a stored id and
 * resets its label.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.WithdrawManagePresenter;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.ShareHelper;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.DeleteAuthDialog;

public class WithdrawManageAty extends BaseActivity<WithdrawManageAty, WithdrawManagePresenter> implements DeleteAuthDialog.OnDeleteAuthListener {

    private TextView aliStatusView;
    private TextView wxStatusView;
    private DeleteAuthDialog authDialog;
    private String wxOpenId;
    private String aliUserId;
    /**
     * 1 means picker mode. Any other value, including the default 0, makes taps on a bound account
     * offer removal instead.
     */
    private int mode;
    private TextView bankCardStatusView;
    private TextView bankCardNameView;
    private String cardName;
    private String cardNumber;

    /**
     * 显示删除对话框
     */
    private void showAuthDialog(DeleteAuthDialog.AuthType authType) {
        // Replaces the previous dialog each time, and onAuthAction dismisses whichever one is
        // current.
        authDialog = new DeleteAuthDialog(this);
        authDialog.setAuthType(authType);
        authDialog.seOnDeleteAuthListener(this);
        authDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_manage;
    }

    /**
     * 第一次执行
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        //获取已保存的微信openid和支付宝userid
        wxOpenId = (String) SpUtils.get(this, "wx_openid", "");
        aliUserId = (String) SpUtils.get(this, "ali_userid", "");
        //银行卡id号
        final int bankCardId = getIntent().getIntExtra("BankCardId", 0);
        mode = getIntent().getIntExtra("type", 0);
        //银行卡名字
        cardName = getIntent().getStringExtra("BankCardName");
        //银行卡号
        cardNumber = getIntent().getStringExtra("BankCardNumber");

        aliStatusView = (TextView) findViewById(R.id.tv_ali_account_status);
        wxStatusView = (TextView) findViewById(R.id.tv_wx_status);
        bankCardStatusView = (TextView) findViewById(R.id.tv_bankCard_status);
        bankCardNameView = (TextView) findViewById(R.id.tv_bankCard_name);

        // Shows Add when no id is saved and Edit otherwise. The click handlers below decide by the
        // id fields, not by this text.
        wxStatusView.setText(TextUtils.isEmpty(wxOpenId) ? getString(R.string.txt_add) : getString(R.string.txt_edit));
        aliStatusView.setText(TextUtils.isEmpty(aliUserId) ? getString(R.string.txt_add) : getString(R.string.txt_edit));

        // Shows the first three characters of the number next to the name. Without a usable name
        // and a number longer than three characters, the row reads Add, and its click handler
        // relies on exactly that text.
        if (!TextUtils.isEmpty(cardName) && !TextUtils.isEmpty(cardNumber) && cardNumber.length() > 3) {
            bankCardNameView.setText(cardName + "(" + cardNumber.substring(0, 3) + ")");
            bankCardStatusView.setText(getString(R.string.txt_edit));
        } else {
            bankCardNameView.setText(getString(R.string.txt_add_withdraw_account));
            bankCardStatusView.setText(getString(R.string.txt_add));
        }


        aliStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no id, Alipay authorization starts through the presenter. The id arrives
                // later through onAuthResult with type "ali".
                if (TextUtils.isEmpty(aliUserId)) {
                    presenter.authorizeAlipay();
                } else {
                    if (mode == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("ali_userid", aliUserId);
                        // The saved nickname becomes the name WithdrawAty shows in its
                        // confirmation, or empty if none was saved.
                        intent.putExtra("name", (String) SpUtils.get(WithdrawManageAty.this, "ali_nickname", ""));
                        WithdrawManageAty.this.setResult(1, intent);
                        finish();
                    } else {
                        showAuthDialog(DeleteAuthDialog.AuthType.auth_zfb);
                    }
                }
            }
        });
        wxStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(wxOpenId)) {
                    ShareHelper.authorize(WithdrawManageAty.this, SHARE_MEDIA.WEIXIN, new ShareHelper.AuthCallback() {
                        @Override
                        public void onAuthData(String authInfo) {
                            // The callback reads the openid and access token from the returned
                            // JSON and submits both to the presenter under type "wx". The token
                            // goes in the argument this code names mobileNumber.
                            String weiXinOpenId = JsonUtils.getValue(authInfo, "openid");
                            String mobileNumber = JsonUtils.getValue(authInfo, "access_token");//复用参数
                            presenter.submitAliAccount(weiXinOpenId, "wx", mobileNumber)
                            ;
                        }
                    });
                } else {
                    if (mode == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("wx_openid", wxOpenId);
                        intent.putExtra("name", (String) SpUtils.get(WithdrawManageAty.this, "wx_nickname", ""));
                        WithdrawManageAty.this.setResult(2, intent);
                        finish();
                    } else {
                        showAuthDialog(DeleteAuthDialog.AuthType.auth_wx);
                    }
                }
            }
        });

        bankCardStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides by the label text rather than by a field, so any change to how the label
                // is set changes this branch. Add opens the card picker with request code 1.
                if (bankCardStatusView.getText().toString().equals(getString(R.string.txt_add))) {
                    Intent intent = new Intent(WithdrawManageAty.this, MyBankCardAty.class);
                    if (!TextUtils.isEmpty(cardName) && !TextUtils.isEmpty(cardNumber) && cardNumber.length() > 3) {
                        // The picker gets the name with the last three characters of the number,
                        // so "6222001234" gives "Card A(234)".
                        intent.putExtra("bankcard_name", cardName + "(" + cardNumber.substring(cardNumber.length() - 3) + ")");
                    }
                    startActivityForResult(intent, 1);
                } else {
                    if (mode == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("BankCardNumber", cardNumber);
                        intent.putExtra("BankCardName", cardName);
                        // The id comes from the launch intent, because this screen keeps no card
                        // id field.
                        intent.putExtra("bankcard_id", bankCardId);
                        WithdrawManageAty.this.setResult(3, intent);
                        finish();
                    } else {
                        showAuthDialog(DeleteAuthDialog.AuthType.auth_bankcard);
                    }
                }
            }
        });
    }

    @Override
    protected WithdrawManagePresenter createPresenter() {
        return new WithdrawManagePresenter();
    }


    /**
     * 授权结果
     *
     * @param type     授权类型："wx" 或 "ali"
     * @param authId   授权得到的账号标识
     * @param nickName 账号昵称
     */
    public void onAuthResult(String type, String authId, String nickName) {
        // An unknown type matches no case and changes nothing.
        switch (type) {
            case "wx":
                // Each branch stores the id and nickname in SpUtils so later launches start with
                // Edit, then updates the field and label in memory.
                SpUtils.put(this, "wx_openid", authId);
                wxOpenId = authId;
                wxStatusView.setText(getString(R.string.txt_edit));
                SpUtils.put(this, "wx_nickname", nickName);
                // In picker mode the newly authorized account is returned at once with the code
                // WithdrawAty expects: 2 for WeChat here, 1 for Alipay below.
                if (mode == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("wx_openid", wxOpenId);
                    intent.putExtra("name", TextUtils.isEmpty(nickName) ? (String) SpUtils.get(WithdrawManageAty.this, "wx_nickname", "") : nickName);
                    WithdrawManageAty.this.setResult(2, intent);
                    finish();
                }

                break;
            case "ali":
                SpUtils.put(this, "ali_userid", authId);
                aliUserId = authId;
                aliStatusView.setText(getString(R.string.txt_edit));
                SpUtils.put(this, "ali_nickname", nickName);
                if (mode == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("ali_userid", aliUserId);
                    intent.putExtra("name", TextUtils.isEmpty(nickName) ? (String) SpUtils.get(WithdrawManageAty.this, "ali_nickname", "") : nickName);
                    WithdrawManageAty.this.setResult(1, intent);
                    finish();
                }
                break;
        }

    }

    @Override
    public void onAuthAction(DeleteAuthDialog.AuthType authType) {
        // Alipay and WeChat removal start a presenter lookup using the same type strings that
        // onAuthResult and onAuthUnbind use. For a bank card, this opens the card picker instead.
        switch (authType) {
            case auth_zfb:
                presenter.loadAuthInfo("ali");
                break;
            case auth_wx:
                presenter.loadAuthInfo("wx");
                break;
            case auth_bankcard:
                Intent intent = new Intent(WithdrawManageAty.this, MyBankCardAty.class);
                if (!TextUtils.isEmpty(cardName) && !TextUtils.isEmpty(cardNumber) && cardNumber.length() > 3) {
                    intent.putExtra("bankcard_name", cardName + "(" + cardNumber.substring(cardNumber.length() - 3) + ")");
                }
                startActivityForResult(intent, 1);
                break;
        }
        // Dismissed after every choice. authDialog is set here because the dialog that calls this
        // was created by showAuthDialog.
        authDialog.dismiss();
    }


    /**
     * 解除授权成功
     */
    public void onAuthUnbind(String authType) {
        // Clears both the stored id and the in-memory id to an empty string, matching the default
        // read at startup, so the label goes back to Add.
        switch (authType) {
            case "wx":
                SpUtils.put(this, "wx_openid", "");
                wxOpenId = "";
                wxStatusView.setText(getString(R.string.txt_add));
                // Only WeChat also revokes the ShareHelper authorization.
                ShareHelper.revokeAuth(this, SHARE_MEDIA.WEIXIN);
                break;
            case "ali":
                SpUtils.put(this, "ali_userid", "");
                aliUserId = "";
                aliStatusView.setText(getString(R.string.txt_add));
                break;
        }
        // The toast is shown after the switch, so it also appears for a type that matches no case.
        ToastUtil.showShortToast(this, getString(R.string.txt_successfully_removed));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The local cardName and bankCardId shadow the fields, which keep their launch values.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            //处理从添加页面传递过来的刷新银行卡
            String cardName = data.getStringExtra("bankcard_name");
            int bankCardId = data.getIntExtra("bankcard_id", 0);
            // An empty label with id 0 means the picker returned no card, so the row reverts to
            // Add and the screen stays open.
            if (TextUtils.isEmpty(cardName) && bankCardId == 0) {
                bankCardNameView.setText(getString(R.string.txt_add_withdraw_account));
                bankCardStatusView.setText(getString(R.string.txt_add));
            } else {
                Intent intent = new Intent();
                // Otherwise the card is returned at once with code 3. The picker's label goes
                // under "BankCardNumber", which WithdrawAty shows in its confirmation, and no
                // "BankCardName" extra is set.
                intent.putExtra("BankCardNumber", cardName);
                intent.putExtra("bankcard_id", bankCardId);
                WithdrawManageAty.this.setResult(3, intent);
                finish();
            }
        } else {
            // Every result other than an OK card pick is passed to UMShareAPI, including a
            // cancelled card pick.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

}
