/*
 * Checks that closing a CloseableTaskScope stops its UI-thread work. A block posted to a scope
 * that closes before the looper runs never runs. Background work still running when its scope
 * closes posts nothing afterwards.
 */
package ic.design.task.scope

import android.os.Looper
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.doInUiThread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TaskScopeTest {

	private fun idleUiThread() = shadowOf(Looper.getMainLooper()).idle()

	@Test fun aClosedScopeRunsNothingThatWasPostedToIt() {
		val ran = mutableListOf<String>()
		val open = CloseableTaskScope()
		val closed = CloseableTaskScope()
		open.doInUiThread { ran += "open" }
		closed.doInUiThread { ran += "closed" }
		closed.close()
		idleUiThread()
		assertEquals(listOf("open"), ran)
	}

	@Test fun backgroundWorkOfACancelledScopePostsNothing() {
		val ran = mutableListOf<String>()
		val scope = CloseableTaskScope()
		val started = CountDownLatch(1)
		val release = CountDownLatch(1)
		val finished = CountDownLatch(1)
		scope.doInBackground {
			started.countDown()
			try {
				release.await(5, TimeUnit.SECONDS)
			} catch (ignored: InterruptedException) {}
			// This post happens only after close, since release is counted down after
			// scope.close().
			doInUiThread { ran += "late" }
			finished.countDown()
		}
		// The latches fix the order: the work starts, the scope closes, then the work posts. Each
		// wait is capped at 5 seconds.
		started.await(5, TimeUnit.SECONDS)
		scope.close()
		release.countDown()
		finished.await(5, TimeUnit.SECONDS)
		idleUiThread()
		assertEquals(emptyList<String>(), ran)
	}

}
