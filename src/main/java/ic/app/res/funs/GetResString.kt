/*
 * Looks up resource strings by path. The non-null variants throw NullPointerException for a
 * missing path, and the vararg variant then replaces each mapped substring.
 */
package ic.app.res.funs

import ic.base.platform.basePlatform
import ic.base.strings.ext.replaceAllSubstring

fun getResStringOrNull (path: String): String? =
	basePlatform.appEngine.resources.getStringOrNull(path)

fun getResString (path: String): String =
	getResStringOrNull(path = path)!!

fun getResString (path: String, vararg mappings: Pair<String, String>): String =
	getResStringOrNull(path = path)!!.replaceAllSubstring(*mappings)
