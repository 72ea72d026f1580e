package ic.ifaces.gettersetter.gettersetter1

/**
 * Values by key, as a map holds them: get gives null where nothing is set.
 */
interface GetterSetter1<Value, Arg> {

	operator fun get(key: Arg): Value?

	/**
	 * A null value removes the key.
	 */
	operator fun set(key: Arg, value: Value?)

}
