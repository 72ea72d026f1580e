/*
 * Builds a Skippable that calls isExists on every read, returning sourceVal's value when true and
 * otherwise throwing Skip.
 */
package ic.struct.value.skip

import ic.base.escape.skip.Skip
import ic.struct.value.Val

fun <Value> Skippable(
        isExists: () -> Boolean,
        sourceVal: Val<Value>
): Skippable<Value> =
        object : Skippable<Value>() {
            // Because Skippable catches Skip, valueOrNull gives null here whenever isExists
            // returns false.
            override val value get() =
                if (isExists()) sourceVal.value else throw Skip
        }
