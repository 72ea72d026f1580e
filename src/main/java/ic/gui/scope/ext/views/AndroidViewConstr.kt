/*
 * Builds an AndroidView from plain layout values and a factory lambda, with no need to write a
 * subclass. Each getter returns its captured argument, so the values stay fixed for the view's
 * lifetime.
 */
package ic.gui.scope.ext.views

import ic.android.ui.view.scope.AndroidViewScope
import ic.gui.align.center
import ic.gui.view.View

inline fun AndroidView (
      width: Float,
      height: Float,
      weight: Float = 1f,
      horizontalAlign: Float = center,
      verticalAlign: Float = center,
      opacity: Float = 1f,
      crossinline initAndroidView : ( AndroidViewScope ) -> android.view.View
) : View = object : AndroidView() {

   override val layoutWidth get() = width

   override val layoutHeight get() = height

   override val layoutWeight get() = weight

   override val layoutHorizontalAlign get() = horizontalAlign

   override val layoutVerticalAlign get() = verticalAlign

   override val opacity get() = opacity

   // Passes the receiver scope to the lambda as its argument.
   override fun AndroidViewScope.initAndroidView(): android.view.View = initAndroidView(this)

}
