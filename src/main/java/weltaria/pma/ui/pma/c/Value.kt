package weltaria.pma.ui.pma.c

/**
 * A property delegate whose value is made by initValue on the first read and kept after that.
 */
internal fun <Value> value(initValue: () -> Value): Lazy<Value> = lazy(initValue)
