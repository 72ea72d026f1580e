// Stand-in for Google Play services' Task (not rebuilt), as the Firebase stand-in uses it: a result
// that is already there; a listener added to it is called at once.
package com.google.android.gms.tasks;

public final class Task<T> {

	private final T result;
	private final Exception exception;

	private Task(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public static <T> Task<T> succeeded(T result) {
		return new Task<>(result, null);
	}

	public static <T> Task<T> failed(Exception exception) {
		return new Task<>(null, exception);
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
		if (exception == null) listener.onSuccess(result);
		return this;
	}

	public Task<T> addOnFailureListener(OnFailureListener listener) {
		if (exception != null) listener.onFailure(exception);
		return this;
	}

}
