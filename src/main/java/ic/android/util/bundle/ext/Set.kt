/*
 * Stores any value into a Bundle under a key. Registered bundle serializers get the first chance,
 * and if none accepts the value, a type chain picks the matching put call. BigDecimal and JSON
 * values are stored as strings, and collections as typed arrays. Unsupported values throw
 * RuntimeException.
 */
package ic.android.util.bundle.ext

import android.os.Bundle
import android.os.Parcelable
import ic.android.util.bundle.serial.bundleSerializers
import ic.base.throwables.NotExistsException
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToList
import ic.struct.collection.ext.copy.toArray
import ic.struct.collection.ext.reduce.find.all
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import java.math.BigDecimal

@Throws
fun Bundle.set (key: String, value: Any?) {
	// Registered serializers go first; NotExistsException means the serializer doesn't handle this value
	bundleSerializers.forEachItem(
		action = { serializer ->
			try {
				// The return leaves set entirely, so the first serializer that doesn't throw wins
				// and the type chain below is skipped.
				serializer.serializeToBundle(this, key, value)
				return
			} catch (notExists: NotExistsException) {}
		}
	)

	// Null clears the key rather than storing a null entry.
	if (value == null) remove(key)
	else if (value is Int) putInt(key, value)
	else if (value is Long) putLong(key, value)
	else if (value is Float) putFloat(key, value)
	else if (value is Double) putDouble(key, value)
	else if (value is Boolean) putBoolean(key, value)
	else if (value is String) putString(key, value)
	else if (value is Bundle) putBundle(key, value)
	else if (value is Parcelable) putParcelable(key, value)
	else if (value is BigDecimal) putString(key, value.toString())
	else if (value is JsonObject) putString(key, value.toString())
	else if (value is JsonArray) putString(key, value.toString())
	else if (value is ByteArray) putByteArray(key, value)
	else if (value is LongArray) putLongArray(key, value)
	else if (value is Array<*>) {
		if (value.all { element -> element is Parcelable }) {
			putParcelableArray(key, value as Array<Parcelable>)
		} else throw RuntimeException("value: $value")
	} else if (value is Collection<*>) {
		// Element checks run in the order Parcelable, Long, Float, Double, String. An empty
		// collection passes the first check, so it becomes an empty parcelable array.
		val isParcelableArray = value.all { element -> element is Parcelable }
		if (isParcelableArray) {
			// Copies to an indexable list with Long length and indices, so a list of 3 gives an
			// Array of size 3 filled from indices 0, 1 and 2.
			value.copyToList.apply {
				putParcelableArray(
					key,
					Array<Parcelable?>(length.toInt()) { index ->
						this@apply[index.toLong()] as Parcelable?
					}
				)
			}
		} else {
			val isArrayLong = value.all { element -> element is Long }
			if (isArrayLong) {
				putLongArray(key, (value as Collection<Long>).toArray())
			} else {
				val isArrayFloat = value.all { element -> element is Float }
				if (isArrayFloat) {
					putFloatArray(key, (value as Collection<Float>).toArray())
				} else {
					val isArrayDouble = value.all { element -> element is Double }
					if (isArrayDouble) {
						putDoubleArray(key, (value as Collection<Double>).toArray())
					} else {
						val isArrayString = value.all { element -> element is String }
						if (isArrayString) {
							value.copyToList.apply {
								putStringArray(
									key,
									Array<String?>(length.toInt()) { index ->
										this@apply[index.toLong()] as String?
									}
								)
							}
						} else {
							// Collections of Int elements, of mixed types or holding nulls end up
							// here.
							throw RuntimeException("value: $value")
						}
					}
				}
			}
		}
	} else throw RuntimeException("value: $value")
}
