/*
 * Builds a full-screen stack that lays a bottom bar over scrollable-free content and reserves
 * matching room beneath the content. The content column ends with a spacer whose height follows
 * the bar's block, and an overlay child swaps between the bar and an empty space. The lambda
 * isBottomBarVisible is read lazily from layout getters, so visibility can change after
 * construction. The block from initBottomContent is created once and shared by the spacer and the
 * bar through the captured bottomBlock variable.
 */
package weltaria.pma.ui.common.view.screens

import ic.graphics.color.Color
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.height
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.ui.common.v.view.screen.BlurryBackground
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The lambda initBottomContent runs exactly once, while the view is built; isBottomBarVisible is
 * called on every layout read of the spacer and the overlay.
 */
fun WindowScope.ScreenWithBottomBar(
	res: PmaGuiResources,
	content: View,
	backgroundColor: Color = res.clr.titleBackground,
	isBottomBarVisible: () -> Boolean = { true },
	initBottomContent: () -> View,
) : StackView {
	// Stays null until the block is built further down, and the spacer getter treats null as zero
	// height.
	var bottomBlock: View? = null
	val contentChildren = List<View>(
		content,
		object : EmptyView() {

			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutWeight get() = 1f
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val debugName: String? get() = null

			// Reserves room under the content for the bottom bar while it is shown
			override val layoutHeight get() =
				bottomBlock.let { block ->
					if (block == null || !isBottomBarVisible()) 0f
					else block.height + res.dim.padding
				}

		},
		BottomDecorSpace()
	)
	// Fills the screen and stacks the content, the reserved spacer and a BottomDecorSpace from top
	// to bottom.
	val contentView = object : ColumnView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1f
		override val children get() = contentChildren
		override val toAnimateLayoutChanges get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}
	val background = BlurryBackground(backgroundColor)
	val padding = res.dim.padding
	// The block is built only after the spacer exists; the spacer still sees it because its getter
	// reads bottomBlock on each access, not at creation.
	val block = initBottomContent()
	bottomBlock = block
	// Pads the block by res.dim.padding on every side. For a block 120 tall with padding 16, the
	// spacer above reserves 120 + 16 = 136.
	val paddedBottomBlock = object : PaddingView() {
		override val translationY get() = 0f
		override val leftPadding get() = padding
		override val rightPadding get() = padding
		override val topPadding get() = padding
		override val bottomPadding get() = padding
		override val subview get() = block
		override val layoutWeight get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	val bottomWrapperChildren = List<View>(
		paddedBottomBlock,
		BottomDecorSpace()
	)
	// Puts its own BottomDecorSpace under the padded block, matching the one that ends the content
	// column.
	val bottomWrapper = object : ColumnView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1f
		override val children get() = bottomWrapperChildren
		override val toAnimateLayoutChanges get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}
	val bottomBarChildren = List<View>(
		background,
		bottomWrapper
	)
	// The blurred background comes first, so it is drawn behind the padded block, and the whole
	// bar is aligned to the bottom of the screen.
	val bottomBarStack = object : StackView() {
		override val children get() = bottomBarChildren
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = bottom
		override val opacity get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
	// Caches the empty space so a hidden bar returns the same view on each read instead of a new
	// one.
	var noBottomBarSpace: View? = null
	val screenChildren = List<View>(
		contentView,
		object : SizePreservingDecoratorView() {
			// Shows the bottom bar while visible, otherwise an empty zero-sized space
			override val subview: View get() =
				if (isBottomBarVisible()) bottomBarStack
				else noBottomBarSpace ?: Space(width = 0f, height = 0f).also { noBottomBarSpace = it }
			// Layout values are forwarded from whichever subview is current, so toggling
			// visibility also changes how this child is sized and aligned.
			override val layoutWidth get() = subview.layoutWidth
			override val layoutHeight get() = subview.layoutHeight
			override val layoutWeight get() = subview.layoutWeight
			override val layoutHorizontalAlign get() = subview.layoutHorizontalAlign
			override val layoutVerticalAlign get() = subview.layoutVerticalAlign
			override val opacity get() = 1f
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
		}
	)
	// The overlay is the later child, so the bar draws on top of the content column.
	return object : StackView() {
		override val children get() = screenChildren
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1f
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1f
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}
}
