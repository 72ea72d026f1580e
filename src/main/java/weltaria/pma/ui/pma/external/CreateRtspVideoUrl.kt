/*
 * Builds a GUI view with weight 1 and centred alignment that plays an RTSP stream in a Media3
 * PlayerView with its controls hidden. A new ExoPlayer is created and prepared each time the view
 * is attached to a window, then stopped and released on detach, so each player lives only as long
 * as one attachment.
 */
package weltaria.pma.ui.pma.external

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.ui.PlayerView
import ic.android.ui.view.scope.AndroidViewScope
import ic.gui.align.center
import ic.gui.scope.ext.views.AndroidView
import ic.gui.view.View

internal fun createRtspVideoView(rtspVideoUrl: String): View = object : AndroidView() {

	override val layoutWidth get() = Float.POSITIVE_INFINITY
	override val layoutHeight get() = Float.POSITIVE_INFINITY

	override val layoutWeight get() = 1f
	override val layoutHorizontalAlign get() = center
	override val layoutVerticalAlign get() = center

	override val opacity get() = 1f

	override fun AndroidViewScope.initAndroidView(): android.view.View {

		return object : PlayerView(context) {

			init {
				useController = false
			}

			override fun onAttachedToWindow() {
				super.onAttachedToWindow()

				val player = ExoPlayer.Builder(context).build()

				this.player = player

				player.setMediaSource(
					RtspMediaSource.Factory()
						.setForceUseRtpTcp(true)
						.createMediaSource(MediaItem.fromUri(rtspVideoUrl))
				)
				// Set before prepare so playback begins once the stream is ready.
				player.playWhenReady = true
				player.prepare()

			}

			override fun onDetachedFromWindow() {
				// Relies on onAttachedToWindow having assigned a player first; the non-null
				// assertion throws otherwise.
				player!!.apply {
					stop()
					release()
				}
				super.onDetachedFromWindow()
			}

		}

	}

}
