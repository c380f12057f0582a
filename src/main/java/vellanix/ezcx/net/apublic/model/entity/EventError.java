/*
 * Empty marker object with no fields; only its type carries meaning to whoever receives it.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class EventError {


    public EventError() {
    }

}
