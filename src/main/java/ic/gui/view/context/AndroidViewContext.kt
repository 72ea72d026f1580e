/*
 * Connects the platform-neutral ViewContext operations to Android. Most overrides forward to an
 * Android extension function on the activity. The clipboard and language calls go to utility
 * functions that take no activity. The class stays abstract, so root size and the after-update
 * hook are left to subclasses, such as the one built by the AndroidViewContext factory function.
 */
package ic.gui.view.context

import android.app.Activity
import android.content.Context
import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.android.ui.activity.ext.keyboard.showKeyboard
import ic.android.ui.activity.ext.nav.external.goToMapsNavigator
import ic.android.ui.activity.ext.nav.external.openEmailSender
import ic.android.ui.activity.ext.nav.external.openImageViewer
import ic.android.ui.activity.ext.nav.external.openPhoneDialer
import ic.android.ui.activity.ext.nav.external.openUrl
import ic.android.ui.activity.ext.setScreenBrightness
import ic.android.util.clipboard.getStringFromClipboard
import ic.gui.adapters.AndroidViewAdapters
import ic.graphics.image.Image
import ic.graphics.image.ext.asAndroidBitmap
import ic.struct.list.List
import ic.util.geo.Location

abstract class AndroidViewContext (
	private val androidContext: Context
): ViewContext() {

	/**
	 * The stored context is cast to Activity on every access. Every activity-based override
	 * therefore expects a context that is an Activity, or it throws ClassCastException.
	 */
	private inline val activity get() = androidContext as Activity

	/**
	 * The adapters are created once, from the same Android context, when the object is
	 * constructed.
	 */
	override val adapters = AndroidViewAdapters(androidContext)

	override fun openUrl (url: String) = activity.openUrl(url)
	override fun goToMapsNavigator (destination: Location) = activity.goToMapsNavigator(destination)
	/**
	 * The image is converted to an Android bitmap before it reaches the viewer, while the URL
	 * overload passes the string through unchanged.
	 */
	override fun openImageViewer (image: Image) = activity.openImageViewer(image.asAndroidBitmap)
	override fun openImageViewer (imageUrl: String) = activity.openImageViewer(imageUrl)
	override fun showKeyboard () = activity.showKeyboard()
	override fun hideKeyboard () = activity.hideKeyboard()
	/**
	 * The clipboard functions are called by their full name because this class declares members
	 * with the same names.
	 */
	override fun copyToClipboard (text: String) = ic.android.util.clipboard.copyToClipboard(text)
	override fun getStringFromClipboard () = ic.android.util.clipboard.getStringFromClipboard()
	override fun setScreenBrightness (brightness: Float) = activity.setScreenBrightness(brightness)
	override fun setAppLanguage(languageCode: String?) = ic.android.util.locale.setAppLanguage(languageCode)
	override fun openPhoneDialer (phoneNumber: String) = activity.openPhoneDialer(phoneNumber)
	/**
	 * The single address is wrapped in a one-element list, and the subject and body are left
	 * empty.
	 */
	override fun openEmailSender (email: String) = activity.openEmailSender(
		emailAddresses = List(email),
		subject = "",
		text = ""
	)

}
