/*
 * Builds the switch child that runs the create-request screen inside PmaC while the parent state
 * is PmaCState.CreateRequest. Controller state is read out of that case and written back into it
 * with copy, so the parent stays the single holder of the child's data. The view adapter reads and
 * writes the nested view state inside PmaVState.CreateRequest and forwards toasts and alerts to
 * PmaV. The environment supplies resources and the requests API and routes navigation back through
 * PmaC.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.switch_.Child
import ic.ifaces.condition.Condition
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.requests.create.c.CreateRequestC
import weltaria.pma.ui.requests.create.c.CreateRequestCEnv
import weltaria.pma.ui.requests.create.c.CreateRequestCState
import weltaria.pma.ui.requests.create.v.CreateRequestV
import weltaria.pma.ui.requests.create.v.CreateRequestVState
import weltaria.pma.ui.res.PmaResources

internal fun PmaC.CreateRequestChild() = object : Child<
    PmaV,
    PmaCState, PmaCEnv,
    PmaCState,
    CreateRequestV,
    CreateRequestCState, CreateRequestCEnv
>() {

    override val parent get() = this@CreateRequestChild

    // The cast throws ClassCastException if the parent is in any other case, so this child is only
    // valid while the parent state is CreateRequest.
    override fun castParentState(parentState: PmaCState) = parentState as PmaCState.CreateRequest

    override fun initSubject(
        parentSubject: PmaV,
        isActiveCondition: Condition
    ): CreateRequestV = object : CreateRequestV {

        // The cast runs on every read, so reading while PmaV shows another screen throws.
        override val state: CreateRequestVState
            get() = (parentSubject.state as PmaVState.CreateRequest).createRequestVState
        override fun setState(value: CreateRequestVState) {
                // Writes are dropped once the child is inactive, so a closing child cannot replace
                // whatever view state the parent has moved on to.
                if (isActiveCondition.booleanValue) {
                    parentSubject.setState(PmaVState.CreateRequest(createRequestVState = value), Unit)
                }
            }

        override fun showConnectionErrorToast() {
            parentSubject.showConnectionFailureToast()
        }

        override fun showUnknownErrorToast() {
            parentSubject.showUnknownErrorToast()
        }

        override fun showRequestCreationSuccessAlert() {
            parentSubject.showRequestCreatedAlert()
        }

    }

    override fun getChildState(parentState: PmaCState) =
        (parentState as PmaCState.CreateRequest).createRequestCState

    // copy keeps every other field of the CreateRequest case and replaces only the child's part.
    override fun getParentState(
        oldParentState: PmaCState,
        childState: CreateRequestCState
    ) = (oldParentState as PmaCState.CreateRequest).copy(
        createRequestCState = childState
    )

    // Returns true for every new parent state.
    override fun toClose(newParentState: PmaCState) = true

    // Keeps a reference to each newly created controller in createRequestC as a side effect.
    override fun initController() = CreateRequestC().also {
        createRequestC = it
    }

    override fun initEnvironment(parentEnv: PmaCEnv) = object : CreateRequestCEnv {

        // An unchecked cast, re-evaluated on each access; it throws if the parent's resources are
        // not PmaResources.
        override val res get() = parentEnv.getResources() as PmaResources

        override val requestsApi get() = parentEnv.getRequestsApi()

        override fun closeAllAndGoToAuthorization() {
            goToAuth()
        }

        override fun goBack() {
            // Qualified so it calls the PmaC extension instead of recursing into this override.
            this@CreateRequestChild.goBack()
        }

        override fun openImageSelector() {
            parentEnv.goToSelectImage()
        }

    }

}
