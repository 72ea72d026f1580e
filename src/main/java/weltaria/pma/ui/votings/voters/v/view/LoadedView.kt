/*
 * Builds the loaded voters screen: a vertical scroll holding a column with a padded card, followed
 * by a Space. Inside the card, a column shows one VoterView per voter, converted by a
 * CacheConvertList from the current Loaded state.
 */
package weltaria.pma.ui.votings.voters.v.view

import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.voters.v.VotersVState

fun ViewScope.LoadedView(
	res: PmaGuiResources,
	getState: () -> VotersVState.Loaded
) : VerticalScrollView = VerticalScroll(
	width = Float.POSITIVE_INFINITY,
	height = Float.POSITIVE_INFINITY,
	weight = 1f,
	verticalAlign = center,
	horizontalAlign = center,
	opacity = 1f,
	child = Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY,
		weight = 1f,
		verticalAlign = center,
		horizontalAlign = center,
		opacity = 1f,
		children = List(
			Padding(
				padding = 20f,
				child = PmaCard(
					res = res,
					content = Column(
						width = Float.POSITIVE_INFINITY,
						height = Float.NEGATIVE_INFINITY,
						weight = 1f,
						verticalAlign = center,
						horizontalAlign = center,
						opacity = 1f,
						children = object : CacheConvertList<View, VotersVState.Voter>() {
							// Calls getState on each access instead of capturing the list once, so
							// later Loaded states reach the rows.
							override val sourceList get() = getState().voters
							// Each Voter is turned into its row view with the same resources as
							// the card.
							override fun convertItem(sourceItem: VotersVState.Voter) = VoterView(res, sourceItem)
							// Declares the source as mutable, because sourceList can return a
							// different list over time.
							override val isListImmutable get() = false
						},
						toAnimateLayoutChanges = false
					)
				)
			),
			Space()
		),
		toAnimateLayoutChanges = false
	)
)
