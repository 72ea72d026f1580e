/*
 * A base window controller that a host drives through its notify methods. notifyOpen binds a
 * WindowContext, restores state from a byte stream, builds a root stack from a keyboard-hiding
 * background, the subclass's view and any overlays, then opens it. Later notifications, such as
 * resume, pause, URLs, broadcasts, back button, selections and permissions, forward to overridable
 * hooks, and the byte streams passed in are closed once the hook returns. Members that read
 * context!! work only between notifyOpen and notifyClose; notifyClose clears both context and
 * view.
 */
package ic.gui.window

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.arrays.ext.copy.copyToList
import ic.base.throwables.NotExistsException
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.permissions.Permission
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.vc.AViewController
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.context.ViewContext
import ic.gui.window.context.WindowContext
import ic.gui.window.orient.ScreenOrientationConfig
import ic.gui.window.scope.WindowScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput
import ic.struct.collection.Collection
import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.removeAll
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.url.Url

abstract class Window: AViewController(),
    WindowScope,
    Closeable
{
    // Set only by notifyOpen and cleared only by notifyClose; isOpen reads it, and every context!!
    // accessor throws NullPointerException outside that span.
    private var context: WindowContext? = null

    private var view: View? = null
    // Newest first: listenBackButtonBlocking inserts at index 0 and notifyBackButton runs only
    // index 0, so the latest registration hides earlier ones and onBackButton until it is
    // cancelled.
    private val stackingBackButtonActions: EditableList<() -> Unit> = DefaultEditableList()
    // Stacked above the main view in insertion order; the children list built in notifyOpen reads
    // this list on every access.
    private val overlayViews: EditableList<View> = DefaultEditableList()

    open val initialHeight get() = 512f
    open val initialWidth get() = 512f

    open val title: String? get() = null

    open val screenOrientationConfig: ScreenOrientationConfig get() = ScreenOrientationConfig.All

    sealed class CloseReason {
        object ByCode: CloseReason()
        object ByUser: CloseReason()
        object BySystem: CloseReason()
    }

    override val isOpen get() = context != null

    protected open fun ByteInput.load() {}

    protected open fun onResume() {}

    protected open fun onPause() {}

    protected open fun onUrl(url: Url) {}

    protected open fun ByteInput.onBroadcast() {}

    protected open fun ByteInput.onWindowResult() {}

    protected open fun onClose(reason: CloseReason) {}

    protected open fun ByteOutput.save() {}

    protected open fun onFileSelected(fileInput: ByteInput) {}

    protected open fun onImageSelected(image: Image) {}

    protected open fun onPermissionGranted() {}

    protected open fun onPermissionDenied() {}

    protected open fun onKeyboardShown() {}

    protected open fun onKeyboardHidden() {}

    protected open fun onSelectedImageNotExists() {}

    protected open fun onUnableToParseSelectedImage() {}

    protected open fun onExternalCall(message: Any?): Any? = null

    open val isResizable get() = true
    open val isCloseable get() = true

    open val isTopDecorLight get() = true
    open val isBottomDecorLight get() = true

    override val sourceViewScope: ViewContext get() = context!!.viewContext

    // Outside the Production tier, opening again without a close raises AssertionError. The
    // context is assigned before load, so load can already use members backed by the context.
    internal fun notifyOpen(context: WindowContext, stateInput: ByteInput): View {
        if (tier != Tier.Production && this.context != null) throw AssertionError(null)

        this.context = context

        // The state is restored before initView runs, so initView can depend on loaded fields; if
        // load throws, the input is cancelled or closed and the error propagates.
        stateInput.closeWith {
            load()
        }

        if (tier != Tier.Production && view != null) throw AssertionError(null)

        val horizontalAlign = center
        val verticalAlign = center

        // Fills the background so that a tap outside of any input hides the keyboard
        val hideKeyboardClickView = object : ClickableView() {
            override val touchExtraRadius get() = 0f
            // Infinite size with weight 1 lets the background fill the whole stack, so a tap on
            // any spot not taken by a view above it reaches onClick.
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.POSITIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = horizontalAlign
            override val layoutVerticalAlign get() = verticalAlign
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override fun isClickEnabled() = true
            override fun onClick() {
                hideKeyboard()
            }
            override fun isSecondaryClickEnabled() = false
            override fun onSecondaryClick() {}
        }

        // This is called after load and before onOpen, once per open.
        val viewWithoutOverlays = initView()

        // Live view over the overlay list, so overlays added later are picked up
        val children: List<View> = object : BaseList<View>() {
            // For example, with two overlays the length is 4: index 0 is the background, 1 is the
            // main view, and 2 and 3 map to overlayViews[0] and overlayViews[1].
            override val length: Long get() = 2 + overlayViews.length
            override fun implementGet(index: Long): View {
                return when (index) {
                    0L -> hideKeyboardClickView
                    1L -> viewWithoutOverlays
                    else -> overlayViews[index - 2]
                }
            }
            override val isListImmutable get() = false
        }

        view = Stack(
            children = children,
            width = Float.POSITIVE_INFINITY,
            height = Float.POSITIVE_INFINITY,
            weight = 1f,
            horizontalAlign = horizontalAlign,
            verticalAlign = verticalAlign
        )

        // onOpen runs after view is assigned but before the view context shows it.
        onOpen()

        context.viewContext.open(view!!)

        return view!!
    }

    internal fun notifyResume() = onResume()

    internal fun notifyPause() = onPause()

    internal fun notifyUrl(url: Url) = onUrl(url)

    // The input is closed after onBroadcast returns; if the hook throws, the input is cancelled or
    // closed instead.
    internal fun notifyBroadcast(input: ByteInput) = input.closeWith {
        onBroadcast()
    }

    // This only asks the context to close; if the window is not open, context!! throws.
    final override fun close() = context!!.close()

    protected fun initResultOutput(): ByteOutput =
        context!!.initResultOutput()

    // Obtains the result output, lets the block write into it, then closes it; if the block
    // throws, the output is cancelled when it is Cancelable, otherwise closed, and the error is
    // rethrown.
    protected fun closeWithResult(writeResult: ByteOutput.() -> Unit) =
        initResultOutput().closeWith(writeResult)

    // A null output skips save entirely.
    internal fun notifySave(output: ByteOutput?) {
        output?.closeWith {
            save()
        }
    }

    // Tasks are cancelled before onClose, and onClose runs while context and view are still set.
    // Outside the Production tier, closing an unopened window raises AssertionError; in Production
    // the view!! line throws instead.
    fun notifyClose(reason: CloseReason) {
        cancelTasks()

        onClose(reason)

        if (tier != Tier.Production && context == null) throw AssertionError(null)
        context = null
        view!!.close()
        view = null
    }

    // Saving comes first, so save still sees the open state; the close reason here is always
    // BySystem.
    internal fun notifySaveAndClose(output: ByteOutput?) {
        notifySave(output)
        notifyClose(CloseReason.BySystem)
    }

    // This runs only when no blocking back-button listener is registered.
    protected open fun onBackButton() {
        if (isCloseable)
            close()
    }

    // cancel removes every entry equal to action, so registering the same lambda twice and
    // cancelling either handle drops both.
    override fun listenBackButtonBlocking(action: () -> Unit): Cancelable {
        stackingBackButtonActions.insert(0, action)

        return object : Cancelable {
            override fun cancel() {
                stackingBackButtonActions.removeAll {
                    it == action
                }
            }
        }
    }

    internal fun notifyBackButton() {
        if (stackingBackButtonActions.length == 0L)
            onBackButton()
        else
            stackingBackButtonActions[0]()
    }

    internal fun notifyKeyboardShown() = onKeyboardShown()

    internal fun notifyKeyboardHidden() = onKeyboardHidden()

    fun initOpenWindowOutput(): ByteOutput =
        context!!.initOpenWindowOutput()

    // Works like closeWithResult, but on the output that opens another window; the block writes
    // the window type and its state.
    protected fun openWindow(writeWindowTypeAndState: ByteOutput.() -> Unit) =
        initOpenWindowOutput().closeWith(writeWindowTypeAndState)

    // The input is closed after onWindowResult, or cancelled or closed if the hook throws.
    fun notifyWindowResult(windowTypeAndResultInput: ByteInput) =
        windowTypeAndResultInput.closeWith {
            onWindowResult()
        }

    protected fun openFileSelector() =
        context!!.openFileSelector()

    internal fun notifyFileSelected(fileInput: ByteInput) {
        onFileSelected(fileInput)
    }

    fun openImageSelector(
        titleText: String
    ) {
        context!!.openImageSelector(titleText = titleText)
    }

    internal fun notifyImageSelected(image: Image) {
        onImageSelected(image)
    }

    internal fun notifySelectedImageNotExists() {
        onSelectedImageNotExists()
    }

    internal fun notifyUnableToParseSelectedImage() {
        onUnableToParseSelectedImage()
    }

    protected fun requestPermission(
        permissions: Collection<Permission>
    ) = context!!.requestPermission(permissions)

    // The vararg form copies the array into a list and delegates to the collection overload.
    protected fun requestPermission(vararg permissions: Permission) =
        requestPermission(permissions.copyToList())

    internal fun notifyPermissionDenied() = onPermissionDenied()

    internal fun notifyPermissionGranted() = onPermissionGranted()

    protected fun externalCall(message: Any?): Any? =
        context!!.externalCall(message)

    internal fun notifyExternalCall(message: Any?): Any? =
        onExternalCall(message)

    override val windowWidth get() = context!!.windowWidth
    override val windowHeight get() = context!!.windowHeight
    override val topDecorHeight get() = context!!.topDecorHeight
    override val bottomDecorHeight get() = context!!.bottomDecorHeight

    override val isKeyboardShown get() = context!!.isKeyboardShown

    override fun addOverlayView(view: View) {
        overlayViews.add(view)
    }

    // Matching uses identity (===), and only the first match is removed; the method returns at
    // once, so the index shift after removal does not matter. An absent view raises
    // NotExistsException, which is caught here and rethrown as a message-less RuntimeException.
    override fun removeOverlayView(view: View) {
        try {
            val length = overlayViews.length
            for (index in 0 until length) {
                if (overlayViews[index] === view) {
                    overlayViews.remove(index)
                    return
                }
            }
            throw NotExistsException
        } catch (e: NotExistsException) {
            throw RuntimeException()
        }
    }
}

// Runs the block, then closes the receiver; on failure cancels it if possible, otherwise closes it
private inline fun <C: Closeable, R> C.closeWith(block: C.() -> R): R {
    // On success, close runs once after the block. On failure, a Cancelable receiver is cancelled
    // rather than closed, and the original throwable is rethrown; an exception from close itself
    // propagates unchanged.
    val result = try {
        block()
    } catch (t: Throwable) {
        if (this is Cancelable) cancel() else close()
        throw t
    }
    close()
    return result
}
