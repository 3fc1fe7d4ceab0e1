package net.lanranor.util;

import net.lanranor.R;

/**
 * Images shown while a picture loads, or when it has none or fails.
 */
public class Placeholder {

    public static int emptyThumbnailImage() {
        return R.drawable.placeholder_empty;
    }

    public static int loadingThumbnailImage() {
        return R.drawable.placeholder_loading;
    }
}
