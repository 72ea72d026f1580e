/*
 * Reads the current network type from the platform's network engine on every access.
 */
package ic.network.avail

import ic.base.platform.basePlatform

inline val networkType get() = basePlatform.networkEngine.networkType
