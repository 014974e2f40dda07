/*
 * A list adapter over a Firebase query: it keeps the query's children as models of one class, in
 * query order, as they are added, changed, moved and removed, and builds each row through
 * populateView.
 */
package com.fenmerio.com.pttips;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * mKeys and mModels are kept parallel: the key at each index names the child whose model sits at
 * that index. Every callback below adds to or removes from both lists at the same index, which is
 * what lets a key lookup in mKeys find the model to change.
 */
public abstract class FirebaseListAdapter<T> extends BaseAdapter {

    private final Class<T> mModelClass;
    private final int mLayout;
    private final LayoutInflater mInflater;
    private final List<T> mModels = new ArrayList<>();
    private final List<String> mKeys = new ArrayList<>();
    private final Query mRef;
    private final ChildEventListener mListener;

    public FirebaseListAdapter(Query ref, Class<T> modelClass, int layout, final Activity activity) {
        mModelClass = modelClass;
        mLayout = layout;
        mInflater = activity.getLayoutInflater();
        mRef = ref;
        // The listener returned by the registration is kept so that cleanup and the destroy
        // callback can remove exactly this one from the query.
        mListener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousKey) {
                insertAfter(previousKey, snapshot);
                notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousKey) {
                // A change for a key not in mKeys is ignored, but the adapter still notifies its
                // views.
                int index = mKeys.indexOf(snapshot.getKey());
                if (index >= 0) mModels.set(index, snapshot.getValue(mModelClass));
                notifyDataSetChanged();
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                int index = mKeys.indexOf(snapshot.getKey());
                if (index >= 0) {
                    mKeys.remove(index);
                    mModels.remove(index);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousKey) {
                // A move is a removal followed by a fresh insert after previousKey, so the
                // snapshot's current value also replaces the old model.
                int index = mKeys.indexOf(snapshot.getKey());
                if (index >= 0) {
                    mKeys.remove(index);
                    mModels.remove(index);
                }
                insertAfter(previousKey, snapshot);
                notifyDataSetChanged();
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        final Application application = activity.getApplication();
        // The adapter watches every activity's lifecycle but acts only when the activity it was
        // built with is destroyed. It then detaches both the query listener and this callback, so
        // a screen that never calls cleanup still stops the updates.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    mRef.removeEventListener(mListener);
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /** Stops following the query; the screen that stops calls this and makes a new adapter on start. */
    public void cleanup() {
        mRef.removeEventListener(mListener);
    }

    // The first child has no previous key; any other goes right after its previous sibling.
    private void insertAfter(String previousKey, DataSnapshot snapshot) {
        // Example: with keys [a, b, c] and previousKey b, indexOf gives 1 and the new child goes
        // to index 2, giving [a, b, new, c]. A previousKey not in mKeys gives -1 + 1 = 0, so that
        // child lands first.
        int index = previousKey == null ? 0 : mKeys.indexOf(previousKey) + 1;
        mKeys.add(index, snapshot.getKey());
        mModels.add(index, snapshot.getValue(mModelClass));
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever a child above it is added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is, so populateView has to set every part of the row or
        // it shows the previous model's values.
        if (view == null) view = mInflater.inflate(mLayout, parent, false);
        populateView(view, mModels.get(position));
        return view;
    }

    protected abstract void populateView(View view, T model);
}
