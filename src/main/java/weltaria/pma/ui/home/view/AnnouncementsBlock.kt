/*
 * Builds the announcements section of the home screen as a column holding a title, a spacer and a
 * card slot that follows the announcement state. The state is read through getState each time it
 * is needed, so every part sees the current value rather than a copy taken at build time. The card
 * slot is a Switch over a cached value keyed by the state's runtime class. Within one class, the
 * cards pull fresh data through lambdas instead of being rebuilt.
 */
package weltaria.pma.ui.home.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import kotlin.reflect.KClass
import weltaria.pma.ui.announcements.common.v.view.AnnouncementsItemView
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.ShimmerCard
import weltaria.pma.ui.common.view.cards.FailureCard
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.home.v.HomeVState
import weltaria.pma.ui.home.v.HomeVState.Announcement.Empty
import weltaria.pma.ui.home.v.HomeVState.Announcement.Failure
import weltaria.pma.ui.home.v.HomeVState.Announcement.NonEmpty
import weltaria.pma.ui.home.v.HomeVState.Announcement.Waiting
import weltaria.pma.ui.res.PmaGuiResources

fun AnnouncementsBlock(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    callback: HomeVCallback,
    getState: () -> HomeVState.Announcement,
) : ColumnView {

    // The title text, font and color are read from res once, when the block is built, and then
    // reused by the title view.
    val titleText = res.str.announcements
    val titleFont = res.fnt.w500
    val titleColor = res.clr.titleContent

    val children = List<View>(

        object : TextView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float = center
            override val layoutVerticalAlign: Float = center
            override val opacity: Float get() = 1f
            override val textHorizontalAlign: Float = left
            override val size: Float get() = 18f
            // A null font in the resources falls back to Font.default.
            override val font: Font get() = titleFont ?: Font.default
            override val color: Color = titleColor
            override val text: String = titleText
            override val maxLength: Int get() = Int.MAX_VALUE
            override val maxLinesCount: Int get() = Int.MAX_VALUE
            override val lineSpacingExtra: Float get() = 0f
            override val toEllipsize: Boolean get() = false
            override val toUnderscore: Boolean get() = false
            override val toStrikeThrough: Boolean get() = false
            override val spans: List<Span> = List()
            override val isSelectable: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input: Nothing? get() = null
        },

        Space (
            height = res.dim.padding
        ),

        // The card is rebuilt only when the class of the announcement state changes
        Switch (
            object : CachedVal1<View, KClass<out HomeVState.Announcement>>() {

                // The key is the state's runtime class, not the state itself. For example, two
                // NonEmpty states in a row with different announcements give the same key. The
                // existing AnnouncementsItemView then shows the new announcement through its
                // getAnnouncement lambda.
                override fun getKey() = getState()::class

                // The key is not used here; getState() is called again to pick the card. The
                // lambdas passed to the Failure and NonEmpty cards cast getState() to the class
                // chosen at this point. They rely on the card being replaced before the state
                // changes class, or the cast throws ClassCastException.
                override fun initValue(key: KClass<out HomeVState.Announcement>): View {
                    return when (getState()) {

                        is Waiting -> ShimmerCard(
                            res = res,
                            thirdPartyViews = thirdPartyViews,
                        )

                        is Failure -> FailureCard(
                            res,
                            { (getState() as Failure).failure },
                        )

                        is Empty -> FailureCard(
                            res,
                            res.ico.happyFace1,
                            res.str.noAnnouncements,
                            res.str.noAnnouncementsBody,
                        )

                        is NonEmpty -> PmaCard(
                            res = res,
                            backgroundColor = res.clr.announcementCard,
                            content = AnnouncementsItemView(
                                res = res,
                                getAnnouncement = { (getState() as NonEmpty).announcement },
                            ),
                        )

                    }
                }

            }
        ),

    )

    // The column takes the children list built above unchanged. It does not animate layout
    // changes, and its container hooks do nothing.
    return object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float = center
        override val layoutVerticalAlign: Float = center
        override val opacity: Float get() = 1f
        override val children: List<View> = children
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }
}
