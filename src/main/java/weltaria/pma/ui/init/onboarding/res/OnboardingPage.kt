/*
 * Content of one onboarding screen: its main image, an optional parallax image, and its title and
 * body text.
 */
package weltaria.pma.ui.init.onboarding.res

import ic.graphics.image.Image

data class OnboardingPage(
    val image: Image,
    val parallaxImage1: Image?,
    val titleText: String,
    val bodyText: String
)
