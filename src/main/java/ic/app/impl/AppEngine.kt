package ic.app.impl

import ic.app.res.impl.Resources
import ic.app.tier.Tier
import ic.storage.fs.Directory
import ic.storage.prefs.Prefs

/**
 * What the framework asks of the app's platform: its own data files, tier, folders and prefs.
 */
abstract class AppEngine {

	abstract val resources: Resources

	abstract val defaultTier: Tier

	abstract val tierString: String?

	abstract fun initPrivateFolder(): Directory

	abstract fun initCommonDataDirectory(): Directory

	abstract fun initCommonPublicFolder(): Directory

	abstract fun createPrefs(prefsName: String): Prefs

}
