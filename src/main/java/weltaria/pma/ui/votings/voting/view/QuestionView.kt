package weltaria.pma.ui.votings.voting.view

import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.voting.v.VotingVCallback
import weltaria.pma.ui.votings.voting.v.VotingVState

/**
 * One question of the agenda: its number and title, its status badge when it has one, and a
 * chevron. A tap reports the question's id to the callback.
 */
internal fun ViewScope.QuestionView(
	res: PmaGuiResources,
	question: VotingVState.Question,
	callback: VotingVCallback
): View = Clickable(
	child = Padding(
		padding = res.dim.padding,
		child = Row(
			width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
			children = List(
				Column(
					width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
					children = List(
						Text(
							width = Float.POSITIVE_INFINITY, textHorizontalAlign = left, size = 16f, font = res.fnt.w500,
							color = res.clr.content,
							text = question.numberText?.let { "$it. ${question.titleText}" } ?: question.titleText
						),
						question.status?.let { status ->
							Padding(top = 8f, child = QuestionStatusView(res, status))
						} ?: Space(width = 0f, height = 0f)
					)
				),
				Space(width = res.dim.padding / 2),
				Image(width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY, verticalAlign = top, image = res.ico.chevronRight)
			)
		)
	),
	onClick = { callback.notifyClickQuestion(question.questionId) }
)
