/*
 * Stacks up to four sections in a padded, vertically scrolling column. Each section reads its list
 * through getState on demand rather than from a copy taken at build time, so it follows later
 * state changes. A Switch keyed by a Cached "list is non-null" flag picks which child to show. A
 * shown section is SectionView with bottom padding, and a hidden one becomes a zero-size Space
 * that takes no room.
 */
package weltaria.pma.ui.votings.view

import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.View
import ic.struct.list.List
import ic.struct.value.cached.Cached

import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.v.VotingsItemVState
import weltaria.pma.ui.votings.v.VotingsVCallback
import weltaria.pma.ui.votings.v.VotingsVState

/**
 * The loaded votings list: the current, upcoming, finished and archive sections in that order, each
 * shown only while its list in the state is not null.
 */
fun LoadedVotingsView(
	res: PmaGuiResources,
	getState: () -> VotingsVState.Loaded.NonEmpty,
	callback: VotingsVCallback
): View {
	// The child gets { getItems()!! } rather than a captured list, so SectionView reads the
	// current list. The !! relies on that child existing only while the Cached flag is true.
	fun Section(title: String, getItems: () -> List<VotingsItemVState>?) = Switch(
		Cached({ getItems() != null }) { isShown ->
			if (isShown) Padding(bottom = res.dim.padding, child = SectionView(res, title, { getItems()!! }, callback))
			else Space(width = 0f, height = 0f)
		}
	)
	// The outer padding surrounds the whole column, and each shown section adds its own bottom
	// padding, so the last shown section ends with both.
	return VerticalScroll(
		child = Padding(
			padding = res.dim.padding,
			child = Column(
				height = Float.NEGATIVE_INFINITY,
				children = List(
					Section(res.str.currentVoting) { getState().currentItems },
					Section(res.str.nextVoting) { getState().upcomingItems },
					Section(res.str.finished2) { getState().finishedItems },
					Section(res.str.votingsArchive) { getState().archiveItems }
				)
			)
		)
	)
}
