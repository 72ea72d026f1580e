package ic.parallel.annotations

/**
 * The function is meant to be called in the UI thread only.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class UiThread
