/*
 * Builds a full-screen screen layout whose top bar is drawn over the scrolling content, with a
 * spacer that keeps the content clear of it. Two convenience overloads turn title text and bar
 * options into a title view built by TopBarContent and pass it to the general overload. That
 * overload stacks a solid background, a content column and a title stack that has a blurry
 * backing. The content spacer and the title column share two local variables holding the built
 * title views, so the spacer height follows whatever height the title views report at layout time.
 */
package weltaria.pma.ui.common.view.screens

import ic.base.kfunctions.ReturnNull
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.height
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.ui.common.v.view.screen.BlurryBackground
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Passes the back action, title text getter, number getter, text sizes and extra title pieces to
 * TopBarContent, and hands the resulting title builder to the general overload along with the
 * remaining arguments unchanged.
 */
fun WindowScope.ScreenWithTopBar(
	res: PmaGuiResources,
	backgroundColor: Color = res.clr.titleBackground,
	debugName: String? = null,
	touchDebugName: String? = null,
	isExpanded: Boolean = true,
	spaceBetweenTitleAndContent: Float = res.dim.padding,
	getTitleText: () -> String,
	getNumberText: () -> String? = ReturnNull,
	titleTextSizeExpanded: Float = 22F,
	titleTextSizeCollapsed: Float = 18F,
	onClickBack: (() -> Unit)? = null,
	initContent: (onScroll: (Float) -> Unit) -> View,
	initTitleBottomContent: () -> View? = { null },
	initHideableTitle: () -> View? = { null },
	initTitleRightContent: () -> View? = { null },
) : View =  ScreenWithTopBar(
	res = res,
	backgroundColor = backgroundColor,
	initTitle = TopBarContent(
			onClickBack,
			res, isExpanded, titleTextSizeCollapsed, getTitleText,
			initTitleRightContent, titleTextSizeExpanded, initTitleBottomContent,
			getNumberText
		),
	initHideableTitle = initHideableTitle,
	initContent = initContent,
	spaceBetweenTitleAndContent = spaceBetweenTitleAndContent,
	debugName = debugName,
	touchDebugName = touchDebugName
)

/**
 * Wraps the fixed title text in a getter and uses the single titleTextSize for both the expanded
 * and collapsed sizes, so the title size stays the same in either state before delegating.
 */
fun WindowScope.ScreenWithTopBar(
	res: PmaGuiResources,
	backgroundColor: Color = res.clr.titleBackground,
	titleText: String,
	titleTextSize: Float = 18F,
	isExpanded: Boolean = true,
	spaceBetweenTitleAndContent: Float = res.dim.padding,
	debugName: String? = null,
	touchDebugName: String? = null,
	onClickBack: (() -> Unit)? = null,
	initContent: (onScroll: (Float) -> Unit) -> View,
	initTitleBottomContent: () -> View? = { null },
	initHideableTitle: () -> View? = { null },
	initTitleRightContent: () -> View? = { null },
) : View = ScreenWithTopBar(
	res = res,
	backgroundColor = backgroundColor,
	debugName = debugName,
	touchDebugName = touchDebugName,
	isExpanded = isExpanded,
	spaceBetweenTitleAndContent = spaceBetweenTitleAndContent,
	getTitleText = { titleText },
	titleTextSizeExpanded = titleTextSize,
	titleTextSizeCollapsed = titleTextSize,
	onClickBack = onClickBack,
	initContent = initContent,
	initTitleBottomContent = initTitleBottomContent,
	initHideableTitle = initHideableTitle,
	initTitleRightContent = initTitleRightContent,
)

/**
 * Takes ready-made title builders and a content builder and assembles the layered screen; the
 * content builder receives a scroll callback.
 */
fun WindowScope.ScreenWithTopBar(
	res: PmaGuiResources,
	backgroundColor: Color = res.clr.titleBackground,
	initTitle: () -> View? = { null },
	initHideableTitle: () -> View? = { null },
	initContent: (onScroll: (Float) -> Unit) -> View,
	spaceBetweenTitleAndContent: Float = res.dim.padding,
	debugName: String? = null,
	touchDebugName: String? = null
): View {

	// Assigned while the title children are built further down, and read later by the content
	// spacer through getTitleHeight.
	var titleView: View? = null
	var hideableTitleView: View? = null

	// Sums the heights of both title views, treating an unset view as 0, so a 56 high title with a
	// 40 high hideable title gives a 96 high spacer.
	fun getTitleHeight(): Float {
		return (titleView?.height ?: 0F) + (hideableTitleView?.height ?: 0F)
	}

	// The scroll position of the content is not used
	fun onScroll(scroll: Float) {}

	// Lowest layer of the screen, filling the area behind both the content and the title.
	val background = Solid(backgroundColor)

	// Column order puts the decor space first, then the title spacer, then the content, so the
	// content starts below both.
	val contentChildren = List<View>(
		TopDecorSpace(),
		// Keeps the content below the title, which is drawn over it
		object : EmptyView() {
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			// A getter is used rather than a stored value because titleView and hideableTitleView
			// are still null when this list is created; they are only set when the title children
			// are built.
			override val layoutHeight get() = getTitleHeight()
			override val layoutWeight get() = 1F
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val debugName: String? get() = null
		},
		initContent { onScroll(it) }
	)

	val contentColumn = object : ColumnView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val children get() = contentChildren
		override val toAnimateLayoutChanges get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// Sits behind the title column in its stack, so content that scrolls under the bar shows
	// through it.
	val titleBackground = BlurryBackground(backgroundColor)

	// A title builder that returns null is replaced by a zero-size Space, and that Space is what
	// gets stored, so getTitleHeight counts it as 0.
	val titleChildren = List<View>(
		TopDecorSpace(),
		(initTitle() ?: Space(width = 0F, height = 0F)).also { titleView = it },
		(initHideableTitle() ?: Space(width = 0F, height = 0F)).also { hideableTitleView = it },
		Space(height = spaceBetweenTitleAndContent)
	)

	val titleColumn = object : ColumnView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val children get() = titleChildren
		override val toAnimateLayoutChanges get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// Listed first so the blurry background is drawn beneath the title column.
	val titleStackChildren = List<View>(titleBackground, titleColumn)

	val titleStack = object : StackView() {
		override val children get() = titleStackChildren
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = top
		override val opacity get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}

	// Children are layered in list order, so the title stack comes last and is drawn over the
	// content column, which relies on its spacer to avoid being hidden.
	val screenChildren = List<View>(background, contentColumn, titleStack)

	// The stack's own properties shadow the parameters of the same names
	val screenDebugName = debugName
	val screenTouchDebugName = touchDebugName

	// Root stack returned to the caller; only its debug names come from the parameters.
	return object : StackView() {
		override val children get() = screenChildren
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.POSITIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val debugName: String? get() = screenDebugName
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = screenTouchDebugName
	}
}
