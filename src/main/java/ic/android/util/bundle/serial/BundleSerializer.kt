package ic.android.util.bundle.serial

import android.os.Bundle
import ic.base.throwables.NotExistsException

interface BundleSerializer {

	/**
	 * Throws NotExistsException when this serializer does not handle the value.
	 */
	@Throws(NotExistsException::class)
	fun serializeToBundle(bundle: Bundle, key: String, value: Any?)

}
