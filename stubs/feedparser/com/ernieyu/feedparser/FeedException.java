/*
 * Stand-in for the feedparser library's exception (com.ernieyu.feedparser, not served): a feed
 * that could not be read or parsed.
 */
package com.ernieyu.feedparser;

public class FeedException extends Exception {

    public FeedException(Throwable cause) {
        super(cause);
    }
}
