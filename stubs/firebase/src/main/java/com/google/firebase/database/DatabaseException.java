// Stand-in for Firebase Realtime Database's DatabaseException (not served): a failed read.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

	public DatabaseException(String message, Throwable cause) {
		super(message, cause);
	}

}
