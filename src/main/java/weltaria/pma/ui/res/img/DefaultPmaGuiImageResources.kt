/*
 * Loads the GUI's images from "weltaria/pma/images/" through two helpers. One helper fails on
 * missing files, and the other uses a density factor of 4.
 */
package weltaria.pma.ui.res.img

import ic.base.throwables.NotExistsException
import ic.graphics.image.Image
import ic.storage.res.getResImage
import ic.storage.res.getResImageOrThrow

internal object DefaultPmaGuiImageResources : PmaGuiImageResources {

    /**
     * Turns NotExistsException into a RuntimeException whose message holds the full path.
     */
    private fun byName(name: String): Image {
        val path = "weltaria/pma/images/$name"
        try {
            return getResImageOrThrow(path)
        } catch (e: NotExistsException) {
            throw RuntimeException("name: $path")
        }
    }

    /**
     * Used only for defaultAvatarSmall; shadow goes through byName without a density factor.
     */
    private fun byNameXxxhdpi(name: String) = getResImage("weltaria/pma/images/$name", nativeDensityFactor = 4f)

    override val defaultAvatarSmall get() = byNameXxxhdpi("defaultAvatarSmall")

    override val shadow get() = byName("shadow")

}
