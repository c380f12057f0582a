/*
 * Message object carrying one string payload, set in the constructor; the field is public, so
 * receivers can also change it.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * events data
 */
public class EventData {


    public EventData(String data) {
        this.data = data;
    }

    public String data;
}
