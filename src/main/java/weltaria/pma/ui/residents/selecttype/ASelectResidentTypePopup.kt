/*
 * Builds a closeable popup in which the user picks a resident type. Its content stacks the
 * subclass header, a title, one item view per type except Owner, and a continue button. The
 * selection lives in residentType. The button reads that field through getState, so it stays
 * inactive while the field is null. On click it hands the type to onResidentTypeSelected and then
 * closes the popup.
 */
package weltaria.pma.ui.residents.selecttype

import ic.gui.popup.Popup
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.popups.PmaPopup
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.residents.selecttype.view.ItemView

/**
 * Passing a non-null residentType preselects a type, so the continue button starts out active.
 */
abstract class ASelectResidentTypePopup(
    internal var residentType: Resident.Type? = null
) : PmaPopup() {

    /**
     * Called each time ContentView builds the layout, and placed above the title.
     */
    protected abstract fun HeaderView(): View

    /**
     * Used only to build the continue button.
     */
    protected abstract val thirdPartyViews: PmaThirdPartyViews

    override val behavior: Popup.Behavior.Closeable get() = Popup.Behavior.Closeable

    override fun ContentView(): ColumnView = Column(
        width = Float.POSITIVE_INFINITY,
        children = List(
            HeaderView(),
            Padding(
                padding = res.dim.padding,
                child = Text(
                    width = Float.POSITIVE_INFINITY,
                    size = 18f,
                    font = res.fnt.w600,
                    color = res.clr.content,
                    text = res.str.selectResidentType
                )
            ),
            Column(
                width = Float.POSITIVE_INFINITY,
                children = DefaultEditableList<View>().apply {
                    val all = Resident.Type.all
                    // The list is indexed with Long, so this loop runs from 0 to length minus one,
                    // keeping the order of Resident.Type.all.
                    for (index in 0L until all.length) {
                        val type = all.get(index)
                        // Owner is not offered as a choice
                        if (type == Resident.Type.Owner) continue
                        add(ItemView(type))
                    }
                }
            ),
            Space(height = res.dim.padding * 2),
            Padding(
                horizontal = res.dim.padding,
                child = MainButton(
                    res = res,
                    thirdPartyViews = thirdPartyViews,
                    text = res.str.continue1,
                    getState = {
                        if (residentType == null) ButtonVState.Inactive else ButtonVState.Active
                    },
                    onClick = {
                        onResidentTypeSelected(residentType!!)
                        close()
                    }
                )
            )
        )
    )

    /**
     * Receives the value of residentType at the moment of the click. The popup's close() runs only
     * after this returns.
     */
    protected abstract fun onResidentTypeSelected(residentType: Resident.Type)

}
