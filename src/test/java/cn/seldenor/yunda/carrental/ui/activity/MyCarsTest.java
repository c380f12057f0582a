package cn.seldenor.yunda.carrental.ui.activity;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.yunda.carrental.R;
import server.CarRentalEndpoints;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;

/** C17: the owner's cars, one taken off the market; a car still being audited can't be. */
public class MyCarsTest extends AppTest {

    @Test
    public void anApprovedCarIsTakenOffTheMarket() {
        Map<String, Object> owner = logIn("13800000041");
        Map<String, Object> car = backend.carRental.addCar(owner, "大众朗逸", "陕A12345", "150", 34.26, 108.94);

        CarListActivity screen = Robolectric.buildActivity(CarListActivity.class).setup().get();
        idle();
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.rvCar);
        android.view.View item = list.getChildAt(0);
        assertEquals("陕A12345", ((TextView) item.findViewById(R.id.tvCarPlateNumber)).getText().toString());
        TextView state = item.findViewById(R.id.tvState);
        assertEquals("下架", state.getText().toString());

        state.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(0, car.get("state"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("上架", ((TextView) list.getChildAt(0).findViewById(R.id.tvState)).getText().toString());
    }

    @Test
    public void aCarUnderAuditShowsItsStateAndOpensTheAudit() {
        Map<String, Object> owner = logIn("13800000042");
        Map<String, Object> car = backend.carRental.addCar(owner, "丰田卡罗拉", "陕A54321", "180", 34.26, 108.94);
        car.put("certify_state", CarRentalEndpoints.AUDITING);

        CarListActivity screen = Robolectric.buildActivity(CarListActivity.class).setup().get();
        idle();
        TextView state = ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.rvCar)).getChildAt(0).findViewById(R.id.tvState);
        assertEquals("审核中", state.getText().toString());
        state.performClick();
        assertEquals(CarAuditingActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
