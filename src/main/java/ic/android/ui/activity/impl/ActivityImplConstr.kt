/*
 * Builds an ActivityImpl from plain functions, so an activity that extends its own framework class
 * can still use ActivityImpl's shared lifecycle logic. Each super-prefixed override forwards its
 * arguments unchanged to the matching lambda. If a lambda called the activity's overriding method
 * instead of its superclass method, ActivityImpl would call back into itself without end.
 */
package ic.android.ui.activity.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

/**
 * An ActivityImpl whose super-calls reach the host activity's own superclass through the lambdas.
 */
fun ActivityImpl(
	defaultActivity: Activity,
	attachBaseContext: (Context) -> Unit,
	onCreate: (Bundle?) -> Unit,
	onStart: () -> Unit,
	onResume: () -> Unit,
	onPause: () -> Unit,
	onStop: () -> Unit,
	onDestroy: () -> Unit,
	saveInstanceStateToBundle: (Bundle) -> Unit,
	onBackPressed: () -> Unit,
	startActivityForResult: (Intent, Int) -> Unit,
	startActivityForResultWithOptions: (Intent, Int, Bundle?) -> Unit,
	onActivityResult: (Int, Int, Intent?) -> Unit,
	finish: () -> Unit,
	requestPermissionsResult: (Int, Array<String>, IntArray) -> Unit,
	setContentViewOnActivity: (View) -> Unit
): ActivityImpl = object : ActivityImpl() {
	// Read from the captured parameter on each access, so it is always the activity passed here.
	override val activity get() = defaultActivity
	override fun superAttachBaseContext(newBase: Context) = attachBaseContext(newBase)
	override fun superOnCreate(stateBundle: Bundle?) = onCreate(stateBundle)
	override fun superOnStart() = onStart()
	override fun superOnResume() = onResume()
	override fun superOnPause() = onPause()
	override fun superOnStop() = onStop()
	override fun superOnDestroy() = onDestroy()
	override fun superOnSaveInstanceState(stateBundle: Bundle) = saveInstanceStateToBundle(stateBundle)
	override fun superOnBackPressed() = onBackPressed()
	override fun superFinish() = finish()
	override fun superOnActivityResult(requestCode: Int, resultCode: Int, result: Intent?) =
		onActivityResult(requestCode, resultCode, result)
	override fun superOnRequestPermissionsResult(
		requestCode: Int, permissions: Array<String>, grantResults: IntArray
	) = requestPermissionsResult(requestCode, permissions, grantResults)
	override fun superStartActivityForResult(intent: Intent, requestCode: Int) =
		startActivityForResult(intent, requestCode)
	// This overload takes its own lambda because Kotlin parameters can't be overloaded the way
	// methods can.
	override fun superStartActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) =
		startActivityForResultWithOptions(intent, requestCode, options)
	override fun superSetContentView(view: View) = setContentViewOnActivity(view)
}
