/*
 * Receives the screen's user events and supplies its resources; notifyClickRemoveFile uses fileId
 * to say which file to remove.
 */
package weltaria.pma.ui.requests.create.v

import weltaria.pma.ui.res.PmaResources

interface CreateRequestVCallback {
    val res: PmaResources

    fun notifyClickBack()
    fun notifyTextChanged(text: String)
    fun notifyClickIsPublicCheckbox()
    fun notifyClickAddFile()
    fun notifyClickRemoveFile(fileId: Long)
    fun notifyClickSubmit()
}
