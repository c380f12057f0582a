/*
 * Holds a single mutable static level value, which starts at 1.
 */
package vellanix.ezcx.net.apublic.config;

public class Switches {
    public static int level = 1;

    public static void setLevel(int level) {
    }

}
