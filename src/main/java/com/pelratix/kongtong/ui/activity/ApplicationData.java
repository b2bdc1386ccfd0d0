/*
 * Application subclass that stores itself in a static field on create and builds the one Volley
 * request queue and image loader that the rest of the app reaches through globalContext.
 * setImageView loads a picture by address through that loader: a NetworkImageView is bound
 * directly, and any other ImageView is updated through a listener.
 */
package com.pelratix.kongtong.ui.activity;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

public class ApplicationData extends Application {

    public static ApplicationData globalContext;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = this;
        mRequestQueue = Volley.newRequestQueue(this);
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // Holds at most 32 bitmaps, counted per entry because sizeOf is not overridden; the
            // least recently used bitmap is dropped first.
            private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(32);

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
        });
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public void setImageView(ImageView view, String url) {
        if (view instanceof NetworkImageView) {
            ((NetworkImageView) view).setImageUrl(url, mImageLoader);
        } else {
            // Zero resource ids mean no placeholder image and no error image are set.
            mImageLoader.get(url, ImageLoader.getImageListener(view, 0, 0));
        }
    }
}
