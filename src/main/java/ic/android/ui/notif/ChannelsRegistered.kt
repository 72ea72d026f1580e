package ic.android.ui.notif

/**
 * Channel ids already created by Notification(...) in this process.
 */
internal val channelsRegistered: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
