/*
 * Stand-in for the feedparser library's parser (com.ernieyu.feedparser, not served): reads an RSS
 * or Atom feed with the served Rome library.
 */
package com.ernieyu.feedparser;

import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.XmlReader;

import java.io.InputStream;

public class FeedParser {

    public Feed parse(InputStream stream) throws FeedException {
        try {
            Feed feed = new Feed();
            for (SyndEntry entry : new SyndFeedInput().build(new XmlReader(stream)).getEntries()) {
                feed.getItemList().add(new Item(entry));
            }
            return feed;
        } catch (Exception e) {
            throw new FeedException(e);
        }
    }
}
