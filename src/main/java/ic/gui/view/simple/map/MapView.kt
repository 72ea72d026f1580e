/*
 * Declares an abstract map view that exposes a geographic position and a zoom level.
 */
package ic.gui.view.simple.map

import ic.gui.view.simple.SimpleView
import ic.util.geo.Location

abstract class MapView : SimpleView() {

    abstract val position: Location

    abstract val zoom: Float

}
