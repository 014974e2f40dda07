/*
 * Stand-in for the feedparser library's feed (com.ernieyu.feedparser, not served): its items.
 */
package com.ernieyu.feedparser;

import java.util.ArrayList;
import java.util.List;

public class Feed {

    private final List<Item> items = new ArrayList<>();

    public List<Item> getItemList() {
        return items;
    }
}
