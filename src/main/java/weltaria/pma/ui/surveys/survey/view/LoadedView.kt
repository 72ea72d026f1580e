/*
 * Builds the loaded survey as a scrolling padded column: the description, a gap, then a Switch
 * that shows either one vote button per option or one stat per option. The flag is true only while
 * voting is allowed, the survey has no vote of mine, and no option was just voted in this window.
 * Setting justVotedOptionId therefore flips the Switch to stats.
 */
package weltaria.pma.ui.surveys.survey.view

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.View
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.value.cached.Cached

import weltaria.pma.ui.common.v.view.StatView
import weltaria.pma.ui.common.view.YesNoButton
import weltaria.pma.ui.surveys.common.view.impl.getSurveyStat
import weltaria.pma.ui.surveys.survey.SurveyWindow
import weltaria.pma.ui.surveys.survey.impl.onClickOption

/**
 * The loaded survey: its description, then one button per option while the user may still vote,
 * or each option's share of the votes once voted. Built while the state is Loaded; the survey is
 * read from that state once.
 */
internal val SurveyWindow.loadedView: View get() {
	// The cast throws unless viewState is Loaded, so this getter may only be read in that state.
	val state = viewState as ViewState.Loaded
	val survey = state.survey
	val options = survey.options
	return VerticalScroll(
		child = Padding(
			padding = res.dim.padding,
			child = Column(
				height = Float.NEGATIVE_INFINITY,
				children = List(
					Text(
						width = Float.POSITIVE_INFINITY, textHorizontalAlign = left, size = 14f,
						font = res.fnt.w400, color = res.clr.contentInactive, text = survey.description
					),
					Space(height = res.dim.padding),
					Switch(
						Cached({ state.isAllowedToVote && survey.myVote == null && justVotedOptionId == null }) { isVoting ->
							val list = DefaultEditableList<View>()
							for (index in 0L until options.length) {
								val option = options[index]
								// Spacers go only between options: three options give five
								// children, and no options give an empty column.
								if (list.length != 0L) list.add(Space(height = res.dim.padding))
								list.add(
									if (isVoting) YesNoButton(res, option.text, { false }, true) { onClickOption(option.id) }
									else StatView(res, option.text, res.clr.cardGood) {
										// justVotedOptionId is read inside the lambda, so the stat
										// uses its value at read time.
										getSurveyStat(res, survey, option.id, justVotedOptionId)
									}
								)
							}
							Column(height = Float.NEGATIVE_INFINITY, children = list)
						}
					)
				)
			)
		)
	)
}
