/*
 * Immutable value holding one more-apps entry, set once by the constructor and read by the adapter
 * through its getters.
 */
package com.milera.SIMcardToolManagerPRO.moreapp.model;

/**
 * One row of the more-apps list: its icon, name, description and store link.
 */
public class MoreAppItem {
    /**
     * Drawable resource id, which the adapter passes straight to ImageView.setImageResource.
     */
    private final int icon;
    private final String name;
    private final String description;
    private final String url;

    public MoreAppItem(int icon, String name, String description, String url) {
        this.icon = icon;
        this.name = name;
        this.description = description;
        this.url = url;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
