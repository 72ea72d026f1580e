package ic.android.util.bundle

import android.os.Bundle
import ic.android.util.bundle.ext.set

/**
 * Each value is stored the way Bundle.set stores it; a null value leaves its key out.
 */
fun Bundle(vararg entries: Pair<String, Any?>): Bundle {
	val bundle = Bundle()
	for ((key, value) in entries) bundle.set(key, value)
	return bundle
}
