/*
 * Exposes the platform's storage engine, read from basePlatform on each access.
 */
package ic.storage.impl

import ic.base.platform.basePlatform

internal val storageEngine : StorageEngine get() = basePlatform.storageEngine
