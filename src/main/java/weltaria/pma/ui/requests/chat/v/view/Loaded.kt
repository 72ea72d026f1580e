/*
 * Builds the loaded chat screen from two layered children: a column with the state-dependent
 * content, and a bottom-aligned overlay with a blurry background and the message input. The
 * content is picked through a cached switch keyed on the state's class, so Empty shows a
 * failure-style screen and NonEmpty shows the message list. The input view is stored in a local
 * variable as it is built, and a spacer in the content column reads its height at layout time so
 * the content stays clear of the overlay. Text edits and send clicks go straight to the callback.
 */
package weltaria.pma.ui.requests.chat.v.view

import ic.graphics.color.Color
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.height
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import kotlin.reflect.KClass
import weltaria.pma.ui.common.v.view.MessageInputView
import weltaria.pma.ui.common.v.view.screen.BlurryBackground
import weltaria.pma.ui.common.view.screens.FailureScreen
import weltaria.pma.ui.requests.chat.v.RequestChatVCallback
import weltaria.pma.ui.requests.chat.v.RequestChatVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * State is passed as a getter, so each read sees the current state; onScrollViewCreated is
 * forwarded only to the NonEmpty content.
 */
internal fun WindowScope.Loaded(
	
	res: PmaGuiResources,
	
	getState: () -> RequestChatVState.Loaded,
	
	onScrollViewCreated: (verticalScrollView: VerticalScrollView) -> Unit,
	
	callback: RequestChatVCallback,
	
): StackView {
	
	// The state view is rebuilt only when the class of the state changes
	val stateView = Switch(
		
		object : CachedVal1<View, KClass<out RequestChatVState.Loaded>>() {
			
			// Keying on the runtime class means updates within one subclass, such as new messages,
			// reuse the cached view; only a move between Empty and NonEmpty calls initValue.
			override fun getKey() = getState()::class
			
			override fun initValue(key: KClass<out RequestChatVState.Loaded>): View {
				
				// The when returns a View, so it must be exhaustive; these two branches therefore
				// cover every Loaded subclass.
				return when (getState()) {
					
					is RequestChatVState.Loaded.Empty -> FailureScreen(
						
						res = res,
						
						icon = res.ico.chat,
						
						titleText = res.str.chatIsEmpty,
						
						bodyText = res.str.chatIsEmptyBody,
						
					)
					
					is RequestChatVState.Loaded.NonEmpty -> NonEmpty(
						
						res = res,
						
						getState = {
							
							getState() as RequestChatVState.Loaded.NonEmpty
							
						},
						
						onScrollViewCreated = onScrollViewCreated,
						
					)
					
				}
				
			}
			
		}
		
	)
	
	val titleBackground = res.clr.titleBackground
	
	// Starts null and is set inside the apply below while the tree is built, so the spacer getter
	// returns 0 only if it is read before that.
	var bottomBlock: View? = null
	
	return Stack(
		
		width = Float.POSITIVE_INFINITY,
		
		height = Float.POSITIVE_INFINITY,
		
		weight = 1F,
		
		horizontalAlign = center,
		
		verticalAlign = center,
		
		children = List(
			
			Column(
				
				width = Float.POSITIVE_INFINITY,
				
				height = Float.POSITIVE_INFINITY,
				
				weight = 1F,
				
				horizontalAlign = center,
				
				verticalAlign = center,
				
				children = List(
					
					stateView,
					
					// Reserves room for the bottom block overlaying the content
					object : EmptyView() {
						
						override val layoutWidth = Float.POSITIVE_INFINITY
						
						override val layoutWeight = 1F
						
						override val layoutHorizontalAlign = center
						
						override val layoutVerticalAlign = center
						
						override val debugName: String? = null
						
						override val layoutHeight: Float get() {
							
							// With an input 48 high and a padding of 16, the spacer is 64 high.
							val bottomBlock = bottomBlock ?: return 0f
							
							return bottomBlock.height + res.dim.padding
							
						}
						
					},
					
					BottomDecorSpace()
					
				)
				
			),
			
			Stack(
				
				width = Float.POSITIVE_INFINITY,
				
				height = Float.NEGATIVE_INFINITY,
				
				weight = 1F,
				
				verticalAlign = bottom,
				
				children = List(
					
					BlurryBackground(
						
						color = titleBackground
						
					),
					
					Column(
						
						width = Float.POSITIVE_INFINITY,
						
						height = Float.NEGATIVE_INFINITY,
						
						weight = 1F,
						
						horizontalAlign = center,
						
						verticalAlign = center,
						
						children = List(
							
							Padding(
								
								bottom = res.dim.padding,
								
								child = MessageInputView(
									
									res = res,
									
									toFocusByDefault = true,
									
									getText = { getState().text },
									
									onTextChange = callback::notifyTextChanged,
									
									onClickSend = callback::notifyClickSubmit,
									
								).apply {
									
									// This stores the MessageInputView itself, not the Padding
									// around it, which is why the spacer adds res.dim.padding back
									// on top of the height.
									bottomBlock = this
									
								},
								
							),
							
							BottomDecorSpace()
							
						),
						
					),
					
				),
				
				horizontalAlign = center,
				
			).let { child ->
				
				object : SizePreservingDecoratorView() {
					
					// These getters forward each layout value to the wrapped stack on every read,
					// while opacity stays fixed at 1 and the debug names stay null.
					override val layoutWidth: Float get() = child.layoutWidth
					
					override val layoutHeight: Float get() = child.layoutHeight
					
					override val layoutWeight: Float get() = child.layoutWeight
					
					override val layoutHorizontalAlign: Float get() = child.layoutHorizontalAlign
					
					override val layoutVerticalAlign: Float get() = child.layoutVerticalAlign
					
					override val debugName: String? = null
					
					override val debugColor: Color? = null
					
					override val touchDebugName: String? = null
					
					override val subview: View get() = child
					
					override val opacity: Float get() = 1F
					
				}
				
			}
			
		),
		
	)
	
}
