/*
 * Declares the callbacks a controller exposes on top of PmaVEnv: image selection results, payment
 * outcomes and a restart request.
 */
package weltaria.pma.ui.pma.c

import ic.graphics.image.Image

import weltaria.pma.ui.pma.v.PmaVEnv

interface AbstractPmaC: PmaVEnv {

  fun notifyImageSelected(image: Image)

  fun notifyPaymentCanceled()

  fun notifyPaymentError(message: String?)

  fun notifyPaymentSuccess()

  fun notifySelectedImageNotExists()

  fun notifyUnableToParseSelectedImage()

  fun restart()

}
