// Stand-in for recyclerview-swipe 1.0.x (the API the code uses is not served): one button of an item's swipe menu.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/**
 * Records a swipe-menu button's settings; of these, only the image and the text can be read back.
 */
public class SwipeMenuItem {
    private final Context context;
    private int background;
    private int image;
    private String text;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        background = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        image = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
