/*
 * Base class for GUI elements that are bound to a container and a context between open and close.
 * Through an adapter it creates a platform implementation object on first use, and it exposes
 * layout, transform, opacity and touch properties that subclasses override. The version counters
 * and cached sizes and positions are internal, so other code in the module such as updateImplSelf
 * can maintain them, and close resets them all. open must come before any access to container,
 * context, adapter or impl, and close expects a prior open. Hit testing compares a point's local
 * coordinates with the view's size widened by touchExtraRadius.
 */
package ic.gui.view

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.design.task.scope.BaseTaskScope
import ic.graphics.color.Color
import ic.gui.adapters.ViewAdapter
import ic.gui.adapters.ViewAdapters
import ic.gui.align.center
import ic.gui.container.ViewContainer
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.ifaces.ReferenceFrame
import ic.gui.scope.ViewScope
import ic.gui.scope.proxy.ProxyViewScope
import ic.gui.touch.TouchHandler
import ic.gui.view.context.ViewContext
import ic.gui.view.ext.height
import ic.gui.view.ext.localX as viewLocalX
import ic.gui.view.ext.localY as viewLocalY
import ic.gui.view.ext.width
import ic.gui.view.impl.updateImplSelf
import ic.ifaces.lifecycle.closeable.Closeable
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.Float.Companion.NaN

@Suppress("PropertyName")
abstract class View : BaseTaskScope(), ReferenceFrame, Closeable, ProxyViewScope {
    
    /**
     * A null container means the view is closed: isOpen is derived from this field, open asserts
     * it is null, and close asserts it is set.
     */
    private var thisContainer: ViewContainer? = null
    private var thisContext: ViewContext? = null
    
    /**
     * Readable from anywhere but set only inside the module; close puts it back to 0 together with
     * the other counters.
     */
    var updateVersion = 0L
        internal set
    internal var updatedVersion = 0L
    internal var positionUpdateVersion = 0L
    internal var widthCacheVersion = 0L
    internal var heightCacheVersion = 0L
    internal var localXCacheVersion = 0L
    internal var localYCacheVersion = 0L
    internal var minWidthCacheVersion = 0L
    internal var minHeightCacheVersion = 0L
    internal var implSelfUpdatedVersion = 0L
    
    /**
     * NaN marks "no value yet"; any comparison with NaN is false, so a NaN entry never equals a
     * real float.
     */
    internal var implLocalX = NaN
    internal var implLocalY = NaN
    internal var implWidth = NaN
    internal var implHeight = NaN
    
    internal var cachedWidth = NaN
    internal var cachedHeight = NaN
    internal var cachedLocalX = 0f
    internal var cachedLocalY = 0f
    internal var cachedMinWidth = NaN
    internal var cachedMinHeight = NaN
    
    internal var cachedMaxWidthForWidth = NaN
    internal var cachedMaxHeightForHeight = NaN
    
    /**
     * Throws NullPointerException when read while the view is not open.
     */
    val container: ViewContainer get() = thisContainer!!
    
    internal val context: ViewContext get() = thisContext!!
    
    override val sourceViewScope: ViewContext get() = thisContext!!
    
    private var preparedImpl: Any? = null
    
    /**
     * Built on first access by the adapter's initImpl and kept in preparedImpl until close clears
     * it. Because adapter reads context, this needs an open view.
     */
    internal val impl: Any get() {
        return preparedImpl ?: run {
            (adapter as ViewAdapter<View, Any>).run {
                initImpl(this@View).also {
                    preparedImpl = it
                }
            }
        }
    }
    
