/*
 * Stand-in for the feedparser library's feed item (com.ernieyu.feedparser, not served), read from
 * a Rome entry: an Atom entry's content (or summary) is its description.
 */
package com.ernieyu.feedparser;

import com.rometools.rome.feed.synd.SyndEntry;

import java.util.Date;

public class Item {

    private final SyndEntry entry;

    Item(SyndEntry entry) {
        this.entry = entry;
    }

    public String getTitle() {
        return entry.getTitle();
    }

    public String getLink() {
        return entry.getLink();
    }

    public Date getPubDate() {
        return entry.getPublishedDate();
    }

    public String getDescription() {
        if (!entry.getContents().isEmpty()) return entry.getContents().get(0).getValue();
        return entry.getDescription() == null ? null : entry.getDescription().getValue();
    }
}
