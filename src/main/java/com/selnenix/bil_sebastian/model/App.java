/*
 * A plain holder for one promoted app: title, description, image and the package name used to open
 * its store page.
 */
package com.selnenix.bil_sebastian.model;

/**
 * A promoted app, opened on its store page by package name.
 */
public class App {
    private String title;
    private String description;
    private String image;
    /**
     * MainActivityTest expects the store link to end with this value as its id parameter.
     */
    private String packageName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
