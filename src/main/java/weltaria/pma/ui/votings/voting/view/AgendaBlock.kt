/*
 * Lays out the agenda section of a loaded voting: a heading with the agenda string, a 16-unit gap,
 * then a rounded, outlined white card with one QuestionView per question. Every QuestionView gets
 * the same resources and callback, so clicks inside a row reach the VotingVCallback. Only the
 * Loaded state is accepted, so callers need loaded data before building this block.
 */
package weltaria.pma.ui.votings.voting.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList

import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.voting.v.VotingVCallback
import weltaria.pma.ui.votings.voting.v.VotingVState

internal fun ViewScope.AgendaBlock (
	res: PmaGuiResources,
	getState: () -> VotingVState.Loaded,
	callback: VotingVCallback
) = Column (
	height = Float.NEGATIVE_INFINITY,
	children = List(
		Text(
			width = Float.POSITIVE_INFINITY,
			weight = 1f,
			horizontalAlign = center,
			size = 18f,
			textHorizontalAlign = left,
			font = res.fnt.regular,
			color = res.clr.content,
			text = res.str.agenda
		),
		Space(height = 16f),
		Material (
			Stack (
				children = List(
					Solid(Color.White),
					Column (
						children = CacheConvertList(
							getSourceList = { getState().questions },
							convertItem = { question: VotingVState.Question ->
								QuestionView (
									res = res,
									question = question,
									callback = callback
								)
							}
						)
					)
				)
			),
			cornersRadius = res.dim.cardCornersRadius,
			outlineThickness = 1f,
			outlineColor = res.clr.cardOutline
		)
	)
)
