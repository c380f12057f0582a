/*
 * A contact form for customer service. The user picks one of six topics, writes a message and may
 * give an email, and the form is sent through ContactPresenter. initData finds the views, writes
 * the hint text, checks the first topic and keeps selectedContact in step with the checked button.
 * onClick checks the email only when one is given and then submits. onContactSuccess shows a
 * confirmation toast and closes the screen.
 */
package vellanix.ezcx.net.apublic.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.presenter.ContactPresenter;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class ContactCustomerAty extends BaseActivity<ContactCustomerAty, ContactPresenter> implements View.OnClickListener {
    TextView descText;
    RadioButton contactOne;
    RadioButton contactTwo;
    RadioButton contactThree;
    RadioButton contactFour;
    RadioButton contactFive;
    RadioButton contactSix;
    RadioGroup contactGroup;
    EditText remarkEdit;
    TextView commitButton;
    EditText emailEdit;
    /**
     * Holds the text of the checked topic button, which is the value sent to the presenter.
     */
    private String selectedContact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_customer_service;
    }

    /**
     * Adds no behaviour beyond the base class, since the labels on this screen never change after
     * initData.
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
    }

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        HeadLayout headLayout = findViewById(R.id.hl_head);
        descText = findViewById(R.id.tv_contact_desc);
        contactOne = findViewById(R.id.rb_contact_one);
        contactTwo = findViewById(R.id.rb_contact_two);
        contactThree = findViewById(R.id.rb_contact_three);
        contactFour = findViewById(R.id.rb_contact_four);
        contactFive = findViewById(R.id.rb_contact_five);
        contactSix = findViewById(R.id.rb_contact_six);
        contactGroup = findViewById(R.id.rg_contact);
        remarkEdit = findViewById(R.id.et_contact_remark);
        commitButton = findViewById(R.id.tv_contact_commit);
        emailEdit = findViewById(R.id.et_contact_email);
        commitButton.setOnClickListener(this);
        descText.setText(SpannableUtil.applySpans(this,3,R.color.gray_999,13
                ,"温馨提示\n提交你想咨询或者反馈的问题，\n客服会在第一时间与您取得联系\n请注意查收邮件或者短信",new String[]{"\n提交你想咨询或者反馈的问题，\n客服会在第一时间与您取得联系\n请注意查收邮件或者短信"}));
        // The first topic is stored and checked before the listener is attached, so the initial
        // check does not go through the callback.
        selectedContact = contactOne.getText().toString();
        contactGroup.check(contactOne.getId());
        contactGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == contactOne.getId()) {
                    selectedContact = contactOne.getText().toString();
                } else if (i == contactTwo.getId()) {
                    selectedContact = contactTwo.getText().toString();
                } else if (i == contactThree.getId()) {
                    selectedContact = contactThree.getText().toString();
                } else if (i == contactFour.getId()) {
                    selectedContact = contactFour.getText().toString();
                } else if (i == contactFive.getId()) {
                    selectedContact = contactFive.getText().toString();
                } else if (i == contactSix.getId()) {
                    selectedContact = contactSix.getText().toString();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_contact_commit) {
            // The email is optional. An empty field skips validation and is sent as "", while text
            // such as "abc" that fails isValidEmail shows a toast and stops the submit.
            if (emailEdit.getText().toString().length() > 0) {
                if (!CommonUtils.isValidEmail(emailEdit.getText().toString())) {
                    ToastUtil.showToast(this, R.string.email_right);
                    return;
                }
            }
            Log.i("ContactCustomerAty", "onClick: " + remarkEdit.getText().toString() + "****" + selectedContact + "&&&&" + emailEdit.getText().toString());
            // The message may be empty; this code sends it without checking.
            presenter.submitContact(remarkEdit.getText().toString(), selectedContact, emailEdit.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * finish() runs straight after the toast, so the screen closes while the message is still
     * showing.
     */
    public void onContactSuccess() {
        ToastUtil.showShortToast(getBaseContext(), "提交成功，客服会在第一时间跟您取得联系，请注意查收邮件或短信！");
        finish();
    }

}
