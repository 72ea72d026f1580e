/*
 * Builds the onboarding screen as a single column: a top bar, the current page, then the main
 * button. Each changing value is read through getState rather than kept, so the back button's
 * visibility, the page shown, the button text and its waiting look follow the latest state. The
 * page area is a Switch over a Cached of pageIndex, so that part depends only on the index. Taps
 * go to env through notifyClickBack, notifyClickSkip and notifyClickNext.
 */
package weltaria.pma.ui.init.onboarding.v.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.value.cached.Cached
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.init.onboarding.v.OnboardingAppearState
import weltaria.pma.ui.init.onboarding.v.OnboardingVEnv
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The onboarding page that the state names: back and skip on top, the page's image, title and
 * text, and the next button, waiting while the loading indicator is shown.
 */
fun WindowScope.OnboardingView(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> OnboardingAppearState,
	env: OnboardingVEnv
): View {
	// res.onboardingResources must be non-null when this runs, or the !! throws. The pages list is
	// read once here, so a later change to res.onboardingResources is not seen by this view.
	val pages = res.onboardingResources!!.pages
	// Back and skip share one stack, aligned left and right, so skip keeps its right-hand place
	// whether back is hidden or shown.
	return Column(
		children = List(
			TopDecorSpace(),
			Stack(
				height = Float.NEGATIVE_INFINITY,
				children = List(
					Hideable(
						isVisible = { getState().isBackButtonShown },
						child = Clickable(
							horizontalAlign = left,
							clickExtraRadius = res.dim.padding,
							child = Padding(
								padding = res.dim.padding,
								child = Image(width = 24f, height = 24f, image = res.ico.back, tint = res.clr.content)
							),
							onClick = { env.notifyClickBack() }
						)
					),
					Clickable(
						horizontalAlign = right,
						clickExtraRadius = res.dim.padding,
						child = Padding(
							padding = res.dim.padding,
							child = Image(width = 24f, height = 24f, image = res.ico.close, tint = res.clr.content)
						),
						onClick = { env.notifyClickSkip() }
					)
				)
			),
			Switch(
				Cached({ getState().pageIndex }) { pageIndex ->
					val page = pages[pageIndex.toLong()]
					// The page is captured here, so the title and body getText lambdas below
					// return this page's texts. Moving from pageIndex 0 to 1 builds a new subtree
					// for pages[1].
					Padding(
						horizontal = res.dim.padding * 2,
						child = Column(
							children = List(
								Image(width = Float.POSITIVE_INFINITY, height = 240f, image = page.image),
								Space(height = res.dim.padding * 2),
								Text(
									width = Float.POSITIVE_INFINITY,
									textHorizontalAlign = center,
									size = 24f,
									font = res.fnt.w600,
									color = res.clr.content,
									getText = { page.titleText }
								),
								Space(height = res.dim.padding),
								Text(
									width = Float.POSITIVE_INFINITY,
									textHorizontalAlign = center,
									size = 16f,
									font = res.fnt.w400,
									color = res.clr.contentInactive,
									getText = { page.bodyText }
								)
							)
						)
					)
				}
			),
			Padding(
				padding = res.dim.padding,
				child = MainButton(
					res = res,
					thirdPartyViews = thirdPartyViews,
					getState = { if (getState().isLoadingIndicatorShown) ButtonVState.Waiting else ButtonVState.Active },
					getText = { getState().nextButtonText },
					onClick = { env.notifyClickNext() }
				)
			),
			BottomDecorSpace()
		)
	)
}
