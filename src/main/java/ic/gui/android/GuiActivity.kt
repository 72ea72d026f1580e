/*
 * Hosts the GUI windows inside an Android activity. It sets up the GUI app before the base
 * activity is created, supplies the root window's type-and-state bytes, and hands over a URL left
 * by SplashActivity at most once. Opening another window writes that window's bytes into a buffer,
 * and closing the buffer starts a new GuiActivity that carries them as an extra. External calls
 * and unrelated activity results go to an optional external-interface class that is loaded by name
 * on first use. On pause, the current window bytes are copied into a companion field that outlives
 * this instance.
 */
package ic.gui.android

import android.content.Intent
import android.os.Bundle

import ic.android.ui.activity.window.AWindowActivity
import ic.base.reflect.getClassByNameOrNull
import ic.base.reflect.instantiate
import ic.base.throwables.UnableToParseException
import ic.gui.app.context.AndroidGuiAppContext
import ic.gui.app.context.impl.globalWindowSerializer
import ic.gui.app.external.ActivityExternalInterface
import ic.gui.window.serial.WindowSerializer
import ic.stream.buffer.ByteBuffer
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput
import ic.stream.sequence.ByteSequence
import ic.util.url.Url

internal class GuiActivity : AWindowActivity() {


	override val windowSerializer : WindowSerializer get() = globalWindowSerializer



	/**
	 * The GUI app is set up before super.onCreate, so it is ready when the base class builds its
	 * window.
	 */
	override fun onCreate(stateBundle: Bundle?) {
		initGuiAppIfNeeded()
		super.onCreate(stateBundle)
	}




	override fun initDefaultWindowTypeAndStateInput(): ByteInput {
		// The non-null assertion throws if no root window bytes have been set.
		val byteSequence : ByteSequence = AndroidGuiAppContext.rootWindowTypeAndStateByteSequence!!
		return byteSequence.newIterator()
	}



	override val url : Url? get() {
		 // Reading the URL clears SplashActivity.url, so a link is delivered only once, and a
		 // string that fails to parse gives null.
		 val url = SplashActivity.url?.also {
			 SplashActivity.url = null
		 }
		return if (url == null) null
		else try { Url.parseOrThrowUnableToParse(url) }
		catch (e: UnableToParseException) { null }
	}




	override fun onPause() {
		super.onPause()
		lastWindowTypeAndStateByteArray = windowTypeAndStateByteArray
	}



	private var isExternalInterfaceInitialized = false
	private var externalInterface : ActivityExternalInterface? = null
	/**
	 * The class lookup runs only on first access. If the class is absent, the flag stays set, so
	 * later calls do not retry and simply return null. The callback forwards messages to
	 * preparedIcWindow when one exists.
	 */
	private val activityExternalInterface : ActivityExternalInterface? get() {
		if (!isExternalInterfaceInitialized) {
			isExternalInterfaceInitialized = true
			externalInterface = "ic.app.external.MainActivityExternalInterface"
				.getClassByNameOrNull()?.instantiate<ActivityExternalInterface>()
			externalInterface?.init(this) { preparedIcWindow?.notifyExternalCall(it) }
		}
		return externalInterface
	}



	override fun externalCall(message: Any?): Any? {
		return activityExternalInterface?.notifyCall(message)
	}



	override fun onNonIcWindowRelatedActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		activityExternalInterface?.notifyOnActivityResult(requestCode, resultCode, data)
	}



	override fun onDestroy() {
		super.onDestroy()
	}



	override fun finish() {
		super.finish()
	}



	/**
	 * The written bytes reach the new activity only when this output is closed, and its result
	 * comes back under the icWindowResult request code.
	 */
	override fun initOpenWindowOutput() : ByteOutput = object : ByteBuffer() {
		override fun onClose() {
			startActivityForResult(
				Intent(this@GuiActivity, GuiActivity::class.java).also { intent ->
					intent.putExtra(
						"icWindowTypeAndState",
						toByteArray()
					)
				},
				AWindowActivity.RequestCode.icWindowResult
			)
		}
	}



	companion object {

		var lastWindowTypeAndStateByteArray : ByteArray? = null

	}

}
