/*
 * Starts a fluent image load: with keeps the context, and load wraps any model in a new
 * ImageRequest.
 */
package lib.image.loader;

import android.content.Context;

/**
 * 图片加载入口：ImageLoader.with(context).load(url 或资源 id) 得到 {@link ImageRequest}
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /**
     * An Integer model is later loaded as a resource; anything else is turned into a string.
     */
    public ImageRequest load(Object model) {
        return new ImageRequest(context, model);
    }
}
