/*
 * Restarts loading: cancels the running load, clears results, refreshes views, then fetches the
 * address or the documents.
 */
package weltaria.pma.ui.documents.impl

import weltaria.pma.ui.documents.DocumentsWindow

internal fun DocumentsWindow.load() {
    loadTask?.cancel()
    loadTask = null

    failure = null
    documents = null
    updateAllViews()

    if (address == null) {
        loadAddress()
    } else {
        loadDocuments()
    }
}
