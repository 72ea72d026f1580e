/*
 * Defines a view scope that forwards platform actions, such as opening URLs, clipboard access and
 * keyboard control, to another scope held in sourceViewScope. Implementers supply only that
 * property, and each method shown passes its arguments through and returns the source's result.
 */
package ic.gui.scope.proxy

import ic.graphics.image.Image
import ic.gui.scope.ViewScope
import ic.util.geo.Location

interface ProxyViewScope : ViewScope {
    
    
    /**
     * Must be non-null before any forwarding call except updateAllViews, because the others use !!
     * and throw NullPointerException on null.
     */
    val sourceViewScope : ViewScope?
    
    
    override fun setAppLanguage (languageCode: String?) = sourceViewScope!!.setAppLanguage(languageCode)
    
    override fun openUrl (url: String) = sourceViewScope!!.openUrl(url)
    
    override fun copyToClipboard (text: String) = sourceViewScope!!.copyToClipboard(text)
    
    override fun getStringFromClipboard () : String? = sourceViewScope!!.getStringFromClipboard()
    
    override fun openPhoneDialer (phoneNumber: String) = sourceViewScope!!.openPhoneDialer(phoneNumber)
    
    override fun openImageViewer (image: Image) = sourceViewScope!!.openImageViewer(image)
    
    override fun openImageViewer (imageUrl: String) = sourceViewScope!!.openImageViewer(imageUrl)
    
    override fun openEmailSender (email: String) = sourceViewScope!!.openEmailSender(email)
    
    override fun setScreenBrightness (brightness: Float) =
        sourceViewScope!!.setScreenBrightness(brightness)
    
    /**
     * Unlike the other methods, this one is silently skipped when no source scope is attached.
     */
    override fun updateAllViews () {
        sourceViewScope?.updateAllViews()
    }
    
    override fun goToMapsNavigator (destination: Location) =
        sourceViewScope!!.goToMapsNavigator(destination)
    
    override fun showKeyboard () = sourceViewScope!!.showKeyboard()
    
    override fun hideKeyboard () = sourceViewScope!!.hideKeyboard()
    
}
