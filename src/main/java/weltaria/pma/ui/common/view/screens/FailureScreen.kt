/*
 * Builds full-screen failure views. Every function here, other than the base FailureScreen taking
 * a ready card, builds a specific failure card and passes it to that base overload. The base
 * overload pads the card and centers it in a stack that fills the available space.
 */
package weltaria.pma.ui.common.view.screens

import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.view.cards.ConnectionFailureCard
import weltaria.pma.ui.common.view.cards.FailureCard
import weltaria.pma.ui.common.view.cards.MessageFailureCard
import weltaria.pma.ui.common.view.cards.UnknownFailureCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Base layout used by all other overloads. Infinite width and height let the stack take all the
 * space its parent offers, and center alignment on both axes keeps the padded card in the middle.
 * The padding size comes from res.dim.padding.
 */
fun FailureScreen(res: PmaGuiResources, failureCard: View) = Stack(
    children = List(
        Padding(
            child = failureCard,
            padding = res.dim.padding
        )
    ),
    width = Float.POSITIVE_INFINITY,
    height = Float.POSITIVE_INFINITY,
    horizontalAlign = center,
    verticalAlign = center
)

/**
 * A button left at its default of null is passed to FailureCard unchanged.
 */
fun FailureScreen(
    res: PmaGuiResources,
    icon: Image,
    titleText: String,
    bodyText: String,
    button: View? = null
): StackView = FailureScreen(
    res = res,
    failureCard = FailureCard(
        res = res,
        icon = icon,
        titleText = titleText,
        bodyText = bodyText,
        button = button
    )
)

/**
 * This variant passes no retry callback to the card.
 */
fun ConnectionFailureScreen(
    res: PmaGuiResources
): StackView = FailureScreen(
    res = res,
    failureCard = ConnectionFailureCard(
        res = res
    )
)

/**
 * This variant hands the card thirdPartyViews and onClickTryAgain.
 */
fun ConnectionFailureScreen(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    onClickTryAgain: () -> Unit
): StackView = FailureScreen(
    res = res,
    failureCard = ConnectionFailureCard(
        res = res,
        thirdPartyViews = thirdPartyViews,
        onClickTryAgain = onClickTryAgain
    )
)

/**
 * The message string goes to MessageFailureCard unchanged.
 */
fun MessageFailureScreen(
    res: PmaGuiResources,
    message: String
): StackView = FailureScreen(
    res = res,
    failureCard = MessageFailureCard(
        res = res,
        message = message
    )
)

fun UnknownFailureScreen(
    res: PmaGuiResources
): StackView = FailureScreen(
    res = res,
    failureCard = UnknownFailureCard(
        res = res
    )
)

/**
 * Same delegation as the single-argument variant, plus the retry callback.
 */
fun UnknownFailureScreen(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    onClickTryAgain: () -> Unit
): StackView = FailureScreen(
    res = res,
    failureCard = UnknownFailureCard(
        res = res,
        thirdPartyViews = thirdPartyViews,
        onClickTryAgain = onClickTryAgain
    )
)

/**
 * The card receives getFailure itself rather than a fixed FailureVState.
 */
fun FailureScreen(res: PmaGuiResources, getFailure: () -> FailureVState): StackView = FailureScreen(
    res = res,
    failureCard = FailureCard(
        res = res,
        getFailure = getFailure
    )
)
