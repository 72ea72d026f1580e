// Stand-in for Google Play services' OnFailureListener (not rebuilt).
package com.google.android.gms.tasks;

public interface OnFailureListener {
	void onFailure(Exception e);
}
