/*
 * Closed set of image scaling choices: Fit, Crop or Stretch.
 */
package ic.gui.view.simple.image

sealed class ScaleMode {
    object Fit : ScaleMode()
    object Crop : ScaleMode()
    object Stretch : ScaleMode()
}
