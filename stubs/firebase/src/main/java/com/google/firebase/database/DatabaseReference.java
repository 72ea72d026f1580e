// Stand-in for Firebase Realtime Database's DatabaseReference (not served): a path into the tree that
// FirebaseDatabase describes.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public final class DatabaseReference {

	private final String[] path;

	DatabaseReference(String[] path) {
		this.path = path;
	}

	public DatabaseReference child(String key) {
		String[] childPath = Arrays.copyOf(path, path.length + 1);
		childPath[path.length] = key;
		return new DatabaseReference(childPath);
	}

	/** Reads at once: the task is complete when it is returned. */
	public Task<DataSnapshot> get() {
		try {
			String json = System.getProperty(FirebaseDatabase.TREE_PROPERTY);
			Object node = json == null || json.isBlank() ? null : new JSONObject(json);
			for (String key : path) node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
			return Task.succeeded(new DataSnapshot(node));
		} catch (JSONException e) {
			return Task.failed(new DatabaseException("Bad JSON in " + FirebaseDatabase.TREE_PROPERTY, e));
		}
	}

}
