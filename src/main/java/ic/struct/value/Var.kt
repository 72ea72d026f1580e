/*
 * A mutable holder; setValueIfNull assigns only when the current value is null, doing the check
 * and the write under the mutex if the holder is Mutable.
 */
package ic.struct.value

import ic.ifaces.mutable.Mutable

/**
 * Mutable value holder.
 * */
interface Var<Value> : Val<Value> {

	override var value: Value

	fun setValueIfNull (value: Value) {

		if (this is Mutable) {
			mutex.seize()
			try {
				if (this.value == null) {
					this.value = value
				}
			} finally { mutex.release() }
		} else {
			if (this.value == null) {
				this.value = value
			}
		}

	}

}
