/*
 * Holds two mutable static integer codes and a static on/off flag.
 */
package vellanix.ezcx.net.apublic.config;

public class StatusCodes {
    public static int loginCode = 101;
    public static int orderCode = 102;
    public static boolean enabled = true;

    public StatusCodes() {
    }
}
