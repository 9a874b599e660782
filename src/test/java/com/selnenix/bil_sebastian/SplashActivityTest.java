/*
 * Tests SplashActivity's download against the local backend: which posts it keeps, how it numbers
 * them and builds categories, and how it falls back to the last cached response when the network
 * fails. Each test except the licence one goes through Backend.reload, which taps the hidden
 * reload button and waits for either MainActivity to start or the button to show again. Answers
 * set on the backend change what the next request gets, so the order of the steps in each test
 * matters.
 */
package com.selnenix.bil_sebastian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selnenix.bil_sebastian.model.Category;
import com.selnenix.bil_sebastian.model.Post;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * One row with an empty title. The test shows that such a row is not kept, so the list ends up
     * with no posts.
     */
    private static final String NO_KEPT_POST = "[{\"category\": \"A\", \"title\": \"\", \"content\": \"x\", \"image\": \"\", \"youtube\": \"\"}]";
    /**
     * The second row has no youtube key, while the first row is complete.
     */
    private static final String ROW_WITHOUT_YOUTUBE = "[{\"category\": \"A\", \"title\": \"s\", \"content\": \"x\", \"image\": \"\", \"youtube\": \"\"},"
            + " {\"category\": \"A\", \"title\": \"t\", \"content\": \"x\", \"image\": \"\"}]";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void assertOpensMain(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void licenceCheckRefuses() {
        // Without a tap on reload, creation ends at the licence check.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(splash.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, splash.findViewById(R.id.btnReloadDB).getVisibility());
        assertEquals("", Backend.message(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Nothing is downloaded until reload is tapped.
        assertTrue(SplashActivity.allPosts.isEmpty());
    }

    @Test
    public void downloadKeepsPostsWithTitleAndBodyAndOpensMain() throws Exception {
        SplashActivity splash = Backend.reload();

        assertEquals(splash.getString(R.string.list_is_correct), ShadowToast.getTextOfLatestToast());
        assertOpensMain(splash);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < SplashActivity.allPosts.size(); i++) {
            Post post = SplashActivity.allPosts.get(i);
            // Each post's stored position equals its index in the list.
            assertEquals(i, post.getPosition());
            titles.add(post.getTitle());
        }
        assertEquals(Arrays.asList("Mountain lake", "Evening concert", "Welcome", "Forest walk", "Old harbour",
                "Street piano", "Opening hours"), titles);
        List<String> names = new ArrayList<>();
        for (Category category : SplashActivity.allCategories) names.add(category.getName() + category.getCount());
        // Named categories carry count 0. The unclassified entry ends the list with count 2.
        assertEquals(Arrays.asList("Nature0", "Music0", "Travel0", splash.getString(R.string.unclassified) + "2"), names);
    }

    @Test
    public void networkErrorFallsBackToTheEarlierDownload() throws Exception {
        // This first download leaves a good response in Volley's disk cache.
        Backend.reload();
        backend.answer("posts.json", 500, "");

        SplashActivity splash = Backend.reload();

        assertEquals(splash.getString(R.string.message_use_old_db), ShadowToast.getTextOfLatestToast());
        assertOpensMain(splash);
        // The cached response gives the same seven posts and four categories.
        assertEquals(7, SplashActivity.allPosts.size());
        assertEquals(4, SplashActivity.allCategories.size());
    }

    @Test
    public void reloadAfterNoConnectionAndNoCacheDownloadsAgain() throws Exception {
        // With no earlier download there is no cache to fall back on.
        backend.answer("posts.json", 500, "");
        SplashActivity splash = Backend.reload();
        assertEquals(splash.getString(R.string.error_internet_in_download_db), Backend.message(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());

        backend.answer("posts.json", 200, Backend.file("posts.json"));
        // The same screen retries once the backend answers again.
        splash.findViewById(R.id.btnReloadDB).performClick();
        Backend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertOpensMain(splash);
    }

    @Test
    public void listWithoutKeptPostsIsAnErrorFromNetworkAndFromCache() throws Exception {
        backend.answer("posts.json", 200, NO_KEPT_POST);
        SplashActivity splash = Backend.reload();
        // The response arrived but kept no posts. The reload button shows again so the user can
        // retry.
        assertEquals(splash.getString(R.string.error_after_download_db), Backend.message(splash));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btnReloadDB).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The cache now holds the empty-title response, so the fallback also finds no post and
        // shows a different message.
        backend.answer("posts.json", 500, "");
        splash = Backend.reload();
        assertEquals(splash.getString(R.string.error_after_get_old_db), Backend.message(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void rowWithoutAKeyFallsBackToACacheThatCannotBeReadAndReloadStartsOver() throws Exception {
        backend.answer("posts.json", 200, ROW_WITHOUT_YOUTUBE);

        SplashActivity splash = Backend.reload();

        // The failed row sends the splash to the cache, which holds the same response and fails in
        // the same way.
        assertEquals(splash.getString(R.string.error_in_use_old_db), Backend.message(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The complete first row was added before the second one failed.
        assertEquals(1, SplashActivity.allPosts.size());
        assertEquals(1, SplashActivity.allCategories.size());

        backend.answer("posts.json", 200, Backend.file("posts.json"));
        splash.findViewById(R.id.btnReloadDB).performClick();
        Backend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Seven posts and four categories, not one more of each: a new download empties both lists
        // before filling them.
        assertEquals(7, SplashActivity.allPosts.size());
        assertEquals(4, SplashActivity.allCategories.size());
    }
}
