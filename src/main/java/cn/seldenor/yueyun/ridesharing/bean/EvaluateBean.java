/*
 * Plain Serializable holder for a title and an onclick flag, with no BaseBean status fields.
 * onclick defaults to false until setOnclick(true) is called.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

public class EvaluateBean implements Serializable {
    private String title;
    private boolean onclick;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOnclick() {
        return onclick;
    }

    public void setOnclick(boolean onclick) {
        this.onclick = onclick;
    }
}
