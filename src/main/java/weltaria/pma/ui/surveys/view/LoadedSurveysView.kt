/*
 * Builds the loaded, non-empty surveys screen as a padded vertical scroll whose column holds one
 * section per survey group. The sections come from a converting list over the controller's current
 * view state. Each group becomes a header text, a spacer and a card listing its surveys. Each
 * survey row reads voting permission and its just-voted option through lambdas, and sends clicks
 * back to the controller's navigation and option handler.
 */
package weltaria.pma.ui.surveys.view

import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.align.Top
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.scope.ext.views.column.Column
import ic.gui.view.container.group.column.ColumnView
import ic.gui.scope.ext.views.text.Text
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.model.surveys.Survey
import weltaria.pma.ui.common.view.GroupViewState
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.surveys.SurveysViewController
import weltaria.pma.ui.surveys.common.view.SurveysItemView
import weltaria.pma.ui.surveys.impl.onClickOption

/**
 * Being a getter, each read builds a new view tree rather than returning a stored one.
 */
val SurveysViewController.LoadedSurveysView : VerticalScrollView get() = run {
	VerticalScroll(
		weight = 1F,
		horizontalAlign = Center,
		verticalAlign = Center,
		opacity = 1F,
		child = Padding(
			padding = res.dim.padding,
			weight = 1F,
			child = Column(
				weight = 1F,
				horizontalAlign = Center,
				verticalAlign = Top,
				opacity = 1F,
				// Group columns are built from the groups of the current non-empty state
				children = object : CacheConvertList<ColumnView, GroupViewState<Survey>>() {

					// Precondition: viewState must be Loaded.NonEmpty whenever the list reads its
					// source, because the cast is redone on every access.
					override val sourceList get() = (viewState as ViewState.Loaded.NonEmpty).groups

					// Maps one group to its section; a group with three surveys gives the card's
					// column three item views in item order.
					override fun convertItem(groupState: GroupViewState<Survey>): ColumnView {
						return Column(
							weight = 1F,
							horizontalAlign = Center,
							verticalAlign = Center,
							opacity = 1F,
							children = List<View>(
								Text(
									text = groupState.text,
									color = res.clr.content,
									size = 18F,
									font = res.fnt.w500,
									weight = 1F,
									horizontalAlign = Center,
									verticalAlign = Center,
									opacity = 1F,
									textHorizontalAlign = Left,
								),
								Space(height = res.dim.padding),
								PmaCard(
									res,
									backgroundColor = res.clr.surveyCard,
									content = Column(
										weight = 1F,
										horizontalAlign = Center,
										verticalAlign = Center,
										opacity = 1F,
										children = DefaultEditableList<View>().also { surveyViews ->
											val items = groupState.items
											// Indices are Long; an empty group yields a card with
											// no rows.
											for (index in 0L until items.length) {
												val survey: Survey = items[index]
												// The permission and just-voted lookups are lambdas,
												// so each row reads the controller state current at
												// call time, not at build time.
												surveyViews.add(
													SurveysItemView(
														res = res,
														survey = survey,
														isAllowedToVote = {
															(viewState as ViewState.Loaded.NonEmpty).isAllowedToVote
														},
														getJustVotedOptionId = {
															justVoted[survey.id]
														},
														onClick = {
															goToSurvey(survey.id)
														},
														onClickOption = { option: Long ->
															onClickOption(survey.id, option)
														}
													)
												)
											}
										},
									)
								)
							)
						)
					}

					// Returning false declares that the source groups can change rather than stay
					// fixed.
					override val isListImmutable get() = false

				}
			)
		)
	)
}
