/*
 * Converts a Document to an Android Bundle and back, storing the date as epoch milliseconds;
 * fromBundle reads exactly the keys toBundle writes, so renaming a key on one side breaks the
 * other.
 */
package weltaria.pma.model.document.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import ic.util.time.Time
import weltaria.pma.model.documents.Document

fun Document.toBundle(): Bundle =
    Bundle(
        "id" to id,
        "name" to name,
        "dateEpochMs" to date.epochMs,
        "isPublic" to isPublic,
        "pdfUrl" to pdfUrl,
    )


/**
 * Any absent key makes a !! throw instead of yielding a default.
 */
fun Document.Companion.fromBundle(bundle: Bundle): Document =
    Document(
        id = (if (bundle.containsKey("id")) bundle.getLong("id") else null)!!,
        name = bundle.getString("name")!!,
        date = Time((if (bundle.containsKey("dateEpochMs")) bundle.getLong("dateEpochMs") else null)!!),
        isPublic = (if (bundle.containsKey("isPublic")) bundle.getBoolean("isPublic") else null)!!,
        pdfUrl = bundle.getString("pdfUrl")!!,
    )
