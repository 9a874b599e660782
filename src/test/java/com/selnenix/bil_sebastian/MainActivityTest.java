/*
 * Tests the home screen. Each test first downloads the stub posts through SplashActivity, which
 * fills its static lists, and then builds MainActivity from the resulting intent. The checks cover
 * the post grid, category filtering with back and home, opening a post, the promoted apps fetched
 * by Volley, the store-link dialogs, the consent form and the ad choices driven by the launch
 * count.
 */
package com.selnenix.bil_sebastian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.selnenix.bil_sebastian.image.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Backend backend;
    private Intent intent;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // The app list is static and would otherwise carry entries over from an earlier test.
        MainActivity.apps.clear();
        // Fills SplashActivity.allPosts and allCategories as well as returning the intent.
        intent = Backend.download();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work that creation posted to the main thread, such as opening the consent
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int cardColor(View card) {
        return ((CardView) card).getCardBackgroundColor().getDefaultColor();
    }

    /**
     * Opens a dialog twice: the right button toasts the error while nothing handles the store
     * link, then starts it once an app does. The left button only closes.
     */
    private static void assertStoreLink(MainActivity activity, View opener, String url) {
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRight).performClick();
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registering a resolver for this exact VIEW intent makes the package manager report a
        // handler, so the activity starts the link instead of toasting.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(link, store);
        opener.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(link.getData(), shadowOf(activity).getNextStartedActivity().getData());

        opener.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnLeft).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeListsEveryPostInSmallCards() {
        MainActivity activity = start();

        assertEquals(activity.getString(R.string.app_title), text(activity.findViewById(R.id.toolbar), R.id.tvTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.tvMessage).getVisibility());
        RecyclerView posts = list(activity, R.id.rvPosts);
        // The seven kept posts of the stub file, in the order SplashActivityTest lists them.
        assertEquals(7, posts.getAdapter().getItemCount());
        assertEquals("Nature", text(Backend.item(posts, 0), R.id.tvCategory));
        assertEquals(View.VISIBLE, Backend.item(posts, 1).findViewById(R.id.ivPost).getVisibility());
        // Welcome has neither an image nor a category, and the card hides both views.
        View textOnly = Backend.item(posts, 2);
        assertEquals("Welcome", text(textOnly, R.id.tvTitle));
        assertEquals(View.GONE, textOnly.findViewById(R.id.ivPost).getVisibility());
        assertEquals(View.GONE, textOnly.findViewById(R.id.tvCategory).getVisibility());
    }

    @Test
    public void withoutPostsTheMessageShowsAndTheCategoryStripHides() {
        // Emptied after the download so the home screen gets no posts, although the intent is
        // already built.
        SplashActivity.allPosts.clear();
        SplashActivity.allCategories.clear();

        MainActivity activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMessage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvCategories).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ibHome).getVisibility());
    }

    @Test
    public void categoryTapShowsOnlyItsPostsAndBackOrHomeReturns() {
        MainActivity activity = start();
        RecyclerView categories = list(activity, R.id.rvCategories);
        RecyclerView posts = list(activity, R.id.rvPosts);
        int selected = ContextCompat.getColor(activity, R.color.card_category_selected_bg);

        // Index 1 of the strip is Music, after Nature.
        Backend.item(categories, 1).performClick();
        assertEquals("Music", text(activity.findViewById(R.id.toolbar), R.id.tvTitle));
        // Music holds Evening concert and Street piano, so Street piano is the second card.
        assertEquals(2, posts.getAdapter().getItemCount());
        assertEquals("Street piano", text(Backend.item(posts, 1), R.id.tvTitle));
        assertEquals(selected, cardColor(Backend.item(categories, 1)));

        // The first back press leaves a category for the full list without finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.app_title), text(activity.findViewById(R.id.toolbar), R.id.tvTitle));
        assertEquals(7, posts.getAdapter().getItemCount());
        assertFalse(selected == cardColor(Backend.item(categories, 1)));

        // Index 3 is the unclassified entry. Its title adds its count in parentheses, and its
        // second post is Opening hours.
        Backend.item(categories, 3).performClick();
        assertEquals("Unclassified (2)", text(Backend.item(categories, 3), R.id.tvTitle));
        assertEquals("Opening hours", text(Backend.item(posts, 1), R.id.tvTitle));
        activity.findViewById(R.id.ibHome).performClick();
        assertEquals(7, posts.getAdapter().getItemCount());

        // Back on the full list, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void postTapOpensThatPostAndFinishes() {
        MainActivity activity = start();
        RecyclerView posts = list(activity, R.id.rvPosts);
        Backend.item(list(activity, R.id.rvCategories), 1).performClick();

        Backend.item(posts, 1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), started.getComponent().getClassName());
        // Street piano is card 1 in the Music list but index 5 in allPosts. The extra carries the
        // overall position.
        assertEquals(5, started.getIntExtra("TAG_POST", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promotedAppsWithAllFieldsShowAndAreKeptAcrossCreations() throws Exception {
        final MainActivity activity = start();
        // The apps arrive from Volley on another thread, so the test waits for them.
        Backend.waitUntil(() -> list(activity, R.id.rvApps).getAdapter().getItemCount() > 0);
        assertEquals(2, list(activity, R.id.rvApps).getAdapter().getItemCount());
        assertEquals("Recipes", text(Backend.item(list(activity, R.id.rvApps), 1), R.id.tvTitle));

        // With the server now failing, the second creation still shows two apps because the static
        // list keeps the first result.
        backend.answer("apps.json", 500, "");
        MainActivity again = start();
        assertEquals(View.VISIBLE, again.findViewById(R.id.containerApps).getVisibility());
        assertEquals(2, list(again, R.id.rvApps).getAdapter().getItemCount());
    }

    @Test
    public void promotedAppsErrorHidesTheSection() throws Exception {
        // Set before start, so the first and only apps request fails while the list is empty.
        backend.answer("apps.json", 500, "");

        final MainActivity activity = start();

        Backend.waitUntil(() -> activity.findViewById(R.id.containerApps).getVisibility() == View.GONE);
        assertTrue(MainActivity.apps.isEmpty());
    }

    @Test
    public void appDialogShowsTheDescriptionAndOpensTheStorePage() throws Exception {
        final MainActivity activity = start();
        Backend.waitUntil(() -> list(activity, R.id.rvApps).getAdapter().getItemCount() > 0);
        View app = Backend.item(list(activity, R.id.rvApps), 0);

        app.performClick();
        // The dialog shows the app's description, a line break, then install_app_message formatted
        // with the app's title.
        assertEquals("Write down what matters.\n" + activity.getString(R.string.install_app_message, "Notes"),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvDialogContent));

        assertStoreLink(activity, app, "https://play.google.com/store/apps/details?id=com.example.notes");
    }

    @Test
    public void voteDialogOpensTheAppsStorePage() {
        MainActivity activity = start();
        View vote = activity.findViewById(R.id.fab);

        vote.performClick();
        // vote_message is formatted with the app's own title.
        assertEquals(activity.getString(R.string.vote_message, activity.getString(R.string.app_title)),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvDialogContent));

        assertStoreLink(activity, vote, "https://play.google.com/store/apps/details?id=com.selnenix.bil_sebastian");
    }

    @Test
    public void consentFormOpensByItselfOnlyWhileTheStatusIsUnknown() {
        start();
        // With the consent status still unknown, creation opens the consent form by itself.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Clears the latest dialog so that a null result below proves the second creation opened
        // none.
        ShadowDialog.reset();
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void legalButtonOpensTheFormInTheEeaOrUnknownElseToasts() {
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        // A known status keeps creation from opening the form, so any form that appears must come
        // from the button.
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        MainActivity activity = start();

        activity.findViewById(R.id.ibLegal).performClick();
        // The form is shown after work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.reset();
        // Outside the EEA the button only toasts gdpr_error.
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        activity.findViewById(R.id.ibLegal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.gdpr_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchCountAlternatesTheBannersAndTheInterstitialUnitCycles() {
        // Reads the same preferences file that MainActivity writes.
        PreferencesHelper prefs = new PreferencesHelper(RuntimeEnvironment.getApplication());
        // Creation n expects index n+1; the fifth creation wraps from 5 back to 1.
        int[] indexes = {2, 3, 4, 5, 1};
        for (int creation = 1; creation <= 5; creation++) {
            MainActivity activity = start();
            RelativeLayout ads = activity.findViewById(R.id.containerAds);
            assertEquals(creation, prefs.getLaunchCount());
            // Even launch counts choose the Facebook banner and odd ones the Google banner, so
            // creations 1 to 5 alternate starting with Google.
            assertEquals(creation % 2 == 0 ? com.facebook.ads.AdView.class : com.google.android.gms.ads.AdView.class,
                    ads.getChildAt(0).getClass());
            assertEquals(indexes[creation - 1], prefs.getInterstitialIndex());
        }
    }
}
