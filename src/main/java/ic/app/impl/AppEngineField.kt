/*
 * Module-internal shortcut to the platform's app engine, read again on each access.
 */
package ic.app.impl

import ic.base.platform.basePlatform

internal val appEngine get() = basePlatform.appEngine
