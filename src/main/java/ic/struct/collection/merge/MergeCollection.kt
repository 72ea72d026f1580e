/*
 * Walks the child collections in order and passes on only the first item of each group that
 * areItemsEqual treats as equal. Each forEach call keeps the items it has already emitted in a
 * fresh list and scans that list linearly, so one pass costs quadratic time in the number of
 * distinct items.
 */
package ic.struct.collection.merge

import ic.ifaces.action.action1.Action1
import ic.struct.collection.BaseCollection
import ic.struct.collection.Collection
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

internal abstract class MergeCollection<Item> : BaseCollection<Item>() {

	protected abstract val children: Collection<Collection<Item>>

	protected abstract fun areItemsEqual (a: Item, b: Item): Boolean

	override fun forEach(action: Action1<in Item>) {
		val list: EditableList<Item> = DefaultEditableList()

		children.forEach(forEach@{child ->

			child.forEach(forEach2@{item ->

				val alreadyPassed = list.length

				for (i in 0L until alreadyPassed) {
					val alreadyPassedItem = list[i]
					if (areItemsEqual(alreadyPassedItem, item)) {
						// An equal item was already emitted, so this one is skipped.
						return@forEach2
					}
				}

				action.run(item)
				list.add(item)

			})

		})
	}

}
