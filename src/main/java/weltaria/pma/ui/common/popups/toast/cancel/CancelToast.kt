/*
 * Shows a click-through toast with a success icon, a message and a countdown, and ends in one of
 * two callbacks. A tap on the countdown closes the toast and calls onCancel, while reaching zero
 * closes it and calls onConfirm. PopupView builds the view tree once, and the countdown text is a
 * getter over secondsLeft, so each redraw shows the current count. onOpen starts a background
 * thread that wakes once a second and posts each tick to the UI thread, where secondsLeft is
 * decremented. The thread is wrapped in a task registered with the popup, and cancelling that task
 * stops the thread and closes the scope that gates pending ticks.
 */
package weltaria.pma.ui.common.popups.toast.cancel

import ic.base.primitives.int32.ext.toString
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.popup.Popup
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.gui.window.scope.WindowScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.util.time.duration.Duration
import weltaria.pma.ui.res.PmaGuiResources

/**
 * res supplies the dimensions, colours, icons, fonts and strings used below. extraBottomPadding
 * adds height under the card, and each callback is called only after close().
 */
class CancelToast(
	val res: PmaGuiResources,
	val extraBottomPadding: Float,
	val message: String,
	val onCancel: () -> Unit,
	val onConfirm: () -> Unit
) : Popup() {
	
	override val behavior get() = Popup.Behavior.ClickThrough
	
	/**
	 * Builds the tree from the inside out: a row of icon, spacer, message and countdown is padded,
	 * stacked with a solid background, rounded by Material, padded again and placed in a column.
	 * Each container returns a list captured here, so the children never change after this call
	 * and only the text getters vary.
	 */
	override fun WindowScope.PopupView(): ColumnView {
		val topSpace = Space()
		val padding = res.dim.padding
		val cardCornersRadius = res.dim.cardCornersRadius
		val background = Solid(
			color = res.clr.good
		)
		val horizontalPadding = res.dim.padding
		// For example, with a padding of 16 the row gets 16 on the left and right and 8 on the top
		// and bottom.
		val verticalPadding = res.dim.padding / 2f
		val icon = Image(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			image = res.ico.toastSuccess,
			tint = Color.white
		)
		val iconSpace = Space(width = res.dim.padding / 2f)
		val messageFont = res.fnt.w600
		val messageSpans = List<Span>()
		// It takes weight 1 in the row and has no line limit or ellipsis, so a long message makes
		// the toast taller instead of being cut.
		val messageView = object : TextView() {
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutWeight get() = 1f
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1f
			override val textHorizontalAlign get() = left
			override val size get() = 12f
			override val font: Font get() = messageFont
			override val color get() = Color.white
			override val text: String get() = message
			override val maxLength get() = Int.MAX_VALUE
			override val maxLinesCount get() = Int.MAX_VALUE
			override val lineSpacingExtra get() = 0f
			override val toEllipsize get() = false
			override val toUnderscore get() = false
			override val toStrikeThrough get() = false
			override val spans: List<Span> get() = messageSpans
			override val isSelectable get() = false
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val input: Nothing? get() = null
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
		}
		val countdownFont = res.fnt.w800
		val countdownSpans = List<Span>()
		// It has a fixed width of 96 and a single line, so the changing digits do not shift the
		// row.
		val countdownView = object : TextView() {
			override val layoutWidth get() = 96f
			override val layoutWeight get() = 1f
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1f
			override val textHorizontalAlign get() = left
			override val size get() = 12f
			override val font: Font get() = countdownFont
			override val color get() = Color.white
			override val maxLength get() = Int.MAX_VALUE
			override val maxLinesCount get() = 1
			override val lineSpacingExtra get() = 0f
			override val toEllipsize get() = false
			override val toUnderscore get() = false
			override val toStrikeThrough get() = false
			override val spans: List<Span> get() = countdownSpans
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			// Read again on every update. With secondsLeft at 10 the text is res.str.cancel
			// followed by " 0:10", and at 9 the "00" pattern gives " 0:09".
			override val text: String get() = res.str.cancel + " 0:${secondsLeft.toString("00")}"
			override val input: Nothing? get() = null
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
			override val isSelectable get() = false
		}
		// Read once here so that the stack below copies the countdown's size.
		val countdownWidth = countdownView.layoutWidth
		val countdownHeight = countdownView.layoutHeight
		val cancelClickView = object : ClickableView() {
			override fun isClickEnabled() = true
			override val touchExtraRadius get() = 0f
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutHeight get() = Float.POSITIVE_INFINITY
			override val layoutWeight get() = 1f
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
			// close() runs first, so the toast is already closing when onCancel runs.
			override fun onClick() {
				this@CancelToast.close()
				onCancel()
			}
			override fun isSecondaryClickEnabled() = false
			override fun onSecondaryClick() {}
		}
		val countdownChildren = List<View>(cancelClickView, countdownView)
		// Sized by the countdown text, the click area covers it
		val countdownStack = object : StackView() {
			override val children: List<View> get() = countdownChildren
			override val layoutWidth get() = countdownWidth
			override val layoutHeight get() = countdownHeight
			override val layoutWeight get() = 1f
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1f
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
		}
		val rowChildren = List<View>(icon, iconSpace, messageView, countdownStack)
		val rowView = object : RowView() {
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
			override val layoutWeight get() = 1f
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1f
			override val children: List<View> get() = rowChildren
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
		}
		val contentPadding = object : PaddingView() {
			override val translationY get() = 0f
			override val leftPadding get() = horizontalPadding
			override val rightPadding get() = horizontalPadding
			override val topPadding get() = verticalPadding
			override val bottomPadding get() = verticalPadding
			override val subview: View get() = rowView
			override val layoutWeight get() = 1f
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
		}
		val cardChildren = List<View>(background, contentPadding)
		val cardStack = object : StackView() {
			override val children: List<View> get() = cardChildren
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
			override val layoutWeight get() = 1f
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1f
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
		}
		// Material gives the card its rounded corners from res.dim.cardCornersRadius.
		val card = Material(
			cardStack,
			cornersRadius = cardCornersRadius
		)
		val cardPadding = object : PaddingView() {
			override val translationY get() = 0f
			override val leftPadding get() = padding
			override val rightPadding get() = padding
			override val topPadding get() = padding
			override val bottomPadding get() = padding
			override val subview: View get() = card
			override val layoutWeight get() = 1f
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
		}
		// The card sits below topSpace, and extraBottomPadding adds height between the card and
		// BottomDecorSpace.
		val columnChildren = List<View>(
			topSpace,
			cardPadding,
			Space(height = extraBottomPadding),
			BottomDecorSpace()
		)
		return object : ColumnView() {
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutHeight get() = Float.POSITIVE_INFINITY
			override val layoutWeight get() = 1f
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1f
			override val children: List<View> get() = columnChildren
			override val toAnimateLayoutChanges get() = false
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
			override fun beforeUpdateContainer() {}
			override fun onCloseContainer() {}
			override fun onOpenContainer() {}
		}
	}
	
	// Counts down once a second in the background and confirms when the time is up
	override fun onOpen() {
		// Assigned only at the end of onOpen, after the thread has started. The finally block's UI
		// action reads it to report the task finished once the thread exits.
		lateinit var task: Task
		// The scope gates ticks. It stays open while the task runs, and when cancel closes it,
		// both the thread's check and the UI action's check skip their work.
		val taskScope = CloseableTaskScope()
		val thread = object : Thread() {
			override fun toDoInBackground() {
				try {
					// The loop has no exit condition, so it ends only through an exception, and
					// the finally block then runs.
					while (true) {
						sleep(Duration(1L * 1000))
						// Checked before posting so that no tick is queued after the scope closes.
						// The action checks again because the scope can close between posting and
						// running.
						if (taskScope.isOpen) {
							// uiTask has no value until doInUiThread returns, yet the posted
							// action may start before then. The handle is registered before the
							// action is posted, so notifyTaskStarted always comes before
							// notifyTaskFinished for the same task.
							var uiTask: Cancelable? = null
							// Forwards cancel to the posted action once doInUiThread has returned
							// its handle. Before that, uiTask is null and cancel does nothing.
							val uiTaskHandle = object : Cancelable {
								override fun cancel() {
									uiTask?.cancel()
								}
							}
							taskScope.notifyTaskStarted(uiTaskHandle)
							uiTask = doInUiThread(
								object : Action {
									override fun run() {
										taskScope.notifyTaskFinished(uiTaskHandle)
										// Starting at 10, ticks one to nine only redraw with 9
										// down to 1. The tenth tick drops secondsLeft to 0, so
										// after about ten seconds the else branch closes the toast
										// and calls onConfirm.
										if (taskScope.isOpen) {
											secondsLeft--
											if (secondsLeft > 0) {
												this@CancelToast.updateAllViews()
											} else {
												this@CancelToast.close()
												onConfirm()
											}
										}
									}
								}
							)
						}
					}
				} finally {
					// Posted to the UI thread, where the popup's other task calls in this class
					// run, whether the loop ended by stop or by another exception.
					doInUiThread(
						object : Action {
							override fun run() {
								this@CancelToast.notifyTaskFinished(task)
							}
						}
					)
				}
			}
		}
		try {
			// Starts the thread, and a NotNeededException from the start is rethrown as a
			// RuntimeException.
			thread.startBlockingOrThrowNotNeeded()
		} catch (notNeeded: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
		val backgroundTask = object : Task {
			
			// A NotNeededException from stopping is ignored so that the scope is still closed.
			// Closing it makes any tick already queued skip its work.
			override fun cancel() {
				try {
					thread.stopNonBlockingOrThrowNotNeeded()
				} catch (notNeeded: NotNeededException) {}
				taskScope.close()
			}
			
		}
		// Registered with the popup, which can then cancel the countdown, and the thread's finally
		// block reports it finished.
		notifyTaskStarted(backgroundTask)
		task = backgroundTask
	}
	
	/**
	 * Starts at 10 and is changed only inside the UI tick action.
	 */
	private var secondsLeft = 10
	
	
	private val thisToast: CancelToast get() = this
	
}
