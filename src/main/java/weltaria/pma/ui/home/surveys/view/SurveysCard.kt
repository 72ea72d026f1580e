/*
 * Builds a card whose content follows the controller's viewState: a shimmer while loading, a
 * no-surveys card, the current survey, or a failure card. Each of the four content views is
 * created on first use and then reused. The outer decorator takes its layout from whichever view
 * is showing. Every read of the property builds a new decorator with its own caches.
 */
package weltaria.pma.ui.home.surveys.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.ContainerView
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal
import ic.struct.value.cached.CachedVal1
import weltaria.pma.model.surveys.Survey
import weltaria.pma.ui.common.v.view.ShimmerCard
import weltaria.pma.ui.common.view.cards.FailureCard
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.home.surveys.SurveysBlockViewController
import weltaria.pma.ui.home.surveys.impl.onClickOption
import weltaria.pma.ui.surveys.common.view.SurveysItemView

val SurveysBlockViewController.SurveysCard: SizePreservingDecoratorView get() = run {

	// Built on the first read of value and reused after that; the other three cards work the same
	// way.
	val shimmerCard: Val<ContainerView> = object : CachedVal<ContainerView>() {
		override fun initValue() = ShimmerCard(res, thirdPartyViews)
	}

	val failureCard: Val<SizePreservingDecoratorView> = object : CachedVal<SizePreservingDecoratorView>() {
		// The failure is read through a lambda, so the card sees the current state; the cast holds
		// only while viewState is Failure.
		override fun initValue() = FailureCard(
			res,
			{ (viewState as ViewState.Failure).failure }
		)
	}

	val emptyCard: Val<ContainerView> = object : CachedVal<ContainerView>() {
		override fun initValue() = FailureCard(
			res = res,
			icon = res.ico.happyFace1,
			titleText = res.str.noSurveys,
			bodyText = res.str.noSurveysBody
		)
	}

	val nonEmptyCard: Val<ContainerView> = object : CachedVal<ContainerView>() {
		override fun initValue() = PmaCard(
			res = res,
			backgroundColor = res.clr.surveyCard,
			content = Switch(
				// Rebuilds the item view whenever the shown survey changes
				object : CachedVal1<View, Survey>() {
					// The cast assumes viewState is NonEmpty, the only state in which subview
					// returns this card.
					override fun getKey() = (viewState as ViewState.Loaded.NonEmpty).survey
					// Voting permission and justVotedOptionId are passed as lambdas, so the item
					// view reads current values rather than the ones present at build time.
					override fun initValue(key: Survey): View = SurveysItemView(
						res,
						key,
						{ (viewState as ViewState.Loaded.NonEmpty).isAllowedToVote },
						{ justVotedOptionId },
						{ goToSurvey(key.id) },
						{ optionId: Long -> onClickOption(optionId) }
					)
				}
			)
		)
	}

	object : SizePreservingDecoratorView() {

		/**
		 * Layout values come from the current subview, so the card sizes itself like the state
		 * view it shows.
		 */
		override val layoutWidth: Float get() = subview.layoutWidth
		override val layoutHeight: Float get() = subview.layoutHeight
		override val layoutWeight: Float get() = subview.layoutWeight
		override val layoutHorizontalAlign: Float get() = subview.layoutHorizontalAlign
		override val layoutVerticalAlign: Float get() = subview.layoutVerticalAlign

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

		override val opacity: Float get() = 1F

		/**
		 * This is evaluated on every access, so a change of viewState swaps the content on the
		 * next read.
		 */
		override val subview: View get() = when (viewState) {
			is ViewState.Loading -> shimmerCard.value
			is ViewState.Loaded.Empty -> emptyCard.value
			is ViewState.Loaded.NonEmpty -> nonEmptyCard.value
			is ViewState.Failure -> failureCard.value
		}
	}

}
