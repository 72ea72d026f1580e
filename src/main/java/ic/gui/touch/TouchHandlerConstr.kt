/*
 * Builds a TouchHandler from four lambdas, each called by the matching hook. The result keeps the
 * default touchable area and has no debug name, so it never logs.
 */
package ic.gui.touch

fun TouchHandler (
    onDown: (TouchEvent.Down) -> TouchDirective,
    onMove: (TouchEvent.Move) -> TouchDirective,
    onUp: (TouchEvent.Up) -> TouchDirective,
    onCancel: (TouchEvent.Cancel) -> Unit,
) : TouchHandler {
    
    
    return object : TouchHandler() {
        
        
        override fun onDown (event: TouchEvent.Down) = onDown.invoke(event)
        override fun onMove (event: TouchEvent.Move) = onMove.invoke(event)
        override fun onUp   (event: TouchEvent.Up  ) = onUp.invoke(event)
        
        override fun onCancel (event: TouchEvent.Cancel) = onCancel.invoke(event)
        
    }
}
