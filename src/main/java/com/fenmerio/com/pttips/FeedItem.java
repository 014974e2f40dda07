/*
 * One news feed item, filled by ReadRss and shown by RssAdapter.
 */
package com.fenmerio.com.pttips;

public class FeedItem {

    /**
     * The four fields start null, and each getter returns only what its setter last stored, so any
     * part of an item that was never set reads back as null rather than as an empty string.
     */
    private String title, link, pubDate, description;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getLink() { return link; }

    public void setLink(String link) { this.link = link; }

    public String getPubDate() { return pubDate; }

    public void setPubDate(String pubDate) { this.pubDate = pubDate; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }
}
