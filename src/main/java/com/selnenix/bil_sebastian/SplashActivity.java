/*
 * Loads the list of posts when the app starts and then opens MainActivity. onCreate checks the
 * package name, and only when it matches does it request the posts over the network through the
 * shared Volley queue. If the response cannot be parsed or the request fails, CacheLoadTask
 * rebuilds the same lists from Volley's cached copy of that response on a background thread. Both
 * paths fill the static allPosts and allCategories lists. An empty result or a failure shows an
 * error message and a reload button, which clears the lists and tries the network again.
 */
package com.selnenix.bil_sebastian;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selnenix.bil_sebastian.application.StarterApplication;
import com.selnenix.bil_sebastian.config.ApiEndpoints;
import com.selnenix.bil_sebastian.model.Category;
import com.selnenix.bil_sebastian.model.Post;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so later screens can read the posts after this activity finishes. Each post's
     * position equals its index here, because it is set just before the post is added.
     */
    public static ArrayList<Post> allPosts = new ArrayList<>();
    /**
     * Distinct category names in first-seen order, plus at most one trailing entry for
     * uncategorised posts.
     */
    public static ArrayList<Category> allCategories = new ArrayList<>();

    /**
     * Set in onCreate from the package-name comparison. When false, no posts are loaded.
     */
    public static boolean isAuthorized;

    private TextView messageView;
    private Button reloadButton;

    static {
        // Lets AppCompat inflate vector drawables from resources on older platform versions. It
        // runs once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Fallback loader that parses Volley's cached copy of the posts response. It must run after
     * the network path has failed.
     */
    private class CacheLoadTask extends AsyncTask<String, Integer, String> {
        private Cache cache;
        private Cache.Entry cacheEntry;
        /**
         * Set only when the cached bytes cannot be decoded or parsed. It is checked first in
         * showCacheResult.
         */
        private boolean cacheFailed = false;

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and always returns null, so the result passed on is unused.
            return loadFromCache(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showCacheResult(result);
        }

        /**
         * Runs on the main thread before doInBackground, so the reload button stays hidden while
         * the cache is read.
         */
        protected void onPreExecute() {
            reloadButton.setVisibility(View.GONE);
            messageView.setText(R.string.please_wait_to_download_local_db);
        }

        protected void onProgressUpdate(Integer... progress) {
            handleProgress(progress);
        }

        protected String loadFromCache(String... params) {
            cache = StarterApplication.getInstance().getRequestQueue().getCache();
            cacheEntry = cache.get(ApiEndpoints.POSTS_URL);

            // A missing entry means nothing was ever cached for this address. The lists stay
            // untouched and showCacheResult reports the network error.
            if (cacheEntry != null) {
                try {
                    String data = new String(cacheEntry.data, "UTF-8");
                    JSONArray jsonArray = new JSONArray(data);
                    int countUnclassified = 0;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        Post post = new Post();

                        // org.json's getString throws if a key is absent. One incomplete row
                        // aborts the whole parse and lands in the catch below.
                        post.setCategory(jsonObject.getString("category"));
                        post.setTitle(jsonObject.getString("title"));
                        post.setContent(jsonObject.getString("content"));
                        post.setImage(jsonObject.getString("image"));
                        post.setYoutube(jsonObject.getString("youtube"));

                        // A post is kept only if it has a title and at least one of an image, a
                        // video id or content. Rows with only a title are skipped.
                        if(!post.getTitle().equals("") && (!post.getImage().equals("") || !post.getYoutube().equals("") || !post.getContent().equals(""))) {
                            if (post.getCategory() == null || post.getCategory().equals("")) {
                                countUnclassified++;
                            } else {
                                boolean isCategoryAdded = false;

                                // Linear search keeps category names unique. The cost grows with
                                // the number of categories for each post.
                                for (int j = 0; j < allCategories.size(); j++) {
                                    if (allCategories.get(j).getName().equals(post.getCategory())) {
                                        isCategoryAdded = true;
                                        break;
                                    }
                                }

                                if (!isCategoryAdded) {
                                    Category category = new Category();
                                    category.setName(post.getCategory());

                                    allCategories.add(category);
                                }
                            }

                            post.setPosition(allPosts.size());
                            allPosts.add(post);
                        }
                    }

                    // The catch-all entry is added only when some named category exists. Example:
                    // categories "A", "A", "", "" give [A, unclassified with count 2]. If every
                    // post is uncategorised, no category entry is added at all.
                    if(allCategories.size() > 0 && countUnclassified > 0) {
                        Category category = new Category();

                        category.setName(getString(R.string.unclassified));
                        category.setCount(countUnclassified);

                        allCategories.add(category);
                    }
                } catch (UnsupportedEncodingException | JSONException exception) {
                    cacheFailed = true;
                }
            }

            return null;
        }

        /**
         * Runs on the main thread with one of three outcomes: a parse failure, a cache hit with
         * zero or more usable posts, or no cache entry.
         */
        protected void showCacheResult(String result) {
            if (cacheFailed) {
                messageView.setText(R.string.error_in_use_old_db);
                reloadButton.setVisibility(View.VISIBLE);
            } else if (cacheEntry != null) {
                if (allPosts.size() > 0) {
                    messageView.setText("");
                    Toast.makeText(SplashActivity.this, getString(R.string.message_use_old_db), Toast.LENGTH_SHORT).show();

                    openMainActivity();
                } else {
                    messageView.setText(R.string.error_after_get_old_db);
                    reloadButton.setVisibility(View.VISIBLE);
                }
            } else {
                messageView.setText(R.string.error_internet_in_download_db);
                reloadButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Does nothing, and nothing in the task calls publishProgress.
         */
        protected void handleProgress(Integer... progress) {
        }
    }

    /**
     * Primary loader. Volley stores the response under POSTS_URL in its cache, and that is the
     * entry CacheLoadTask later reads.
     */
    private void loadRemoteDb() {
        reloadButton.setVisibility(View.GONE);
        messageView.setText(R.string.please_wait_to_download_db);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(ApiEndpoints.POSTS_URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                // Volley delivers this callback on the main thread, so views can be updated
                // directly here.
                try{
                    int countUnclassified = 0;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        Post post = new Post();

                        post.setCategory(jsonObject.getString("category"));
                        post.setTitle(jsonObject.getString("title"));
                        post.setContent(jsonObject.getString("content"));
                        post.setImage(jsonObject.getString("image"));
                        post.setYoutube(jsonObject.getString("youtube"));

                        if(!post.getTitle().equals("") && (!post.getImage().equals("") || !post.getYoutube().equals("") || !post.getContent().equals(""))) {
                            if (post.getCategory() == null || post.getCategory().equals("")) {
                                countUnclassified++;
                            } else {
                                boolean isCategoryAdded = false;

                                for (int j = 0; j < allCategories.size(); j++) {
                                    if (allCategories.get(j).getName().equals(post.getCategory())) {
                                        isCategoryAdded = true;
                                        break;
                                    }
                                }

                                if (!isCategoryAdded) {
                                    Category category = new Category();
                                    category.setName(post.getCategory());

                                    allCategories.add(category);
                                }
                            }

                            post.setPosition(allPosts.size());
                            allPosts.add(post);
                        }
                    }

                    if(allCategories.size() > 0 && countUnclassified > 0) {
                        Category category = new Category();

                        category.setName(getString(R.string.unclassified));
                        category.setCount(countUnclassified);

                        allCategories.add(category);
                    }

                    // A valid response can still yield no usable posts after filtering. In that
                    // case the user gets the reload button instead of an empty main screen.
                    if(allPosts.size() > 0) {
                        messageView.setText("");
                        Toast.makeText(SplashActivity.this, getString(R.string.list_is_correct), Toast.LENGTH_SHORT).show();

                        openMainActivity();
                    } else {
                        messageView.setText(R.string.error_after_download_db);
                        reloadButton.setVisibility(View.VISIBLE);
                    }
                }catch (JSONException e){
                    // Rows parsed before the failing one are dropped, so the fallback does not
                    // append them twice.
                    allPosts.clear();
                    allCategories.clear();
                    loadLocalDb();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP failure falls back to the cached response.
                loadLocalDb();
            }
        });

        StarterApplication.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    private void loadLocalDb(){
        // An AsyncTask instance can be executed only once, so each fallback creates a new task.
        CacheLoadTask cacheLoadTask = new CacheLoadTask();
        cacheLoadTask.execute("");
    }

    private void openMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(intent);
        // Finishing the activity removes it from the back stack, so Back from MainActivity does
        // not return here.
        SplashActivity.this.finish();
    }

    @Override
    public void onClick(View view) {
        if(view == reloadButton) {
            // A failed load can leave part of a list behind; the reload starts from empty lists.
            allPosts.clear();
            allCategories.clear();
            loadRemoteDb();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // The static lists outlive the activity, so they are emptied before a new load appends to
        // them.
        allPosts.clear();
        allCategories.clear();

        messageView = findViewById(R.id.tvMessage);

        reloadButton = findViewById(R.id.btnReloadDB);
        reloadButton.setVisibility(View.GONE);
        reloadButton.setOnClickListener(this);

        // Only the original package (dots removed) is allowed to load the posts
        String expectedPackage = new StringBuilder("naitsabes_liballinavmoc").reverse().toString();
        // The package name has its dots removed and is compared, ignoring case, with a fixed
        // string reversed at runtime.
        String currentPackage = getApplicationContext().getPackageName().replace(".", "");
        if(expectedPackage.equalsIgnoreCase(currentPackage)){
            SplashActivity.isAuthorized = true;
        }else{
            SplashActivity.isAuthorized = false;
        }

        if(SplashActivity.isAuthorized){
            loadRemoteDb();
        }else {
            // No load is started and the reload button stays hidden, so the screen shows only this
            // toast.
            Toast.makeText(SplashActivity.this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
        }
    }
}
