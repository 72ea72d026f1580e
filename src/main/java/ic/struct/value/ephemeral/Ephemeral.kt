/*
 * A Val subtype restricted to a non-null Value, returned by Soft and Weak.
 */
package ic.struct.value.ephemeral

import ic.struct.value.Val

interface Ephemeral<out Value : Any> : Val<Value>
