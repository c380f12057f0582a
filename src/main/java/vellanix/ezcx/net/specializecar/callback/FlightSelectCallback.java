package vellanix.ezcx.net.specializecar.callback;

import vellanix.ezcx.net.specializecar.bean.FlightInfoBean;
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean;

/**
 * 功能：航班号查询信息接口
 */
public interface FlightSelectCallback {

    //用户选择的航班信息数据
    void onFlightSelected(FlightInfoBean.DataBean dataBean);

    //用来显示历史查询的航班信息数据
    void showHistory(HistoryFlightBean.DataBean dataBean);
}
