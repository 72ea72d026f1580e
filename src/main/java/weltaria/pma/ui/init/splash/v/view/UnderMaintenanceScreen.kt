/*
 * Builds a full-screen view for the SplashVState.UnderMaintainance state. A row of seven solid
 * colour blocks fills the background, and a column is stacked on top of it. That column holds a
 * padded black card with a title and body text, then an optional hotline button with a label under
 * it. The title, body and button visibility are lambdas that call getState, so they read the state
 * whenever they are evaluated rather than a copy taken here. onClickHotline is only wired to the
 * button's click area, so it can fire only while the button is shown.
 */
package weltaria.pma.ui.init.splash.v.view

import ic.base.kcollections.ext.copy.copyToList
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.struct.list.List
import ic.struct.list.ext.concat
import weltaria.pma.ui.init.splash.v.SplashVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The two unsized Space children sit above and below the card, so the card is placed between them
 * with the hotline block at the bottom. The title is uppercased, but the body text is shown as
 * given. The button is a 72 by 72 black stack inside Material with a corner radius of 36, half its
 * side, so it is drawn round. A Clickable that fills the stack sits last, on top of the icon, and
 * takes the taps. The label splits res.str.hotline on single spaces and joins the words with
 * newlines, so "Call our hotline" becomes three lines: "Call", "our", "hotline". The final 52-unit
 * Space keeps the button clear of the bottom edge.
 */
fun ViewScope.UnderMaintenanceScreen(
	res: PmaGuiResources,
	getState: () -> SplashVState.UnderMaintainance,
	onClickHotline: () -> Unit,
) = Stack(
	width = Float.POSITIVE_INFINITY,
	height = Float.POSITIVE_INFINITY,
	weight = 1f,
	horizontalAlign = center,
	verticalAlign = center,
	children = List(
		Row(
			width = Float.POSITIVE_INFINITY,
			height = Float.POSITIVE_INFINITY,
			weight = 1f,
			horizontalAlign = center,
			verticalAlign = center,
			children = List(
				Solid(color = Color.white),
				Solid(color = Color.yellow),
				Solid(color = Color.cyan),
				Solid(color = Color.green),
				Solid(color = Color.magenta),
				Solid(color = Color.red),
				Solid(color = Color.blue),
			)
		),
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.POSITIVE_INFINITY,
			weight = 1f,
			horizontalAlign = center,
			verticalAlign = center,
			children = List(
				Space(),
				Padding(
					horizontal = 37f,
					weight = 1f,
					child = Stack(
						width = Float.POSITIVE_INFINITY,
						height = Float.NEGATIVE_INFINITY,
						weight = 1f,
						horizontalAlign = center,
						verticalAlign = center,
						children = List(
							Solid(color = Color.black),
							Padding(
								horizontal = 20f,
								vertical = 40f,
								weight = 1f,
								child = Column(
									width = Float.POSITIVE_INFINITY,
									height = Float.NEGATIVE_INFINITY,
									weight = 1f,
									horizontalAlign = center,
									verticalAlign = center,
									children = List(
										Text(
											width = Float.POSITIVE_INFINITY,
											weight = 1f,
											horizontalAlign = center,
											verticalAlign = center,
											opacity = 1f,
											textHorizontalAlign = center,
											size = 15f,
											color = Color.white,
											getText = { getState().titleText.uppercase() },
										),
										Space(height = 16f),
										Text(
											width = Float.POSITIVE_INFINITY,
											weight = 1f,
											horizontalAlign = center,
											verticalAlign = center,
											opacity = 1f,
											textHorizontalAlign = center,
											size = 13f,
											color = Color(4293652469L.toInt()),
											getText = { getState().bodyText },
										),
									)
								)
							),
						)
					)
				),
				Space(),
				// Hotline button, shown only while the state asks for it
				Hideable(
					child = Column(
						width = Float.POSITIVE_INFINITY,
						height = Float.NEGATIVE_INFINITY,
						weight = 1f,
						horizontalAlign = center,
						verticalAlign = center,
						children = List(
							Material(
								cornersRadius = 36f,
								child = Stack(
									width = 72f,
									height = 72f,
									weight = 1f,
									horizontalAlign = center,
									verticalAlign = center,
									children = List(
										Solid(color = Color.black),
										Image(
											width = Float.NEGATIVE_INFINITY,
											height = Float.NEGATIVE_INFINITY,
											image = res.ico.splashHotline
										),
										Clickable(
											isClickEnabled = true, clickExtraRadius = 0f,
											width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY,
											weight = 1f, horizontalAlign = center,
											verticalAlign = center,
											onClick = onClickHotline,
										),
									)
								)
							),
							Space(height = 12f),
							Text(
								width = Float.POSITIVE_INFINITY,
								weight = 1f,
								horizontalAlign = center,
								verticalAlign = center,
								opacity = 1f, textHorizontalAlign = center,
								size = 15f, color = Color.black,
								text = res.str.hotline
									.split(' ')
									.copyToList()
									.concat('\n'),
								lineSpacingExtra = 0f,
								toEllipsize = false,
								toUnderscore = false,
								toStrikeThrough = false,
								maxLinesCount = Int.MAX_VALUE,
								maxLength = Int.MAX_VALUE,
								spans = List(),
								isSelectable = false,
							),
							Space(height = 52f),
						)
					),
					isVisible = { getState().toShowHotlineButton },
				),
			)
		),
	)
)
