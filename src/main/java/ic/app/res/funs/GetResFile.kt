/*
 * Reads a named resource file from the platform app engine as a byte sequence, declared to throw
 * NotExistsException.
 */
package ic.app.res.funs

import ic.base.platform.basePlatform
import ic.base.throwables.NotExistsException
import ic.stream.sequence.ByteSequence

@Throws(NotExistsException::class)
fun getResFileOrThrow (name: String) : ByteSequence {
	return basePlatform.appEngine.resources.getFileOrThrow(name)
}
