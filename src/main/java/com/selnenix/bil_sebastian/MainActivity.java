/*
 * Runs the main screen: a post list drawn from SplashActivity.allPosts, a horizontal category
 * strip, an optional list of other apps fetched over the network, and banner and interstitial ads.
 * onCreate raises a stored launch count and fills posts through filterPosts before the post
 * adapter is built. A category click sets the static mode to 2 and refilters, while the home
 * button and the back key return to mode 0 through showHome. The parity of the launch count
 * chooses the banner network in rotateAds and gates interstitials in toggleAds. Consent status
 * decides whether ad requests ask for non-personalized ads and whether the consent form opens.
 */
package com.selnenix.bil_sebastian;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.selnenix.bil_sebastian.adapter.AppAdapter;
import com.selnenix.bil_sebastian.adapter.CategoryAdapter;
import com.selnenix.bil_sebastian.adapter.PostAdapter;
import com.selnenix.bil_sebastian.application.StarterApplication;
import com.selnenix.bil_sebastian.config.ApiEndpoints;
import com.selnenix.bil_sebastian.image.PreferencesHelper;
import com.selnenix.bil_sebastian.layout_manager.PostsGridLayoutManager;
import com.selnenix.bil_sebastian.model.App;
import com.selnenix.bil_sebastian.model.Category;
import com.selnenix.bil_sebastian.model.Post;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        AppAdapter.OnAppClickListener, CategoryAdapter.OnCategoryClickListener, PostAdapter.OnPostClickListener {

    /**
     * Stores the launch count and interstitial index across launches; it is created in onCreate,
     * so rotateAds and toggleAds only work after that point.
     */
    private PreferencesHelper prefs;
    private ImageButton homeButton, legalButton;
    private ConsentForm consentForm;

    //POSTS
    private ArrayList<Post> posts;
    private PostAdapter postsAdapter;
    /**
     * 0 means every post is shown and 2 means one category is shown; onBackPressed reads it. Being
     * static, it outlives this instance, which is why onCreate sets it back to 0.
     */
    private static int mode = 0;

    //CATEGORIES
    private CategoryAdapter categoriesAdapter;

    //APPS
    public static ArrayList<App> apps = new ArrayList<>();
    /**
     * Created only when APPS_URL is non-empty; loadApps calls refresh on it after a successful
     * fetch.
     */
    private AppAdapter appsAdapter;

    //VOTE
    private FloatingActionButton voteButton;

    //TEXTVIEWS
    private TextView titleView, messageView;

    //ADMOB
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Each rotateAds call that picks AdMob replaces this reference with a new banner; hideAds and
     * onDestroy release it.
     */
    private com.google.android.gms.ads.AdView adMobBanner;

    //FACEBOOK
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private com.facebook.ads.AdView facebookBanner;

    //LAYOUT
    private RelativeLayout appsContainer, adsContainer;
    /**
     * Flipped by every toggleAds call on an even launch and read to choose which interstitial to
     * show. Because it is static, the alternation carries over into the next MainActivity
     * instance.
     */
    private static boolean adsEnabled = true;

    static {
        // Lets vector drawable resources load through AppCompat views; it runs once, when the
        // class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    //CONSTRUCTOR
    public MainActivity() {
        // The post adapter and layout manager keep this same list object, so filterPosts clears
        // and refills it rather than assigning a new list.
        posts = new ArrayList<>();
    }

    /**
     * Rebuilds posts for the given mode. Mode 2 keeps the posts whose category equals the name;
     * mode 0 keeps every post. Any other mode leaves the list empty.
     */
    private void filterPosts(int mode, String category) {
        posts.clear();
        int i;
        switch (mode) {
            case 2:
                // Posts with a null or empty category are grouped under the localized unclassified
                // name, so that name selects them rather than an exact category match.
                if (category.equals(getString(R.string.unclassified))) {
                    for (i = 0; i < SplashActivity.allPosts.size(); i++) {
                        if (SplashActivity.allPosts.get(i).getCategory() == null || SplashActivity.allPosts.get(i).getCategory().equals("")) {
                            posts.add(SplashActivity.allPosts.get(i));
                        }
                    }
                } else {
                    for (i = 0; i < SplashActivity.allPosts.size(); i++) {
                        if (SplashActivity.allPosts.get(i).getCategory().equals(category)) {
                            posts.add(SplashActivity.allPosts.get(i));
                        }
                    }
                }
                break;
            case 0:
                // The home view shows every post of allPosts.
                for (i = 0; i < SplashActivity.allPosts.size(); i++) {
                    posts.add(SplashActivity.allPosts.get(i));
                }
                break;
        }
        // An empty result shows the message view in place of the list.
        if (posts.size() > 0) messageView.setVisibility(View.GONE);
        else messageView.setVisibility(View.VISIBLE);

        // Null on the first call from onCreate, because the adapter is created after posts is
        // filled.
        if (postsAdapter != null) postsAdapter.refresh();
    }

    /**
     * Builds a consent form that offers both personalized and non-personalized choices, then loads
     * it; it appears only once loading finishes.
     */
    private void showConsentForm() {
        URL url = null;
        try {
            url = new URL("");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form is stored in the field before load so that the loaded callback can reach it and
        // call show.
        consentForm = new ConsentForm.Builder(this, url).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {

            }

            @Override
            public void onConsentFormError(String errorDescription) {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
        consentForm.load();

    }

    /**
     * Fetches a JSON array from APPS_URL through the application-wide request queue and appends
     * each complete row to the static apps list. Every row needs the keys title, description,
     * image and package.
     */
    private void loadApps() {
        JsonArrayRequest request = new JsonArrayRequest(
                ApiEndpoints.APPS_URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                // A missing key makes getString throw JSONException, which ends
                                // the loop and hides the container, although rows added before it
                                // stay in apps.
                                JSONObject row = (JSONObject) response.get(i);
                                App app = new App();

                                app.setTitle(row.getString("title"));
                                app.setDescription(row.getString("description"));
                                app.setImage(row.getString("image"));
                                app.setPackageName(row.getString("package"));

                                //NOT SHOW IF EMPTY
                                if (!app.getTitle().equals("") && !app.getDescription().equals("") && !app.getPackageName().equals("") && !app.getImage().equals("")) {
                                    // A row is kept only when all four fields are non-empty; for
                                    // example, a row with an empty image is skipped.
                                    apps.add(app);
                                }
                            }
                            // The container is shown only when at least one app is kept, counting
                            // apps from earlier fetches too.
                            if (apps.size() > 0) {
                                appsContainer.setVisibility(View.VISIBLE);
                                appsAdapter.refresh();
                            } else {
                                appsContainer.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            appsContainer.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or parse failure reported by the request simply hides the
                        // apps section.
                        appsContainer.setVisibility(View.GONE);
                    }
                }
        );
        StarterApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Returns to mode 0: resets the title, shows the home posts, clears every category selection
     * and reloads a banner.
     */
    private void showHome() {
        mode = 0;
        titleView.setText(getString(R.string.app_title));
        filterPosts(0, "");
        // categoriesAdapter exists only when categories were present in onCreate, so the guard
        // keeps refresh from being called on null.
        if (SplashActivity.allCategories.size() > 0) {
            for (int i = 0; i < SplashActivity.allCategories.size(); i++)
                SplashActivity.allCategories.get(i).setSelected(false);
            categoriesAdapter.refresh();
        }
        // A new banner is created and added to the ads container on each return home.
        rotateAds();
    }

    /**
     * An even launch count shows a Facebook banner and an odd one shows an AdMob banner; for
     * example, a count of 4 loads Facebook and 5 loads AdMob.
     */
    private void rotateAds() {
        if (prefs.getLaunchCount() % 2 == 0) loadFacebookBanner();
        else loadAdMobBanner();
    }

    /**
     * Releases both banners and hides their container; a category click calls it, and only
     * showHome brings a banner back.
     */
    private void hideAds() {
        if (adMobBanner != null) adMobBanner.destroy();
        if (facebookBanner != null) facebookBanner.destroy();
        adsContainer.setVisibility(View.GONE);
    }

    // alternates between the Facebook and the AdMob interstitial
    private void toggleAds() {
        // On odd launch counts no interstitial is ever shown. On even counts successive calls
        // alternate: with adsEnabled true the Facebook ad shows, the next call shows AdMob, and a
        // call finding the chosen ad unloaded still flips the flag.
        if (prefs.getLaunchCount() % 2 == 0) {
            if (adsEnabled) {
                adsEnabled = false;
                if (facebookInterstitial != null)
                    if (facebookInterstitial.isAdLoaded()) facebookInterstitial.show();
            } else {
                adsEnabled = true;
                if (interstitialAd != null)
                    if (interstitialAd.isLoaded()) interstitialAd.show();
            }
        }
    }

    private void loadFacebookBanner() {
        // The same container view that adsContainer refers to.
        final RelativeLayout container = findViewById(R.id.containerAds);
        facebookBanner = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_BANNER_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        container.addView(facebookBanner);

        List<String> testDevices = new ArrayList<>();
        Collections.addAll(testDevices, ApiEndpoints.TEST_DEVICES);
        // Registers the device IDs listed in ApiEndpoints with the Facebook SDK so that those
        // devices receive test ads.
        AdSettings.addTestDevices(testDevices);

        facebookBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The container becomes visible only once an ad has loaded.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        facebookBanner.loadAd();
    }

    private void loadAdMobBanner() {
        final RelativeLayout container = findViewById(R.id.containerAds);
        adMobBanner = new com.google.android.gms.ads.AdView(this);
        adMobBanner.setAdUnitId("YOUR_ADMOB_BANNER_ID");
        adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        container.addView(adMobBanner);

        AdRequest adRequest;
        // In the EEA or an unknown region, a stored non-personalized choice adds the extra "npa" =
        // "1", which asks AdMob for non-personalized ads; any other status sends a plain request.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }
        adMobBanner.loadAd(adRequest);

        adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load hides the container, so an empty banner takes no room.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    @Override
    public void onCategoryClick(int position, View view) {
        // Banners are removed while a category is shown, and showHome reloads one.
        hideAds();
        Category c = SplashActivity.allCategories.get(position);
        // Exactly one category, the clicked one, ends up selected.
        for (int i = 0; i < SplashActivity.allCategories.size(); i++) {
            if (i == position)
                SplashActivity.allCategories.get(i).setSelected(true);
            else
                SplashActivity.allCategories.get(i).setSelected(false);
        }
        categoriesAdapter.refresh();
        // Mode 2 makes the back key return home instead of closing the activity.
        mode = 2;
        filterPosts(2, c.getName());
        titleView.setText(c.getName());
    }

    /**
     * Post click. Clears category selection and opens PostActivity with the post's position in
     * allPosts under "TAG_POST".
     */
    @Override
    public void onItemClick(int position, View view) {
        if (SplashActivity.allCategories.size() > 0) {
            for (int i = 0; i < SplashActivity.allCategories.size(); i++)
                SplashActivity.allCategories.get(i).setSelected(false);
        }

        // The position indexes the filtered posts list, which can differ from the post's index in
        // allPosts.
        Post post = posts.get(position);
        Intent intent = new Intent(MainActivity.this, PostActivity.class);
        intent.putExtra("TAG_POST", post.getPosition());
        startActivity(intent);
        // This activity is finished, so PostActivity's back key starts a fresh MainActivity, which
        // raises the launch count again.
        finish();
        toggleAds();
    }

    @Override
    public void onAppClick(int position, View view) {
        // The position indexes the static apps list that the app adapter shows.
        final App app = apps.get(position);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_apps);

        TextView content = dialog.findViewById(R.id.tvDialogContent);
        Button btnLeft = dialog.findViewById(R.id.btnLeft);
        Button btnRight = dialog.findViewById(R.id.btnRight);
        ImageView img = dialog.findViewById(R.id.ivLogo);

        // Loads the app's image as a cropped bitmap, falling back to a thumbnail drawable when
        // loading fails.
        Glide.with(this)
                .asBitmap()
                .load(app.getImage())
                .error(R.drawable.no_image_thumbnail)
                .centerCrop()
                .into(img);

        // The text is the app description, a line break, then the install message with the app
        // title filled into its format.
        content.setText(String.format("%s\n%s", app.getDescription(), String.format(getString(R.string.install_app_message), app.getTitle())));
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The store link opens only when some installed activity can handle it; otherwise
                // an error toast appears.
                if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // From a category view the back key returns home; from home it closes the activity.
        if (mode != 0) showHome();
        else finish();
    }

    @Override
    public void onClick(View view) {
        // One listener serves the vote button, the home button and the legal button, told apart by
        // identity.
        if (view == voteButton) {
            //VOTE US
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The vote dialog cannot be cancelled with back or an outside tap, so only its two
            // buttons close it.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_vote);

            TextView content = dialog.findViewById(R.id.tvDialogContent);
            Button btnLeft = dialog.findViewById(R.id.btnLeft);
            Button btnRight = dialog.findViewById(R.id.btnRight);

            content.setText(String.format(getString(R.string.vote_message), getString(R.string.app_title)));
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.selnenix.bil_sebastian"));
                    if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (view == homeButton) showHome();
        else if (view == legalButton) {
            // The consent form is offered only when the consent library places the user in the EEA
            // or an unknown region; elsewhere a message is shown.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) showConsentForm();
            else
                Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = new PreferencesHelper(this);
        // Raised on every creation, including each return from PostActivity, so the banner network
        // and interstitial behaviour switch between visits; a count of 2 becomes 3, which selects
        // AdMob.
        prefs.setLaunchCount(prefs.getLaunchCount() + 1);

        if (!"YOUR_ADMOB_APP_ID".equals("") && (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("") || !"YOUR_ADMOB_BANNER_ID".equals(""))) {
            MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        }

        adsContainer = findViewById(R.id.containerAds);
        voteButton = findViewById(R.id.fab);
        appsContainer = findViewById(R.id.containerApps);
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tvTitle);
        messageView = findViewById(R.id.tvMessage);
        RecyclerView postsList = findViewById(R.id.rvPosts);
        RecyclerView categoriesList = findViewById(R.id.rvCategories);
        RecyclerView appsList = findViewById(R.id.rvApps);

        homeButton = findViewById(R.id.ibHome);
        homeButton.setOnClickListener(this);

        legalButton = findViewById(R.id.ibLegal);
        legalButton.setOnClickListener(this);

        titleView.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);

        voteButton.setOnClickListener(MainActivity.this);

        // Resets the static mode left over from an earlier instance.
        mode = 0;
        // Fills posts before the adapter is created, so the adapter starts with the home posts
        // already in place.
        filterPosts(0, "");

        postsList.setHasFixedSize(true);

        postsAdapter = new PostAdapter(posts, MainActivity.this, false);
        postsList.setAdapter(postsAdapter);
        postsAdapter.setOnPostClickListener(MainActivity.this);

        postsList.setLayoutManager(new PostsGridLayoutManager(MainActivity.this, 1, posts));

        //CATEGORY LIST
        if (SplashActivity.allCategories.size() > 0) {
            // The home button is shown only when categories exist, since without them there is no
            // other view to go home from.
            homeButton.setVisibility(View.VISIBLE);
            categoriesList.setVisibility(View.VISIBLE);
            categoriesList.setHasFixedSize(true);
            categoriesAdapter = new CategoryAdapter(SplashActivity.allCategories, MainActivity.this);

            categoriesList.setAdapter(categoriesAdapter);
            categoriesAdapter.setOnCategoryClickListener(MainActivity.this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
            // Reverse layout places the categories starting from the end edge of the horizontal
            // strip.
            layoutManager.setReverseLayout(true);
            categoriesList.setLayoutManager(layoutManager);
        } else {
            homeButton.setVisibility(View.GONE);
            categoriesList.setVisibility(View.GONE);
        }

        if (!ApiEndpoints.APPS_URL.equals("")) {
            appsList.setHasFixedSize(true);
            appsAdapter = new AppAdapter(apps, MainActivity.this);
            appsList.setAdapter(appsAdapter);
            appsAdapter.setOnAppClickListener(MainActivity.this);
            appsList.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));

            // apps is static, so the network fetch happens only while it is empty; later instances
            // reuse the loaded list.
            if (apps.size() <= 0) loadApps();
            else if (apps.size() > 0) {
                appsContainer.setVisibility(View.VISIBLE);
                appsAdapter.refresh();
            }
        } else appsContainer.setVisibility(View.GONE);

        //admob_interstitial
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        //request admob interstitial ad
        AdRequest adRequest;
        // The same non-personalized rule as the AdMob banner applies to the interstitial request.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }
        interstitialAd.loadAd(adRequest);

        // The stored index cycles through five Facebook interstitial placements, one per launch:
        // stored 2 uses placement 2 and stores 3, up to stored 5, which uses placement 5 and
        // stores 1. Any other value, such as 1 or a first launch, uses placement 1 and stores 2.
        switch (prefs.getInterstitialIndex()) {
            case 2:
                prefs.setInterstitialIndex(3);
                facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_ID_2");
                break;
            case 3:
                prefs.setInterstitialIndex(4);
                facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_ID_3");
                break;
            case 4:
                prefs.setInterstitialIndex(5);
                facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_ID_4");
                break;
            case 5:
                prefs.setInterstitialIndex(1);
                facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_ID_5");
                break;
            default:
                prefs.setInterstitialIndex(2);
                facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_ID_1");
                break;
        }
        List<String> testDevices = new ArrayList<>();
        Collections.addAll(testDevices, ApiEndpoints.TEST_DEVICES);
        AdSettings.addTestDevices(testDevices);
        facebookInterstitial.loadAd();

        // Loads the banner for this launch after both interstitials are requested.
        rotateAds();

        // The form opens without any user action only when the user is in the EEA or an unknown
        // region and no consent choice is stored yet.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }
    }

    @Override
    public void onDestroy() {
        //ADMOB BANNER
        if (adMobBanner != null) adMobBanner.destroy();

        //FACEBOOK BANNER
        if (facebookBanner != null) facebookBanner.destroy();

        // Banners are destroyed before the activity is torn down.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only the AdMob banner is paused and resumed with the activity lifecycle.
        if (adMobBanner != null) adMobBanner.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobBanner != null) adMobBanner.resume();
    }
}
