/*
 * Builds the scrollable body of the resident-creation window: three text fields and a role picker
 * stacked in a column, padded, and wrapped in a vertical scroll view. Each field reads its text
 * from the window's state through getText and writes edits back through onTextChange, then calls
 * updateAllViews so every view re-reads that state. The role picker hides the keyboard and opens a
 * popup whose selection callback updates residentType the same way. The column, padding and scroll
 * wrappers are anonymous subclasses whose properties are constants, apart from the child view each
 * one returns.
 */
package weltaria.pma.ui.residents.create.view

import ic.gui.align.center
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.window.scope.ext.openPopup
import ic.graphics.color.Color
import ic.struct.list.List
import ic.util.text.phonenumber.addSpacesToPhoneNumber
import ic.util.text.phonenumber.normalizePhoneNumber

import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.view.fields.PmaField
import weltaria.pma.ui.common.view.fields.PmaFieldLikeButton
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.residents.create.CreateResidentWindow
import weltaria.pma.ui.residents.selecttype.SelectResidentTypePopup

fun CreateResidentWindow.ContentView(): VerticalScrollView {

    // Read once when the view is built; the same value sizes the gaps between fields and all four
    // insets of the column.
    val padding = res.dim.padding

    // For the phone field, onTextChange saves the current phoneNumber into oldPhoneNumber before
    // normalizing, and normalizePhoneNumber receives that saved value along with "380". getText
    // then compares lengths, so the flag passed to addSpacesToPhoneNumber is true when the edit
    // kept or grew the number and false when it shortened it.
    val childViews = List(
        PmaField(
            res = res,
            label = res.str.firstName,
            getText = { firstName },
            onTextChange = { newText ->
                firstName = newText
                updateAllViews()
            }
        ),
        Space(height = padding),
        PmaField(
            res = res,
            label = res.str.lastName,
            getText = { lastName },
            onTextChange = { newText ->
                lastName = newText
                updateAllViews()
            }
        ),
        Space(height = padding),
        PmaField(
            res = res,
            label = res.str.phoneNumber,
            getText = {
                addSpacesToPhoneNumber(
                    phoneNumber,
                    phoneNumber.length >= oldPhoneNumber.length
                )
            },
            onTextChange = { newText ->
                oldPhoneNumber = phoneNumber
                phoneNumber = normalizePhoneNumber(newText, oldPhoneNumber, "380")
                updateAllViews()
            }
        ),
        Space(height = padding),
        PmaFieldLikeButton(
            res = res,
            thirdPartyViews = thirdPartyViews,
            label = res.str.residentRole,
            getText = {
                when (residentType) {
                    // The when has no else branch, so it must list every Resident.Type, and a new
                    // type needs its own label here.
                    Resident.Type.Owner  -> res.str.owner
                    Resident.Type.Member -> res.str.member
                    Resident.Type.Tenant -> res.str.tenant
                }
            },
            onClick = {
                hideKeyboard()
                openPopup(object : SelectResidentTypePopup() {

                    // Inside the object expression `this` is the popup, so this@ContentView names
                    // the window that is the extension receiver, and the popup shares the window's
                    // resources.
                    override val resources: PmaGuiResources get() =
                        this@ContentView.res

                    override val thirdPartyViews: PmaThirdPartyViews get() =
                        this@ContentView.thirdPartyViews

                    // Storing the type and refreshing makes the dropdown's getText show the new
                    // role label.
                    override fun onResidentTypeSelected(type: Resident.Type) {
                        residentType = type
                        updateAllViews()
                    }

                })
            },
            isDropdown = true
        ),
        Space()
    )

    // The column asks for unbounded width and height with weight 1, centred on both axes, and
    // returns the same childViews list on every read.
    val column = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val children: List<View> get() = childViews
        // Layout changes, such as a field's height changing, are applied without animation.
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Same padding on all four sides of the column
    val paddedColumn = object : PaddingView() {
        // No vertical shift is applied to the padded column.
        override val translationY: Float get() = 0F
        override val leftPadding: Float get() = padding
        override val rightPadding: Float get() = padding
        override val topPadding: Float get() = padding
        override val bottomPadding: Float get() = padding
        override val subview: View get() = column
        override val layoutWeight: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    // The scroll view fills its parent and scrolls paddedColumn; scroll offsets are ignored.
    return object : VerticalScrollView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val subview: View get() = paddedColumn
        override val touchDebugName: String? get() = null
        override fun onScroll(offset: Float) {}
    }

}
