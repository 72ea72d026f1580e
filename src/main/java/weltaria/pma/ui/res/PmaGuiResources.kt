/*
 * Gathers every GUI resource group behind one object passed around as res. Icons, strings and
 * images fall back to default singletons. Fonts, colours, dimensions and config have no defaults.
 */
package weltaria.pma.ui.res

import weltaria.pma.ui.res.conf.PmaGuiConfig
import weltaria.pma.ui.res.ico.DefaultPmaGuiIconResources
import weltaria.pma.ui.res.ico.PmaGuiIconResources
import weltaria.pma.ui.res.img.DefaultPmaGuiImageResources
import weltaria.pma.ui.res.img.PmaGuiImageResources
import weltaria.pma.ui.res.str.DefaultPmaGuiStringResources
import weltaria.pma.ui.res.str.PmaGuiStringResources

interface PmaGuiResources: PmaResources {

    val fnt: PmaGuiFontResources

    val clr: PmaGuiColorResources

    val ico: PmaGuiIconResources get() = DefaultPmaGuiIconResources

    /**
     * The override narrows str to PmaGuiStringResources, which must be a subtype of
     * PmaStringResources.
     */
    override val str: PmaGuiStringResources get() = DefaultPmaGuiStringResources

    val img: PmaGuiImageResources get() = DefaultPmaGuiImageResources

    val dim: PmaGuiDimensionResources

    val conf: PmaGuiConfig

}
