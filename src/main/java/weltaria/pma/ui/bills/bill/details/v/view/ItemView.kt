/*
 * Builds a rounded card for one BillDetailsVState.Item: a coloured fill stacked with a column of
 * label and value rows padded by 20 units. A header row of two uppercased resource labels sits
 * above a divider and the row holding the item's name and accrued amount. Four optional sections
 * follow, for debt, overpayment, tariff and volume, and each appears only when its text is
 * non-null. Every nested column is an ItemColumn with layout animation off and no debug names. All
 * colours, fonts, strings and the corner radius come from the PmaGuiResources passed in.
 */
package weltaria.pma.ui.bills.bill.details.v.view

import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.card.CardView
import ic.struct.list.List

import weltaria.pma.ui.bills.bill.details.v.BillDetailsVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Each call builds a new view tree from the item and keeps no reference to it, so a changed item
 * needs a new call. The outer column always has nine children: the header row, a spacer, a
 * divider, a spacer, the name row, then one slot for each optional field. A null field yields a
 * zero-size Space rather than dropping the slot, so the slot order stays fixed. For example, an
 * item with debtText "120.50" and the other three texts null gets one debt section whose value
 * reads "120.50 ₴", followed by three empty Spaces.
 */
fun ItemView(res: PmaGuiResources, item: BillDetailsVState.Item): CardView {
	// This is read once and passed to Material as cornersRadius at the end of the tree.
	val smallCardCornerRadius = res.dim.smallCardCornerRadius
	// Material wraps a Stack whose children are a solid billPaymentCard fill and the padded
	// content column. The header labels use the medium font at half opacity above a divider at
	// 0.25 opacity. Each optional section repeats an 8-unit spacer, a 1-unit divider and an 8-unit
	// spacer, but draws its divider at 0.125, half the header divider's opacity. In the name row
	// both texts are bottom aligned with a 10-unit gap between them. The accrued, debt and
	// overpayment values get " ₴" appended, while tariff and volume texts are shown as given.
	// Kotlin's uppercase() ignores the device locale.
	return Material(
		Stack(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				Solid(color = res.clr.billPaymentCard),
				Padding(
					padding = 20f,
					child = ItemColumn(
						width = Float.POSITIVE_INFINITY,
						height = Float.NEGATIVE_INFINITY,
						weight = 1f,
						horizontalAlign = center,
						verticalAlign = center,
						opacity = 1f,
						children = List(
							Row(
								width = Float.POSITIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								children = List(
									Text(
										width = Float.POSITIVE_INFINITY,
										opacity = 0.5f,
										size = 10f,
										font = res.fnt.medium,
										color = res.clr.content,
										text = res.str.billItem.uppercase()
									),
									Text(
										width = Float.NEGATIVE_INFINITY,
										opacity = 0.5f,
										size = 10f,
										font = res.fnt.medium,
										color = res.clr.content,
										text = res.str.accrued.uppercase()
									)
								)
							),
							Space(height = 8f),
							Solid(
								color = res.clr.content,
								width = Float.POSITIVE_INFINITY,
								height = 1f,
								opacity = 0.25f
							),
							Space(height = 8f),
							Row(
								width = Float.POSITIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								children = List(
									Text(
										width = Float.POSITIVE_INFINITY,
										size = 10f,
										verticalAlign = bottom,
										font = res.fnt.regular,
										color = res.clr.content,
										text = item.name.uppercase()
									),
									Space(width = 10f),
									Text(
										width = Float.NEGATIVE_INFINITY,
										size = 10f,
										verticalAlign = bottom,
										font = res.fnt.regular,
										color = res.clr.content,
										text = item.accruedText + " ₴"
									)
								)
							),
							// Optional detail sections collapse to an empty space when absent
							if (item.debtText == null) Space(width = 0f, height = 0f)
							else ItemColumn(
								width = Float.POSITIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								weight = 1f,
								horizontalAlign = center,
								verticalAlign = center,
								opacity = 1f,
								children = List(
									Space(height = 8f),
									Solid(
										color = res.clr.content,
										width = Float.POSITIVE_INFINITY,
										height = 1f,
										opacity = 0.125f
									),
									Space(height = 8f),
									Row(
										width = Float.POSITIVE_INFINITY,
										height = Float.NEGATIVE_INFINITY,
										children = List(
											Text(
												width = Float.POSITIVE_INFINITY,
												opacity = 0.5f,
												size = 10f,
												verticalAlign = bottom,
												font = res.fnt.regular,
												color = res.clr.content,
												text = res.str.debt.uppercase()
											),
											Text(
												width = Float.NEGATIVE_INFINITY,
												opacity = 0.5f,
												size = 10f,
												verticalAlign = bottom,
												font = res.fnt.regular,
												color = res.clr.content,
												text = item.debtText + " ₴"
											)
										)
									)
								),
								toAnimateLayoutChanges = false,
								debugName = null,
								debugColor = null,
								touchDebugName = null
							),
							if (item.overpaymentText == null) Space(width = 0f, height = 0f)
							else ItemColumn(
								width = Float.POSITIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								weight = 1f,
								horizontalAlign = center,
								verticalAlign = center,
								opacity = 1f,
								children = List(
									Space(height = 8f),
									Solid(
										color = res.clr.content,
										width = Float.POSITIVE_INFINITY,
										height = 1f,
										opacity = 0.125f
									),
									Space(height = 8f),
									Row(
										width = Float.POSITIVE_INFINITY,
										height = Float.NEGATIVE_INFINITY,
										children = List(
											Text(
												width = Float.POSITIVE_INFINITY,
												opacity = 0.5f,
												size = 10f,
												verticalAlign = bottom,
												font = res.fnt.regular,
												color = res.clr.content,
												text = res.str.overpayment.uppercase()
											),
											Text(
												width = Float.NEGATIVE_INFINITY,
												opacity = 0.5f,
												size = 10f,
												verticalAlign = bottom,
												font = res.fnt.regular,
												color = res.clr.content,
												text = item.overpaymentText + " ₴"
											)
										)
									)
								),
								toAnimateLayoutChanges = false,
								debugName = null,
								debugColor = null,
								touchDebugName = null
							),
							if (item.tariffText == null) Space(width = 0f, height = 0f)
							else ItemColumn(
								width = Float.POSITIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								weight = 1f,
								horizontalAlign = center,
								verticalAlign = center,
								opacity = 1f,
								children = List(
									Space(height = 8f),
									Solid(
										color = res.clr.content,
										width = Float.POSITIVE_INFINITY,
										height = 1f,
										opacity = 0.125f
									),
									Space(height = 8f),
									Row(
										width = Float.POSITIVE_INFINITY,
										height = Float.NEGATIVE_INFINITY,
										children = List(
											Text(
												width = Float.POSITIVE_INFINITY,
												opacity = 0.5f,
												size = 10f,
												verticalAlign = bottom,
												font = res.fnt.regular,
												color = res.clr.content,
												text = res.str.tariff.uppercase()
											),
											Text(
												width = Float.NEGATIVE_INFINITY,
												opacity = 0.5f,
												size = 10f,
												verticalAlign = bottom,
												font = res.fnt.regular,
												color = res.clr.content,
												text = item.tariffText!!
											)
										)
									)
								),
								toAnimateLayoutChanges = false,
								debugName = null,
								debugColor = null,
								touchDebugName = null
							),
							if (item.volumeText == null) Space(width = 0f, height = 0f)
							else ItemColumn(
								width = Float.POSITIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								weight = 1f,
								horizontalAlign = center,
								verticalAlign = center,
								opacity = 1f,
								children = List(
									Space(height = 8f),
									Solid(
										color = res.clr.content,
										width = Float.POSITIVE_INFINITY,
										height = 1f,
										opacity = 0.125f
									),
									Space(height = 8f),
									Row(
										width = Float.POSITIVE_INFINITY,
										height = Float.NEGATIVE_INFINITY,
										children = List(
											Text(
												width = Float.POSITIVE_INFINITY,
												opacity = 0.5f,
												size = 10f,
												verticalAlign = bottom,
												font = res.fnt.regular,
												color = res.clr.content,
												text = res.str.volume.uppercase()
											),
											Text(
												width = Float.NEGATIVE_INFINITY,
												opacity = 0.5f,
												size = 10f,
												verticalAlign = bottom,
												font = res.fnt.regular,
												color = res.clr.content,
												text = item.volumeText!!
											)
										)
									)
								),
								toAnimateLayoutChanges = false,
								debugName = null,
								debugColor = null,
								touchDebugName = null
							)
						),
						toAnimateLayoutChanges = false,
						debugName = null,
						debugColor = null,
						touchDebugName = null
					)
				)
			)
		),
		cornersRadius = smallCardCornerRadius
	)
}
