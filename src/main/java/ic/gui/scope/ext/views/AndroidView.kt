/*
 * Makes a base for views whose content is a native Android view. Subclasses build that view inside
 * an AndroidViewScope, and the adapter lookup routes these views to the Android view adapter.
 */
package ic.gui.scope.ext.views

import ic.android.ui.view.scope.AndroidViewScope
import ic.gui.adapters.AndroidViewAdapters
import ic.gui.adapters.ViewAdapter
import ic.gui.adapters.ViewAdapters
import ic.gui.view.View

abstract class AndroidView : View() {

   /**
    * Runs with the scope as receiver, so the scope's actions and androidContext can be used
    * directly.
    */
   protected abstract fun AndroidViewScope.initAndroidView (): android.view.View


   /**
    * Lets code inside the module build the view without subclass access.
    */
   internal fun callInitAndroidView (androidViewScope: AndroidViewScope) = with(androidViewScope) {
      initAndroidView()
   }

   /**
    * Throws ClassCastException unless the adapters are AndroidViewAdapters.
    */
   override val ViewAdapters<*>.adapter: ViewAdapter<*, *> get() =
      (this as AndroidViewAdapters).androidViewAdapter

}
