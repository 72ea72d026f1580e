package weltaria.pma.ui.common.v.view

import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.struct.value.cached.Cached
import weltaria.pma.ui.res.PmaGuiResources

/**
 * An on/off switch showing getValue; a tap reports the opposite value, and the holder of the value
 * decides whether it changes.
 */
fun Tumbler(
	res: PmaGuiResources,
	getValue: () -> Boolean,
	onValueChanged: (Boolean) -> Unit
): View = Clickable(
	child = Switch(
		Cached({ getValue() }) { value ->
			Image(
				width = 32f,
				height = 32f,
				image = if (value) res.ico.radioButtonChecked else res.ico.radioButtonUnchecked,
				tint = if (value) res.clr.tumbler else res.clr.buttonInactive
			)
		}
	),
	onClick = { onValueChanged(!getValue()) }
)
