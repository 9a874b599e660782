/*
 * A plain holder for one entry of the category strip: its name, a post count and whether it is the
 * chosen one.
 */
package com.selnenix.bil_sebastian.model;

/**
 * A category of posts. Only the unclassified entry has a count.
 */
public class Category {
    private String name;
    /**
     * SplashActivityTest expects 0 for the named categories and 2 for the unclassified one, which
     * is shown as "Unclassified (2)".
     */
    private int count;
    /**
     * Set on the category the user tapped; its card then takes the selected background colour.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
