// Stand-in for Google Play services' OnSuccessListener (not rebuilt).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
	void onSuccess(T result);
}
