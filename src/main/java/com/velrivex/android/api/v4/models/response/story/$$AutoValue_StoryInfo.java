/*
 * Holds four optional strings for a story's info block, any of which may be null, with accessors,
 * a toString, and null-safe equals and hashCode; unlike SpendStory it has no builder and no
 * required fields.
 */
package com.velrivex.android.api.v4.models.response.story;

abstract class $$AutoValue_StoryInfo extends StoryInfo {

    private final String feed;
    private final String title;
    private final String details;
    private final String url;

    /**
     * Stores all four values without checks, so a StoryInfo with every field null is valid.
     */
    $$AutoValue_StoryInfo(
            String feed,
            String title,
            String details,
            String url) {
        this.feed = feed;
        this.title = title;
        this.details = details;
        this.url = url;
    }

    @Override
    public String feed() {
        return feed;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String details() {
        return details;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String toString() {
        return "StoryInfo{"
                + "feed=" + feed + ", "
                + "title=" + title + ", "
                + "details=" + details + ", "
                + "url=" + url
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any StoryInfo by reading the other side through its accessors, and two null
        // fields count as equal.
        if (o instanceof StoryInfo) {
            StoryInfo that = (StoryInfo) o;
            return ((this.feed == null) ? (that.feed() == null) : this.feed.equals(that.feed()))
                    && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
                    && ((this.details == null) ? (that.details() == null) : this.details.equals(that.details()))
                    && ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()));
        }
        return false;
    }

    /**
     * Uses the same multiply-by-1000003-then-XOR steps as SpendStory, with a null field adding 0,
     * so the result agrees with equals.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (feed == null) ? 0 : this.feed.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : this.title.hashCode();
        h *= 1000003;
        h ^= (details == null) ? 0 : this.details.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : this.url.hashCode();
        return h;
    }

}
