package com.selnenix.bil_sebastian.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point of the image loads: Glide's request manager for a context.
 */
public class ImageLoader {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
