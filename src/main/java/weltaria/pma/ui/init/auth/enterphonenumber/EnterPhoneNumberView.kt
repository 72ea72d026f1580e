/*
 * Builds the phone-number login screen as a full-window stack: a solid background with a padded
 * column on top holding a title, the phone field, a terms checkbox row with two inline links, and
 * a continue button. The view holds no copy of the screen state. Each dynamic piece (field text,
 * error, checkbox icon, button state) calls getState inside its own lambda, so it always shows
 * what getState returns at that moment. User actions go only to the EnterPhoneNumberVEnv callback.
 * Tapping a link hides the keyboard before its callback runs.
 */
package weltaria.pma.ui.init.auth.enterphonenumber

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextInput
import ic.gui.view.simple.text.span.Link
import ic.gui.window.scope.WindowScope
import ic.struct.list.List

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.common.view.fields.PmaField
import weltaria.pma.ui.init.auth.phone.v.EnterPhoneNumberVEnv
import weltaria.pma.ui.init.auth.phone.v.EnterPhoneNumberVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * with(res) brings clr, fnt, str, dim and ico into scope for the whole tree. The view never
 * changes state itself. For example, tapping the checkbox only calls notifyClickTermsCheckbox, so
 * the icon changes from checkboxUnchecked to checkboxChecked only once the callback side updates
 * the state that getState returns. The caller must therefore pass a getState that reads the
 * current state, not a captured snapshot. Otherwise the field text, error, checkbox and button
 * would stay frozen at their first values.
 */
fun WindowScope.EnterPhoneNumberView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> EnterPhoneNumberVState,
    callback: EnterPhoneNumberVEnv
): StackView = with(res) {

    // Stack children are layered in list order, so the Solid background is drawn behind the padded
    // column. In the terms row, each Link span marks a fixed character range of
    // str.isAgreeToTerms: 15 to 33 opens the terms and 36 to 74 opens the privacy policy. These
    // numbers do not follow the string's contents. If that string's text changes in any
    // translation, the highlighted, clickable ranges will drift unless the indices are updated to
    // match.
    Stack(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        children = List(
            Solid(clr.titleBackground),
            Padding(
                padding = dim.padding,
                child = Column(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.POSITIVE_INFINITY,
                    children = List(
                        TopDecorSpace(),
                        Text(
                            size = 32F,
                            font = fnt.w600,
                            color = clr.titleContent,
                            text = str.login,
                            textHorizontalAlign = left,
                            horizontalAlign = center,
                            verticalAlign = center
                        ),

                        Space(height = 82F),

                        PmaField(
                            res,
                            str.phoneNumber,
                            TextInput.Type.PhoneNumber,
                            getText = { getState().phoneNumberText },
                            onTextChange = { callback.notifyPhoneNumberTextChanged(it) },
                            getError = {
                                when (getState().error) {
                                    // The when is used as an expression with no else branch, so
                                    // the compiler requires it to cover every Error case. Adding a
                                    // new subtype of EnterPhoneNumberVState.Error will fail to
                                    // compile here until it is given a message. A null error
                                    // returns null, so the field shows no error. NoSuchPhoneNumber
                                    // maps to str.noSuchPhoneNumber.
                                    null -> null
                                    is EnterPhoneNumberVState.Error.NoSuchPhoneNumber -> str.noSuchPhoneNumber
                                }
                            },
                            toFocusByDefault = true
                        ),

                        Space(),

                        Row(
                            width = Float.POSITIVE_INFINITY,
                            height = Float.NEGATIVE_INFINITY,
                            horizontalAlign = center,
                            verticalAlign = center,
                            children = List(
                                Clickable(
                                    onClick = { callback.notifyClickTermsCheckbox() },
                                    child = Image(
                                        width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                                        scaleMode = ScaleMode.Fit,
                                        toUseAntialiasing = true,
                                        horizontalAlign = center,
                                        verticalAlign = center,
                                        getImage = {
                                            if (getState().isTermsCheckboxChecked)
                                                ico.checkboxChecked
                                            else
                                                ico.checkboxUnchecked
                                        }
                                    )
                                ),

                                Space(width = 12F),

                                Text(
                                    color = clr.content,
                                    font = fnt.regular,
                                    text = str.isAgreeToTerms,
                                    size = 13F,
                                    textHorizontalAlign = left,
                                    horizontalAlign = center,
                                    verticalAlign = center,
                                    spans = List(
                                        Link(
                                            color = clr.link,
                                            startCharIndex = 15,
                                            endCharIndex = 33,
                                            onClick = {
                                                hideKeyboard()
                                                callback.notifyClickTerms()
                                            }
                                        ),
                                        Link(
                                            color = clr.link,
                                            startCharIndex = 36,
                                            endCharIndex = 74,
                                            onClick = {
                                                hideKeyboard()
                                                callback.notifyClickPrivacyPolicy()
                                            }
                                        )
                                    )
                                )
                            )
                        ),

                        Space(height = dim.padding * 2),

                        MainButton(
                            res = res,
                            thirdPartyViews = thirdPartyViews,
                            text = str.continue1,
                            getState = { getState().nextButtonState },
                            onClick = { callback.notifyClickNext() }
                        ),

                        BottomDecorSpace()
                    )
                )
            )
        )
    )

}
