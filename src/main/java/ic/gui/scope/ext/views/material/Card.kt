/*
 * Builds a CardView as an anonymous object that reports the arguments captured from this call as
 * its styling values and exposes the child as its single subview. Alignment is read from the child
 * each time it is asked for. Width and height are also derived from the child on each read, but
 * are reduced to either positive or negative infinity. Each corner radius is the sum of the
 * per-corner, per-side and all-corners arguments.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

/**
 * Only child is required. In this overload the background defaults to transparent and the outline
 * color defaults to white.
 */
fun Material(
  child : View,
  weight: Float = 1F,
  opacity : Float = 1F,
  rotationDeg : Float = 0f,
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
  outlineThickness: Float = 0F,
  outlineColor: Color = Color.white,
  outlineDashLength : Float = 0F,
  inset : Float = 0F,
  blurRadius : Float = 0F,
  debugName : String? = null,
  debugColor : Color? = null,
  touchDebugName : String? = null
) = object : CardView() {

  // A positively infinite child size is kept; any other child size becomes negative infinity
  override val layoutWidth get() = if (child.layoutWidth != Float.POSITIVE_INFINITY) {
    Float.NEGATIVE_INFINITY
  } else {
    Float.POSITIVE_INFINITY
  }

  // Height follows the same rule as width, so a child with any finite height makes the card report
  // negative infinity.
  override val layoutHeight get() = if (child.layoutHeight != Float.POSITIVE_INFINITY) {
    Float.NEGATIVE_INFINITY
  } else {
    Float.POSITIVE_INFINITY
  }

  override val layoutWeight get() = weight
  override val opacity get() = opacity
  override val rotationDeg get() = rotationDeg
  override val inset get() = inset
  override val blurRadius get() = blurRadius
  override val layoutHorizontalAlign get() = child.layoutHorizontalAlign
  override val layoutVerticalAlign get() = child.layoutVerticalAlign
  override val elevation get() = elevation
  override val shadowOpacity get() = shadowOpacity
  // Every argument that touches this corner is added. For example, topLeftCornerRadius 4,
  // topCornersRadius 2 and cornersRadius 8 give 14, while rightCornersRadius has no effect here.
  override val topLeftCornerRadius get() = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
  override val topRightCornerRadius get() = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
  override val bottomLeftCornerRadius get() = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
  override val bottomRightCornerRadius get() = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius
  override val outlineThickness get() = outlineThickness
  override val outlineColor get() = outlineColor
  override val outlineDashLength get() = outlineDashLength
  override val backgroundColor get() = backgroundColor
  override val subview get() = child
  override val debugName get() = debugName
  override val debugColor get() = debugColor
  override val touchDebugName get() = touchDebugName

}
