/*
 * Converts protocol fields between hex text and plain ASCII. decode turns a hex field back into
 * text and falls back to the trimmed input, and encode does the reverse.
 */
package cn.seldenor.share.newenergy.bluetooth;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 车载蓝牙钥匙的协议字段：应答行为 6 个逗号分隔的字段，每个字段是 ASCII 文本的十六进制编码，
 * 例如 "+RE,0001,3333,<设备号>,423031,353030" 为设备应答(33)开门指令(B01)成功(500)。
 * 失败码：505 车门未关，506 未熄火
 */
public class ProtocolParser {

    private ProtocolParser() {
    }

    /** 十六进制字段 → 文本；不是十六进制时原样返回 */
    public static String decode(String field) {
        // null becomes an empty string, and surrounding spaces are trimmed before the check.
        String hex = field == null ? "" : field.trim();
        // Empty, odd-length or non-hex input is returned trimmed instead of decoded; for example,
        // "ABC" comes back as "ABC".
        if (hex.isEmpty() || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
            return hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of hex digits becomes one byte, so a field of 6 digits yields 3
            // characters.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    /** 文本 → 十六进制字段(设备端写应答时用) */
    public static String encode(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
            // Each byte becomes two uppercase hex digits, so a 3-character text becomes 6 digits.
            // Locale.US keeps the digits in Latin form.
            hex.append(String.format(Locale.US, "%02X", b));
        }
        return hex.toString();
    }
}
