/*
 * Immutable state of the residents screen: address text, whether the add button shows, and content
 * that is loading, a loaded resident list, or a failure.
 */
package weltaria.pma.ui.residents.v

import ic.struct.list.List
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.residents.common.v.ResidentTypeVState

data class ResidentsVState(
    val addressText: String,
    val isAddResidentButtonVisible: Boolean,
    val content: Content
) {

    sealed class Content {
        object Loading: Content()
        /**
         * Unlike Failure, Loaded is not a data class, so two Loaded values with equal lists
         * compare unequal.
         */
        class Loaded(val residents: List<Resident>): Content()
        data class Failure(val failure: FailureVState): Content()
    }

    data class Resident(
        val residentId: Long,
        val avatarImageUrl: String?,
        val name: String,
        val type: ResidentTypeVState,
        val isConfirmed: Boolean,
        val isMenuVisible: Boolean
    )

}
