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
        return 2131427358;
    }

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

    public void startCountDown() {
        countDownTimer = new CodeCountDown(60000, 1000);
        countDownTimer.start();
    }

    public void onSubmitSuccess() {
        ToastUtil.showShortToast(getBaseContext(), getString(2131624081));
        finish();
    }

    public ArrayList<String> buildBankTypes() {
        ArrayList<String> bankTypes = new ArrayList<>();
        bankTypes.add(getString(2131624067));
        bankTypes.add(getString(2131624660));
        bankTypes.add(getString(2131624350));
        bankTypes.add(getString(2131624001));
        bankTypes.add(getString(2131625385));
        bankTypes.add(getString(2131624380));
        bankTypes.add(getString(2131624851));
        bankTypes.add(getString(2131624995));
        bankTypes.add(getString(2131625617));
        bankTypes.add(getString(2131624610));
        bankTypes.add(getString(2131625203));
        bankTypes.add(getString(2131624607));
        bankTypes.add(getString(2131625211));
        bankTypes.add(getString(2131624656));
        bankTypes.add(getString(2131625645));
        bankTypes.add(getString(2131624645));
        bankTypes.add(getString(2131625634));
        bankTypes.add(getString(2131624070));
        return bankTypes;
    }


    @OnClick({R.id.bankcardtype, R.id.bankcardcity, R.id.bankcardselect, R.id.bankcardcommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bankcardcity:
                pickCity();
                break;
            case R.id.bankcardselect:
                presenter.sendSmsCode(bankcardphone.getText().toString());
                break;
            case R.id.bankcardtype:
                showBankTypePicker();
                break;
            case R.id.bankcardcommit:
                presenter.addCard(cardholder.getText().toString(), bankcardno.getText().toString(), bankcardtype.getText().toString(), bankcardcode.getText().toString(), bankcardphone.getText().toString(), bankcardcity.getText().toString(), bankcardlhh.getText().toString());
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        remark.setText(SpannableUtil.applySpans(this, 3, 2131099685, 20, getString(2131624076) + "\n" + getString(2131624078) + "\n" + getString(2131624079), new String[]{getString(2131624077)}));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void pickCity() {
        CityPicker.getInstance().show(this, new InvoiceSubmitListener() {
            @Override
            public void onInvoiceSubmitted(String userContact, String address, String preStartTime) {
                bankcardcity.setText(userContact + "" + address + preStartTime);
            }
        });
    }


    private void showBankTypePicker() {
        if (optionsPicker == null) {
            optionsPicker = new OptionsPickerView<>(this);
            bankTypes = new ArrayList<>();
            bankTypes = buildBankTypes();
            optionsPicker.setPicker(bankTypes);
            optionsPicker.setCyclic(false);
            optionsPicker.setTitle(getString(2131624374));
            optionsPicker.setSelectOptions(0);
            optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String pickerString = bankTypes.get(options1);
                    bankcardtype.setText(pickerString);
                }
            });
        }
        optionsPicker.show();
    }

    class CodeCountDown extends CountDownTimer {
        public CodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bankcardselect.setTextColor(Color.parseColor("#666666"));
            bankcardselect.setClickable(false);
            bankcardselect.setEnabled(false);
            bankcardselect.setText(millisUntilFinished / 1000 + getString(2131625176));
        }

        @Override
        public void onFinish() {
            bankcardselect.setText(getString(2131625127));
            bankcardselect.setTextColor(getResources().getColor(2131099698));
            bankcardselect.setClickable(true);
            bankcardselect.setEnabled(true);
        }
    }
}
