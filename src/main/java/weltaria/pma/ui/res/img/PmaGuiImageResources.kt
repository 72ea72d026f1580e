/*
 * Declares GUI images. homeLogo defaults to null, and implementations must supply the rest.
 */
package weltaria.pma.ui.res.img

import ic.graphics.image.Image

interface PmaGuiImageResources {

    val defaultAvatarSmall: Image

    val homeLogo: Image? get() = null

    val shadow: Image

}
