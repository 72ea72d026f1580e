/*
 * Builds the bottom sheet card: a material with rounded top corners over a stack whose first layer
 * fills it with the content background colour, and whose second is a column of drag handle, caller
 * content and bottom decor space.
 */
package weltaria.pma.ui.common.popups.bottom.view

import ic.gui.align.bottom
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.touch.TouchScreening
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.window.scope.WindowScope
import ic.struct.list.List

import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.PmaBottomPopupView(
	res: PmaGuiResources,
	contentView: View,
): CardView {

	// Used only as topCornersRadius, so the bottom corners stay square.
	val radius = 30f;

	return Material(
		child = Stack(
			verticalAlign = bottom,
			children = List(
				Solid(
					color = res.clr.contentBackground,
				),
				Column(
					children = List(
						// Drag handle at the top of the popup
						object : PaddingView() {

							override val subview = Material(
								child = Solid(
									color = res.clr.handle,
									width = 46f,
									height = 4f,
								),
								cornersRadius = 4f,
							);

							override val layoutWeight get() = 1f;

							override val translationY get() = 0f;

							private val basePadding = 0f;

							override val leftPadding get() = 0f + basePadding;
							override val rightPadding get() = 0f + basePadding;

							// With basePadding at 0 the handle gets 8 above and 8 below and no
							// side padding; raising basePadding adds the same amount on all four
							// sides.
							override val topPadding get() = 8f + basePadding;
							override val bottomPadding get() = 8f + basePadding;

						},
						Stack(
							children = List(
								TouchScreening(),
								contentView
							),
							weight = 1f,
						),
						BottomDecorSpace(),
					),
				)
			),
			weight = 1f,
		),
		topCornersRadius = radius,
	);

}
