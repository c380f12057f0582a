// Stand-in for the UT analytics SDK's com.ut.mini.core.codec.StringCodec (SDK not served): splits a log line
// "key=value||key=value" into its fields.
package com.ut.mini.core.codec;

import java.util.HashMap;
import java.util.Map;

public class StringCodec {
    public static Map<String, String> disassemble(String raw) {
        Map<String, String> fields = new HashMap<>();
        for (String part : raw.split("\\|\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                fields.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return fields;
    }
}
