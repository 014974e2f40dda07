package com.fenmerio.com.pttips;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenmerio.com.pttips";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 85;
  public static final String VERSION_NAME = "2.7";
  // The one Firebase database root; tests and the start command point it at the local server.
  public static final String FIREBASE_URL = System.getProperty("pttips.firebase.url", "https://pttips.firebaseio.com/");
  // The community news feed that ReadRss loads; tests and the start command point it at the local file server.
  public static final String NEWS_URL = System.getProperty("pttips.news.url", "http://news.example/feeds/posts/default");
}
