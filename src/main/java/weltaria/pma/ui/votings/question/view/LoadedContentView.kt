/*
 * Builds the loaded voting question as a scrolling padded column of three parts: a gallery slot,
 * the project cards and the documents block. The gallery slot is a Switch keyed on whether images
 * are present. It gives either a gallery with a bottom gap or a zero-sized Space. Document clicks
 * pass their id on to notifyClickDocument.
 */
package weltaria.pma.ui.votings.question.view

import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import ic.struct.value.cached.Cached

import weltaria.pma.ui.common.view.gallery.GalleryView
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.view.DocumentsBlock
import weltaria.pma.ui.votings.question.v.VotingQuestionVCallback
import weltaria.pma.ui.votings.question.v.VotingQuestionVState

/**
 * The loaded question: its images (when it has any), one card per project, then its documents,
 * in one padded scrolling column. Every part reads the current state through getState.
 */
fun WindowScope.LoadedContentView(
	res: PmaGuiResources,
	getState: () -> VotingQuestionVState.Loaded,
	callback: VotingQuestionVCallback
): View = VerticalScroll(
	child = Padding(
		padding = res.dim.padding,
		child = Column(
			height = Float.NEGATIVE_INFINITY,
			children = List(
				Switch(
					Cached({ getState().images != null }) { hasImages ->
						if (hasImages) Padding(bottom = res.dim.padding, child = GalleryView(res, { getState().images!! }))
						else Space(width = 0f, height = 0f)
					}
				),
				Column(
					height = Float.NEGATIVE_INFINITY,
					children = object : CacheConvertList<View, VotingQuestionVState.Project>() {
						// Re-read from getState on every access instead of being captured, so the
						// project column follows the current state.
						override val sourceList: List<VotingQuestionVState.Project> get() = getState().projects
						// Each card gets a bottom gap, the last one included, which sets the cards
						// apart from the documents block.
						override fun convertItem(sourceItem: VotingQuestionVState.Project): View =
							Padding(bottom = res.dim.padding, child = ProjectView(res, sourceItem, callback))
						override val isListImmutable: Boolean get() = false
					}
				),
				DocumentsBlock(res, { getState().documents }) { callback.notifyClickDocument(it) }
			)
		)
	)
)
