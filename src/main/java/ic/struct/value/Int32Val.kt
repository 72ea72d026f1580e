/*
 * An Int holder whose value reads intValue; Constant fixes intValue and also returns it from
 * valueOrNull.
 */
package ic.struct.value

interface Int32Val : Val<Int> {

	override val value: Int get() {
		return intValue
	}

	val intValue: Int

	class Constant (override val intValue: Int) : Int32Val {

		override val valueOrNull: Int? get() {
			return intValue
		}

	}

}
