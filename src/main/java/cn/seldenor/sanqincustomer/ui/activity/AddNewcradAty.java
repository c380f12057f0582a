/*
 * Form screen for binding a new bank card. The cardholder name comes from the user object saved in
 * preferences, the bank type from a list picker built on first use, and the city from a shared
 * city picker. Clicks go by view id either to these pickers or to the presenter: the send-code
 * button asks for an SMS code for the entered phone, and the commit button passes all the form's
 * text to addCard. The presenter calls back startCountDown, which locks the send-code button for
 * 60 seconds, or onSubmitSuccess, which closes the screen. The timer is cancelled in onDestroy.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.AddNewCardPresenter;
import cn.seldenor.sanqincustomer.presenter.callback.InvoiceSubmitListener;
import cn.seldenor.sanqincustomer.utils.CityPicker;

import java.util.ArrayList;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.ClearEditText;

public class AddNewcradAty extends BaseActivity<AddNewcradAty, AddNewCardPresenter> {
    @Bind(R.id.cardholder)
    TextView cardholder;
    @Bind(R.id.bankcardno)
    ClearEditText bankcardno;
    @Bind(R.id.bankcardlhh)
    ClearEditText bankcardlhh;
    @Bind(R.id.bankcardtype)
    TextView bankcardtype;
    @Bind(R.id.bankcardcity)
    TextView bankcardcity;
    @Bind(R.id.bankcardphone)
    ClearEditText bankcardphone;
    @Bind(R.id.bankcardselect)
    TextView bankcardselect;
    @Bind(R.id.bankcardcode)
    ClearEditText bankcardcode;
    @Bind(R.id.bankcardcommit)
    TextView bankcardcommit;
    @Bind(R.id.remark)
    TextView remark;

    private OptionsPickerView optionsPicker;  //银行类型选择器
    private CodeCountDown countDownTimer;  //倒计时类
    //可选的银行类型列表
    ArrayList<String> bankTypes = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_card;
    }

    /**
     * Reads the saved user under the "user" key and shows its real name as the cardholder, which
     * then goes to addCard unchanged.
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        UserEntry.DataBean.UserBean currentUser = (UserEntry.DataBean.UserBean) SpUtils.getObject(this, "user");
        cardholder.setText(currentUser.getReal_name());
    }

    @Override
    protected AddNewCardPresenter createPresenter() {
        return new AddNewCardPresenter();
    }

    /**
     * Called from the presenter side once a code is sent: 60 000 ms total with a tick each 1 000
     * ms. A new timer replaces the field, and any earlier one is not cancelled here.
     */
    public void startCountDown() {
        countDownTimer = new CodeCountDown(60000, 1000);
        countDownTimer.start();
    }

    /**
     * Shows the success toast and then finishes, so the user returns to the previous screen.
     */
    public void onSubmitSuccess() {
        ToastUtil.showShortToast(getBaseContext(), getString(R.string.bindcardsuccess));
        finish();
    }

    /**
     * Builds a new list of 18 bank names from string resources on each call. The order here is the
     * order shown in the picker and the index the picker reports back.
     */
    public ArrayList<String> buildBankTypes() {
        ArrayList<String> bankTypes = new ArrayList<>();
        bankTypes.add(getString(R.string.bankofchina));
        bankTypes.add(getString(R.string.icbc));
        bankTypes.add(getString(R.string.ccb));
        bankTypes.add(getString(R.string.agriculturalbank));
        bankTypes.add(getString(R.string.trafficbank));
        bankTypes.add(getString(R.string.cmbc));
        bankTypes.add(getString(R.string.ms_bank));
        bankTypes.add(getString(R.string.pfbank));
        bankTypes.add(getString(R.string.xybank));
        bankTypes.add(getString(R.string.gdbank));
        bankTypes.add(getString(R.string.shanghaibank));
        bankTypes.add(getString(R.string.fzbank));
        bankTypes.add(getString(R.string.shenzhenfzbank));
        bankTypes.add(getString(R.string.hxbank));
        bankTypes.add(getString(R.string.zxbank));
        bankTypes.add(getString(R.string.hfbank));
        bankTypes.add(getString(R.string.yzbank));
        bankTypes.add(getString(R.string.beijingbank));
        return bankTypes;
    }


    /**
     * Only the four listed ids reach this method, so no default case is needed.
     */
    @OnClick({R.id.bankcardtype, R.id.bankcardcity, R.id.bankcardselect, R.id.bankcardcommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bankcardcity:
                pickCity();
                break;
            case R.id.bankcardselect:
                // Passes the raw phone text, empty or not, to the presenter, which owns any checks
                // and starts the countdown.
                presenter.sendSmsCode(bankcardphone.getText().toString());
                break;
            case R.id.bankcardtype:
                showBankTypePicker();
                break;
            case R.id.bankcardcommit:
                // Arguments go in this order: holder, card number, bank type, SMS code, phone,
                // city, then the bankcardlhh field. Changing the order must match the presenter's
                // addCard parameters.
                presenter.addCard(cardholder.getText().toString(), bankcardno.getText().toString(), bankcardtype.getText().toString(), bankcardcode.getText().toString(), bankcardphone.getText().toString(), bankcardcity.getText().toString(), bankcardlhh.getText().toString());
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields here, after super.onCreate, so remark is set before it is
        // used on the next line.
        ButterKnife.bind(this);
        // The remark joins three text resources with line breaks and passes them to
        // SpannableUtil.applySpans along with bind_card2 in an array and the colour and number
        // arguments shown.
        remark.setText(SpannableUtil.applySpans(this, 3, R.color.color_25, 20, getString(R.string.bind_card) + "\n" + getString(R.string.bind_card_1) + "\n" + getString(R.string.bind_card_3), new String[]{getString(R.string.bind_card2)}));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick or onFinish calls from changing bankcardselect after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The picker returns three strings through InvoiceSubmitListener, and they are joined with no
     * separator, so "A", "B" and "C" show as "ABC".
     */
    private void pickCity() {
        CityPicker.getInstance().show(this, new InvoiceSubmitListener() {
            @Override
            public void onInvoiceSubmitted(String userContact, String address, String preStartTime) {
                bankcardcity.setText(userContact + "" + address + preStartTime);
            }
        });
    }


    /**
     * The picker and its bank list are built on the first tap only, and later taps reuse them and
     * just call show.
     */
    private void showBankTypePicker() {
        if (optionsPicker == null) {
            optionsPicker = new OptionsPickerView<>(this);
            bankTypes = new ArrayList<>();
            bankTypes = buildBankTypes();
            optionsPicker.setPicker(bankTypes);
            optionsPicker.setCyclic(false);
            optionsPicker.setTitle(getString(R.string.choosebankcardtype));
            optionsPicker.setSelectOptions(0);
            optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 is the index in the single column, so it maps straight into
                    // bankTypes, e.g. 0 gives the bank of China entry.
                    String pickerString = bankTypes.get(options1);
                    bankcardtype.setText(pickerString);
                }
            });
        }
        optionsPicker.show();
    }

    /**
     * Inner class so its callbacks can reach bankcardselect and the activity's resources.
     */
    class CodeCountDown extends CountDownTimer {
        public CodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bankcardselect.setTextColor(Color.parseColor("#666666"));
            bankcardselect.setClickable(false);
            bankcardselect.setEnabled(false);
            // Integer division shows whole seconds, e.g. 59 400 ms remaining gives 59 followed by
            // the send_again text.
            bankcardselect.setText(millisUntilFinished / 1000 + getString(R.string.send_again));
        }

        @Override
        public void onFinish() {
            // Restores the button's text, colour and clickability so a new code can be requested.
            bankcardselect.setText(getString(R.string.reset_verification_code));
            bankcardselect.setTextColor(getResources().getColor(R.color.color_32));
            bankcardselect.setClickable(true);
            bankcardselect.setEnabled(true);
        }
    }
}
