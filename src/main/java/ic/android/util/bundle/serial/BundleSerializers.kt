package ic.android.util.bundle.serial

/**
 * Serializers that Bundle.set asks, in order, before its own type checks.
 */
class BundleSerializers internal constructor() {

	@PublishedApi internal val items = java.util.concurrent.CopyOnWriteArrayList<BundleSerializer>()

	inline fun forEachItem(action: (BundleSerializer) -> Unit) {
		for (serializer in items) action(serializer)
	}

}
