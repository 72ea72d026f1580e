/*
 * Builds the scrolling, padded column that shows the messages of a non-empty loaded chat. The
 * column's children come from a converting list whose source is read through getState(), so it
 * follows the latest messages. Mine and not-mine messages map to different views, with spacers
 * placed between them. After construction, the scroll view is handed to onScrollViewCreated so the
 * caller can control scrolling.
 */
package weltaria.pma.ui.requests.chat.v.view

import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.window.scope.WindowScope
import ic.struct.list.cache.CacheConvertListWithItemsInBetween
import weltaria.pma.ui.requests.chat.v.RequestChatVState
import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.NonEmpty(
    res: PmaGuiResources,
    getState: () -> RequestChatVState.Loaded.NonEmpty,
    onScrollViewCreated: (VerticalScrollView) -> Unit
) = VerticalScroll(
    child = Padding(
        child = Column(
            children = object : CacheConvertListWithItemsInBetween<
                    View,
                    RequestChatVState.Message
            >() {

                // Spacer height equals the outer padding, so the gaps between messages match the
                // margins around the column.
                override fun initItemInBetween() =
                    Space(height = res.dim.padding)

                // This is a getter rather than a stored value, so each read sees the current
                // state's messages, not those present when the view was built.
                override val sourceList get() = getState().messages

                // This when has no else branch, so it must cover every Message kind; adding a new
                // kind means adding a branch here.
                override fun convertItem(sourceItem: RequestChatVState.Message) = when (sourceItem) {
                    is RequestChatVState.Message.Mine -> MineMessage(res, sourceItem)
                    is RequestChatVState.Message.NotMine -> NotMineMessage(res, sourceItem)
                }

                // Messages change over time, so the cached items must be refreshed
                override val isListImmutable get() = false

            },
            horizontalAlign = center,
            verticalAlign = top,
            weight = 1f,
        ),
        padding = res.dim.padding,
        weight = 1f
    ),
    horizontalAlign = center,
    verticalAlign = center,
    weight = 1f,
    onScroll = {},
).also(onScrollViewCreated)
