/*
 * Keeps a static reference to the running application and creates one Volley request queue on
 * first use. Every caller that adds a request shares that queue.
 */
package com.selnenix.bil_sebastian.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue of the app. Its disk cache keeps the last posts response, which
 * SplashActivity reads when the network fails.
 */
public class StarterApplication extends Application {
    private static StarterApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate runs, getInstance returns null.
        instance = this;
    }

    public static synchronized StarterApplication getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Built with the application context rather than an activity's, so the queue is not tied
        // to the lifetime of one screen.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
