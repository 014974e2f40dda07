/*
 * Stand-in for Firebase Storage: a path on the storage file server. getDownloadUrl answers the
 * object's http address when the server has it; delete removes it with an HTTP DELETE.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Unlike Firebase Storage, whose failed tasks carry a StorageException, this stub fails
 * getDownloadUrl and delete with a plain IOException on any non-2xx answer.
 */
public class StorageReference {

    private final String server, path;

    StorageReference(String server, String path) {
        this.server = server;
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(server, path.isEmpty() ? name : path + "/" + name);
    }

    public Task<Uri> getDownloadUrl() {
        final String url = server + "/" + path;
        return request("HEAD", url, Uri.parse(url));
    }

    public Task<Void> delete() {
        return request("DELETE", server + "/" + path, null);
    }

    private static <T> Task<T> request(final String method, final String url, final T result) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code / 100 == 2) source.setResult(result);
                    else source.setException(new IOException("Object does not exist at location: " + url));
                } catch (IOException e) {
                    source.setException(e);
                }
            }
        }).start();
        return source.getTask();
    }
}
