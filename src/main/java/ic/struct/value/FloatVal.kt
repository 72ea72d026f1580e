/*
 * A Float holder whose generic value getter reads floatValue, which implementors supply.
 */
package ic.struct.value

interface FloatVal : Val<Float> {

	override val value: Float get() {
		return floatValue
	}

	val floatValue: Float

}
