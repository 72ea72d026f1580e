package ic.serial

/**
 * Can be written out and read back; the class name it declares tells the reader which class to
 * make.
 */
interface Serializable {

	val classNameToDeclare: String get() = javaClass.name

}
