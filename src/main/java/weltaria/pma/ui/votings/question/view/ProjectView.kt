/*
 * Builds the card that shows one project of a voting question. The card stacks the project's
 * title, an optional description and a final section picked by the project's variant. Voteable
 * projects get clickable yes and no buttons that pass the project id to the callback. Voted
 * projects show the same choices as inactive buttons, plus a "did not vote" option. Finished
 * projects show the yes, no and abstained statistics with the decision, and Upcoming projects add
 * nothing. The card reads the state passed in and only forwards clicks; it does not change the
 * state itself.
 */
package weltaria.pma.ui.votings.question.view

import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.ContainerView

import weltaria.pma.ui.common.v.view.StatView
import weltaria.pma.ui.common.view.YesNoButton
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.view.DecisionView
import weltaria.pma.ui.votings.question.v.VotingQuestionVCallback
import weltaria.pma.ui.votings.question.v.VotingQuestionVState

fun ViewScope.ProjectView(
    res: PmaGuiResources,
    project: VotingQuestionVState.Project,
    callback: VotingQuestionVCallback,
): ContainerView = PmaCard(
    res,
    content = Padding(
        padding = res.dim.padding,
        child = Column(
            Text(
                size = 16f,
                font = res.fnt.w500,
                color = res.clr.content,
                text = project.titleText + (project.numberText?.let { " $it" } ?: ""),
            ),
            when (val text = project.descriptionText) {
                // The when expression must produce a view for every case, because its result is a
                // Column argument. A zero-size Space stands in as an empty child when there is no
                // description, and the Upcoming branch below uses the same trick.
                null -> Space(
                    width = 0f,
                    height = 0f,
                )
                else -> {
                    // The padding-height Space sits inside this branch rather than above the when.
                    // That way the gap between title and description appears only when a
                    // description exists. A project without one gets no extra blank line under its
                    // title.
                    Column(
                        Space(
                            height = res.dim.padding,
                        ),
                        Text(
                            size = 14f,
                            font = res.fnt.regular,
                            color = res.clr.content,
                            text = text,
                        )
                    )
                }
            },
            when (project) {
                is VotingQuestionVState.Project.Upcoming -> Space(
                    width = 0f,
                    height = 0f,
                )
                is VotingQuestionVState.Project.Voteable -> Column(
                    Space(
                        height = res.dim.padding,
                    ),
                    Row(
                        YesNoButton(
                            res = res,
                            label = res.str.yes,
                            isChecked = {
                                project.myDecision == true
                            },
                            isClickable = true,
                            onClick = {
                                callback.notifyClickYes(project.projectId)
                            }
                        ),
                        Space(
                            width = res.dim.padding,
                        ),
                        YesNoButton(
                            res = res,
                            label = res.str.no,
                            isChecked = {
                                project.myDecision == false
                            },
                            isClickable = true,
                            onClick = {
                                callback.notifyClickNo(project.projectId)
                            }
                        ),
                    )
                )
                // Inactive buttons that only show the vote already cast
                is VotingQuestionVState.Project.Voted -> Column(
                    Space(
                        height = res.dim.padding * 2
                    ),
                    Text(
                        size = 16f,
                        font = res.fnt.w500,
                        color = res.clr.content,
                        text = res.str.yourVote,
                    ),
                    Space(
                        height = 11f,
                    ),
                    Text(
                        size = 14f,
                        font = res.fnt.w400,
                        color = res.clr.contentInactive,
                        text = res.str.hereIsHowYouVoted,
                    ),
                    Space(
                        height = res.dim.padding,
                    ),
                    YesNoButton(
                        res = res,
                        label = res.str.yes,
                        isChecked = {
                            project.myDecision == true
                        },
                        isClickable = false,
                        onClick = { }
                    ),
                    Space(
                        height = res.dim.padding,
                    ),
                    YesNoButton(
                        res = res,
                        label = res.str.no,
                        isChecked = {
                            project.myDecision == false
                        },
                        isClickable = false,
                        onClick = { }
                    ),
                    Space(
                        height = res.dim.padding,
                    ),
                    YesNoButton(
                        res = res,
                        label = res.str.didNotVote,
                        isChecked = {
                            project.myDecision == null
                        },
                        isClickable = false,
                        onClick = { }
                    ),
                )
                is VotingQuestionVState.Project.Finished -> Column(
                    Space(
                        height = res.dim.padding * 2
                    ),
                    Text(
                        size = 16f,
                        font = res.fnt.w500,
                        color = res.clr.content,
                        text = res.str.votingResult,
                    ),
                    Space(
                        height = res.dim.padding,
                    ),
                    StatView(
                        res = res,
                        labelText = res.str.yes,
                        color = res.clr.cardGood,
                        getState = {
                            project.yesStat
                        }
                    ),
                    Space(
                        height = res.dim.padding,
                    ),
                    StatView(
                        res = res,
                        labelText = res.str.no,
                        color = res.clr.cardBad,
                        getState = {
                            project.noStat
                        }
                    ),
                    Space(
                        height = res.dim.padding,
                    ),
                    StatView(
                        res = res,
                        labelText = res.str.abstaining,
                        getState = {
                            project.abstainedStat
                        }
                    ),
                    Space(
                        height = res.dim.padding * 2
                    ),
                    Row(
                        Text(
                            size = 12f,
                            font = res.fnt.w400,
                            color = res.clr.content,
                            text = res.str.status + ":",
                        ),
                        DecisionView(
                            res,
                            project.decision
                        ),
                    )
                )
            }
        )
    )
)
