package cn.seldenor.sanqincustomer.ui.activity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 计价规则查询：服务类型（30 快车、37 专车、39 代驾）对应的计价规则页在该城市是否存在（config/valuationStatic）
 */
public class BankCardApi {

    /**
     * 计价规则页的文件名
     */
    public static String fileName(int type) {
        switch (type) {
            case 30:
                return "express";
            case 37:
                return "tailoredTaxi";
            case 39:
                return "designatedDriver";
            default:
                return "";
        }
    }

    public static Observable<BaseBean> query(int type, String cityCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("file_name", fileName(type));
        params.put("city_code", cityCode);
        return ApiManager.getInstance().submitCancelOrder(params);
    }
}
