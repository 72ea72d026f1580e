/*
 * Builds the profile-completion selection screen: a top-bar screen whose title area holds an
 * instruction line, an auto-focused text field with a clear button and a page indicator, and whose
 * body switches between a loading view, blank space and a scrollable card of tappable items. The
 * body follows what getItems returns each time the decorator evaluates it. All text and item state
 * stays with the caller, reached only through the getter and callback lambdas. Each item row pairs
 * its name text with a full-size clickable in a stack.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.align.Top
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.SizePreservingDecorator
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.group.stack.StackView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.LoadingScreen
import weltaria.pma.ui.common.v.view.TitlePageIndicator
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.common.view.fields.PmaField
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.init.auth.completeprofile.v.SelectItem
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getItems is polled rather than passed once, so the screen reflects later changes; null and an
 * empty list are distinct states, not the same "nothing" case.
 */
fun WindowScope.CompleteProfileSelectScreen(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	pageIndex: Int,
	fieldLabel: String,
	getText: () -> String,
	onTextChange: (String) -> Unit,
	getItems: () -> List<SelectItem>?,
	onClickBack: () -> Unit,
	onClickItem: (Long) -> Unit
): View {
	
	// Wrapped in CachedVal so the loading screen is built on first read instead of being built up
	// front alongside the other two bodies.
	val loadingContentView: Val<StackView> = CachedVal {
		LoadingScreen(res, thirdPartyViews)
	}
	
	// The non-null assertion in getSourceList relies on this view being chosen only after getItems
	// has returned a non-empty list; reading it while items are null would throw.
	val loadedContentView: Val<VerticalScrollView> = CachedVal {
		VerticalScroll(
			width = Float.POSITIVE_INFINITY,
			height = Float.POSITIVE_INFINITY,
			horizontalAlign = Center,
			verticalAlign = Center,
			child = Padding(
				padding = res.dim.padding,
				child = PmaCard(
					res,
					content = Column(
						width = Float.POSITIVE_INFINITY,
						height = Float.NEGATIVE_INFINITY,
						horizontalAlign = Center,
						verticalAlign = Top,
						children = CacheConvertList(
							getSourceList = { getItems()!! },
							convertItem = { item: SelectItem ->
								val itemView = Padding(
									padding = res.dim.padding,
									child = Text(
										width = Float.POSITIVE_INFINITY,
										horizontalAlign = Center,
										verticalAlign = Center,
										textHorizontalAlign = Left,
										size = 16f,
										font = res.fnt.w600,
										color = res.clr.content,
										text = item.nameText
									)
								)
								// Invisible clickable overlay sized to the item text
								Stack(
									width = itemView.layoutWidth,
									height = itemView.layoutHeight,
									horizontalAlign = Center,
									verticalAlign = Center,
									children = List(
										Clickable(
											width = Float.POSITIVE_INFINITY,
											height = Float.POSITIVE_INFINITY,
											horizontalAlign = Center,
											verticalAlign = Center
										) {
											// Reports the item's id rather than its position, so
											// the caller can match the selection even if the list
											// order changes.
											onClickItem(item.id)
										},
										itemView
									)
								)
							}
						)
					)
				)
			)
		)
	}
	
	// Shown when loading has finished but the list holds no entries, so no empty card is drawn.
	val emptyContentView: Val<EmptyView> = CachedVal {
		Space()
	}
	
	// The page indicator is fixed at three pages, with pageIndex captured once from the parameter.
	return ScreenWithTopBar(
		res = res,
		titleText = res.str.newUserRegistration,
		onClickBack = onClickBack,
		initContent = {
			Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.POSITIVE_INFINITY,
				horizontalAlign = Center,
				verticalAlign = Center,
				children = List(
					SizePreservingDecorator {
						// null items means still loading
						when (val items = getItems()) {
							// For example, null gives the spinner, a list of length 0 gives blank
							// space, and a list of two items gives a card with two tappable rows.
							null -> loadingContentView.value
							else -> if (items.length == 0L) {
								emptyContentView.value
							} else {
								loadedContentView.value
							}
						}
					},
					BottomDecorSpace()
				)
			)
		},
		initTitleBottomContent = {
			Padding(
				horizontal = res.dim.padding,
				top = 8f,
				child = Column(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					horizontalAlign = Center,
					verticalAlign = Center,
					children = List(
						Text(
							width = Float.POSITIVE_INFINITY,
							horizontalAlign = Center,
							verticalAlign = Center,
							size = 14f,
							font = res.fnt.w400,
							color = res.clr.titleContentInactive,
							text = res.str.enterAddress,
							textHorizontalAlign = Left
						),
						Space(height = res.dim.padding),
						PmaField(
							res = res,
							label = fieldLabel,
							getText = getText,
							onTextChange = onTextChange,
							hasClearButton = true,
							toFocusByDefault = true
						)
					)
				)
			)
		},
		initTitleRightContent = {
			TitlePageIndicator(
				res,
				pagesCount = 3,
				getCurrentPageIndex = { pageIndex }
			)
		}
	)
	
}
