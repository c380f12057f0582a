/*
 * Response holder whose data carries only stroke_id, an int that reads 0 if the field was never
 * set, so callers can't tell an id of 0 from an absent one.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class PublishStrokeBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int stroke_id;

        public int getStroke_id() {
            return stroke_id;
        }

        public void setStroke_id(int stroke_id) {
            this.stroke_id = stroke_id;
        }
    }
}
