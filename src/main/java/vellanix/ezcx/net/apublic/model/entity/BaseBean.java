/*
 * Common parent of the response models: a status code and a time-usage string, each with a getter
 * and setter, plus one public string field.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class BaseBean {

    private int status;
    private String time_usage;
    /**
     * Public with no accessors, so it is read and written directly, unlike status and time_usage.
     */
    public String privDecrypts;


    public int getStatus() {
        return status;
    }

    public String getTime_usage() {
        return time_usage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime_usage(String time_usage) {
        this.time_usage = time_usage;
    }
}
