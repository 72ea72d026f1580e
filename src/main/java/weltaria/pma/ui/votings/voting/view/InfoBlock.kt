package weltaria.pma.ui.votings.voting.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.struct.list.List

import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.voting.v.VotingVCallback
import weltaria.pma.ui.votings.voting.v.VotingVState

/**
 * Builds a "general info" heading, a 16-unit gap, then one card with four items: company, date,
 * location and participants. getState is never called while the block is built, only inside the
 * lambdas handed to each InfoItemView, so each item can read the current Loaded state rather than
 * a value fixed at build time. The company item takes both its title and description from state. The date,
 * location and participants items use fixed resource titles. The location item forwards clicks to
 * callback.notifyClickLocation, the participants item to callback.notifyClickVoters.
 */
fun InfoBlock(res: PmaGuiResources, getState: () -> VotingVState.Loaded, callback: VotingVCallback): ColumnView = ColumnView(
    width = Float.POSITIVE_INFINITY,
    height = Float.NEGATIVE_INFINITY,
    weight = 1F,
    horizontalAlign = center,
    verticalAlign = center,
    opacity = 1F,
    children = List(
        TextView(
            width = Float.POSITIVE_INFINITY,
            weight = 1F,
            horizontalAlign = center,
            verticalAlign = center,
            opacity = 1F,
            textHorizontalAlign = left,
            size = 18F,
            font = res.fnt.regular,
            color = res.clr.content,
            text = res.str.generalInfo,
            maxLength = Int.MAX_VALUE,
            maxLinesCount = Int.MAX_VALUE,
            lineSpacingExtra = 0F,
            toEllipsize = false,
            toUnderscore = false,
            toStrikeThrough = false,
            spans = List(),
            isSelectable = false,
            debugName = null,
            debugColor = null
        ),
        Space(height = 16f),
        PmaCard(
            res,
            content = ColumnView(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                weight = 1F,
                horizontalAlign = center,
                verticalAlign = center,
                opacity = 1F,
                children = List(
                    InfoItemView(
                        res,
                        res.ico.address1,
                        { getState().companyNameText },
                        { getState().companyDescriptionText }
                    ),
                    InfoItemView(
                        res,
                        res.ico.time,
                        res.str.dateAndTimeOfEvent,
                        { getState().dateText }
                    ),
                    InfoItemView(
                        res,
                        res.ico.location,
                        res.str.locationOfEvent,
                        { getState().locationText },
                        false,
                        { callback.notifyClickLocation() }
                    ),
                    InfoItemView(res, res.ico.people, res.str.participants, "") { callback.notifyClickVoters() }
                ),
                toAnimateLayoutChanges = false,
                debugName = null,
                debugColor = null,
                touchDebugName = null
            )
        )
    ),
    toAnimateLayoutChanges = false,
    debugName = null,
    debugColor = null,
    touchDebugName = null
)
