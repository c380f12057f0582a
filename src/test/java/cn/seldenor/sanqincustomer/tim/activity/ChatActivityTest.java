/*
 * Runs a two-sided IM conversation inside one test. The passenger logs in through the home screen.
 * A second TIM manager instance logs in as the driver, and a listener records the text of what the
 * driver receives. The chat screen, opened with the driver's id and nickname, sends typed text to
 * the driver, then shows the driver's reply as a second list item. Steps must run in order: SDK
 * init and the current user come before the home screen, and the home screen comes before
 * chatting.
 */
package cn.seldenor.sanqincustomer.tim.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.MainActivity;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** chatting with the driver over IM: what one side sends the other side reads. */
public class ChatActivityTest extends AppTest {
    static final String DRIVER = "13900000031";

    private static TIMMessage text(String s) {
        // A message holding one text element, used for the driver's reply.
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        message.addElement(elem);
        return message;
    }

    @Test
    public void passengerAndDriverReadEachOther() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        App.initSdks();
        logIn("13800000031");
        App.setCurrentUser((UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user")); // as the login screen does
        Robolectric.buildActivity(MainActivity.class).setup(); // logs the passenger in to IM
        idle();
        TIMManager driver = TIMManager.getInstanceById(DRIVER);
        // The callbacks are left empty; whether the driver's login worked shows only in the later
        // assertions.
        driver.login(DRIVER, "sig", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        List<String> driverRead = new ArrayList<>();
        driver.addMessageListener(list -> {
            // Only the first message of each delivered batch is recorded; returning false leaves
            // the messages unconsumed.
            driverRead.add(ChatActivity.textOf(list.get(0)));
            return false;
        });

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("identify", DRIVER).putExtra("nickName", "张师傅")).setup().get();
        assertEquals("张师傅", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("我在路口等你");
        chat.findViewById(R.id.btn_chat_send).performClick();
        idle();
        // The list's toString shows exactly one element, proving a single message arrived with the
        // typed text.
        assertEquals("[我在路口等你]", driverRead.toString());

        driver.getConversation(TIMConversationType.C2C, "13800000031").sendMessage(text("马上到"), new TIMValueCallBack<TIMMessage>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(TIMMessage message) {
            }
        });
        idle();
        ListView list = chat.findViewById(R.id.lv_chat_messages);
        // Two entries: the passenger's own sent message at index 0 and the driver's reply at index
        // 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("马上到", ChatActivity.textOf((TIMMessage) list.getAdapter().getItem(1)));
    }
}
