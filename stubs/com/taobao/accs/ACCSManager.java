// Stand-in for Taobao ACCS (push channel, not served): only the application context the app borrows from it.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    /** The application context, set when the push channel starts; null before. */
    public static Context mContext;
}
