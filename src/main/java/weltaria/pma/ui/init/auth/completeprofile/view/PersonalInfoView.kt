/*
 * Builds the personal-info step of profile completion as a scrollable form with three required
 * text fields: last name, first name and patronymic. Each field reads its text from getState()
 * through a lambda, so it shows the current state whenever asked, and it reports edits to the
 * matching callback method. Views nest as a scroll view holding a padding view, which holds a
 * column of the fields and the spacers between them.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import weltaria.pma.ui.common.view.fields.PmaField
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVCallback
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.res.PmaGuiResources

fun PersonalInfoView (
    res: PmaGuiResources,
    getState: () -> CompleteProfileVState.PersonalInfo,
    callback: CompleteProfileVCallback,
): VerticalScrollView {

    // Read once when the view is built; all four padding overrides return this captured value.
    val padding = res.dim.padding

    // Built once. The column hands back this same list every time, so the layout always holds the
    // three fields and two spacers, and only their text follows the state.
    val fields = List<View>(

        PmaField(
            res = res,
            label = "${res.str.lastName} *",
            getText = { getState().lastNameText },
            onTextChange = callback::notifyLastNameTextChanged,
            toFocusByDefault = true,
        ),

        Space(height = res.dim.padding),

        PmaField(
            res = res,
            label = "${res.str.firstName} *",
            getText = { getState().firstNameText },
            onTextChange = callback::notifyFirstNameTextChanged,
        ),

        Space(height = res.dim.padding),

        PmaField(
            res = res,
            label = "${res.str.patronymic} *",
            getText = { getState().patronymicText },
            onTextChange = callback::notifyPatronymicTextChanged,
        ),

    )

    // Fills the container's width and wraps its content's height
    val contentView = object : ColumnView() {

        // Infinite width fills the container. Negative infinite height makes the column only as
        // tall as its fields, which lets the scroll view scroll when they don't fit.
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = top
        override val opacity: Float get() = 1F

        override val children: List<View> get() = fields

        // Changes in the field list or field sizes are applied without animation.
        override val toAnimateLayoutChanges: Boolean get() = false

        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null

        override fun beforeUpdateContainer() {}

        override fun onCloseContainer() {}

        override fun onOpenContainer() {}

    }

    val paddingView = object : PaddingView() {

        // A zero offset keeps the padded column at its laid-out position.
        override val translationY: Float get() = 0F

        override val leftPadding: Float get() = padding
        override val rightPadding: Float get() = padding
        override val topPadding: Float get() = padding
        override val bottomPadding: Float get() = padding

        override val subview: View get() = contentView

        override val layoutWeight: Float get() = 1F

        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null

    }

    // The scroll view fills its parent in both directions and centres its content within it.
    return object : VerticalScrollView() {

        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F

        override val subview: View get() = paddingView

        override val touchDebugName: String? get() = null

        override fun onScroll (offset: Float) {}

    }

}
