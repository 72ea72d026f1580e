/*
 * Defines the colour palette that views read through res.clr. Some colours must be supplied by
 * each implementation. Others have defaults built from fixed values or from other members, so
 * overriding one base colour such as content, titleBackground or card also changes everything that
 * defaults to it. Derived getters are evaluated on each access and are not cached.
 */
package weltaria.pma.ui.res

import ic.graphics.color.Color
import ic.graphics.color.ext.copy

interface PmaGuiColorResources {

    val transparentBackground: Color

    val tumbler: Color

    val loadingIndicator: Color

    /**
     * A translucent tint of contentInactive; with the default gray, the alpha becomes 0.125, which
     * is 1/8 opacity.
     */
    val loadingBackground: Color
        get() = contentInactive.copy(alpha = 0.125f)

    val good: Color

    val cardGood: Color

    val bad: Color

    val cardBad: Color

    val warning: Color

    val cardNeutral: Color

    val contentBad: Color

    val cardOutlineBad: Color

    /**
     * The request status colours are fixed values that ignore the rest of the palette unless they
     * are overridden.
     */
    val requestStatusNew: Color get() = Color.white

    /**
     * A hex literal with the top bit set is larger than Int.MAX_VALUE, so Kotlin types it as Long.
     * toInt() keeps the low 32 bits, leaving alpha in the top byte.
     */
    val requestStatusInProgress: Color get() = Color(0xfff3f9fb.toInt())

    val requestStatusUnderReview: Color get() = Color(0xffe0e9f6.toInt())

    val requestStatusDone: Color get() = Color(0xff51b85b.toInt())

    val requestStatusStaffAppointed: Color get() = Color(0xfffbfde7.toInt())

    val requestStatusRejected: Color get() = Color(0xfff4d6d2.toInt())

    val requestStatusArchived: Color get() = Color(0xfff3f9fb.toInt())

    val isTitleLight: Boolean

    val titleBackground: Color

    /**
     * By default this chains to content, which defaults to black, and titleContentInactive chains
     * to titleContent, so the inactive title colour matches the active one.
     */
    val titleContent: Color get() = content

    val titleContentInactive: Color get() = titleContent

    val titleButtonBackground: Color

    val link: Color

    val article: Color

    val content: Color get() = Color.black

    val contentInactive: Color get() = Color.gray

    val textHint: Color

    val mainContent: Color

    @Deprecated(message = "To remove")
    val card: Color

    @Deprecated(message = "To remove")
    val separator: Color get() = contentInactive

    val solidInput: Color

    val mineMessage: Color

    val notMineMessage: Color

    val avatarColor: Color

    @Deprecated(message = "To remove")
    val contentBackground: Color get() = Color.white

    val lighterAccent: Color

    val button: Color get() = content

    val buttonInactive: Color

    val cardInactive: Color get() = Color.evenLighterGray

    val notMyComment: Color

    val interviewDivider: Color

    val commentsInput: Color

    val chatInputOutline: Color

    val announcementCard: Color get() = card

    val handle: Color

    val chatAvatarOutline: Color

    val cardOutline: Color

    val surveyCard: Color

    val billPaymentCard: Color get() = card

    val surveyCardOutline: Color get() = Color.transparent

    /**
     * Defaults to the title bar background, so the icon blends into the title colour unless it is
     * overridden.
     */
    val likeIconHomeTint: Color
        get() = titleBackground

    val interviewPopup: Color

    val interviewPopupText: Color

    val interviewText: Color

    val votingCard: Color

    val requestDetailsCard: Color get() = card

    /**
     * The selected outline defaults to content, and the unselected outline defaults to
     * titleBackground.
     */
    val cardOutlineSelected: Color get() = content

    val cardOutlineUnselected: Color get() = titleBackground

    /**
     * Uses titleBackground at half alpha, whatever alpha titleBackground had before.
     */
    val contentBackgroundSelected: Color get() = titleBackground.copy(alpha = 0.5f)

    val separatorLight: Color get() = separator

    /**
     * Resolves through the deprecated contentBackground, so it is white unless either colour is
     * overridden.
     */
    val failureCard: Color get() = contentBackground

    val failureCardOutline: Color get() = Color(0xffe8eaea.toInt())

}
