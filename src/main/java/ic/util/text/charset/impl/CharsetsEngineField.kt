/*
 * Exposes the charsets engine of the base platform as a package-level property.
 */
package ic.util.text.charset.impl

import ic.base.platform.basePlatform

val charsetsEngine: CharsetsEngine get() {
	return basePlatform.charsetsEngine
}
