/*
 * Builds a rounded card that shows a yes or no decision as a tinted background, an approve or
 * disapprove icon and a label, all taken from the given resources. The Boolean overload wraps its
 * fixed value in a lambda and passes it to the lambda form, which builds the views.
 */
package weltaria.pma.ui.votings.common.view

import ic.graphics.color.Color
import ic.gui.align.left
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.card.CardView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The value is captured once, so this card always shows that same decision.
 */
fun ViewScope.DecisionView(res: PmaGuiResources, decision: Boolean) =
	DecisionView(res) { decision }

/**
 * The background, icon and text getters each call getDecision themselves, so every evaluation uses
 * the decision at that moment. True selects good, approve and decidedYes, and false selects bad,
 * disapprove and decidedNo.
 */
fun DecisionView(res: PmaGuiResources, getDecision: () -> Boolean): CardView = Material(
	Stack(
		children = List(
			// Background colored by the decision, stretched under the content
			Solid(
				getColor = {
					if (getDecision()) res.clr.good
					else res.clr.bad
				}
			),
			Padding(
				horizontal = 10f,
				vertical = 5f,
				child = Row(
					width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
					children = List(
						Image(
							width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
							scaleMode = ScaleMode.Fit,
							toUseAntialiasing = true,
							getImage = {
								if (getDecision()) res.ico.approve
								else res.ico.disapprove
							}
						),
						Space(width = 5f),
						Text(
							textHorizontalAlign = left,
							size = 12f,
							font = res.fnt.w600,
							color = Color.White,
							getText = {
								if (getDecision()) res.str.decidedYes
								else res.str.decidedNo
							}
						)
					)
				)
			)
		)
	),
	cornersRadius = 8f
)
