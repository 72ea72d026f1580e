/*
 * Base for values whose read may throw Skip, which valueOrNull turns into null.
 */
package ic.struct.value.skip

import ic.base.escape.skip.Skip
import ic.struct.value.Val

abstract class Skippable <out Value> : Val<Value> {

    override val valueOrNull get() =
            try { value } catch (skip: Skip) { null }

}
