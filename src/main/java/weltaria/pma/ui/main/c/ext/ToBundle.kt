/*
 * Converts MainCState to and from an Android Bundle, so the main screen's selected tab and its
 * nested sub-state can be saved and restored. A "type" string names the variant. Community and
 * Requests also store their own sub-state as a nested bundle, and Plugin stores its plugin id.
 */
package weltaria.pma.ui.main.c.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle

import ic.base.throwables.WrongValueException

import weltaria.pma.ui.community.c.CommunityCState
import weltaria.pma.ui.community.c.ext.fromBundle
import weltaria.pma.ui.community.c.ext.toBundle
import weltaria.pma.ui.main.c.MainCState
import weltaria.pma.ui.requests.c.RequestsCState
import weltaria.pma.ui.requests.c.ext.fromBundle
import weltaria.pma.ui.requests.c.ext.toBundle

/**
 * Each key written here must match the key read in fromBundle. For example, Plugin("abc") becomes
 * type "Plugin" and pluginId "abc".
 */
fun MainCState.toBundle(): Bundle {
	return when (this) {
		is MainCState.Cameras -> Bundle(
			"type" to "Cameras"
		)
		is MainCState.Community -> Bundle(
			"type" to "Community",
			"communityPresentationState" to this.communityCState.toBundle()
		)
		is MainCState.Home -> Bundle(
			"type" to "Home"
		)
		is MainCState.Marketplace -> Bundle(
			"type" to "Marketplace"
		)
		is MainCState.Profile -> Bundle(
			"type" to "Profile"
		)
		is MainCState.Requests -> Bundle(
			"type" to "Requests",
			"requestsCState" to this.requestsCState.toBundle()
		)
		is MainCState.Plugin -> Bundle(
			"type" to "Plugin",
			"pluginId" to this.pluginId
		)
	}
}

/**
 * Any key that a variant needs but that is missing makes the !! throw a NullPointerException.
 */
fun MainCState.Companion.fromBundle(bundle: Bundle): MainCState {
	// A type string not listed below, such as one written by a newer variant, throws
	// WrongValueException.Runtime.
	return when (val typeString = bundle.getString("type")!!) {
		"Cameras" -> MainCState.Cameras
		"Community" -> MainCState.Community(
			communityCState = CommunityCState.fromBundle(
				bundle.getBundle("communityPresentationState")!!
			)
		)
		"Home" -> MainCState.Home
		"Marketplace" -> MainCState.Marketplace
		"Profile" -> MainCState.Profile
		"Requests" -> MainCState.Requests(
			requestsCState = RequestsCState.fromBundle(
				bundle.getBundle("requestsCState")!!
			)
		)
		"Plugin" -> MainCState.Plugin(
			pluginId = bundle.getString("pluginId")!!
		)
		else -> throw WrongValueException.Runtime(
			"typeString: $typeString"
		)
	}
}
