package cn.seldenor.sanqincustomer.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.seldenor.sanqincustomer.R;

import static org.junit.Assert.assertEquals;

/** Emergency contacts (settings → 紧急联系人): add, choose the one to notify, delete. */
public class EmergencyContactTest extends PassengerAreaTest {

    /**
     * Idles so the contact list load finishes before anything is added.
     */
    private EmergencyContactActivity open() {
        EmergencyContactActivity screen = Robolectric.buildActivity(EmergencyContactActivity.class).setup().get();
        idle();
        return screen;
    }

    private static void add(EmergencyContactActivity screen, String name, String mobile) {
        ((EditText) screen.findViewById(R.id.et_contact_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_contact_mobile)).setText(mobile);
        click(screen, R.id.btn_add_contact);
    }

    private static SwipeMenuRecyclerView list(EmergencyContactActivity screen) {
        return screen.findViewById(R.id.rv_emergency_contact);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * The backend's stored contacts, so assertions see what the server kept, not just the screen.
     */
    private List<Map<String, Object>> contacts() {
        return backend.profile.contacts;
    }

    @Test
    public void aContactIsAddedAndListed() {
        EmergencyContactActivity screen = open();
        add(screen, "李四", "13900000001");
        assertEquals(1, contacts().size());
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals("李四", name(list(screen), 0));
        // A successful add clears the name field.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_contact_name)).getText().toString());
    }

    @Test
    public void theChosenContactIsTheOneNotified() {
        EmergencyContactActivity screen = open();
        add(screen, "李四", "13900000001");
        add(screen, "赵六", "13900000002");
        // Tapping the second name checks it and unchecks the first. Only one contact is checked at
        // a time.
        click(list(screen).getChildAt(1).findViewById(R.id.tv_name));
        assertEquals(0, contacts().get(0).get("checked"));
        assertEquals(1, contacts().get(1).get("checked"));
    }

    @Test
    public void aContactSwipedAwayIsDeleted() {
        EmergencyContactActivity screen = open();
        add(screen, "李四", "13900000001");
        add(screen, "赵六", "13900000002");
        // The first row's first swipe menu item deletes that contact. The remaining one moves up
        // to position 0.
        list(screen).swipeAndClick(0, 0);
        idle();
        assertEquals(1, contacts().size());
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals("赵六", name(list(screen), 0));
    }

    @Test
    public void aWrongNumberOrTheSameContactTwiceIsRefused() {
        EmergencyContactActivity screen = open();
        // A seven-digit number is refused with a toast and nothing is stored.
        add(screen, "李四", "1390000");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        add(screen, "李四", "13900000001");
        // The same name and number a second time is refused by the server, so only one copy is
        // kept.
        add(screen, "李四", "13900000001");
        assertEquals("参数填写不合法", ShadowToast.getTextOfLatestToast());
        assertEquals(1, contacts().size());
    }
}
