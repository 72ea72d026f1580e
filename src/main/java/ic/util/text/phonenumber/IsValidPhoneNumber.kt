package ic.util.text.phonenumber

/**
 * A complete number as normalizePhoneNumber gives it: "+" and 12 digits, spaces aside.
 */
val String.isValidPhoneNumber: Boolean get() = Regex("\\+[0-9]{12}").matches(replace(" ", ""))
