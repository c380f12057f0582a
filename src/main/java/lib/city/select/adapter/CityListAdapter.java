/*
 * Adapter for the city picker list. Row 0 shows the located city, row 1 lists the hot city names,
 * and row 2 shows just its name. From row 3 the cities are grouped by the first pinyin letter. The
 * constructor records where each letter first appears, for index-bar jumps, and getView puts the
 * letter in front of that first row.
 */
package lib.city.select.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.jalrenix.cityselectlibrary.activity.SelectCityActivity;
import net.jalrenix.cityselectlibrary.entity.City;

import java.util.HashMap;
import java.util.List;

/**
 * 城市列表：定位城市、热门城市、全部城市（按拼音首字母分组）
 */
public class CityListAdapter extends BaseAdapter {
    private final Context context;
    private final List<City> cities;
    private final List<City> hotCities;
    /**
     * Maps an upper-case letter, or "#" for missing pinyin, to the first position from 3 on with
     * that letter.
     */
    private final HashMap<String, Integer> letterPositions = new HashMap<>();

    public CityListAdapter(Context context, List<City> cities, List<City> hotCities) {
        this.context = context;
        this.cities = cities;
        this.hotCities = hotCities;
        // Starts at 3 to skip the three header rows; with three or fewer cities the map stays
        // empty.
        for (int i = 3; i < cities.size(); i++) {
            String letter = firstLetter(cities.get(i));
            if (!letterPositions.containsKey(letter)) {
                // Only the first occurrence is kept. With "beijing" at 3, "baoding" at 4 and
                // "chengdu" at 5, the map holds B→3 and C→5.
                letterPositions.put(letter, i);
            }
        }
    }

    private static String firstLetter(City city) {
        String pinyin = city.getPinyi();
        return pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
    }

    public HashMap<String, Integer> getLetterPositions() {
        return letterPositions;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row only when it is already a TextView; otherwise a plain TextView is
        // created.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp in pixels; at density 2.0 this is 24 px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        City city = cities.get(position);
        // The location text comes from SelectCityActivity, so with any other context row 0 falls
        // to the plain-name branch.
        if (position == 0 && context instanceof SelectCityActivity) {
            view.setText(city.getName() + "：" + ((SelectCityActivity) context).getLocationCity());
        } else if (position == 1) {
            StringBuilder names = new StringBuilder(city.getName()).append("：");
            for (City hot : hotCities) {
                names.append(hot.getName()).append(' ');
            }
            view.setText(names.toString().trim());
        } else if (position > 2 && (position == 3 || !firstLetter(city).equals(firstLetter(cities.get(position - 1))))) {
            view.setText(firstLetter(city) + "  " + city.getName());
        } else {
            view.setText(city.getName());
        }
        return view;
    }
}
