package ic.util.text.charset

/**
 * jvmName is the name java.nio.charset knows it by.
 */
sealed class Charset (val jvmName: String) {

	object Utf8 : Charset("UTF-8")

	companion object {

		val defaultHttp: Charset get() = Utf8

		val defaultUnix: Charset get() = Utf8

	}

}
