/*
 * Pairs a text value with a boolean state; the only constructor sets both, overwriting the field
 * defaults.
 */
package cn.seldenor.yunda.carrental.model.bean;

public class EvaluationDataBean {
    public String data = "";
    public boolean state = false;

    public EvaluationDataBean(String data, boolean state) {
        this.data = data;
        this.state = state;
    }
}
