package ic.util.log

/**
 * Ordered from the most to the least verbose; None turns logging off.
 */
enum class LogLevel {

	Verbose, Debug, Info, Warning, Error, Wtf, None

}