    // Writes a debug message to the global logger under the "gui" tag
    private inline fun logDebug(message: () -> String) {
        // The message lambda runs only when debug logging is enabled, so building the string costs
        // nothing otherwise. The logger's mutex is held around implementLog and is released even
        // if logging throws.
        val logger = globalLogger
        val level = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val text = message()
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "gui", text)
            } finally {
                mutex.release()
            }
        }
    }
    
    fun open(
        container: ViewContainer,
        context: ViewContext
    ) {
        if (debugName != null) logDebug { "$debugName open" }
        // Outside Production, opening an already open view throws AssertionError; in Production
        // the new container and context simply replace the old ones.
        if (tier != Tier.Production && thisContainer != null) throw AssertionError(null)
        thisContainer = container
        if (tier != Tier.Production && thisContext != null) throw AssertionError(null)
        thisContext = context
        // Called after both fields are set, so onOpen overrides can already use container and
        // context.
        onOpen()
    }
    
    protected open fun onOpen() { /* Nothing to do */ }
    
    override val isOpen: Boolean get() = (thisContainer != null)
    
    protected abstract val ViewAdapters<*>.adapter: ViewAdapter<*, *>
    
    /**
     * Resolved by applying the subclass's ViewAdapters extension to the context's thisAdapters.
     */
    open val adapter: ViewAdapter<*, Any> get() = context.run {
        thisAdapters.adapter as ViewAdapter<*, Any>
    }
    
    val scope get() = context as ViewScope
    
    open val debugName: String?              get() = null
    open val debugColor: Color?              get() = null
    open val touchDebugName: String?         get() = null
    
    abstract val layoutWidth                 : Float
    abstract val layoutHeight                : Float
    
    open val layoutWeight                    : Float get() = 1f
    open val layoutHorizontalAlign           : Float get() = center
    open val layoutVerticalAlign             : Float get() = center
    
    /**
     * By default the container decides where this view sits.
     */
    protected open val intrinsicLocalX       : Float get() = container.getLocalXOf(this)
    protected open val intrinsicLocalY       : Float get() = container.getLocalYOf(this)
    internal val thisIntrinsicLocalX         : Float get() = intrinsicLocalX
    internal val thisIntrinsicLocalY         : Float get() = intrinsicLocalY
    open val translationX                    : Float get() = 0f
    open val translationY                    : Float get() = 0f
    open val rotationDeg                     : Float get() = 0f
    
    open val scaleX                          : Float get() = 1f
    open val scaleY                          : Float get() = 1f
    
    open val opacity                         : Float get() = 1f
    
    open val touchExtraRadius                : Float get() = 0f
    
    /**
     * Goes through the aliased extension, so the member and extension of the same name don't
     * resolve to each other.
     */
    val localX get() = viewLocalX
    val localY get() = viewLocalY
    
    /**
     * Example: container globalX 100 and localX 20 give 120.
     */
    final override inline val globalX get() = container.globalX + localX
    final override inline val globalY get() = container.globalY + localY
    
    protected open val intrinsicMinWidth      : Float get() {
        // Brings the impl up to date before the adapter measures it, so the minimum reflects
        // current state.
        updateImplSelf()
        return (adapter as ViewAdapter<View, Any>).getIntrinsicMinWidth(this, impl).also {
            if (debugName != null) logDebug { "$debugName intrinsicMinWidth: $it" }
        }
    }
    
    protected open val intrinsicMinHeight     : Float get() {
        updateImplSelf()
        return (adapter as ViewAdapter<View, Any>).getIntrinsicMinHeight(this, impl).also {
            if (debugName != null) logDebug { "$debugName intrinsicMinHeight: $it" }
        }
    }
    
    /**
     * These wrappers let module code read protected open values, including overrides.
     */
    internal val thisIntrinsicMinWidth      : Float get() = intrinsicMinWidth
    internal val thisIntrinsicMinHeight     : Float get() = intrinsicMinHeight
    
    protected open val intrinsicWidth       : Float get() = container.getWidthOf(this)
    internal val thisIntrinsicWidth         : Float get() = intrinsicWidth
    protected open val intrinsicHeight      : Float get() = container.getHeightOf(this)
    internal val thisIntrinsicHeight        : Float get() = intrinsicHeight
    
    internal fun callOnUpdate() {
        onUpdate()
    }
    protected open fun onUpdate() { /* Nothing to do */ }
    
    protected fun isInRect(point: HasGlobalPosition): Boolean {
        val x = point.localX
        val y = point.localY
        val width = this.width
        val height = this.height
        // Example: width 100 and touchExtraRadius 8 accept x from -8 up to but not including 108;
        // the right and bottom edges are exclusive.
        val result = !(
                x < -touchExtraRadius ||
                y < -touchExtraRadius ||
                x >= (width + touchExtraRadius) ||
                y >= (height + touchExtraRadius)
        )
        val touchDebugName = touchDebugName
        if (touchDebugName != null) {
            logDebug { "$touchDebugName isInTouchableArea localX: $x, localY: $y, width: $width, height: $height -> $result" }
        }
        return result
    }
    
    /**
     * Subclasses can override this to use a touch shape other than the widened rectangle.
     */
    protected open fun isInTouchableArea(event: HasGlobalPosition) = isInRect(event)
    
    open val touchHandler: TouchHandler get() = TouchHandler.DoNothing
    
    protected open fun onClose() { /* Nothing to do */ }
    
    final override fun close() {
        if (debugName != null) logDebug { "$debugName close" }
        // Outside Production, closing a view that is not open throws AssertionError.
        if (tier != Tier.Production && thisContainer == null) throw AssertionError(null)
        if (tier != Tier.Production && thisContext == null) throw AssertionError(null)
        // Tasks of this scope are cancelled before onClose runs and before the container and
        // context are dropped.
        cancelTasks()
        onClose()
        thisContainer = null
        thisContext = null
        // Dropping the impl makes the next open build a fresh one through the adapter.
        preparedImpl = null
        updateVersion = 0L
        updatedVersion = 0L
        positionUpdateVersion = 0L
        widthCacheVersion = 0L
        heightCacheVersion = 0L
        cachedWidth = NaN
        cachedHeight = NaN
        localXCacheVersion = 0L
        localYCacheVersion = 0L
        cachedLocalX = NaN
        cachedLocalY = NaN
        minWidthCacheVersion = 0L
        minHeightCacheVersion = 0L
        implSelfUpdatedVersion = 0L
        implLocalX = NaN
        implLocalY = NaN
        implWidth = NaN
        implHeight = NaN
    }
    
}
