/*
 * Stand-in for the feedparser library's factory (com.ernieyu.feedparser, not served): hands out a
 * FeedParser that parses with the served Rome library.
 */
package com.ernieyu.feedparser;

public class FeedParserFactory {

    public static FeedParser newParser() {
        return new FeedParser();
    }
}
