/*
 * Builds a horizontally scrolling strip of up to four tabs, in the order articles, announcements,
 * surveys and votings. Each tab works out whether it is selected by checking the state's subclass,
 * and sends its click to the matching callback method. The tab list is a live view over state, not
 * a fixed list. Its length is read from isVotingsVisible on every access, so the votings tab can
 * appear or disappear without building a new list.
 */
package weltaria.pma.ui.community.view

import ic.gui.view.card.CardView
import ic.gui.view.container.decor.scroll.HorizontalScrollView
import ic.struct.list.BaseList
import ic.struct.value.cached.CachedVal
import ic.struct.value.getValue
import weltaria.pma.ui.common.view.tabs.PmaTabs
import weltaria.pma.ui.common.view.tabs.Tab
import weltaria.pma.ui.community.v.CommunityVCallback
import weltaria.pma.ui.community.v.CommunityVState
import weltaria.pma.ui.res.PmaGuiResources

fun Tabs(
    res: PmaGuiResources,
    getState: () -> CommunityVState,
    callback: CommunityVCallback
) : HorizontalScrollView {

    val articlesTab = Tab(
        res = res,
        text = res.str.articles,
        isSelected = { getState() is CommunityVState.Articles },
        onClick = { callback.notifyClickArticles() }
    )

    val announcementsTab = Tab(
        res = res,
        text = res.str.announcements,
        isSelected = { getState() is CommunityVState.Announcements },
        onClick = { callback.notifyClickAnnouncements() }
    )

    val surveysTab = Tab(
        res = res,
        text = res.str.surveys,
        isSelected = { getState() is CommunityVState.Surveys },
        onClick = { callback.notifyClickSurveys() }
    )

    // Built on its first read and reused afterwards, so it is never created while votings stay
    // hidden.
    val votingsTab by object : CachedVal<CardView>() {
        override fun initValue() = Tab(
            res = res,
            text = res.str.votings2,
            isSelected = { getState() is CommunityVState.Votings },
            onClick = { callback.notifyClickVotings() }
        )
    }

    return PmaTabs(

        res,

        tabs = object : BaseList<CardView>() {

            // For example, isVotingsVisible false gives length 3, so only indices 0 to 2 are
            // reachable and votingsTab is never read.
            override val length: Long get() = when (getState().isVotingsVisible) {
                true -> 4
                false -> 3
            }

            // The index decides the tab's position. Any index outside 0 to 3 throws.
            override fun implementGet(index: Long): CardView = when (index.toInt()) {
                0 -> articlesTab
                1 -> announcementsTab
                2 -> surveysTab
                3 -> votingsTab
                else -> throw RuntimeException()
            }

            // Reported as mutable because the length can change between reads as the state
            // changes.
            override val isListImmutable: Boolean get() = false

        }
    )
}
