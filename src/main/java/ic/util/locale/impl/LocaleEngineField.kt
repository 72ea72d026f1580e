/*
 * Exposes the platform locale engine as a top-level property that is read afresh on each access.
 */
package ic.util.locale.impl

import ic.base.platform.basePlatform

val localeEngine get() = basePlatform.localeEngine
