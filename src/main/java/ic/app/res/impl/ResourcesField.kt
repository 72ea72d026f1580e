/*
 * Forwards each read of resources to the base platform's app engine.
 */
package ic.app.res.impl

import ic.base.platform.basePlatform

val resources: Resources get() = basePlatform.appEngine.resources
