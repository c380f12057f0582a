/*
 * Holds static int identifiers for two XML resources named for file paths.
 */
package cn.galtenex.seldenor.shake;

public final class R$xml {
    public static final int file_paths = 2131820544;
    public static final int filepaths = 2131820545;

    private R$xml() {
    }
}
