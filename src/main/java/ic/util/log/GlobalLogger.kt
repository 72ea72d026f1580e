/*
 * Re-reads the platform's logger from basePlatform on every access; nothing is cached.
 */
package ic.util.log

import ic.base.platform.basePlatform

val globalLogger get() = basePlatform.globalLogger
