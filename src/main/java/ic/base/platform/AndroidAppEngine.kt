/*
 * Supplies the Android side of AppEngine: resources, a tier picked from the debug build flag,
 * preferences and the folders the app stores data in. The private folder wraps the app's internal
 * files directory. The common data folder and public/common sit under the external files
 * directory, which both init methods reach through one CachedVal. Each folder init looks the child
 * up first and creates it only when it is missing.
 */
package ic.base.platform

import ic.android.app.isDebug
import ic.android.app.thisApp
import ic.app.impl.AppEngine
import ic.app.tier.Tier
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory
import ic.storage.fs.local.impl.JvmDirectory
import ic.struct.value.cached.CachedVal

object AndroidAppEngine : AppEngine() {

    override val resources get() = ic.app.res.impl.AndroidResources


    override val defaultTier get() = if (isDebug) Tier.Debug else Tier.Production


    override val tierString: String? get() = null


    override fun initPrivateFolder() : Directory = JvmDirectory(thisApp.filesDir)


    /**
     * The !! throws NullPointerException when getExternalFilesDir returns null, so the external
     * folders cannot be built then.
     */
    private val externalFilesFolderDelegate = CachedVal {
        JvmDirectory(thisApp.getExternalFilesDir(null)!!)
    }

    private val externalFilesFolder get() =
        externalFilesFolderDelegate.value as JvmDirectory


    override fun initCommonDataDirectory(): Directory {
        var commonDirectory = try {
            // The cast throws ClassCastException if an item named common exists but is not a
            // directory; only a missing item falls through to creation.
            externalFilesFolder.getItemOrThrowNotExists("common") as Directory
        } catch (ignored: NotExistsException) {
            null
        }
        if (commonDirectory == null) {
            commonDirectory = try {
                externalFilesFolder.createFolderOrThrowAlreadyExists("common")
            } catch (exception: AlreadyExistsException) {
                // This is reached only if the name appeared after the lookup found nothing, and it
                // turns that case into an unchecked error.
                throw RuntimeException("name: common")
            }
        }
        return commonDirectory
    }


    override fun initCommonPublicFolder(): Directory {
        var publicFolder = try {
            externalFilesFolder.getItemOrThrowNotExists("public") as Directory
        } catch (exception: NotExistsException) {
            null
        }
        // Same get-or-create step as above, done for public and then for common inside it.
        publicFolder = try {
            publicFolder ?: externalFilesFolder.createFolderOrThrowAlreadyExists("public")
        } catch (exception: AlreadyExistsException) {
            throw RuntimeException("name: public")
        }
        var commonPublicFolder = try {
            publicFolder.getItemOrThrowNotExists("common") as Directory
        } catch (exception: NotExistsException) {
            null
        }
        commonPublicFolder = try {
            commonPublicFolder ?: publicFolder.createFolderOrThrowAlreadyExists("common")
        } catch (exception: AlreadyExistsException) {
            throw RuntimeException("name: common")
        }
        return commonPublicFolder
    }


    override fun createPrefs(prefsName: String) = ic.storage.prefs.AndroidPrefs(prefsName)
}
