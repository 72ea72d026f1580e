/*
 * Builds the padded, top-aligned home column that is shown once home data has loaded. The children
 * list is assembled once. The bills and votings blocks each sit in a decorator whose subview
 * getter reads getState() on every access and returns either a cached column or a cached zero-size
 * Space. Articles, announcements and the surveys controller follow, separated by spacers of twice
 * the padding, with a trailing Space(). State is passed as a getter, so each block reads the
 * current state instead of a value captured at build time.
 */
package weltaria.pma.ui.home.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.surveys.SurveysApi
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.home.surveys.SurveysBlockViewController
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.home.v.HomeVState
import weltaria.pma.ui.home.view.bills.BillsBlockView
import weltaria.pma.ui.home.votings.VotingsBlockViewController
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The Api arguments and navigation lambdas go only to the votings and surveys controllers. The
 * callback and getState feed the bills, articles and announcements blocks.
 */
fun WindowScope.LoadedContent(
	profileApi: ProfileApi,
	surveysApi: SurveysApi,
	getVotingsApi: () -> VotingsApi,
	goToAuth: () -> Unit,
	goToSurveys: () -> Unit,
	goToSurvey: (Long) -> Unit,
	goToVotings: () -> Unit,
	goToVoting: (Long) -> Unit,
	callback: HomeVCallback,
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> HomeVState.Loaded
) : PaddingView {

	// Read once here, so all four sides of the returned PaddingView use the value present when
	// LoadedContent was called.
	val padding = res.dim.padding

	val topAlign = top

	// Views are built on first use and kept; an empty space stands in while the block is hidden
	var billsView: View? = null
	var noBillsView: View? = null

	var votingsView: View? = null
	var noVotingsView: View? = null

	// The list and its order are fixed. Blocks appear and disappear only through their decorators'
	// subview getters, never by changing this list.
	val children = List<View>(

		object : SizePreservingDecoratorView() {

			override val subview: View get() {
				// The !! in the BillsBlockView state lambda below depends on this check, because
				// that block is returned as subview only while bills is non-null.
				if (getState().bills != null) {
					var view = billsView
					// Built on the first call where bills is present. After bills goes null and
					// comes back, the same BillsBlockView instance is returned again rather than a
					// new one.
					if (view == null) {
						// The spacer sits inside the bills column, below the block, so the gap
						// vanishes together with the bills block when it is hidden.
						val billsChildren = List<View>(

							BillsBlockView(
								res = res,
								thirdPartyViews = thirdPartyViews,
								callback = callback,
								getState = { getState().bills!! }
							),

							Space(height = res.dim.padding * 2)

						)
						val horizontalAlign = center
						val verticalAlign = center
						view = object : ColumnView() {
							override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
							override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
							override val layoutWeight: Float get() = 1F
							override val layoutHorizontalAlign: Float get() = horizontalAlign
							override val layoutVerticalAlign: Float get() = verticalAlign
							override val opacity: Float get() = 1F
							override val children: List<View> get() = billsChildren
							override val toAnimateLayoutChanges: Boolean get() = false
							override val debugName: String? get() = null
							override val debugColor: Color? get() = null
							override val touchDebugName: String? get() = null
							override fun beforeUpdateContainer() {}
							override fun onCloseContainer() {}
							override fun onOpenContainer() {}
						}
						billsView = view
					}
					return view
				} else {
					var view = noBillsView
					if (view == null) {
						// Zero width and height make a hidden block take no room. The next visible
						// block then follows directly, for example articles right at the top.
						view = Space(width = 0F, height = 0F)
						noBillsView = view
					}
					return view
				}
			}

			// Each layout property forwards to whichever subview is current, and every read calls
			// the subview getter and so getState(). Layout therefore follows the state switch
			// without any other notification.
			override val layoutWidth: Float get() = subview.layoutWidth
			override val layoutHeight: Float get() = subview.layoutHeight
			override val layoutWeight: Float get() = subview.layoutWeight
			override val layoutHorizontalAlign: Float get() = subview.layoutHorizontalAlign
			override val layoutVerticalAlign: Float get() = subview.layoutVerticalAlign
			override val opacity: Float get() = 1F
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null

		},

		ArticlesBlock(
			res = res,
			thirdPartyViews = thirdPartyViews,
			getState = { getState().article },
			callback = callback
		),

		object : SizePreservingDecoratorView() {

			override val subview: View get() {
				// Unlike bills, the votings column puts its spacer above the block. With bills
				// null and votings enabled, the order is articles, a gap of 2 × padding, votings,
				// another gap of 2 × padding, then announcements.
				if (getState().isVotingsEnabled) {
					var view = votingsView
					if (view == null) {
						// The controller is created only once, the first time votings are enabled.
						// It receives getVotingsApi as a function rather than a VotingsApi value.
						val votingsChildren = List<View>(

							Space(height = res.dim.padding * 2),

							Controller(
								VotingsBlockViewController(
									res = res,
									thirdPartyViews = thirdPartyViews,
									getVotingsApi = getVotingsApi,
									goToAuth = goToAuth,
									goToVotings = goToVotings,
									goToVoting = goToVoting
								)
							)

						)
						val horizontalAlign = center
						val verticalAlign = center
						view = object : ColumnView() {
							override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
							override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
							override val layoutWeight: Float get() = 1F
							override val layoutHorizontalAlign: Float get() = horizontalAlign
							override val layoutVerticalAlign: Float get() = verticalAlign
							override val opacity: Float get() = 1F
							override val children: List<View> get() = votingsChildren
							override val toAnimateLayoutChanges: Boolean get() = false
							override val debugName: String? get() = null
							override val debugColor: Color? get() = null
							override val touchDebugName: String? get() = null
							override fun beforeUpdateContainer() {}
							override fun onCloseContainer() {}
							override fun onOpenContainer() {}
						}
						votingsView = view
					}
					return view
				} else {
					var view = noVotingsView
					if (view == null) {
						view = Space(width = 0F, height = 0F)
						noVotingsView = view
					}
					return view
				}
			}

			override val layoutWidth: Float get() = subview.layoutWidth
			override val layoutHeight: Float get() = subview.layoutHeight
			override val layoutWeight: Float get() = subview.layoutWeight
			override val layoutHorizontalAlign: Float get() = subview.layoutHorizontalAlign
			override val layoutVerticalAlign: Float get() = subview.layoutVerticalAlign
			override val opacity: Float get() = 1F
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null

		},

		Space(height = res.dim.padding * 2),

		AnnouncementsBlock(
			res = res,
			thirdPartyViews = thirdPartyViews,
			callback = callback,
			getState = { getState().announcement }
		),

		Space(height = res.dim.padding * 2),

		Controller(
			SurveysBlockViewController(
				windowScope = this,
				res = res,
				thirdPartyViews = thirdPartyViews,
				profileApi = profileApi,
				surveysApi = surveysApi,
				goToAuth = goToAuth,
				goToSurveys = goToSurveys,
				goToSurvey = goToSurvey
			)
		),

		Space()

	)

	val horizontalAlign = center

	// The getter returns the list built above on every call. Visibility changes come from the two
	// decorators, not from this column.
	val content = object : ColumnView() {
		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = topAlign
		override val opacity: Float get() = 1F
		override val children: List<View> get() = children
		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

	// The returned view applies the padding read at the start equally on all four sides, with no
	// vertical translation.
	return object : PaddingView() {
		override val translationY: Float get() = 0F
		override val leftPadding: Float get() = padding
		override val rightPadding: Float get() = padding
		override val topPadding: Float get() = padding
		override val bottomPadding: Float get() = padding
		override val subview: View get() = content
		override val layoutWeight: Float get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
	}

}
