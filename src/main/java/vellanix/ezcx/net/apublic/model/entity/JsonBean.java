/*
 * Province, city and area tree for a picker: each entry shows its name, and holds cities that each
 * list their area names as strings.
 */
package vellanix.ezcx.net.apublic.model.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    public String name;
    public List<CityBean> city;

    @Override
    public String getPickerViewText() {
        return name;
    }


    public static class CityBean {

        public String name;
        public List<String> area;


    }
}
