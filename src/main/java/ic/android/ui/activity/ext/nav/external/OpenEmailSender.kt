/*
 * Opens an email composer with recipients, subject and body prefilled; the single-address overload
 * wraps its address in a one-element List and delegates.
 */
package ic.android.ui.activity.ext.nav.external

import android.content.Context
import android.content.Intent
import android.net.Uri
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.List

fun Context.openEmailSender(
	emailAddresses: Collection<String>,
	subject: String = "",
	text: String = ""
) {
	startActivity(
		Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
			val addressList = emailAddresses.copyToList
			// EXTRA_EMAIL takes a String array, so the collection is copied to a list and indexed
			// into an Array, narrowing its Long length to Int.
			putExtra(Intent.EXTRA_EMAIL, Array(addressList.length.toInt()) { addressList.get(it.toLong()) })
			putExtra(Intent.EXTRA_SUBJECT, subject)
			putExtra(Intent.EXTRA_TEXT, text)
		}
	)
}

fun Context.openEmailSender(
	emailAddress: String,
	subject: String = "",
	text: String = ""
) {
	openEmailSender(
		emailAddresses = List(emailAddress),
		subject = subject,
		text = text
	)
}
