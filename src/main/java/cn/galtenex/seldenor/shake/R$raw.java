/*
 * Holds static int identifiers for raw resources named for face detection, eye, mouth and head
 * liveness checks, and a beep.
 */
package cn.galtenex.seldenor.shake;

public final class R$raw {
    public static final int detect_face_in = 2131558400;
    public static final int face_good = 2131558401;
    public static final int liveness_eye = 2131558402;
    public static final int liveness_head_down = 2131558403;
    public static final int liveness_head_left = 2131558404;
    public static final int liveness_head_left_right = 2131558405;
    public static final int liveness_head_right = 2131558406;
    public static final int liveness_head_up = 2131558407;
    public static final int liveness_mouth = 2131558408;
    public static final int zxing_beep = 2131558411;

    /**
     * Private constructor stops instantiation, since the class only carries constants.
     */
    private R$raw() {
    }
}
