package ic.android.storage.res

import ic.android.app.thisApp
import ic.base.throwables.NotExistsException

/**
 * The id of the app resource of this type ("font", "drawable", ...) and name.
 */
@Throws(NotExistsException::class)
fun getResIdOrThrowNotExists(type: String, name: String): Int {
	val resId = thisApp.resources.getIdentifier(name, type, thisApp.packageName)
	if (resId == 0) throw NotExistsException
	return resId
}
