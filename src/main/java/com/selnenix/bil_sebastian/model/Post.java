/*
 * A plain holder for one downloaded post: where it sits in the full list, its category, text,
 * image, video and whether it has been read.
 */
package com.selnenix.bil_sebastian.model;

/**
 * One downloaded post. Its position is its index in SplashActivity.allPosts; selected marks a post
 * that was opened.
 */
public class Post {
    /**
     * SplashActivityTest checks that each post's value equals its index in
     * SplashActivity.allPosts. MainActivity passes this value as TAG_POST, so a post keeps the
     * same number inside a filtered list.
     */
    private int position;
    private String category;
    private String title;
    private String content;
    private String image;
    /**
     * A video id such as "vid0Concert", which PostActivity hands to its YouTube player.
     */
    private String youtube;
    /**
     * Read posts show their title in the read text colour in the list on PostActivity.
     */
    private boolean selected;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
