/*
 * Builds a CreateRequestV from plain lambdas, so callers need no class of their own; each member
 * only forwards to the matching lambda.
 */
package weltaria.pma.ui.requests.create.v

fun CreateRequestV(
    getState: () -> CreateRequestVState,
    setState: (CreateRequestVState) -> Unit,
    showConnectionErrorToast: () -> Unit,
    showUnknownErrorToast: () -> Unit,
    showRequestCreationSuccessAlert: () -> Unit
): CreateRequestV = object : CreateRequestV {
    // Calls getState on every read, so state always reflects what the caller currently holds.
    override val state get() = getState()

    override fun showConnectionErrorToast() = showConnectionErrorToast.invoke()

    override fun showUnknownErrorToast() = showUnknownErrorToast.invoke()

    override fun showRequestCreationSuccessAlert() = showRequestCreationSuccessAlert.invoke()

    override fun setState(state: CreateRequestVState) = setState.invoke(state)
}
