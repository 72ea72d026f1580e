/*
 * Builds the documents section of a voting screen: it creates two empty refs that the returned
 * hideable view fills on first need, and passes one state getter both for the show-or-hide check
 * and for the document list.
 */
package weltaria.pma.ui.votings.common.view

import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.struct.list.List
import kotlin.jvm.internal.Ref
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.v.VotingDocumentVState

fun ViewScope.DocumentsBlock(
	res : PmaGuiResources,
	getState : () -> List<VotingDocumentVState>?,
	onClickDocument : (documentId : Long) -> Unit
) : View {
	val noView = Ref.ObjectRef<View?>()
	val child = Ref.ObjectRef<View?>()
	return DocumentsBlockHideableView(
		debugName = null,
		debugColor = null,
		touchDebugName = null,
		childRef = child,
		noViewRef = noView,
		getState = getState,
		res = res,
		getListState = getState,
		viewScope = this,
		onClickDocument = onClickDocument
	)
}
