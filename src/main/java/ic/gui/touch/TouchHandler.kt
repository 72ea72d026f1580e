/*
 * Routes each touch event to a subclass hook and returns the hook's directive, logging the event
 * and the result when the subclass supplies a debug name. Down events are first tested with
 * isInTouchableArea, and outside that area the hook is skipped and Forget is returned. Move and Up
 * go straight to their hooks, and Cancel produces no directive. DoNothing is a stock handler that
 * answers Forget to everything.
 */
package ic.gui.touch

import ic.gui.ifaces.HasGlobalPosition
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class TouchHandler {
    
    
    /**
     * Accepts every position by default; only handle for Down consults it, so overriding it limits
     * where a gesture can start.
     */
    protected open fun isInTouchableArea (event: HasGlobalPosition) = true
    
    protected abstract fun onDown   (event: TouchEvent.Down  ) : TouchDirective
    protected abstract fun onMove   (event: TouchEvent.Move  ) : TouchDirective
    protected abstract fun onUp     (event: TouchEvent.Up    ) : TouchDirective
    protected abstract fun onCancel (event: TouchEvent.Cancel)
    
    
    /**
     * A non-null name turns on debug logging of events and directives, each message prefixed with
     * this name.
     */
    protected open fun getDebugName () : String? = null
    
    // Writes a debug message under the "gui" tag, building it only when debug logging is enabled
    private inline fun logDebug (getMessage: () -> String) {
        val logger = globalLogger
        val level = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val message = getMessage()
            // Holds the logger's mutex around the write so concurrent messages don't interleave;
            // the cast requires the global logger to implement Mutable.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "gui", message)
            } finally {
                mutex.release()
            }
        }
    }
    
    private fun logIfNeeded (directive: TouchDirective?) {
        getDebugName()?.apply {
            // Logs the directive's class simple name, "Unknown" when the class has none, or
            // "null".
            logDebug { "$this ${directive?.run { this::class.simpleName ?: "Unknown" } ?: "null"}" }
        }
    }
    
    private fun logIfNeeded (event: TouchEvent, isInTouchableArea: Boolean? = null) {
        
        getDebugName()?.apply {
            
            when (isInTouchableArea) {
                null -> logDebug { "$this $event" }
                else -> logDebug { "$this $event $isInTouchableArea"  }
            }
            
        }
        
    }
    
    fun handle (event: TouchEvent.Down) : TouchDirective {
        val isInTouchableArea = isInTouchableArea(event)
        logIfNeeded(event, isInTouchableArea)
        // For example, an override returning false for a point makes the handler answer Forget
        // without ever calling onDown.
        val directive = when (isInTouchableArea) {
            true -> onDown(event)
            else -> TouchDirective.Forget
        }
        logIfNeeded(directive)
        return directive
    }
    
    fun handle (event: TouchEvent.Move) : TouchDirective {
        logIfNeeded(event)
        val directive = onMove(event)
        logIfNeeded(directive)
        return directive
    }
    
    fun handle (event: TouchEvent.Up) : TouchDirective {
        logIfNeeded(event)
        val directive = onUp(event)
        logIfNeeded(directive)
        return directive
    }
    
    fun handle (event: TouchEvent.Cancel) {
        logIfNeeded(event)
        onCancel(event)
    }
    
    
    /**
     * Forgets every event, so a parent stops routing later events of that touch to it.
     */
    object DoNothing : TouchHandler() {
        
        
        override fun onDown (event: TouchEvent.Down) = TouchDirective.Forget
        override fun onMove (event: TouchEvent.Move) = TouchDirective.Forget
        override fun onUp   (event: TouchEvent.Up  ) = TouchDirective.Forget
        
        override fun onCancel (event: TouchEvent.Cancel) = Unit
        
    }
    
    
}
