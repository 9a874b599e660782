/*
 * Lays the post lists out in a grid with spanCount columns, building itself only from the context
 * and the span count.
 */
package com.selnenix.bil_sebastian.layout_manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.selnenix.bil_sebastian.model.Post;

import java.util.ArrayList;

/**
 * Grid of the post lists. It is handed the adapter's list; every post takes one span.
 */
public class PostsGridLayoutManager extends GridLayoutManager {
    public PostsGridLayoutManager(Context context, int spanCount, ArrayList<Post> posts) {
        super(context, spanCount);
    }
}
