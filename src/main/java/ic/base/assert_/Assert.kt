/*
 * Throws AssertionError when the condition is false, except in the Production tier, where neither
 * the condition nor the message is evaluated.
 */
package ic.base.assert_

import ic.app.tier.Tier
import ic.app.tier.tier

inline fun assert(getMessage: () -> String, condition: () -> Boolean) {
    if (tier == Tier.Production) return
    if (!condition()) throw AssertionError(getMessage())
}

inline fun assert(message: String? = null, condition: () -> Boolean) {
    if (tier == Tier.Production) return
    if (!condition()) throw AssertionError(message)
}
