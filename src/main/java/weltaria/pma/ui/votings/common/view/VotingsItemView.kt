/*
 * Builds a clickable padded column of three texts for one voting: the title, the description and a
 * phase line.
 */
package weltaria.pma.ui.votings.common.view

import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.v.VotingsItemVState

/**
 * One voting of a list: its title, its description when it has one, and the time text of its
 * phase. A tap anywhere on it calls onClick.
 */
fun VotingsItemView(
	res: PmaGuiResources,
	item: VotingsItemVState,
	onClick: () -> Unit
): View {
	// The when is used as a value, so it must cover all three cases, and it runs once at build
	// time. Finished joins its prefix and end date with a space. The other two join the prefix and
	// remaining time with a colon.
	val phaseText = when (item) {
		is VotingsItemVState.Upcoming -> "${res.str.tillVotingStart}: ${item.remainingTimeText}"
		is VotingsItemVState.Current -> "${res.str.votingInProgress1}: ${item.remainingTimeText}"
		is VotingsItemVState.Finished -> "${res.str.finished1} ${item.endDateText}"
	}
	// A null description shows as an empty string, but that Text and its 4-unit spacers stay in
	// the column. The phase line is colored good only for Current.
	val texts = List<View>(
		Text(
			width = Float.POSITIVE_INFINITY,
			textHorizontalAlign = left,
			size = 16f,
			font = res.fnt.w600,
			color = res.clr.content,
			getText = { item.titleText }
		),
		Space(height = 4f),
		Text(
			width = Float.POSITIVE_INFINITY,
			textHorizontalAlign = left,
			size = 14f,
			font = res.fnt.w400,
			color = res.clr.contentInactive,
			getText = { item.descriptionText ?: "" }
		),
		Space(height = 4f),
		Text(
			width = Float.POSITIVE_INFINITY,
			textHorizontalAlign = left,
			size = 13f,
			font = res.fnt.w500,
			color = if (item is VotingsItemVState.Current) res.clr.good else res.clr.contentInactive,
			getText = { phaseText }
		)
	)
	// The vertical padding is three quarters of the horizontal padding, so 16 gives 12.
	return Clickable(
		child = Padding(
			horizontal = res.dim.padding,
			vertical = res.dim.padding * 3 / 4,
			child = Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				children = texts
			)
		),
		onClick = onClick
	)
}
