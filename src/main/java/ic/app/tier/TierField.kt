package ic.app.tier

import ic.app.runtimeAppOrNull
import ic.base.platform.basePlatform

private var cached: Tier? = null

/**
 * Resolved on first read and then cached; an assigned value is returned as is until tierMayChange
 * clears it.
 */
var tier: Tier
    get() {
        var result = cached
        if (result == null) {
            // The running app's own tier wins over the configured tier string
            result = runtimeAppOrNull?.thisTier ?: when (tierString) {
                "dev" -> Tier.Development
                "prod" -> Tier.Production
                "debug" -> Tier.Debug
                "stage" -> Tier.Development
                else -> basePlatform.appEngine.defaultTier
            }
            cached = result
        }
        return result
    }
    set(value) {
        cached = value
    }

// Reading this drops the cached tier so that it is resolved again on next access
val tierMayChange: Unit get() {
    // This also drops a value assigned through the setter.
    cached = null
}
