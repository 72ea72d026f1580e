/*
 * Unwraps the java.util.Locale, and the cast throws ClassCastException unless the locale is a
 * LocaleFromJavaLocale.
 */
package ic.util.locale.ext

import ic.util.locale.impl.LocaleFromJavaLocale
import java.util.Locale

val ic.util.locale.Locale.asJavaLocale: Locale get() = (this as LocaleFromJavaLocale).javaLocale
