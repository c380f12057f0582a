/*
 * Holds a single ViewState value fixed at construction and exposed through getState; this class
 * has no setter.
 */
package vellanix.ezcx.net.apublic.state;

public class ViewStateHolder {
    public enum ViewState {
        HIDDEN_CONTINUE_BTN,
        SHOW_CONTINUE_BTN,
        HIDDEN_CAR_INFO,
        REFRESH_CAR_DATA
    }

    ViewState state;

    public ViewStateHolder(ViewState state) {
        this.state = state;
    }

    public ViewState getState() {
        return state;
    }
}
