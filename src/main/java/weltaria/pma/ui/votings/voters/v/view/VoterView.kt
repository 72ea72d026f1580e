/*
 * Builds the list row for one voter from a VotersVState.Voter and the shared PmaGuiResources. The
 * row is a 16-unit padded Row holding an icon card, a 16-unit gap and a text column. Registration
 * status picks the card background, the outline color and the icon together, so a non-registered
 * voter gets the bad or non-registered variant of all three. The column shows the name and
 * description, then a line of property chips only when a fraction or area text exists. Each call
 * builds a fresh view tree and keeps no state between calls.
 */
package weltaria.pma.ui.votings.voters.v.view

import ic.base.escape.skip.Skip
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import weltaria.pma.ui.common.v.view.cards.PmaSmallCard
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.voters.v.VotersVState

/**
 * The card's inner Stack is 40 minus twice res.dim.cardOutlineThickness on each side, e.g. 36 for
 * a thickness of 2.
 */
fun ViewScope.VoterView(
	res: PmaGuiResources,
	voter: VotersVState.Voter
): PaddingView = Padding(
	padding = 16F,
	child = Row(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		weight = 1F,
		horizontalAlign = center,
		verticalAlign = center,
		children = List<View>(
			PmaCard(
				res,
				backgroundColor = (
					if (voter.isRegistered) res.clr.titleBackground
					else res.clr.cardBad
				),
				outlineColor = (
					if (voter.isRegistered) res.clr.cardOutline
					else res.clr.cardOutlineBad
				),
				content =
					Stack(
						width = 40F - res.dim.cardOutlineThickness * 2,
						height = 40F - res.dim.cardOutlineThickness * 2,
						weight = 1F,
						horizontalAlign = center,
						verticalAlign = top,
						children = List<View>(
							Image(
								width = Float.NEGATIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								image = (
									if (voter.isRegistered) res.ico.voterRegistered
									else res.ico.voterNonRegistered
								)
							)
						)
					)
			),
			Space(width = 16F),
			Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				weight = 1F,
				horizontalAlign = center,
				verticalAlign = center,
				children = List<View>(
					Text(
						width = Float.POSITIVE_INFINITY,
						weight = 1F,
						horizontalAlign = center,
						verticalAlign = center,
						textHorizontalAlign = left,
						size = 16F,
						font = res.fnt.regular,
						color = res.clr.content,
						text = voter.nameText
					),
					Space(height = 4F),
					Text(
						width = Float.POSITIVE_INFINITY,
						weight = 1F,
						horizontalAlign = center,
						verticalAlign = center,
						textHorizontalAlign = left,
						size = 12F,
						font = res.fnt.regular,
						color = res.clr.contentInactive,
						text = voter.descriptionText
					),
					when {
						// The when must yield a View because it fills one slot of the fixed
						// List<View>; the chip column is built when at least one of the two texts
						// is non-null.
						voter.propertyFractionText != null || voter.propertyAreaText != null -> {
							Column(
								width = Float.POSITIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								weight = 1F,
								horizontalAlign = center,
								verticalAlign = center,
								children = List<View>(
									Space(height = 8F),
									Row(
										width = Float.NEGATIVE_INFINITY,
										height = Float.NEGATIVE_INFINITY,
										weight = 1F,
										horizontalAlign = left,
										verticalAlign = center,
										// Each present property text becomes a small card, separated by spaces
										children = DefaultEditableList<View>().apply {
											// For a null text, throwing Skip jumps to the empty
											// catch and leaves the list untouched, so it works as
											// an early exit from this block only.
											try {
												val s = voter.propertyFractionText
												if (s == null) throw Skip
												// A gap is added only before a chip that follows
												// another one, so the row never starts with a space;
												// in this first block the list is still empty, so no
												// gap is added here.
												if (this.length != 0L) add(Space(width = 8F))
												add(
													PmaSmallCard(
														res = res,
														child = Padding(
															horizontal = 10F,
															vertical = 5F,
															child = Text(
																width = Float.NEGATIVE_INFINITY,
																weight = 1F,
																horizontalAlign = center,
																verticalAlign = center,
																textHorizontalAlign = left,
																size = 12F,
																font = res.fnt.bold,
																color = res.clr.contentInactive,
																text = s
															)
														)
													)
												)
											}
											catch (skip: Skip) {
											}

											// This block runs whether or not the one above added a
											// chip, so the fraction chip always comes before the
											// area chip.
											try {
												val s = voter.propertyAreaText
												if (s == null) throw Skip
												// With both texts present the list becomes card,
												// 8-unit space, card (length 3); with only the area
												// text it holds a single card and no space.
												if (this.length != 0L) add(Space(width = 8F))
												add(
													PmaSmallCard(
														res = res,
														child = Padding(
															horizontal = 10F,
															vertical = 5F,
															child = Text(
																width = Float.NEGATIVE_INFINITY,
																weight = 1F,
																horizontalAlign = center,
																verticalAlign = center,
																textHorizontalAlign = left,
																size = 12F,
																font = res.fnt.bold,
																color = res.clr.contentInactive,
																text = s
															)
														)
													)
												)
											}
											catch (skip: Skip) {
											}

										}
									)
								)
							)
						}
						else -> {
							// This zero-size placeholder fills the slot when both texts are null,
							// so the column ends right after the description.
							Space(width = 0F, height = 0F)
						}
					}
				)
			)
		)
	)
)
