/*
 * Follows a city change on the address page across two activities. Tapping the city label starts
 * the picker, which the test builds from that same intent. The test then searches, taps a result
 * and hands the picker's result back to the address page. It goes back through receiveResult,
 * because Robolectric does not pass results between activities by itself.
 */
package net.jalrenix.cityselectlibrary;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.jalrenix.cityselectlibrary.activity.SelectCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTest;
import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectCityActivityTest extends AppTest {

    @Test
    public void theCityPickedByPinyinBecomesTheSearchCity() {
        // The page starts on 北京市, so the last check proves the picked city replaced it.
        Intent intent = new Intent(app(), SelectAddressActivity.class).putExtra("mode", 1).putExtra("city", "北京市");
        SelectAddressActivity address = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        address.findViewById(R.id.tv_city).performClick();
        Intent opened = shadowOf(address).getNextStartedActivity();

        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, opened).setup().get();
        ListView cities = picker.findViewById(R.id.lv_city);
        assertTrue(cities.getAdapter().getCount() > 50);
        EditText search = picker.findViewById(R.id.et_search_input);
        search.setText("伦敦");
        // A query with no match shows the no-result view instead of an empty list.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_noresult).getVisibility());
        // Pinyin input matches Chinese city names; while results show, the full list is hidden.
        search.setText("xian");
        ListView results = picker.findViewById(R.id.lv_search_result);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, cities.getVisibility());
        shadowOf(results).clickFirstItemContainingText("西安");

        assertTrue(picker.isFinishing());
        assertEquals(1001, shadowOf(picker).getResultCode());
        // Returns the picker's own result code and intent, as the system would on finish, so the
        // address page can read the new city.
        shadowOf(address).receiveResult(opened, 1001, shadowOf(picker).getResultIntent());
        idle();
        assertEquals("西安", ((TextView) address.findViewById(R.id.tv_city)).getText().toString());
    }
}
