package vellanix.ezcx.net.apublic.model.entity;

import b.b.a.e.a_2;

import java.util.List;

public class JsonBean implements a_2 {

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
