/*
 * Tests the post screen after a real download of the stub posts. Each test opens PostActivity with
 * a TAG_POST position in SplashActivity.allPosts and checks the title, content, image, video
 * player and the list of posts from the same category below it, including how read posts are
 * marked and what back does.
 */
package com.selnenix.bil_sebastian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Fills the static post lists that PostActivity reads by position.
        Backend.download();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static PostActivity open(int position) {
        // The extra is an index in SplashActivity.allPosts, not in a filtered list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("TAG_POST", position);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View item(PostActivity activity, int position) {
        return Backend.item((RecyclerView) activity.findViewById(R.id.rvPosts), position);
    }

    private static int titleColor(View view) {
        return ((TextView) view.findViewById(R.id.tvTitle)).getCurrentTextColor();
    }

    private static String title(PostActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void youtubePostPlaysItsVideoAboveItsCategoryWithItMarked() {
        // Position 1 is Evening concert, the Music post that has a video.
        PostActivity activity = open(1);

        assertEquals("Evening concert", title(activity));
        // A video post hides its text and image and shows the player instead.
        assertEquals(View.GONE, activity.findViewById(R.id.tvContent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivPost).getVisibility());
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameYoutube);
        assertEquals("vid0Concert", player.getVideoId());
        // The list holds only the Music posts, Evening concert and Street piano. Only the open one
        // is in the read colour.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvPosts)).getAdapter().getItemCount());
        assertEquals(ContextCompat.getColor(activity, R.color.card_post_read_text_color), titleColor(item(activity, 0)));
        assertEquals(ContextCompat.getColor(activity, R.color.card_post_text_color), titleColor(item(activity, 1)));
    }

    @Test
    public void imagePostShowsItsImageAndContent() {
        // Position 0 is Mountain lake, which has an image and content but no video.
        PostActivity activity = open(0);

        assertEquals("Mountain lake", title(activity));
        assertEquals("A still lake below the peaks.", ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.frameYoutube).getVisibility());
        ImageView image = activity.findViewById(R.id.ivPost);
        assertEquals(View.VISIBLE, image.getVisibility());
        // A non-null drawable shows that something was put into the view.
        assertNotNull(image.getDrawable());
    }

    @Test
    public void tapInTheListShowsThatPostInPlaceAndMarksIt() {
        PostActivity activity = open(1);

        // Card 1 is Street piano. It replaces the shown post in the same activity, with no new
        // screen.
        item(activity, 1).performClick();

        assertEquals("Street piano", title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPost).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.frameYoutube).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.card_post_read_text_color), titleColor(item(activity, 1)));
    }

    @Test
    public void backOpensANewHomeScreen() {
        PostActivity activity = open(0);

        // Back starts a fresh MainActivity rather than returning to an earlier one.
        activity.onBackPressed();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
