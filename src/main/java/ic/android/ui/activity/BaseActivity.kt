/*
 * Android activity base that sends each lifecycle, result, permission, back, state-saving and
 * content-view callback through the default implementations in AbstractActivity instead of
 * handling them here. The impl object is built with lambdas that call the platform Activity
 * versions directly, so code working through impl reaches the real Activity behaviour without
 * landing back in these overrides. On creation it also publishes the display density factors to
 * shared properties and applies a theme chosen by the subclass.
 */
package ic.android.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import ic.android.system.screenDensityFactor
import ic.android.system.scaledDensityFactor
import ic.android.ui.activity.impl.ActivityImpl

abstract class BaseActivity : Activity(),
	AbstractActivity
{


	// Subclasses return a theme resource to apply during onCreate; null keeps whatever theme the
	// activity already has.
	protected open fun
			initTargetThemeResourceId(): Int? =
		null


	// Last theme applied by onCreate; it starts null, so the first non-null target is always
	// applied on a new instance.
	private var
			themeResourceId: Int? =
		null


	// Gives the impl access to the Activity's own super implementations
	override val impl
		: ActivityImpl =
		ActivityImpl(
			defaultActivity = this,
			attachBaseContext = { super<Activity>.attachBaseContext(it) },
			onCreate = { super<Activity>.onCreate(it) },
			onStart = { super<Activity>.onStart() },
			onResume = { super<Activity>.onResume() },
			onPause = { super<Activity>.onPause() },
			onStop = { super<Activity>.onStop() },
			onDestroy = { super<Activity>.onDestroy() },
			saveInstanceStateToBundle = { super<Activity>.onSaveInstanceState(it) },
			onBackPressed = { super<Activity>.onBackPressed() },
			startActivityForResult = { intent, requestCode ->
				super<Activity>.startActivityForResult(intent, requestCode)
			},
			startActivityForResultWithOptions = { intent, requestCode, options ->
				super<Activity>.startActivityForResult(intent, requestCode, options)
			},
			onActivityResult = { requestCode, resultCode, data ->
				super<Activity>.onActivityResult(requestCode, resultCode, data)
			},
			finish = { super<Activity>.finish() },
			requestPermissionsResult = { requestCode, permissions, grantResults ->
				super<Activity>.onRequestPermissionsResult(requestCode, permissions, grantResults)
			},
			setContentViewOnActivity = { super<Activity>.setContentView(it) }
		)


	override fun attachBaseContext(
		newBase: Context
	) {
		super<AbstractActivity>.attachBaseContext(newBase)
	}


	override fun onCreate(
		stateBundle: Bundle?
	) {
		super<AbstractActivity>.onCreate(stateBundle)

		// Published to shared properties that other code uses for pixel-to-unit conversion; a
		// density of 2.0, for example, turns 96 px into 48.
		screenDensityFactor =
			resources
				.displayMetrics
				.density

		scaledDensityFactor =
			resources
				.displayMetrics
				.scaledDensity

		val themeIntId =
			initTargetThemeResourceId()

		// The theme is applied only when a target exists and differs from the one already
		// recorded.
		if (
			themeIntId != null &&
			themeIntId != themeResourceId
		) {
			themeResourceId = themeIntId
			setTheme(themeIntId)
		}
	}


	override fun onStart() {
		super<AbstractActivity>.onStart()
	}


	override fun onResume() {
		super<AbstractActivity>.onResume()
	}


	override fun onPause() {
		super<AbstractActivity>.onPause()
	}


	override fun onStop() {
		super<AbstractActivity>.onStop()
	}


	override fun onDestroy() {
		super<AbstractActivity>.onDestroy()
	}


	override fun startActivityForResult(
		intent: Intent,
		requestCode: Int
	) {
		super<AbstractActivity>.startActivityForResult(intent, requestCode)
	}


	override fun startActivityForResult(
		intent: Intent,
		requestCode: Int,
		options: Bundle?
	) {
		super<AbstractActivity>.startActivityForResult(intent, requestCode, options)
	}


	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		super<AbstractActivity>.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}


	override fun finish() {
		super<AbstractActivity>.finish()
	}


	override fun onActivityResult(
		requestCode: Int,
		resultCode: Int, data:
		Intent?
	) {
		super<AbstractActivity>.onActivityResult(requestCode, resultCode, data)
	}


	// Final, so subclasses cannot replace the AbstractActivity routing for back presses and state
	// saving; ViewControllerActivity adds its own state through saveStateToBundle instead.
	final override fun onBackPressed() {
		super<AbstractActivity>.onBackPressed()
	}


	final override fun onSaveInstanceState(
		stateBundle: Bundle
	) {
		super<AbstractActivity>.onSaveInstanceState(stateBundle)
	}


	override fun setContentView(view: View) {
		super<AbstractActivity>.setContentView(view)
	}


	override fun setContentView(layoutResId: Int) {
		super<AbstractActivity>.setContentView(layoutResId)
	}


}
