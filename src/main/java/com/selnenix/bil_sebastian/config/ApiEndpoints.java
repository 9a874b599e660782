/*
 * Builds each backend URL by appending a JSON file name to one base address, so changing BASE_URL
 * moves posts and apps together. The test Backend also binds to the port of BASE_URL.
 */
package com.selnenix.bil_sebastian.config;

/**
 * Addresses of the posts and apps backend, a static JSON host. It points at this machine; the
 * README says how to serve stubs/backend there.
 */
public class ApiEndpoints {
    public static final String BASE_URL = "http://localhost:8642/";
    public static final String POSTS_URL = BASE_URL + "posts.json";
    /**
     * An empty value turns the promoted-apps section off.
     */
    public static final String APPS_URL = BASE_URL + "apps.json";
    /**
     * Device hashes that the Facebook SDK serves test ads to.
     */
    public static final String[] TEST_DEVICES = {};
}
