/*
 * Supplies PmaApplicationExternalInterface with this app's generated BuildConfig class and the
 * drawable for the small notification icon, and is marked as used through reflection.
 */
package ic.app.external

import ic.base.annotations.UsedByReflect

import weltaria.apps.weltaria.BuildConfig
import weltaria.apps.weltaria.R
import weltaria.pma.ui.pma.external.PmaApplicationExternalInterface

@UsedByReflect
internal class MainApplicationExternalInterface : PmaApplicationExternalInterface() {
	override val androidBuildConfigClass get() = BuildConfig::class
	override val notificationSmallIconResId get() = R.drawable.smallicon_notification
}
