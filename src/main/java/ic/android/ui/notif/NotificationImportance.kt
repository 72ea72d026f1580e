/*
 * Importance levels a notification can be given: Default or Low.
 */
package ic.android.ui.notif

enum class NotificationImportance {
	Default, Low
}
