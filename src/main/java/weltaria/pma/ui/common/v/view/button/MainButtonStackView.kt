/*
 * Stack container whose children, layout, opacity and debug fields are all given once by the
 * constructor and exposed unchanged.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class MainButtonStackView(
	override val children: List<View>,
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?,
) : StackView()
