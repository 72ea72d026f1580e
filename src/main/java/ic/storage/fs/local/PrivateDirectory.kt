/*
 * Lazily resolves the private folder from the platform's app engine on first access.
 */
package ic.storage.fs.local

import ic.base.platform.basePlatform
import ic.storage.fs.Directory

val privateFolder: Directory by lazy { basePlatform.appEngine.initPrivateFolder() }
