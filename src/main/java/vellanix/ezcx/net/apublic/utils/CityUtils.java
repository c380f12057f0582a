/*
 * Reads the whole resource into memory, parses it as one JSON array and builds one City per
 * element. On a read or parse error it logs and returns whatever was gathered, so the list may be
 * partial or empty but is never null.
 */
package vellanix.ezcx.net.apublic.utils;

import android.util.Log;

import net.jalrenix.cityselectlibrary.entity.City;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.base.App2;

/**
 * 城市列表（城市选择页通过反射调用 getCityList）：读取 res/raw/cities.json，每项 {name, pinyin}
 */
public class CityUtils {

    private static final String TAG = "CityUtils";

    public ArrayList<City> getCityList() {
        ArrayList<City> cities = new ArrayList<>();
        // App2.appContext must be set before this runs; try-with-resources closes the stream on
        // every path.
        try (InputStream in = App2.appContext.getResources().openRawResource(R.raw.cities)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding as UTF-8 only after all bytes are read keeps multi-byte characters intact
            // when they are split across 4096-byte reads.
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject city = array.getJSONObject(i);
                cities.add(new City(city.getString("name"), city.getString("pinyin")));
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "cannot read the city list", e);
        }
        return cities;
    }
}
