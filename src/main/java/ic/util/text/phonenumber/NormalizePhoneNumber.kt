package ic.util.text.phonenumber

/**
 * The typed text as "+", the country prefix and up to 12 digits in all, e.g. "+380671234567".
 * Spaces and signs are dropped; a national number typed with its leading 0 loses it. Text that
 * cuts into the prefix gives the bare prefix; text with too many digits gives previousResult.
 */
fun normalizePhoneNumber (input: String, previousResult: String, countryPrefix: String): String {
	val digits = input.filter { it.isDigit() }
	val national = when {
		digits.startsWith(countryPrefix) -> digits.substring(countryPrefix.length)
		countryPrefix.startsWith(digits) -> ""
		input.trimStart().startsWith('+') -> return "+$countryPrefix"
		digits.startsWith('0') && countryPrefix.endsWith('0') -> digits.substring(1)
		else -> digits
	}
	if (countryPrefix.length + national.length > 12) return previousResult
	return "+$countryPrefix$national"
}
