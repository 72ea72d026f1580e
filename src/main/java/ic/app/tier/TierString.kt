/*
 * Caches the app engine's tier string on first read; if the engine gives null, it is asked again
 * on the next read.
 */
package ic.app.tier

import ic.base.platform.basePlatform

var tierString: String? = null
    get() {
        if (field == null) {
            field = basePlatform.appEngine.tierString
        }
        return field
    }
