/*
 * Produces fake document lists after a blocking pause. Both implementations sleep, then build four
 * documents numbered 1 to 4, each stamped with the current time, and freeze the list before
 * returning it. Only the name prefix and isPublic differ between the public and private variants,
 * and addressId is ignored.
 */
package weltaria.pma.io.documents.mock

import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.system.funs.currentEpochTimeMs
import ic.util.time.Time
import ic.util.time.duration.Duration

import weltaria.pma.io.documents.DocumentsApi
import weltaria.pma.model.documents.Document

object MockDocumentsApi : DocumentsApi() {

    override fun implGetPublicDocuments(addressId: Long): List<Document> {
        // Blocks the calling thread for Duration(2000) before any document is built.
        sleep(Duration(2L * 1000))
        var i = 0L
        val list: EditableList<Document> = DefaultEditableList()
        // i is incremented before it is used, so ids run 1, 2, 3, 4 and the loop ends once i
        // reaches 4.
        while (i < 4) {
            i++
            list.add(
                Document(
                    id = i,
                    name = "Public document $i",
                    date = Time(currentEpochTimeMs),
                    isPublic = true,
                    pdfUrl = "",
                )
            )
        }
        list.freeze()
        return list
    }

    override fun implGetPrivateDocuments(addressId: Long): List<Document> {
        sleep(Duration(2L * 1000))
        var i = 0L
        val list: EditableList<Document> = DefaultEditableList()
        while (i < 4) {
            i++
            list.add(
                Document(
                    id = i,
                    name = "Personal document $i",
                    date = Time(currentEpochTimeMs),
                    isPublic = false,
                    pdfUrl = "",
                )
            )
        }
        list.freeze()
        return list
    }

}
