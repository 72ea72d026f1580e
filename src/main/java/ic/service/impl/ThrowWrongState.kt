/*
 * Both helpers abort on an unexpected state, with the state's simple class name as the message.
 * One throws a RuntimeException and the other an Error, which handlers that catch only Exception
 * do not intercept.
 */
package ic.service.impl

fun throwWrongStateRuntime(state: Any): Nothing {

    throw RuntimeException(
        "state: " + (state::class.simpleName ?: "Unknown")
    )

}

fun throwWrongStateError(state: Any): Nothing {

    throw Error(
        "state: " + (state::class.simpleName ?: "Unknown")
    )

}
