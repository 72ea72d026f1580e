/*
 * Builds an AspectRatioView from layout values, a ratio and one child. Each getter returns the
 * matching argument captured at creation.
 */
package ic.gui.scope.ext.views.aspectratio

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.decor.aspect.AspectRatioView

fun AspectRatio(
      width: Float,
      height: Float,
      weight: Float = 1f,
      horizontalAlign: Float = center,
      verticalAlign: Float = center,
      opacity: Float = 1f,
      aspectRatio: Float,
      child: View
) = object : AspectRatioView() {

   override val layoutWidth get() = width

   override val layoutHeight get() = height

   override val layoutWeight get() = weight

   override val layoutHorizontalAlign get() = horizontalAlign

   override val layoutVerticalAlign get() = verticalAlign

   override val opacity get() = opacity

   override val aspectRatio get() = aspectRatio

   // Returns the same child instance each time, so the view holds exactly one subview.
   override val subview get() = child

}
