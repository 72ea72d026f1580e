package weltaria.pma.ui.residents.view

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.residents.v.ResidentsVCallback
import weltaria.pma.ui.residents.v.ResidentsVState

/**
 * The residents of the selected address under a titled top bar: the address, the list or its
 * loading and failure screens, and the add button while the state allows it.
 */
fun WindowScope.ResidentsScreen(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	env: ResidentsVCallback,
	getState: () -> ResidentsVState
): View = ScreenWithTopBar(
	res = res,
	titleText = res.str.residents,
	onClickBack = { env.notifyClickBack() },
	initContent = {
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.POSITIVE_INFINITY,
			children = List(
				Padding(
					horizontal = res.dim.padding,
					child = Text(
						width = Float.POSITIVE_INFINITY,
						textHorizontalAlign = left,
						size = 14f,
						font = res.fnt.w400,
						color = res.clr.titleContentInactive,
						getText = { getState().addressText }
					)
				),
				Content(
					res = res,
					thirdPartyViews = thirdPartyViews,
					getState = { getState().content },
					callback = env
				),
				Hideable(
					isVisible = { getState().isAddResidentButtonVisible },
					child = Padding(
						horizontal = res.dim.padding,
						vertical = res.dim.padding,
						child = MainButton(
							res = res,
							thirdPartyViews = thirdPartyViews,
							text = res.str.addResidentTitle,
							onClick = { env.notifyClickAddResident() }
						)
					)
				)
			)
		)
	}
)
