/*
 * Keeps one profile in a shared in-memory cache around the blocking calls that subclasses provide
 * through the protected abstract hooks. Reads go through profileCache. A successful save drops the
 * cached entry, so the next read asks implGetProfile again.
 */
package weltaria.pma.io.profile

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import weltaria.pma.io.profile.cache.profileCache
import weltaria.pma.model.address.Address
import weltaria.pma.model.profile.Profile

abstract class ProfileApi {

	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
	fun getProfile(): Profile {
		// Keyed by Unit, so the cache holds one profile for the whole process.
		return profileCache.getOr(Unit) {
			implGetProfile()
		}
	}

	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
	protected abstract fun implGetProfile(): Profile

	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
	fun saveProfile(
		firstName: String?,
		lastName: String?,
		patronymic: String?,
		email: String?,
		address: Address
	) {
		implSaveProfile(
			firstName = firstName,
			lastName = lastName,
			patronymic = patronymic,
			email = email,
			address = address
		)
		// Reached only if implSaveProfile returns normally; a throwing save leaves the old cached
		// profile in place.
		profileCache.remove(Unit)
	}

	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
	protected abstract fun implSaveProfile(
		firstName: String?,
		lastName: String?,
		patronymic: String?,
		email: String?,
		address: Address
	)

}
