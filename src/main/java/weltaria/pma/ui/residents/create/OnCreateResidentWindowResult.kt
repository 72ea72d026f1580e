/*
 * Reads one result byte from a CreateResidentWindow and calls the matching callback.
 */
package weltaria.pma.ui.residents.create

import ic.base.throwables.End
import ic.stream.input.ByteInput

fun ByteInput.onCreateResidentWindowResult(
    goToAuth: () -> Unit,
    onResidentsChanged: () -> Unit
) {
    // An empty input and any byte other than 1 or 2 both end in a RuntimeException.
    val result = try {
        getNextByteOrThrowEnd()
    } catch (_: End) {
        throw RuntimeException()
    }
    when (result) {
        CreateResidentWindowResult.GoToAuth -> goToAuth()
        CreateResidentWindowResult.ResidentsChanged -> onResidentsChanged()
        else -> throw RuntimeException()
    }
}
