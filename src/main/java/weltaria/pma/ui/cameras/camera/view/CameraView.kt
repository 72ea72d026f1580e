/*
 * Builds a full-screen camera screen as a stack of three layers: a black backdrop, a live video
 * view chosen by the current stream URL, and a column holding a back button between the top and
 * bottom decor spaces. Camera state is pulled on demand through getState. The only user action,
 * tapping the button, is forwarded to callback.notifyClickBack.
 */
package weltaria.pma.ui.cameras.camera.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.cameras.camera.appear.CameraVCallback
import weltaria.pma.ui.cameras.camera.appear.CameraVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState is passed as a function rather than a value, so the video switch reads the current
 * stream URL each time it checks its key instead of keeping the URL from when the view was built.
 */
fun WindowScope.CameraView(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> CameraVState,
	callback: CameraVCallback,
) = Stack(
	width = Float.POSITIVE_INFINITY,
	height = Float.POSITIVE_INFINITY,
	children = List(
		Solid(
			color = Color.Black
		),
		Switch(
			// The video view is recreated only when the stream URL changes
			object : CachedVal1<View, String>() {
				// Each key check calls getState() again, so the comparison always uses the latest
				// videoUrl.
				override fun getKey() = getState().videoUrl
				// Receives the new URL as its key and hands it straight to the third-party RTSP
				// player.
				override fun initValue(key: String) =
					thirdPartyViews.RtspVideoView(rtspVideoUrl = key)
			}
		),
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.POSITIVE_INFINITY,
			horizontalAlign = center,
			verticalAlign = center,
			children = List(
				TopDecorSpace(),
				Padding(
					padding = res.dim.padding,
					child = Material(
						backgroundColor = res.clr.titleBackground,
						elevation = 16f,
						child = Stack(
							width = 32f,
							height = 32f,
							horizontalAlign = left,
							children = List(
								Image(
									width = Float.NEGATIVE_INFINITY,
									height = Float.NEGATIVE_INFINITY,
									image = res.ico.back,
									tint = res.clr.titleContent
								),
								Clickable(
									clickExtraRadius = 0f,
									width = Float.POSITIVE_INFINITY,
									height = Float.POSITIVE_INFINITY,
									horizontalAlign = center,
									verticalAlign = center,
									onClick = callback::notifyClickBack
								)
							)
						)
					)
				),
				Space(),
				BottomDecorSpace()
			)
		)
	)
)
