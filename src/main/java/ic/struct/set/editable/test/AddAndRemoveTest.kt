/*
 * Drives an editable set through a fill-then-drain cycle of string items from "item0" to one below
 * itemsCount, checking count and membership after every step. After each add or remove it probes
 * every item: present ones must reject addOrThrowAlreadyExists and absent ones must reject
 * removeOrThrowNotExists, so no probe changes the set. The probing calls run in every tier, but
 * each assertion is checked only outside Production.
 */
package ic.struct.set.editable.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.struct.collection.ext.count.count
import ic.struct.set.editable.EditableSet
import ic.text.TextOutput

abstract class AddAndRemoveTest: EditableSetTest() {

	protected abstract val itemsCount: Long

	override val testName get() = "AddAndRemoveTest(setImplementation: $setImplementationName, itemsCount: $itemsCount)"

	override fun TextOutput.runTest (editableSet: EditableSet<Any?>) {

		for (itemNumber in 0L until itemsCount) {

			editableSet.add("item$itemNumber")

			// After adding item n the set holds items 0 to n, so with itemsCount 3 adding item1
			// must give count 2.
			if (tier != Tier.Production) if (editableSet.count != itemNumber + 1) throw AssertionError(null)

			for (otherNumber in 0L until itemsCount) {

				if (otherNumber <= itemNumber) {

					if (tier != Tier.Production) if (!(editableSet contains "item$otherNumber")) throw AssertionError(null)
					try {
						editableSet.addOrThrowAlreadyExists("item$otherNumber")
						if (tier != Tier.Production) throw AssertionError(null)
					} catch (ignored: AlreadyExistsException) { }

				} else {

					// The double negation makes this throw when a not-yet-added item is already
					// present.
					if (tier != Tier.Production) if (!!(editableSet contains "item$otherNumber")) throw AssertionError(null)
					try {
						editableSet.removeOrThrowNotExists("item$otherNumber")
						if (tier != Tier.Production) throw AssertionError(null)
					} catch (ignored: NotExistsException) { }

				}

			}

		}

		for (itemNumber in 0L until itemsCount) {

			editableSet.remove("item$itemNumber")

			if (tier != Tier.Production) {
				// Removal follows the adding order, so with itemsCount 3 removing item0 must leave
				// 3 - 1 - 0 = 2 items.
				if (editableSet.count != itemsCount - 1 - itemNumber) throw AssertionError(null)
			}

			for (otherNumber in 0L until itemsCount) {

				if (otherNumber <= itemNumber) {

					if (tier != Tier.Production) if (!!(editableSet contains "item$otherNumber")) throw AssertionError(null)
					try {
						editableSet.removeOrThrowNotExists("item$otherNumber")
						if (tier != Tier.Production) throw AssertionError(null)
					} catch (ignored: NotExistsException) { }

				} else {

					if (tier != Tier.Production) if (!(editableSet contains "item$otherNumber")) throw AssertionError(null)
					try {
						editableSet.addOrThrowAlreadyExists("item$otherNumber")
						if (tier != Tier.Production) throw AssertionError(null)
					} catch (ignored: AlreadyExistsException) { }

				}

			}

		}

	}

}
