/*
 * Builds the votings block for a VotingsBlockViewController as a column: a header row with the
 * title and a "view all" link, a padding space, then one card chosen from the controller's state.
 * The link's tap target is a Clickable layered under the text in a Stack sized to that text. The
 * card slot sits in a SizePreservingDecorator whose lambda picks the card.
 */
package weltaria.pma.ui.home.votings.view

import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.SizePreservingDecorator
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import weltaria.pma.ui.home.votings.VotingsBlockViewController

@Suppress("FunctionName")
fun VotingsBlockViewController.View() : ColumnView = Column(
    width = Float.POSITIVE_INFINITY,
    height = Float.NEGATIVE_INFINITY,
    children = List(
        Row(
            width = Float.POSITIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            children = List<View>(
                Text(
                    width = Float.POSITIVE_INFINITY,
                    text = res.str.votings1,
                    font = res.fnt.w500,
                    color = res.clr.titleContent,
                    size = 18f
                ),
                Text(
                    width = Float.NEGATIVE_INFINITY,
                    text = res.str.viewAll,
                    font = res.fnt.w500,
                    color = res.clr.link,
                    size = 14f
                ).let { viewAllText ->
                    // The clickable area takes the size of the "view all" text
                    Stack(
                        width = viewAllText.layoutWidth,
                        height = viewAllText.layoutHeight,
                        children = List<View>(
                            Clickable(
                                width = Float.POSITIVE_INFINITY,
                                height = Float.POSITIVE_INFINITY
                            ) {
                                // The Clickable fills the Stack, so a tap anywhere within the
                                // text's bounds calls callGoToVotings.
                                callGoToVotings()
                            },
                            viewAllText
                        )
                    )
                }
            )
        ),
        Space(height = res.dim.padding),
        SizePreservingDecorator {
            // Branch order sets priority: loading beats failure, failure beats empty. For example,
            // isLoading true with a non-null failureViewState still shows loadingCard. itemCard
            // appears only when nothing is loading, there is no failure and itemViewState is
            // non-null.
            when {
                isLoading -> loadingCard as View
                failureViewState != null -> failureCard as View
                itemViewState == null -> emptyCard as View
                else -> itemCard as View
            }
        }
    )
)
