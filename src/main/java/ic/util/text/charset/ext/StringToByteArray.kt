/*
 * Encodes a string into bytes in this charset through the platform charsets engine.
 */
package ic.util.text.charset.ext

import ic.base.platform.basePlatform
import ic.util.text.charset.Charset

inline fun Charset.stringToByteArray(string: String): ByteArray = basePlatform
.charsetsEngine
.stringToByteArray(string = string, charset = this)
