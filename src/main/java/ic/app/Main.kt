package ic.app

import ic.base.annotations.UsedByReflect
import ic.struct.list.List

import weltaria.apps.weltaria.WeltariaGuiResources
import weltaria.apps.weltaria.pmaApiBaseUrl
import weltaria.pma.features.PmaFeatures
import weltaria.pma.features.PmaProjectType
import weltaria.pma.io.payment.PortmoneConfig
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.ui.pma.PmaGuiApp

/**
 * The app's start, instantiated by name by GuiActivity: the Weltaria project with its resources,
 * the PMA API at the configured base URL and no plugins.
 */
@UsedByReflect
internal class Main : PmaGuiApp(
	features = PmaFeatures(
		isBillsEnabled = true,
		projectType = PmaProjectType.Weltaria
	),
	resources = WeltariaGuiResources,
	pmaApi = PmaApi(
		baseUrl = pmaApiBaseUrl,
		isCamerasEnabled = true
	),
	portmoneConfig = PortmoneConfig(
		merchantId = "",
		sdkKeyProd = ""
	),
	plugins = List()
)
