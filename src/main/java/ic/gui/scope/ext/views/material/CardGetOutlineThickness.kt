/*
 * Builds a CardView whose outline thickness comes from calling a supplied lambda each time the
 * property is read. The other styling values are captured from the arguments. Layout size and
 * alignment are taken from the child, and the child is exposed as the single subview.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

/**
 * getOutlineThickness, outlineColor and child have no defaults and must be passed. The background
 * defaults to transparent.
 */
fun Material(
  weight : Float = 1F,
  opacity : Float = 1F,
  backgroundColor : Color = Color.transparent,
  elevation : Float = 0F,
  shadowOpacity : Float = 1F,
  topLeftCornerRadius : Float = 0F,
  topRightCornerRadius : Float = 0F,
  bottomLeftCornerRadius : Float = 0F,
  bottomRightCornerRadius : Float = 0F,
  leftCornersRadius : Float = 0F,
  rightCornersRadius : Float = 0F,
  topCornersRadius : Float = 0F,
  bottomCornersRadius : Float = 0F,
  cornersRadius : Float = 0F,
  inset : Float = 0F,
  blurRadius : Float = 0F,
  getOutlineThickness : () -> Float,
  outlineColor: Color,
  outlineDashLength: Float = 0f,
  child : View
): CardView = object : CardView() {

  override val layoutWidth get() = child.layoutWidth
  override val layoutHeight get() = child.layoutHeight
  override val layoutWeight get() = weight
  override val layoutHorizontalAlign get() = child.layoutHorizontalAlign
  override val layoutVerticalAlign get() = child.layoutVerticalAlign

  override val backgroundColor get() = backgroundColor
  override val opacity get() = opacity
  override val elevation get() = elevation
  override val shadowOpacity get() = shadowOpacity
  override val inset get() = inset
  override val blurRadius get() = blurRadius
  // The arguments are summed per corner. For example, topLeftCornerRadius 3, topCornersRadius 1
  // and cornersRadius 4 give 8.
  override val topLeftCornerRadius get() = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
  override val topRightCornerRadius get() = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
  override val bottomLeftCornerRadius get() = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
  override val bottomRightCornerRadius get() = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius
  // The lambda is called on every read, so the thickness can change over time, for example to
  // animate the outline.
  override val outlineThickness get() = getOutlineThickness()
  override val outlineColor get() = outlineColor
  override val outlineDashLength get() = outlineDashLength
  override val subview get() = child

}
