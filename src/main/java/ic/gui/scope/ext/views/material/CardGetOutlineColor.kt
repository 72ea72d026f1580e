/*
 * Builds a CardView whose outline color comes from calling a supplied lambda each time the
 * property is read. The other styling values are captured from the arguments. Size,
 * weight-independent alignment and layout dimensions are taken from the child, and the child is
 * exposed as the subview.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

/**
 * getOutlineColor and child have no defaults, so both must be passed. In this overload the
 * background defaults to white.
 */
fun Material(
  weight : Float = 1F,
  opacity : Float = 1F,
  elevation : Float = 0F,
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
  backgroundColor : Color = Color.white,
  shadowOpacity : Float = 1F,
  outlineThickness : Float = 0F,
  getOutlineColor : () -> Color,
  outlineDashLength : Float = 0F,
  child : View
) = object : CardView() {

  // The child's width and height pass through unchanged, with no mapping to infinity.
  override val layoutWidth get() = child.layoutWidth
  override val layoutHeight get() = child.layoutHeight
  override val layoutWeight get() = weight
  override val layoutHorizontalAlign get() = child.layoutHorizontalAlign
  override val layoutVerticalAlign get() = child.layoutVerticalAlign

  override val opacity get() = opacity
  override val elevation get() = elevation
  // Corner radii add the per-corner, per-side and all-corners arguments. For example,
  // cornersRadius 6 plus leftCornersRadius 2 gives 8 for this corner.
  override val topLeftCornerRadius get() = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
  override val topRightCornerRadius get() = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
  override val bottomLeftCornerRadius get() = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
  override val bottomRightCornerRadius get() = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius
  override val inset get() = inset
  override val blurRadius get() = blurRadius
  override val backgroundColor get() = backgroundColor
  override val shadowOpacity get() = shadowOpacity
  override val outlineThickness get() = outlineThickness
  // The lambda runs on every read, so the outline color can change without building a new card.
  override val outlineColor get() = getOutlineColor()
  override val outlineDashLength get() = outlineDashLength
  override val subview get() = child

}
