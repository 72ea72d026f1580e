// Stand-in for Firebase Realtime Database's DataSnapshot (not served): a node of the tree that
// FirebaseDatabase describes; values come as Boolean, String, Long, Double, Map or List.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {

	private final Object node;

	DataSnapshot(Object node) {
		this.node = node;
	}

	public DataSnapshot child(String key) {
		return new DataSnapshot(node instanceof JSONObject ? ((JSONObject) node).opt(key) : null);
	}

	public Object getValue() {
		return toValue(node);
	}

	private static Object toValue(Object node) {
		if (node == null || node == JSONObject.NULL) return null;
		if (node instanceof JSONObject) {
			JSONObject object = (JSONObject) node;
			Map<String, Object> map = new LinkedHashMap<>();
			for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
				String key = keys.next();
				map.put(key, toValue(object.opt(key)));
			}
			return map;
		}
		if (node instanceof JSONArray) {
			JSONArray array = (JSONArray) node;
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) list.add(toValue(array.opt(i)));
			return list;
		}
		if (node instanceof Integer) return ((Integer) node).longValue();
		if (node instanceof Float) return ((Float) node).doubleValue();
		return node;
	}

	@Override public String toString() {
		return "DataSnapshot{" + node + "}";
	}

}
