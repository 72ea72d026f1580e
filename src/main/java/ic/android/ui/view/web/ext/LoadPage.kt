/*
 * Loads an HTML string into a WebView after injecting extra CSS. The optional rules are a body
 * rule that hides overflow and a font face read from the app's font resources. The CSS goes into
 * an existing <style> tag, into a new style block after <html>, or into a fresh html wrapper. The
 * final HTML is logged at Info level and then loaded.
 */
package ic.android.ui.view.web.ext

import android.webkit.WebView

import ic.ifaces.mutable.Mutable
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset

fun WebView.loadPage(
        pageHtml: String,
        toPreventScroll: Boolean = false,
        innerStyleCss: String = "",
        fontResFileName: String? = null
) {

    @Suppress("NAME_SHADOWING")
    var innerStyleCss = innerStyleCss

    // The scroll rule is placed before the caller's CSS, so caller rules that come later can
    // override it.
    if (toPreventScroll) innerStyleCss = "body {overflow: hidden;}" + innerStyleCss

    if (fontResFileName != null)
            // Dots in the file name become underscores to form the family name. For example,
            // "my.ttf" becomes res_font_my_ttf, loaded from font/my.ttf. The !important rule
            // forces it onto every element.
            innerStyleCss += "@font-face {font-family: 'res_font_${
            fontResFileName.replace('.', '_')}';src: url('font/$fontResFileName');}* {font-family: 'res_font_${
            fontResFileName.replace('.', '_')}' !important;}"

    // Blank CSS leaves the page untouched. The tag checks ignore case but match only the exact
    // text <html>, so a tag with attributes falls through to the wrapping branch.
    val modifiedHtml: String =
            if (innerStyleCss.isBlank()) pageHtml
            else if (pageHtml.contains("<html>", true)) {
                // replace inserts the CSS after every <style> occurrence, not just the first.
                if (pageHtml.contains("<style>", true)) pageHtml.replace(
                        "<style>", "<style>$innerStyleCss", true
                )
                else pageHtml.replace(
                        "<html>", "<html><style>$innerStyleCss</style>", true
                )

            }
            else "<html><style>$innerStyleCss</style><body>$pageHtml</body></html>"

    val logger = globalLogger
    // The logger must implement Mutable, or the cast throws. The mutex is released even if logging
    // fails.
    if (logger.isLogLevelEnabled(LogLevel.Info)) {
        val message = "loadPage modifiedHtml: $modifiedHtml"
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(LogLevel.Info, "WebView", message)
        } finally {
            mutex.release()
        }
    }

    // The resources base URL lets the page load the font file from app resources
    this.loadDataWithBaseURL(
            if (fontResFileName == null) null else "file:///android_res/",
            modifiedHtml,
            MimeType.html.name,
            Charset.defaultHttp.jvmName,
            null
    )

}
