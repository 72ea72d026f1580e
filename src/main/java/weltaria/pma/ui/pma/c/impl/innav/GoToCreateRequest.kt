/*
 * Opens request creation for a given address and house, stacking the current state as
 * previousState so back returns there.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.requests.create.c.CreateRequestCState

internal fun PmaC.goToCreateRequest(addressId: Long, houseId: Long) {
    setState(PmaCState.CreateRequest(
        createRequestCState = CreateRequestCState(
            addressId = addressId,
            houseId = houseId
        ),
        previousState = state
    ))
}
