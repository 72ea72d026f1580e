/*
 * Throws AssertionError when the condition holds; the && short-circuit means the condition is
 * never evaluated in the Production tier.
 */
package ic.base.assert_

import ic.app.tier.Tier
import ic.app.tier.tier

inline fun assertNot(getMessage: () -> String, condition: () -> Boolean) {
    if (tier != Tier.Production && condition()) throw AssertionError(getMessage())
}

inline fun assertNot(message: String? = null, condition: () -> Boolean) {
    if (tier != Tier.Production && condition()) throw AssertionError(message)
}
