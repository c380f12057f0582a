/*
 * Tests the bank-card list and the add-card screen against the test backend's wallet. setUp stores
 * a real name on the saved user so the add screen can show the cardholder. cards() opens a fresh
 * list and waits for its load. item() reads a label from a laid-out row, and pickFirst() confirms
 * whatever picker dialog is showing without changing it, so its first options are taken. The tests
 * cover listing, deleting and choosing a card, adding one with the SMS code, and rejecting a
 * missing number or a wrong code.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import cn.seldenor.sanqincustomer.R;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.config.TaxiErrorMessages;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static cn.seldenor.sanqincustomer.ui.activity.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My bank cards: the list, deleting one, adding one with the SMS code. */
public class BankCardTest extends AppTest {
    private static final String PHONE = "13800000303";
    private Map<String, Object> user;

    @Before
    public void setUp() {
        user = logIn(PHONE);
        UserEntry.DataBean.UserBean bean = (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
        bean.setReal_name("张三");
        // The edited bean is written back so that later reads of the stored user see the name.
        SpUtils.putObject(app(), "user", bean);
    }

    private MyBankCardAty cards() {
        MyBankCardAty cards = Robolectric.buildActivity(MyBankCardAty.class).setup().get();
        idle();
        return cards;
    }

    private static String item(RecyclerView list, int position, int id) {
        // getChildAt counts laid-out rows, so the index matches the adapter position only while
        // the list is scrolled to the top.
        return ((android.widget.TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** the picker's first option of each list, then 确定 */
    private static void pickFirst() {
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // The first view in the dialog whose text matches 确定 is clicked.
        picker.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void cardsAreListedAndOneIsDeletedAnotherChosen() {
        Map<String, Object> first = backend.wallet.addCard(user, "中国银行", "6216610000001234");
        Map<String, Object> second = backend.wallet.addCard(user, "招商银行", "6225880000005678");
        MyBankCardAty cards = cards();
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.rv_bankcard);
        assertEquals(2, list.getAdapter().getItemCount());
        // The label is the bank name plus the card number's last three digits: 6216610000001234
        // gives "中国银行(234)".
        assertEquals("中国银行(234)", item(list, 0, R.id.tv_bankcard_type));

        list.getChildAt(0).findViewById(R.id.tv_bankcard_delete).performClick();
        idle();
        // The delete sends the removed card's id as card_id, and the list shrinks to the remaining
        // card.
        assertEquals(first.get("id"), backend.received("bankcard/deletecard").get(0).get("card_id"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("招商银行(678)", item(list, 0, R.id.tv_bankcard_type));

        list.getChildAt(0).findViewById(R.id.tv_bankcard_type).performClick();
        idle();
        assertTrue(cards.isFinishing());
        // Tapping a card's label picks it: the screen finishes with its id as "bankcard_id".
        assertEquals(second.get("id"), shadowOf(cards).getResultIntent().getIntExtra("bankcard_id", 0));
    }

    @Test
    public void aCardIsAddedWithTheSmsCode() {
        MyBankCardAty cards = cards();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.tv_bankcard_empty).getVisibility());
        cards.findViewById(R.id.tv_add_bankcard).performClick();
        idle();
        AddNewcradAty add = Robolectric.buildActivity(AddNewcradAty.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        assertEquals("张三", text(add, R.id.cardholder));

        type(add, R.id.bankcardno, "6216610000001234");
        type(add, R.id.bankcardlhh, "104100000004");
        type(add, R.id.bankcardphone, PHONE);
        tap(add, "获取验证码");
        // verify_type 4 is the kind used for binding a bank card.
        assertEquals(4, backend.received("user/sendverifycode").get(0).get("verify_type"));
        // The code button turns into a countdown once the code is requested.
        assertTrue(text(add, R.id.bankcardselect).endsWith("秒后重发"));
        add.findViewById(R.id.bankcardtype).performClick();
        idle();
        pickFirst();
        assertEquals("中国银行", text(add, R.id.bankcardtype));
        add.findViewById(R.id.bankcardcity).performClick();
        idle();
        pickFirst();
        // The wallet's own SMS code for this phone, not the generic verification codes.
        type(add, R.id.bankcardcode, backend.wallet.smsCode(PHONE));
        tap(add, "绑定");
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // A new list screen reloads from the server, so the bound card shows with its label and
        // holder.
        RecyclerView list = (RecyclerView) cards().findViewById(R.id.rv_bankcard);
        assertEquals("中国银行(234)", item(list, 0, R.id.tv_bankcard_type));
        assertEquals("张三", item(list, 0, R.id.tv_bankcard_holder));
    }

    @Test
    public void aCardNeedsItsNumberAndTheRightCode() {
        AddNewcradAty add = Robolectric.buildActivity(AddNewcradAty.class).setup().get();
        tap(add, "绑定");
        // An empty form is stopped at the card-number check first, before anything is sent.
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());

        type(add, R.id.bankcardno, "6216610000001234");
        type(add, R.id.bankcardphone, PHONE);
        add.findViewById(R.id.bankcardtype).performClick();
        idle();
        pickFirst();
        add.findViewById(R.id.bankcardcity).performClick();
        idle();
        pickFirst();
        type(add, R.id.bankcardcode, "000000");
        tap(add, "绑定");
        // With every field filled, the wrong code reaches the server, which answers error 4.
        assertEquals(TaxiErrorMessages.getMessage(4), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
