/*
 * A live difference view holding the items of a that are not in b. Iteration walks a and tests
 * each item against b, so its cost grows with the size of a.
 */
package ic.struct.set.finite

import ic.ifaces.action.action1.Action1

abstract class SubtractFiniteSet<Item>: BaseFiniteSet<Item>() {

	protected abstract val a: FiniteSet<Item>
	protected abstract val b: FiniteSet<Item>

	override fun contains(item: Item) =
		(a contains item) && !(b contains item)

	override fun forEach(action: Action1<in Item>) {
		a.breakableForEach(object : Action1<Item> {
			override fun run(arg: Item) {
				if (true != (b contains arg)) action.run(arg)
			}
		}) { }
	}

}
