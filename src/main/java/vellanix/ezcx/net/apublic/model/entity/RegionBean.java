package vellanix.ezcx.net.apublic.model.entity;

public class RegionBean {


    /**
     * name : 北京市
     * num : 308470
     * pinyin : beijingshi
     */

    public String name;
    /**
     * num is text even though the sample value is all digits.
     */
    public String num;
    public String pinyin;

}
