// Stand-in for Firebase Realtime Database (Google's cloud service; its client is not served). The
// tree is read from the system property "firebase.database", JSON text, at each get(); without the
// setting the tree is empty.
package com.google.firebase.database;

public final class FirebaseDatabase {

	static final String TREE_PROPERTY = "firebase.database";

	private static final FirebaseDatabase instance = new FirebaseDatabase();

	private FirebaseDatabase() {}

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	public DatabaseReference getReference() {
		return new DatabaseReference(new String[0]);
	}

}
