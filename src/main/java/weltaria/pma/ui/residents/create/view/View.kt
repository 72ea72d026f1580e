/*
 * Builds the add-resident screen: a top-bar screen with a content area, an address line under the
 * title, and a Cancel link on the title's right. The content is a stack: a full-size column
 * holding the form content, with a blurred bottom bar holding the submit button drawn over it. A
 * single button state is worked out on each read from isSubmitting, firstName, lastName and
 * phoneNumber. That state decides whether taps are accepted, the card's background colour, and
 * whether the button shows its label or a loading indicator. Submit calls onClickSubmit, while
 * both the back action and Cancel call close.
 */
package weltaria.pma.ui.residents.create.view

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.height
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import ic.util.text.phonenumber.isValidPhoneNumber
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.common.v.view.screen.BlurryBackground
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.residents.create.CreateResidentWindow
import weltaria.pma.ui.residents.create.impl.onClickSubmit

/**
 * As an extension on CreateResidentWindow, it takes res, close, thirdPartyViews, isSubmitting, the
 * form fields and address from the window. The three init lambdas build the main content, the area
 * under the title and the title's right side.
 */
fun CreateResidentWindow.View(): View = ScreenWithTopBar(
    res = res,
    titleText = res.str.addingResident,
    onClickBack = { close() },
    initContent = {
        val contentView = ContentView()
        var bottomBlock: View? = null

        fun getButtonState(): ButtonVState = when {
            // Waiting is checked first, so while isSubmitting is true the state stays Waiting
            // whatever the fields hold. For example, isSubmitting true with a blank firstName
            // still gives Waiting, not Inactive.
            isSubmitting -> ButtonVState.Waiting
            firstName.isBlank() -> ButtonVState.Inactive
            lastName.isBlank() -> ButtonVState.Inactive
            // Any failing check gives Inactive, and only when all pass is the state Active. For
            // example, firstName "Ann", lastName "Lee" and a phone number that fails
            // isValidPhoneNumber gives Inactive.
            !phoneNumber.isValidPhoneNumber -> ButtonVState.Inactive
            else -> ButtonVState.Active
        }

        val contentColumn = object : ColumnView() {
            // The column fills the whole screen, so the spacer child below can push the content up
            // from the bottom edge.
            override val layoutWidth = Float.POSITIVE_INFINITY
            override val layoutHeight = Float.POSITIVE_INFINITY //Stretch to take available space
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            override val layoutVerticalAlign = center
            override val opacity = 1f
            // Order is content, then the spacer sized to the bottom bar, then BottomDecorSpace, so
            // the content sits above the area the floating bottom bar covers.
            override val children: List<View> = List(
                contentView,
                // Reserves room under the content for the bottom block
                object : EmptyView() {
                    override val layoutWidth = Float.POSITIVE_INFINITY
                    // This is a getter, so it is read at layout time. By then bottomBlock has been
                    // set at the end of construction, even though it is still null when this
                    // object is created. While null it yields 0. Otherwise it is the button's
                    // height plus one padding, e.g. a height of 54 and padding of 16 gives 70.
                    override val layoutHeight get() = bottomBlock?.height?.plus(res.dim.padding) ?: 0f
                    override val layoutWeight = 1f
                    override val layoutHorizontalAlign = center
                    override val layoutVerticalAlign = center
                    override val debugName: String? = null
                },
                BottomDecorSpace()
            )
            override val debugName: String? = null
            override val debugColor: Color? = null
            override val touchDebugName: String? = null
        }

        val buttonThirdPartyViews = thirdPartyViews
        val buttonText = res.str.add
        val buttonStyle: MainButtonStyle = MainButtonStyle.Solid
        val buttonBackgroundColor = Color.white
        val buttonRightIcon: Image? = null

        // Rebuilt only when the waiting state changes
        val buttonContent = object : CachedVal1<View, Boolean>() {
            // The key folds Inactive and Active into false. Switching between those two keeps the
            // same cached label row, and only the card's background getter reacts. Entering or
            // leaving Waiting flips the key and builds a new view.
            override fun getKey(): Boolean = getButtonState() is ButtonVState.Waiting
            override fun initValue(key: Boolean): View {
                if (key) {
                    // The inner cache is keyed on the style. Solid picks the white indicator and
                    // Outline the content-coloured one, both at size 25. buttonStyle is a fixed
                    // local here, so the inner key does not change.
                    return Switch(
                        object : CachedVal1<View, MainButtonStyle>() {
                            override fun getKey(): MainButtonStyle = buttonStyle
                            override fun initValue(key: MainButtonStyle): View = when (key) {
                                MainButtonStyle.Solid -> buttonThirdPartyViews.LoadingIndicatorWhite(25f)
                                MainButtonStyle.Outline -> buttonThirdPartyViews.LoadingIndicatorContent(25f)
                            }
                        }
                    )
                } else {
                    // Negative-infinity width and height make the label wrap its text, matching
                    // the "Enclose the content" convention used elsewhere in this file.
                    val textView = object : TextView() {
                        override val layoutWidth = Float.NEGATIVE_INFINITY
                        override val layoutWeight = 1f
                        override val layoutHorizontalAlign = center
                        override val layoutVerticalAlign = center
                        override val opacity = 1f
                        override val textHorizontalAlign = left
                        override val size = 16f
                        override val font: Font = res.fnt.w600
                        override val maxLength = Int.MAX_VALUE
                        override val maxLinesCount = Int.MAX_VALUE
                        override val lineSpacingExtra = 0f
                        override val toEllipsize = false
                        override val toUnderscore = false
                        override val toStrikeThrough = false
                        override val spans: List<Span> = List()
                        override val debugName: String? = null
                        override val debugColor: Color? = null
                        // The label is white on the filled Solid card and content-coloured on the
                        // Outline card, so the text contrasts with the background chosen in
                        // buttonCard.
                        override val color: Color get() = when (buttonStyle) {
                            MainButtonStyle.Solid -> Color.white
                            MainButtonStyle.Outline -> res.clr.content
                        }
                        override val text = buttonText
                        override val input: Nothing? get() = null
                        override val layoutHeight = Float.NEGATIVE_INFINITY
                        override val isSelectable = false
                    }
                    // With no icon, a zero-size Space keeps the row at two children. With an icon,
                    // it adds a half-padding gap and a fitted image tinted like the label.
                    val iconView: View = if (buttonRightIcon == null) {
                        Space(0f, 0f)
                    } else {
                        object : RowView() {
                            override val layoutWidth = Float.NEGATIVE_INFINITY
                            override val layoutHeight = Float.NEGATIVE_INFINITY
                            override val layoutWeight = 1f
                            override val layoutHorizontalAlign = center
                            override val layoutVerticalAlign = center
                            override val opacity = 1f
                            override val children: List<View> = List(
                                Space(res.dim.padding / 2),
                                object : ImageView() {
                                    override val layoutWidth = Float.NEGATIVE_INFINITY
                                    override val layoutHeight = Float.NEGATIVE_INFINITY
                                    override val layoutWeight = 1f
                                    override val layoutHorizontalAlign = center
                                    override val layoutVerticalAlign = center
                                    override val opacity = 1f
                                    override val scaleMode: ScaleMode = ScaleMode.Fit
                                    // Kotlin smart-casts buttonRightIcon to non-null here, because
                                    // it is a local val already checked against null above.
                                    override val image: Image = buttonRightIcon
                                    override val toUseAntialiasing = true
                                    override val tint: Color? get() = when (buttonStyle) {
                                        MainButtonStyle.Solid -> Color.white
                                        MainButtonStyle.Outline -> res.clr.content
                                    }
                                }
                            )
                            override val debugName: String? = null
                            override val debugColor: Color? = null
                            override val touchDebugName: String? = null
                        }
                    }
                    // The label and the optional icon sit side by side and are centred inside the
                    // button.
                    return object : RowView() {
                        override val layoutWidth = Float.NEGATIVE_INFINITY
                        override val layoutHeight = Float.NEGATIVE_INFINITY
                        override val layoutWeight = 1f
                        override val layoutHorizontalAlign = center
                        override val layoutVerticalAlign = center
                        override val opacity = 1f
                        override val children: List<View> = List(textView, iconView)
                        override val debugName: String? = null
                        override val debugColor: Color? = null
                        override val touchDebugName: String? = null
                    }
                }
            }
        }

        val buttonInner = object : StackView() {
            // Switch shows whatever buttonContent currently caches, so the label and the loading
            // indicator swap in place without rebuilding the card.
            override val children: List<View> = List(Switch(buttonContent))
            override val layoutWidth = Float.POSITIVE_INFINITY
            // Subtracting the outline on both sides keeps the outlined card at 56 overall. For
            // example, a thickness of 1 gives an inner height of 54, and 54 + 1 + 1 = 56.
            override val layoutHeight = 56 - res.dim.cardOutlineThickness * 2
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            override val layoutVerticalAlign = center
            override val opacity = 1f
            override val debugName: String? = null
            override val debugColor: Color? = null
            override val touchDebugName: String? = null
        }

        val buttonCornersRadius = res.dim.cardCornersRadius
        val buttonCard = object : CardView() {
            // These getters mirror buttonInner's layout values, so the card always takes the inner
            // view's size and alignment.
            override val layoutWidth get() = buttonInner.layoutWidth
            override val layoutHeight get() = buttonInner.layoutHeight
            override val layoutWeight = 1f
            override val layoutHorizontalAlign get() = buttonInner.layoutHorizontalAlign
            override val layoutVerticalAlign get() = buttonInner.layoutVerticalAlign
            override val opacity = 1f
            override val elevation = 0f
            override val shadowOpacity = 1f
            override val inset = 0f
            override val blurRadius = 0f
            override val topLeftCornerRadius = buttonCornersRadius
            override val topRightCornerRadius = buttonCornersRadius
            override val bottomLeftCornerRadius = buttonCornersRadius
            override val bottomRightCornerRadius = buttonCornersRadius
            override val outlineThickness = res.dim.cardOutlineThickness
            override val outlineDashLength = 0f
            override val subview: View = buttonInner
            // On Solid, the Inactive state gets the inactive colour, while Active and Waiting
            // share the normal button colour. Outline always uses buttonBackgroundColor.
            override val backgroundColor: Color get() = when (buttonStyle) {
                MainButtonStyle.Solid -> {
                    if (getButtonState() == ButtonVState.Inactive) res.clr.buttonInactive else res.clr.button
                }
                MainButtonStyle.Outline -> buttonBackgroundColor
            }
            // Solid cards draw a transparent outline, while Outline cards use the card outline
            // colour, at the thickness already subtracted in buttonInner.
            override val outlineColor: Color get() = when (buttonStyle) {
                MainButtonStyle.Solid -> Color.transparent
                MainButtonStyle.Outline -> res.clr.cardOutline
            }
        }

        val mainButton = object : StackView() {
            // The clickable layer and the card share one stack. The stack takes the card's size,
            // and the clickable stretches to fill it, so the whole button area accepts taps.
            override val children: List<View> = List(
                object : ClickableView() {
                    override val layoutWidth = Float.POSITIVE_INFINITY
                    override val layoutHeight = Float.POSITIVE_INFINITY
                    override val layoutWeight = 1f
                    override val layoutHorizontalAlign = center
                    override val layoutVerticalAlign = center
                    // Only Active accepts taps. Waiting ignores them, which stops a second submit
                    // while isSubmitting is true, and Inactive ignores them while the form is
                    // incomplete or the phone number is invalid.
                    override fun isClickEnabled() = getButtonState() is ButtonVState.Active
                    override fun onClick() {
                        // The label qualifies the receiver so the call reaches the
                        // CreateResidentWindow and not the ClickableView.
                        this@View.onClickSubmit()
                    }
                    override fun isSecondaryClickEnabled() = false
                    override fun onSecondaryClick() {}
                },
                buttonCard
            )
            // These are read once at construction, not through getters. They copy the card's
            // values, which in turn come from buttonInner's fixed width and height.
            override val layoutWidth = buttonCard.layoutWidth
            override val layoutHeight = buttonCard.layoutHeight
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            override val layoutVerticalAlign = center
            override val opacity = 1f
            override val debugName: String? = null
            override val debugColor: Color? = null
            override val touchDebugName: String? = null
        }
        bottomBlock = mainButton

        val bottomBar = object : StackView() {
            // The bar draws a blurred, title-coloured background behind a column. The column holds
            // the padded button and a BottomDecorSpace, so the button stays clear of the bottom
            // decor area.
            override val children: List<View> = List(
                BlurryBackground(color = res.clr.titleBackground),
                object : ColumnView() {
                    override val layoutWidth = Float.POSITIVE_INFINITY
                    // This column wraps its content, so the bar's height is the button plus its
                    // padding plus the bottom decor space.
                    override val layoutHeight = Float.NEGATIVE_INFINITY //Enclose the content
                    override val layoutWeight = 1f
                    override val layoutHorizontalAlign = center
                    override val layoutVerticalAlign = center
                    override val opacity = 1f
                    override val children: List<View> = List(
                        object : PaddingView() {
                            override val translationY = 0f
                            override val leftPadding = res.dim.padding
                            override val rightPadding = res.dim.padding
                            override val topPadding = res.dim.padding
                            override val bottomPadding = res.dim.padding
                            // Padding on every side uses res.dim.padding. The spacer adds one
                            // extra padding to the button's height for the same reason.
                            override val subview: View = mainButton
                            override val layoutWeight = 1f
                            override val debugName: String? = null
                            override val debugColor: Color? = null
                            override val touchDebugName: String? = null
                        },
                        BottomDecorSpace()
                    )
                    override val debugName: String? = null
                    override val debugColor: Color? = null
                    override val touchDebugName: String? = null
                }
            )
            override val layoutWidth = Float.POSITIVE_INFINITY
            override val layoutHeight = Float.NEGATIVE_INFINITY //Enclose the content
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            // Bottom alignment pins the wrap-content bar to the lower edge of the full-screen
            // stack, over the content column.
            override val layoutVerticalAlign = bottom
            override val opacity = 1f
            override val debugName: String? = null
            override val debugColor: Color? = null
            override val touchDebugName: String? = null
        }

        object : StackView() {
            /**
             * The content column is listed first and the bottom bar second, so the bar sits above
             * the content. The spacer in the column keeps the content from running under it.
             */
            override val children: List<View> = List(
                contentColumn,
                object : SizePreservingDecoratorView() {
                    // The decorator forwards every layout value from bottomBar through getters, so
                    // the bar keeps its wrap-content height and bottom alignment inside the stack.
                    override val layoutWidth get() = bottomBar.layoutWidth
                    override val layoutHeight get() = bottomBar.layoutHeight
                    override val layoutWeight get() = bottomBar.layoutWeight
                    override val layoutHorizontalAlign get() = bottomBar.layoutHorizontalAlign
                    override val layoutVerticalAlign get() = bottomBar.layoutVerticalAlign
                    override val debugName: String? = null
                    override val debugColor: Color? = null
                    override val touchDebugName: String? = null
                    override val subview: View = bottomBar
                    override val opacity = 1f
                }
            )
            /**
             * The outer stack stretches to all the space ScreenWithTopBar gives its content.
             */
            override val layoutWidth = Float.POSITIVE_INFINITY
            override val layoutHeight = Float.POSITIVE_INFINITY //Stretch to take available space
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            override val layoutVerticalAlign = center
            override val opacity = 1f
            override val debugName: String? = null
            override val debugColor: Color? = null
            override val touchDebugName: String? = null
        }
    },
    initTitleBottomContent = {
        val addressText = object : TextView() {
            override val layoutWidth = Float.POSITIVE_INFINITY
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            override val layoutVerticalAlign = center
            override val opacity = 1f
            override val textHorizontalAlign = left
            override val size = 14f
            override val font: Font = res.fnt.w400
            override val color: Color = res.clr.titleContentInactive
            override val maxLength = Int.MAX_VALUE
            override val maxLinesCount = Int.MAX_VALUE
            override val lineSpacingExtra = 0f
            override val toEllipsize = false
            override val toUnderscore = false
            override val toStrikeThrough = false
            override val spans: List<Span> = List()
            override val debugName: String? = null
            override val debugColor: Color? = null
            // This getter is read on each access, so it shows the current address description, or
            // an empty string while address is null.
            override val text get() = address?.description ?: ""
            override val input: Nothing? get() = null
            override val layoutHeight = Float.NEGATIVE_INFINITY
            override val isSelectable = false
        }
        object : PaddingView() {
            override val translationY = 0f
            override val leftPadding = res.dim.padding
            override val rightPadding = res.dim.padding
            override val topPadding = res.dim.padding / 2
            override val bottomPadding = 0f
            override val subview: View = addressText
            override val layoutWeight = 1f
            override val debugName: String? = null
            override val debugColor: Color? = null
            override val touchDebugName: String? = null
        }
    },
    initTitleRightContent = {
        val cancelText = object : TextView() {
            override val layoutWidth = Float.NEGATIVE_INFINITY
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            override val layoutVerticalAlign = center
            override val opacity = 1f
            override val textHorizontalAlign = left
            override val size = 14f
            override val font: Font = res.fnt.w500
            // The link colour marks this text as the tappable Cancel action.
            override val color: Color = res.clr.link
            override val text = res.str.cancel
            override val maxLength = Int.MAX_VALUE
            override val maxLinesCount = Int.MAX_VALUE
            override val lineSpacingExtra = 0f
            override val toEllipsize = false
            override val toUnderscore = false
            override val toStrikeThrough = false
            override val spans: List<Span> = List()
            override val isSelectable = false
            override val debugName: String? = null
            override val debugColor: Color? = null
            override val input: Nothing? get() = null
            override val layoutHeight = Float.NEGATIVE_INFINITY
        }
        val cancelClickRadius = res.dim.padding
        object : StackView() {
            override val children: List<View> = List(
                object : ClickableView() {
                    // Unlike the submit button, Cancel is always enabled, even while a submission
                    // is in progress.
                    override fun isClickEnabled() = true
                    override val touchExtraRadius = cancelClickRadius
                    override val layoutWidth = Float.POSITIVE_INFINITY
                    override val layoutHeight = Float.POSITIVE_INFINITY
                    override val layoutWeight = 1f
                    override val layoutHorizontalAlign = center
                    override val layoutVerticalAlign = center
                    override val debugName: String? = null
                    override val debugColor: Color? = null
                    override val touchDebugName: String? = null
                    override fun onClick() {
                        // Cancel closes the window, the same as the top bar's back action.
                        this@View.close()
                    }
                    override fun isSecondaryClickEnabled() = false
                    override fun onSecondaryClick() {}
                },
                cancelText
            )
            /**
             * The stack takes the cancel text's wrap-content size. The clickable fills that size,
             * and its extra touch radius then reaches past it.
             */
            override val layoutWidth = cancelText.layoutWidth
            override val layoutHeight = cancelText.layoutHeight
            override val layoutWeight = 1f
            override val layoutHorizontalAlign = center
            override val layoutVerticalAlign = center
            override val opacity = 1f
            override val debugName: String? = null
            override val debugColor: Color? = null
            override val touchDebugName: String? = null
        }
    }
)
