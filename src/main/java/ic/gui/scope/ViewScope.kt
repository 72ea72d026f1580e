/*
 * Declares the actions a view can ask of its platform: refreshing views, keyboard, clipboard,
 * external apps, screen brightness and app language.
 */
package ic.gui.scope

import ic.graphics.image.Image
import ic.util.geo.Location

interface ViewScope {

   fun updateAllViews ()

   fun hideKeyboard ()

   fun showKeyboard ()

   /**
    * Returns a nullable String, so callers must handle null.
    */
   fun getStringFromClipboard (): String?

   fun copyToClipboard (text: String)

   fun openUrl (url: String)

   fun openPhoneDialer (phoneNumber: String)

   fun openEmailSender (email: String)

   fun goToMapsNavigator (destination: Location)

   fun openImageViewer (imageUrl: String)

   fun openImageViewer (image: Image)

   fun setScreenBrightness (brightness: Float)

   fun setAppLanguage (languageCode: String?)

}
