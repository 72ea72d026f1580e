/*
 * Models four touch event kinds that share a touchId. Down and Move also carry global coordinates
 * through HasGlobalPosition, so a handler can test them against its touchable area, while Up and
 * Cancel carry only the id.
 */
package ic.gui.touch

import ic.gui.ifaces.HasGlobalPosition

sealed class TouchEvent {
    
    abstract val touchId : Long
    
    data class Down (
        override val touchId : Long,
        override val globalX : Float,
        override val globalY : Float,
    )
        : TouchEvent(), HasGlobalPosition
    
    data class Move (
        override val touchId : Long,
        override val globalX : Float,
        override val globalY : Float,
    )
        : TouchEvent(), HasGlobalPosition
    
    data class Up (
        override val touchId : Long,
    )
        : TouchEvent()
    
    data class Cancel (
        override val touchId : Long,
    )
        : TouchEvent()
    
}
