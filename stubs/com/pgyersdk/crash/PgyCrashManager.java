// Stand-in for pgyer's crash reporter: the service can't be had; nothing is registered, so unregistering does nothing.
package com.pgyersdk.crash;

public class PgyCrashManager {
    public static void unregister() {
    }
}
