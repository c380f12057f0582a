// Stand-in for Taobao ACCS (Aliyun push channel, not served): the code reads only its application context.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    public static Context mContext;
}
