package ic.base.kfunctions.ext

/**
 * A function that calls this one for each argument, and calls [doInBetween] before every call
 * but the first: e.g. to write separators between items.
 */
fun <Arg> ((Arg) -> Unit).andDoInBetween(doInBetween: () -> Unit): (Arg) -> Unit {
    val action = this
    var isFirst = true
    return { arg ->
        if (isFirst) isFirst = false else doInBetween()
        action(arg)
    }
}
