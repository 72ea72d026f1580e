/*
 * Models the subsets of a full finite set, with the empty subset and the full subset each
 * optionally excluded. Membership accepts a candidate only when every one of its items is in the
 * full set. The count is 2 raised to the full set's size, minus one for each excluded extreme.
 * Iteration walks an integer counter whose bits pick items from a list copy of the full set.
 */
package ic.struct.set.finite.subsets

import ic.base.escape.skip.Skip
import ic.ifaces.action.action1.Action1
import ic.ifaces.hascount.HasCount
import ic.math.funs.pow
import ic.struct.collection.ext.copy.copyToList
import ic.struct.collection.ext.count.count
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.BaseFiniteSet
import ic.struct.set.finite.FiniteSet

abstract class Subsets<Item> : BaseFiniteSet<FiniteSet<Item>>(), HasCount {


	// +contains

	protected abstract val fullSet : FiniteSet<Item>


	override fun contains (subset: FiniteSet<Item>) : Boolean {

		val fullSet = fullSet

		if (!includesEmptySet && subset.count == 0L) return false
		if (!includesFullSet && subset == fullSet) return false

		// A subset must not contain any item missing from the full set
		var atLeastOneNotInFullSet = false
		try {
			subset.forEach {
				if (!fullSet.contains(it)) {
					atLeastOneNotInFullSet = true
					throw Skip
				}
			}
		} catch (skip: Skip) {}

		return !atLeastOneNotInFullSet
	}

	// -contains


	// +count

	protected abstract val includesEmptySet : Boolean
	protected abstract val includesFullSet  : Boolean

	override val count : Long get() {

		val setCount = fullSet.count

		// With an empty full set, its only subset is both empty and full, so it counts only when
		// both are included.
		if (setCount < 1L) return if (includesEmptySet && includesFullSet) 1L else 0L

		// Example: three items give 8 subsets, or 6 with both extremes excluded.
		val nSubsets = 2.pow(setCount)
			.let { if (includesEmptySet) it else it - 1 }
			.let { if (includesFullSet ) it else it - 1 }

		return nSubsets
	}

	// -count


	// +forEach

	override fun forEach (action: Action1<in FiniteSet<Item>>) {

		val list = fullSet.copyToList

		// Each bit of the index tells whether the item at that position is in the subset
		var i = if (includesEmptySet) 0 else 1

		// Starting at 1 leaves out the empty subset, and stopping one short of 2^n leaves out the
		// all-bits-set full subset.
		val to = 2.pow(list.length)
			.let { if (includesFullSet) it else it - 1 }

		while (i < to) {

			// A fresh set is built for every subset.
			action.run(
				DefaultEditableSet<Item>().apply {

					for (shift in 0L until list.length) {

						val isBitSet = ((i shr shift.toInt()) and 1) != 0

						if (isBitSet) add(list[shift])
					}
				}
			)

			i++
		}
	}

	// -forEach

}
