/*
 * Immutable snapshot the screen renders: text, file count label, file images, submit button state
 * and the public flag.
 */
package weltaria.pma.ui.requests.create.v

import ic.struct.list.List

import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.ImageVState

data class CreateRequestVState(
    val text: String,
    val filesCountText: String,
    val files: List<ImageVState>,
    val submitButtonState: ButtonVState,
    val isPublicChecked: Boolean
)
