/*
 * Font interface whose companion provides default, bold and monospace fonts. Each is taken from
 * the GUI platform's resources through a CachedVal delegate, and default is a lower-case alias of
 * Default.
 */
package ic.gui.font

import ic.gui.impl.guiPlatform
import ic.struct.value.cached.CachedVal

interface Font {

	companion object {

		val Default : Font by CachedVal {
			guiPlatform.resources.defaultFont
		}

		val DefaultBold : Font by CachedVal {
			guiPlatform.resources.defaultBoldFont
		}

		val DefaultMonospace : Font by CachedVal {
			guiPlatform.resources.defaultMonospaceFont
		}

		/**
		 * The lower-case spelling used by the views.
		 */
		@get:JvmName("getDefaultLowercase") val default : Font get() = Default

	}

}
