/*
 * Abstract text view whose content, styling, limits and spans come from subclasses, with focus
 * kept in step with a platform adapter. Opening and closing are routed into the onOpenText and
 * onCloseText hooks. The focus and unfocus methods hand this view's impl to the adapter. The
 * internal notifyFocus and notifyUnfocus set hasFocus, then call onFocus or onUnfocus, followed by
 * onFocusStateChanged. Clicks focus the view only while input is non-null.
 */
package ic.gui.view.simple.text

import ic.graphics.color.Color
import ic.gui.adapters.ViewAdapters
import ic.gui.font.Font
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchHandler
import ic.gui.touch.click.ClickHandler
import ic.gui.view.simple.SimpleView
import ic.gui.view.simple.text.impl.adapter.TextViewAdapter
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

abstract class TextView : SimpleView() {
	
	protected open fun onOpenText() {}
	
	protected open fun onCloseText() {}
	
	final override fun onOpen() = onOpenText()
	
	abstract val toStrikeThrough: Boolean
	
	abstract val toUnderscore: Boolean
	
	abstract val toEllipsize: Boolean
	
	abstract val text: String
	
	abstract val input: TextInput?
	
	
	abstract val maxLength: Int
	
	abstract val maxLinesCount: Int
	
	
	abstract val size: Float
	
	abstract val textHorizontalAlign: Float
	
	abstract val lineSpacingExtra: Float
	
	abstract val font: Font
	
	abstract val color: Color
	
	
	abstract val isSelectable: Boolean
	
	abstract val spans: List<Span>
	
	private var cachedTouchHandler: TouchHandler? = null
	
	override val ViewAdapters<*>.adapter: TextViewAdapter<*>
		get() = textViewAdapter
	
	
	/**
	 * Unchecked cast that relies on the adapter picked by the extension above being a
	 * TextViewAdapter.
	 */
	@Suppress("UNCHECKED_CAST")
	override val adapter: TextViewAdapter<Any> get() = super.adapter as TextViewAdapter<Any>
	
	protected open fun onFocusStateChanged() {}
	
	protected open fun onFocus() {}
	
	protected open fun onUnfocus() {}
	
	// Created lazily on first access: a click focuses the text when it accepts input
	final override val touchHandler: TouchHandler get() {
		if (cachedTouchHandler == null) {
			cachedTouchHandler = object : ClickHandler() {
				override fun onClick() = focus()
				override fun isClickEnabled() = input != null
				override fun isInTouchableArea(event: HasGlobalPosition) =
					this@TextView.isInTouchableArea(event)
				override fun getDebugName(): String? = null
				override fun isSecondaryClickEnabled() = false
				override fun onSecondaryClick() {}
			}
		}
		// Non-null because the branch above fills it on first access, so every later call returns
		// that same handler.
		return cachedTouchHandler!!
	}
	
	var hasFocus = false
		private set
	
	internal fun notifyFocus() {
		hasFocus = true
		onFocus()
		onFocusStateChanged()
	}
	
	internal fun notifyUnfocus() {
		// Ignored while closed, since onClose already clears hasFocus without calling onUnfocus or
		// onFocusStateChanged.
		if (isOpen) {
			hasFocus = false
			onUnfocus()
			onFocusStateChanged()
		}
	}
	
	fun focus() = adapter.focus(impl)
	
	fun unfocus() = adapter.unfocus(impl)
	
	
	final override fun onClose() {
		hasFocus = false
		onCloseText()
	}
	
}
