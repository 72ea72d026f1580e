/*
 * Chooses which screen the documents window shows, based on its documents and failure state: a
 * loading screen, a failure screen, an empty-list screen or the document list. Each screen is
 * built inside a CachedVal block. The returned decorator works out its subview on every read, so
 * the shown screen follows those two fields without being rebuilt here.
 */
package weltaria.pma.ui.documents.view

import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.graphics.color.Color
import ic.struct.value.cached.CachedVal
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.documents.DocumentsWindow

fun DocumentsWindow.ContentView(): SizePreservingDecoratorView {

	val loadingView = CachedVal { LoadingScreen(res, thirdPartyViews) }
	// The getter below picks this screen only when documents is null and failure is non-null,
	// which is the case the failure!! dereference relies on.
	val failureView = CachedVal { FailureScreen(res) { failure!! } }
	val emptyView = CachedVal {
		FailureScreen(
			res,
			res.ico.happyFace2,
			res.str.noDocuments,
			res.str.noDocumentsBody
		)
	}
	val nonEmptyView = CachedVal { NonEmptyContentView() }

	return object : SizePreservingDecoratorView() {

		// Loaded documents take precedence, then a failure, otherwise the loading screen
		override val subview: View get() = if (documents != null) if (documents!!.count == 0L) emptyView.value else nonEmptyView.value else if (failure != null) failureView.value else loadingView.value
		/**
		 * These layout values come from whichever screen is current, so the decorator takes on the
		 * chosen screen's size and alignment.
		 */
		override val layoutWidth: Float get() = subview.layoutWidth
		override val layoutHeight: Float get() = subview.layoutHeight
		override val layoutWeight: Float get() = subview.layoutWeight
		override val layoutHorizontalAlign: Float get() = subview.layoutHorizontalAlign
		override val layoutVerticalAlign: Float get() = subview.layoutVerticalAlign
		override val opacity: Float get() = 1F
		override val touchDebugName: String? get() = null
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null

	}

}
