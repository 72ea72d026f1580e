/*
 * Platform back end for storage; each platform supplies its own local file system engine.
 */
package ic.storage.impl

import ic.storage.fs.local.impl.LocalFsEngine

abstract class StorageEngine {

	abstract val localFsEngine: LocalFsEngine

}
