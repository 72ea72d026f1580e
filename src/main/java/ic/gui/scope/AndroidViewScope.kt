/*
 * Implements most ViewScope actions on Android by forwarding to Android helper functions. The
 * keyboard, maps, image viewer, dialer, email and brightness actions cast androidContext to
 * Activity. The clipboard and language actions make calls that do not use androidContext.
 * updateAllViews and openUrl have no body here, so each implementor must supply them.
 */
package ic.gui.scope

import android.app.Activity
import android.content.Context
import ic.android.ui.activity.ext.setScreenBrightness
import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.android.ui.activity.ext.keyboard.showKeyboard
import ic.android.ui.activity.ext.nav.external.goToMapsNavigator
import ic.android.ui.activity.ext.nav.external.openEmailSender
import ic.android.ui.activity.ext.nav.external.openImageViewer
import ic.android.ui.activity.ext.nav.external.openPhoneDialer
import ic.android.util.clipboard.copyToClipboard as copyTextToClipboard
import ic.android.util.clipboard.getStringFromClipboard as readStringFromClipboard
import ic.android.util.locale.setAppLanguage as setLocaleLanguage
import ic.graphics.image.Image
import ic.graphics.image.ext.asAndroidBitmap
import ic.struct.list.List
import ic.util.geo.Location

interface AndroidViewScope : ViewScope {

   /**
    * Must be an Activity for the keyboard, navigation, viewer, dialer, email and brightness
    * actions, or their casts throw ClassCastException.
    */
   val androidContext: Context

   override fun hideKeyboard () = (androidContext as Activity).hideKeyboard()

   override fun showKeyboard () = (androidContext as Activity).showKeyboard()

   override fun getStringFromClipboard () = readStringFromClipboard()

   override fun copyToClipboard (text: String) = copyTextToClipboard(text)

   override fun goToMapsNavigator (destination: Location) = (androidContext as Activity).goToMapsNavigator(destination)

   override fun openImageViewer (imageUrl: String) = (androidContext as Activity).openImageViewer(imageUrl)

   /**
    * Converts the image to an Android bitmap before handing it to the viewer.
    */
   override fun openImageViewer (image: Image) {
      (androidContext as Activity).openImageViewer(image.asAndroidBitmap)
   }

   override fun openPhoneDialer (phoneNumber: String) =
      (androidContext as Activity).openPhoneDialer(phoneNumber)

   override fun openEmailSender (email: String) =
      (androidContext as Activity).openEmailSender(List(email), "", "")

   override fun setScreenBrightness (brightness: Float) =
      (androidContext as Activity).setScreenBrightness(brightness)

   /**
    * Passes null through unchanged to the locale helper.
    */
   override fun setAppLanguage (languageCode: String?) = setLocaleLanguage(languageCode)

}
