/*
 * Stand-in for Firebase Storage (not served): objects live in a folder that a file server on this
 * machine serves over HTTP. The system property pttips.storage.url names that server; the bucket
 * of a gs:// address is not used, an object's path is taken from the server's root.
 */
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReferenceFromUrl(String url) {
        return new StorageReference(System.getProperty("pttips.storage.url", "http://127.0.0.1:9199"), "");
    }
}
