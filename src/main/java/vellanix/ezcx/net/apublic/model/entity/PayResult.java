/*
 * Turns the raw map from the payment call into two strings, resultStatus and result, that are
 * never null, for comparison with status codes such as 9000.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果。
 * resultStatus 为 "9000" 表示支付成功，"8000" 处理中，"6001" 用户取消，"4000" 失败；缺项时为 ""。
 */
public class PayResult {

    /**
     * Both fields start as empty strings, so a null map, a missing key or a null value each leaves
     * "" rather than null.
     */
    private String resultStatus = "";
    private String result = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue() == null ? "" : entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue() == null ? "" : entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
