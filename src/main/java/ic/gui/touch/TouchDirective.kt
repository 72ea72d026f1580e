/*
 * Closed set of directives a TouchHandler returns from down, move and up events, with Screen
 * grouping two further variants.
 */
package ic.gui.touch

sealed class TouchDirective {
    
    
    object Forget : TouchDirective()
    
    object Watch : TouchDirective()
    
    object Capture : TouchDirective()
    
    sealed class Screen : TouchDirective() {
        object AndForget : Screen()
        object AndWatch : Screen()
    }
    
    
}
