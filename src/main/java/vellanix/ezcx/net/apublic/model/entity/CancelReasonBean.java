/*
 * Selectable cancel reason with its text and a selected flag; unlike the response models it does
 * not extend BaseBean and is built through its constructor.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class CancelReasonBean {

    public String reason;

    public boolean isSelect;

    public CancelReasonBean(String reason, boolean isSelect) {
        this.reason = reason;
        this.isSelect = isSelect;
    }
}
