/*
 * Maps each VotingDocumentVState from the live state getter into a DocumentView built in the given
 * ViewScope, passing the click callback through unchanged.
 */
package weltaria.pma.ui.votings.common.view

import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.v.VotingDocumentVState

internal class DocumentsConvertList(
	private val getState: () -> List<VotingDocumentVState>?,
	private val scope: ViewScope,
	private val res: PmaGuiResources,
	private val onClickDocument: (documentId: Long) -> Unit
) : CacheConvertList<View, VotingDocumentVState>() {
	override val isListImmutable : Boolean get() = false

	override fun convertItem(sourceItem: VotingDocumentVState): View {
		val state = sourceItem
		return with(scope) {
			DocumentView(res, state, onClickDocument)
		}
	}

	/**
	 * The non-null assertion makes reading the source while the getter returns null throw
	 * NullPointerException. DocumentsBlockHideableView creates this list only in its non-null
	 * branch.
	 */
	override val sourceList: List<VotingDocumentVState> get() = getState()!!
}
