/*
 * Adapts AndroidView, which builds its own Android view from a scope that supplies the adapter's
 * context and no parent; updates do nothing.
 */
package ic.gui.adapters

import android.content.Context
import android.view.ViewGroup
import ic.android.ui.view.scope.AndroidViewScope
import ic.gui.scope.ext.views.AndroidView

internal class AndroidAndroidViewAdapter (override val androidContext: Context): AndroidViewAdapter<AndroidView, android.view.View>() {
	
	override fun initAndroidView (view: AndroidView): android.view.View {
		return view.callInitAndroidView(androidViewScope)
	}
	
	private val androidViewScope = object: AndroidViewScope {
		override val context = androidContext
		// With no parent ViewGroup, the view is built unattached.
		override val parentView: ViewGroup? get() = null
	}
	
	override fun AndroidView.updateAndroidViewSelf (androidView: android.view.View) {
		
	}
	
}
