/*
 * Declares a Var subtype with no members of its own.
 */
package ic.struct.value.lateinit

import ic.struct.value.Var

interface LateInitVar <Value> : Var<Value>
