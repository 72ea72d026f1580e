package weltaria.pma.ui.documents.impl

import weltaria.pma.ui.documents.DocumentsWindow

/**
 * Returns the receiver window itself, giving the same instance back.
 */
internal val DocumentsWindow.thisDocumentsWindow: DocumentsWindow get() = this
