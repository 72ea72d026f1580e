/*
 * Exchanges a phone number and SMS code for an access token and a user profile. The number's
 * digits, the SMS code, the device platform and the messaging token are posted to validate_sms,
 * and the JSON reply is checked for a failure status, which is mapped to a typed exception. On
 * success the access token is stored first. The addresses and personal fields under "data" are
 * then read into a Profile, and the demo flag is persisted last, just before the LoginOutput is
 * returned.
 */
package weltaria.pma.io.pmaapi.ext.account

import ic.base.escape.skip.Skip
import ic.base.platform.PlatformType
import ic.base.platform.platformType
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.base.throwables.UnableToParseException
import ic.base.throwables.WrongValueException
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.text.TextBuffer
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow

import weltaria.pma.io.auth.login.LoginOutput
import weltaria.pma.io.auth.storage.accessToken
import weltaria.pma.io.notifs.storage.getMessagingToken
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.const_.isDemo
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.io.pmaapi.storage.setDemo
import weltaria.pma.io.pmaapi.util.parseAddressJson
import weltaria.pma.model.address.Address
import weltaria.pma.model.profile.Profile

@Throws(IoException::class, NotExistsException::class, WrongValueException::class, MessageException::class)
fun PmaApi.loginBySmsCode(
	phoneNumber: String,
	smsCode: String
): LoginOutput {

	// The flag is passed to sendRequest here and saved with setDemo only after the reply has been
	// accepted and parsed.
	val isDemo = isDemo(phoneNumber)

	val httpResponse = sendRequest(
		isDemo = isDemo,
		method = "POST",
		path = "api/v1/validate_sms",
		bodyJson = JsonObject(

			// Only the digits of the phone number are sent
			"phone" to TextBuffer().also { buffer ->
				phoneNumber.forEach { character ->
					if (character.isDigit()) buffer.putCharacter(character)
				}
			}.toString(),

			"sms_code" to smsCode,

			"device" to when (platformType) {
				// Any other platform sends null as the device value.
				PlatformType.Ios -> "ios"
				PlatformType.Jvm.Android -> "android"
				else -> null
			},

			"push_key" to getMessagingToken()

		)
	)

	val json = JsonObject.parseOrThrow(
		string = httpResponse.bodyAsString
	)

	// A reply without a status counts as success, so only an explicit "failed" or an unrecognised
	// status ends in an exception.
	when (json.getAsStringOrNull("status") ?: "success") {
		"failed" -> {
			// A missing error object is replaced by an empty one, so the missing type is reported
			// through the "key: type" RuntimeException.
			val type = (json.getAsJsonObjectOrNull("error") ?: JsonObject())
				.getAsStringOrNull("type") ?: throw RuntimeException("key: type")
			when (type) {
				"phone" -> throw NotExistsException
				"sms_code", "sms_code_invalid" -> throw WrongValueException
				else -> throw UnableToParseException
			}
		}
		"success" -> { }
		else -> throw UnableToParseException
	}

	val requireAccessToken = json.getAsStringOrNull(
		key = "access_token"
	) ?: throw RuntimeException("key: access_token")

	// The token is saved before the profile fields are read, so it is already stored if a later
	// step throws.
	accessToken = requireAccessToken

	val data = json.getAsJsonObjectOrNull(
		key = "data"
	) ?: JsonObject()

	val addresses = data.getAsJsonArrayOrNull(
		key = "resident"
	) ?: JsonArray()

	val parsedAddresses: EditableList<Address> = DefaultEditableList()
	// Entries for which parseAddressJson throws Skip are left out; for example, three entries with
	// one skipped give two addresses.
	for (index in 0L until addresses.length) {
		try {
			val addressJson = addresses.get(index) as JsonObject
			parsedAddresses.add(
				parseAddressJson(addressJson)
			)
		} catch (skip: Skip) { }
	}

	// The user id is required, and a missing or non-numeric id makes the non-null assertion throw.
	val userId = data.getAsInt64OrNull(
		key = "id"
	)!!
	val name = data.getAsStringOrNull(
		key = "name"
	)
	val surname = data.getAsStringOrNull(
		key = "surname"
	)
	val patronymic = data.getAsStringOrNull("patronymic")
	val email = data.getAsStringOrNull(
		key = "email"
	)
	val avatarUrl = data.getAsStringOrNull(
		key = "avatar"
	)

	// The profile is complete only with a name and at least one parsed address; a named user whose
	// addresses were all skipped gets isComplete false.
	val isLoggedIn = name != null && (parsedAddresses.length != 0L)
	val profile = Profile(
		userId = userId,
		firstName = name,
		lastName = surname,
		patronymic = patronymic,
		phoneNumber = phoneNumber,
		email = email,
		addresses = parsedAddresses,
		avatarImageUrl = avatarUrl,
		isComplete = isLoggedIn
	)

	setDemo(isDemo)

	return LoginOutput(
		profile = profile
	)
}
