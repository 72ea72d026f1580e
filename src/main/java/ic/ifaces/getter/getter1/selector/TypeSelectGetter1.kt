/*
 * Accepts only arguments that are instances of argType and passes them, cast, to getIfRightType.
 * Anything else, including null, is declined, so Selector1 can move on to the next getter.
 */
package ic.ifaces.getter.getter1.selector

import ic.base.throwables.NotSupportedException

abstract class TypeSelectGetter1<Value, GeneralArg, SpecificArg>: SelectGetter1<Value, GeneralArg> {


	protected abstract val argType: Class<*>

	protected abstract fun getIfRightType (arg: SpecificArg): Value


	@Throws(NotSupportedException::class)
	override fun getOrThrowNotSupported (arg: GeneralArg): Value {

		// The cast to SpecificArg is unchecked because of erasure, so argType must match
		// SpecificArg for getIfRightType to receive what it expects.
		return if (argType.isInstance(arg)) getIfRightType(arg as SpecificArg)
		else throw NotSupportedException
	}
}
