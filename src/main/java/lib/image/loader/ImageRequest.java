/*
 * One image load built up fluently before into hands it to Glide. Placeholder and cache choices
 * are only stored until into runs, so they must be set first. Disabling the cache turns off both
 * the memory and disk caches, while skipMemoryCache affects only memory.
 */
package lib.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 一次图片加载(基于 Glide)：占位图、是否使用缓存，into 时开始加载
 */
public class ImageRequest {
    private final Context context;
    private final Object model;
    /**
     * 0 means no placeholder is applied.
     */
    private int placeholder;
    private boolean skipMemoryCache;
    private boolean cacheEnabled = true;

    ImageRequest(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public ImageRequest placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageRequest skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public ImageRequest setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
        return this;
    }

    public void into(ImageView imageView) {
        // An Integer model goes to Glide as a resource id, and any other model is passed as its
        // String.valueOf text.
        DrawableTypeRequest<?> request = model instanceof Integer
                ? Glide.with(context).load((Integer) model)
                : Glide.with(context).load(String.valueOf(model));
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        // Memory is skipped if either flag asks for it; the disk cache keeps ALL unless caching is
        // disabled, which sets NONE.
        request.skipMemoryCache(skipMemoryCache || !cacheEnabled)
                .diskCacheStrategy(cacheEnabled ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .into(imageView);
    }
}
