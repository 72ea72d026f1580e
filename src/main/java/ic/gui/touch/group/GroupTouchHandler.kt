/*
 * Spreads one touch stream over a list of child handlers and merges their replies into one
 * directive for the parent. A Down event builds, per touch id, a set of children that keep
 * watching, and later Move, Up and Cancel events go only to that set. A child that captures gets
 * the touch alone, and every other watcher in the set is sent a Cancel. The sets live in a map
 * keyed by touch id and are created on first use by getSubscribedChildren.
 */
package ic.gui.touch.group

import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler
import ic.gui.touch.ext.cancelEvent
import ic.ifaces.hascount.HasCount
import ic.ifaces.mutable.Mutable
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

abstract class GroupTouchHandler: TouchHandler() {

	/**
	 * Read on every Down; list order decides which child is asked first and so which child can
	 * screen or capture before the others see the event.
	 */
	protected abstract val children: List<TouchHandler>


	/**
	 * Children that still receive events for each touch id: filled on Down, trimmed on Move,
	 * emptied on Up or Cancel.
	 */
	private val subscribedChildrenByTouchId: EditableMap<Long, EditableSet<TouchHandler>> = DefaultEditableMap()

	/**
	 * Returns the set for a touch id, creating and storing an empty one if none exists; when the
	 * map is Mutable the lookup and insert run under its mutex, so two callers cannot store
	 * different sets for the same id.
	 */
	private fun getSubscribedChildren (touchId: Long): EditableSet<TouchHandler> {
		val map = subscribedChildrenByTouchId
		if (map is Mutable) {
			val mutex = map.mutex
			mutex.seize()
			try {
				var set = map.get(touchId)
				if (set == null) {
					set = DefaultEditableSet<TouchHandler>()
					map.set(touchId, set)
				}
				return set
			}
			finally { mutex.release() }
		} else {
			var set = map.get(touchId)
			if (set == null) {
				set = DefaultEditableSet<TouchHandler>()
				map.set(touchId, set)
			}
			return set
		}
	}


	override fun onDown (event: TouchEvent.Down): TouchDirective {

		val subscribedChildren = getSubscribedChildren(
			event.touchId
		)

		// Set only when a child screens; otherwise it stays null.
		var strongestDirective: TouchDirective? = null

		val children = this.children
		val length = children.length
		for (index in 0L until length) {

			val child = children.get(index)

			val directive = child.handle(event)

			when {

				directive == TouchDirective.Forget -> Unit

				directive == TouchDirective.Watch -> {
					subscribedChildren.addIfNotExists(child)
				}

				// Capturing takes the touch from every child already watching: they get a Cancel,
				// the set shrinks to the capturer, and the children after it never see the Down.
				directive == TouchDirective.Capture -> {

					val cancelEvent = event.cancelEvent

					subscribedChildren.forEach { other ->
						if (other != child) {
							other.handle(cancelEvent)
						}
					}

					subscribedChildren.empty()
					subscribedChildren.add(child)

					return TouchDirective.Capture

				}

				directive == TouchDirective.Screen.AndForget -> Unit

				directive == TouchDirective.Screen.AndWatch -> {
					subscribedChildren.addIfNotExists(child)
				}

			}

			// A screening directive keeps the event from the remaining children
			if (directive is TouchDirective.Screen) {
				strongestDirective = directive
				break
			}

		}

		// Uses the set's own count when it has one, otherwise counts by walking it.
		val count = if (subscribedChildren is HasCount) {
			subscribedChildren.count
		} else {
			var counted = 0L
			subscribedChildren.forEach { counted++ }
			counted
		}

		// Example: children A, B, C, where A watches and B answers Screen.AndForget. C is skipped,
		// the set is {A}, and the result is Screen.AndWatch. With no watcher and no screen the
		// result is Forget.
		return when (count) {
			0L -> strongestDirective ?: TouchDirective.Forget
			else -> if (strongestDirective == null) TouchDirective.Watch else TouchDirective.Screen.AndWatch
		}
	}


	override fun onMove (event: TouchEvent.Move): TouchDirective {

		val subscribedChildren = getSubscribedChildren(
			event.touchId
		)

		// Walks a copy because children that answer Forget are removed from the live set during
		// the loop.
		val subscribedChildrenCopy = subscribedChildren.copyToList
		for (childIndex in 0L until subscribedChildrenCopy.length) {
			val child = subscribedChildrenCopy[childIndex]
			val directive = child.handle(event)
			when (directive) {

				TouchDirective.Forget -> {
					subscribedChildren.removeIfExists(child)
				}

				TouchDirective.Watch -> Unit

				TouchDirective.Capture -> {

					val cancelEvent = event.cancelEvent

					subscribedChildren.forEach { other ->
						if (other != child) {
							other.handle(cancelEvent)
						}
					}

					subscribedChildren.empty()
					subscribedChildren.add(child)

					return TouchDirective.Capture

				}

				is TouchDirective.Screen -> throw RuntimeException()

			}
		}

		val count = if (subscribedChildren is HasCount) {
			subscribedChildren.count
		} else {
			var counted = 0L
			subscribedChildren.forEach { counted++ }
			counted
		}

		// Once every child has forgotten the touch, the group asks its own parent to forget it
		// too.
		return when (count) {
			0L -> TouchDirective.Forget
			else -> TouchDirective.Watch
		}
	}


	override fun onUp (event: TouchEvent.Up): TouchDirective {

		val subscribedChildren = getSubscribedChildren(
			event.touchId
		)

		// Each watcher in the copy gets the Up; afterwards the set is cleared and the group
		// returns Forget.
		val subscribedChildrenCopy = subscribedChildren.copyToList
		for (childIndex in 0L until subscribedChildrenCopy.length) {
			val child = subscribedChildrenCopy[childIndex]

			val directive = child.handle(event)

			when (directive) {

				TouchDirective.Forget -> Unit

				TouchDirective.Watch -> Unit

				// Every other watcher is sent a Cancel, and watchers later in the copy never
				// receive the Up.
				TouchDirective.Capture -> {

					val cancelEvent = event.cancelEvent

					subscribedChildren.forEach { other ->
						if (other != child) {
							other.handle(cancelEvent)
						}
					}

					subscribedChildren.empty()

					return TouchDirective.Capture

				}

				is TouchDirective.Screen -> throw RuntimeException()

			}
		}

		subscribedChildren.empty()

		return TouchDirective.Forget

	}


	/**
	 * Forwards the Cancel to every watching child and clears the set; no directive is returned
	 * because the touch is over.
	 */
	override fun onCancel (event: TouchEvent.Cancel) {
		val subscribedChildren = getSubscribedChildren(event.touchId)
		subscribedChildren.forEach { child ->
			child.handle(event)
		}
		subscribedChildren.empty()
	}


}
