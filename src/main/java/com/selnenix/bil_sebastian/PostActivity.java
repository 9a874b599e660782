/*
 * Shows one post, with its title, its text and either an embedded YouTube video or an image, above
 * a list of posts sharing its category. onCreate reads the TAG_POST extra as an index into
 * SplashActivity.allPosts, gathers the posts with that category into categoryPosts, and renders
 * the chosen post. A click in the list calls showPost, which renders the entry at that position of
 * categoryPosts and refreshes the adapter there. The back key starts a new MainActivity and
 * finishes this one.
 */
package com.selnenix.bil_sebastian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.selnenix.bil_sebastian.adapter.PostAdapter;
import com.selnenix.bil_sebastian.image.PreferencesHelper;
import com.selnenix.bil_sebastian.layout_manager.PostsGridLayoutManager;
import com.selnenix.bil_sebastian.model.Post;

import java.util.ArrayList;

public class PostActivity extends AppCompatActivity implements
        PostAdapter.OnPostClickListener {

    private PreferencesHelper prefs;

    private TextView titleView, contentView;
    private ImageView imageView;
    private FrameLayout youtubeFrame;

    private PostAdapter postsAdapter;
    /**
     * Holds the same Post objects as allPosts, limited to the opened post's category; list click
     * positions index this list, not allPosts.
     */
    private ArrayList<Post> categoryPosts;
    /**
     * Read by the YouTube listener when the player finishes initializing, so it is assigned before
     * the player is set up.
     */
    private Post currentPost;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public PostActivity() {
        categoryPosts = new ArrayList<>();
    }

    /**
     * Switches the displayed post to the list entry at the given position. NO_POSITION (-1) is
     * ignored.
     */
    private void showPost(int position) {
        if (position != RecyclerView.NO_POSITION) {
            currentPost = categoryPosts.get(position);
            if (currentPost != null) {
                // Marks the shown post selected for the adapter; it does not unmark others.
                categoryPosts.get(position).setSelected(true);
                //TITLE
                if (currentPost.getTitle() != null && !currentPost.getTitle().equalsIgnoreCase("")) {
                    titleView.setText(currentPost.getTitle());
                    titleView.setVisibility(View.VISIBLE);
                } else titleView.setVisibility(View.GONE);

                //CONTENT
                if (currentPost != null && currentPost.getContent() != null && !currentPost.getContent().equals("")) {
                    contentView.setText(currentPost.getContent());
                    contentView.setVisibility(View.VISIBLE);
                } else contentView.setVisibility(View.GONE);

                //YOUTUBE VIDEO
                if (currentPost.getYoutube() != null && !currentPost.getYoutube().equals("")) {
                    imageView.setVisibility(View.GONE);
                    youtubeFrame.setVisibility(View.VISIBLE);
                    // A new player fragment replaces whatever the frame held, so switching posts
                    // discards the previous player.
                    YouTubePlayerSupportFragment youtubeFragment = YouTubePlayerSupportFragment.newInstance();

                    getSupportFragmentManager().beginTransaction().replace(youtubeFrame.getId(), youtubeFragment).commit();

                    youtubeFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                        @Override
                        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                            String errorMessage = result.toString();
                            Toast.makeText(PostActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            Log.d("errorMessage:", errorMessage);
                        }

                        @Override
                        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                            // A restored player already holds its video, so loading happens only
                            // on a fresh initialization.
                            if (!wasRestored) {
                                player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                                player.setShowFullscreenButton(false);
                                player.loadVideo(currentPost.getYoutube());
                                player.play();
                            }
                        }
                    });
                } else {
                    //IMAGE
                    youtubeFrame.setVisibility(View.GONE);
                    if (currentPost.getImage() != null && !currentPost.getImage().equals("")) {
                        imageView.setVisibility(View.VISIBLE);
                        // Shows a gray placeholder while loading and a fallback drawable on
                        // failure, and keeps decoded images in the disk cache.
                        Glide.with(this).load(currentPost.getImage()).placeholder(new ColorDrawable(Color.GRAY)).error(R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
                    } else imageView.setVisibility(View.GONE);
                }
                // Refreshes only the clicked position; change animations are off, so the update
                // does not flash.
                if (postsAdapter != null) postsAdapter.refresh(position);
            }
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        showPost(position);
    }

    @Override
    public void onBackPressed() {
        // MainActivity finished itself when it opened this screen, so a new one is started here.
        startActivity(new Intent(PostActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        prefs = new PreferencesHelper(this);

        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        imageView = findViewById(R.id.ivPost);
        youtubeFrame = findViewById(R.id.frameYoutube);
        RecyclerView postsList = findViewById(R.id.rvPosts);

        // The extra holds the post's position sent by MainActivity. -1 means it was absent, and
        // nothing is shown.
        int postPosition = getIntent().getIntExtra("TAG_POST", -1);
        // -1 means the extra was absent, and the screen stays empty.
        if (postPosition != -1) {
            // The position is used directly as an index into allPosts, where SplashActivity set it.
            currentPost = SplashActivity.allPosts.get(postPosition);
            if (currentPost != null) {

                //FILTER CATEGORY POSTS
                for (int i = 0; i < SplashActivity.allPosts.size(); i++) {
                    // The opened post matches its own category, so it is always part of
                    // categoryPosts.
                    if (SplashActivity.allPosts.get(i).getCategory().equals(currentPost.getCategory())) {
                        // Marks the opened post selected before the adapter is built, so the list
                        // shows it highlighted.
                        if (i == postPosition)
                            SplashActivity.allPosts.get(i).setSelected(true);
                        categoryPosts.add(SplashActivity.allPosts.get(i));
                    }
                }

                postsList.setHasFixedSize(true);

                postsAdapter = new PostAdapter(categoryPosts, this, true);
                ((SimpleItemAnimator) postsList.getItemAnimator()).setSupportsChangeAnimations(false);
                postsList.setAdapter(postsAdapter);
                postsAdapter.setOnPostClickListener(PostActivity.this);

                postsList.setLayoutManager(new PostsGridLayoutManager(PostActivity.this, 1, categoryPosts));

                //TITLE
                if (currentPost.getTitle() != null && !currentPost.getTitle().equalsIgnoreCase("")) {
                    titleView.setText(currentPost.getTitle());
                    titleView.setVisibility(View.VISIBLE);
                } else titleView.setVisibility(View.GONE);

                //CONTENT
                if (currentPost != null && currentPost.getContent() != null && !currentPost.getContent().equals("")) {
                    contentView.setText(currentPost.getContent());
                    contentView.setVisibility(View.VISIBLE);
                } else contentView.setVisibility(View.GONE);

                //YOUTUBE VIDEO
                if (currentPost.getYoutube() != null && !currentPost.getYoutube().equals("")) {
                    imageView.setVisibility(View.GONE);
                    youtubeFrame.setVisibility(View.VISIBLE);
                    YouTubePlayerSupportFragment youtubeFragment = YouTubePlayerSupportFragment.newInstance();

                    getSupportFragmentManager().beginTransaction().replace(youtubeFrame.getId(), youtubeFragment).commit();

                    youtubeFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                        @Override
                        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                            String errorMessage = result.toString();
                            Toast.makeText(PostActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            Log.d("errorMessage:", errorMessage);
                        }

                        @Override
                        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                            if (!wasRestored) {
                                player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                                player.setShowFullscreenButton(false);
                                player.loadVideo(currentPost.getYoutube());
                                player.play();
                            }
                        }
                    });
                } else {
                    //IMAGE
                    youtubeFrame.setVisibility(View.GONE);
                    if (currentPost.getImage() != null && !currentPost.getImage().equals("")) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(this).load(currentPost.getImage()).placeholder(new ColorDrawable(Color.GRAY)).error(R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
                    } else imageView.setVisibility(View.GONE);
                }

            }
        }
    }
}
