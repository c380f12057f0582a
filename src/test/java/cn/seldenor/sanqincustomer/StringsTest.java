/*
 * Resolves every field of the generated R.string class through the app and fails with the names of
 * the strings whose text is exactly their own resource name.
 */
package cn.seldenor.sanqincustomer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;

/** What the screens and toasts show: words, not the string's own name. */
public class StringsTest extends AppTest {
    @Test
    public void noStringShowsItsOwnName() throws Exception {
        List<String> named = new ArrayList<>();
        for (Field field : R.string.class.getFields()) {
            // The fields are static, so getInt takes null as its target object.
            if (app().getString(field.getInt(null)).equals(field.getName())) {
                named.add(field.getName());
            }
        }
        assertEquals(new ArrayList<String>(), named);
    }
}
