/*
 * Checks the three entries of CustomerServiceAty after logging in and loading the operator's
 * settings. The phone row shows the operator's number and dials it through a confirming dialog.
 * The online row opens AboutAty as a web page, and the message row opens ContactCustomerAty. Each
 * test clicks a row and inspects the next intent the activity started.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.seldenor.sanqincustomer.R;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.ui.ContactCustomerAty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Customer service: the operator's phone, online chat, a message to the operator. */
public class CustomerServiceAtyTest extends AppTest {
    private CustomerServiceAty service;

    @Before
    public void setUp() {
        logIn("13800000048");
        // Loaded before the activity is set up, because the phone number is asserted straight
        // after creation.
        loadOperatorSettings();
        service = Robolectric.setupActivity(CustomerServiceAty.class);
    }

    private Intent next() {
        return shadowOf(service).getNextStartedActivity();
    }

    @Test
    public void callingTheOperatorsPhone() {
        assertEquals("400-000-0000", ((TextView) service.findViewById(R.id.tv_service_phone)).getText().toString());
        // The call is exercised with CALL_PHONE already granted to the application.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        service.findViewById(R.id.ll_service_phone).performClick();
        // The phone row opens a dialog, and only its call button starts the tel: intent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_call).performClick();

        assertEquals("tel:400-000-0000", next().getDataString());
    }

    @Test
    public void onlineChatOpensTheOperatorsChatPage() {
        service.findViewById(R.id.ll_service_online).performClick();
        Intent chat = next();

        assertEquals(AboutAty.class.getName(), chat.getComponent().getClassName());
        // AboutAty receives type -1, the title and the chat page address as extras.
        assertEquals(-1, chat.getIntExtra("type", 0));
        assertEquals("在线客服", chat.getStringExtra("name"));
        assertEquals("http://127.0.0.1:18089/web/customerService", chat.getStringExtra("url"));
    }

    @Test
    public void leavingAMessageOpensContactUs() {
        service.findViewById(R.id.ll_service_message).performClick();
        assertEquals(ContactCustomerAty.class.getName(), next().getComponent().getClassName());
    }
}
