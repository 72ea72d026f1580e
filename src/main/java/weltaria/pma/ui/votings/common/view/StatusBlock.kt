/*
 * Builds a voting status card: a rounded, outlined Material around a stack that puts a
 * votingCard-colored Solid and a 16-padded row together. The row holds a caption picked from the
 * current VotingStatusVState, then a Switch that shows a badge for that state: a TimerView for
 * Current and Upcoming, an icon with a counting label for Counting, and a finish date for
 * Finished. Getters call getState again on each read, so captions, timers and dates stay current.
 * The badge view is cached by the state's class and is rebuilt only when that class changes.
 */
package weltaria.pma.ui.votings.common.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import kotlin.reflect.KClass
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.votings.common.v.VotingStatusVState

/**
 * getState is called again on every read of a text getter, on every getKey check and inside every
 * timer lambda, so it should be cheap and free of side effects.
 */
fun StatusBlock(
	res: PmaGuiResources,
	getState: () -> VotingStatusVState
) = Material(
	
	child = object : StackView() {
		
		// Width and height use the library's infinity sentinels instead of fixed sizes. This block
		// and its row use the positive value for width, while the badges further down use the
		// negative value on both axes.
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		
		override val layoutWeight = 1F
		
		override val layoutHorizontalAlign = center
		
		override val layoutVerticalAlign = center
		
		// Written as a getter, so opacity is recomputed on each read rather than stored.
		override val opacity get() = 1F
		
		override val debugName: String? get() = null
		
		override val debugColor: Color? get() = null
		
		override val touchDebugName: String? get() = null
		
		// The Solid comes before the padded content in the children list and supplies the card
		// fill inside the outer Material's rounded outline.
		override val children: List<View> = List(
			Solid(
				color = res.clr.votingCard
			),
			object : PaddingView() {
				
				override val translationY get() = 0F
				
				// All four sides get 16F padding, so the caption and badge sit 16 units in from
				// the card's outline.
				override val leftPadding get() = 16F
				
				override val rightPadding get() = 16F
				
				override val topPadding get() = 16F
				
				override val bottomPadding get() = 16F
				
				override val layoutWeight get() = 1F
				
				override val debugName: String? get() = null
				
				override val debugColor: Color? get() = null
				
				override val touchDebugName: String? get() = null
				
				override val subview: View = object : RowView() {
					
					override val layoutWidth get() = Float.POSITIVE_INFINITY
					
					override val layoutHeight get() = Float.NEGATIVE_INFINITY
					
					override val layoutWeight = 1F
					
					override val layoutHorizontalAlign = center
					
					override val layoutVerticalAlign = center
					
					override val opacity get() = 1F
					
					override val debugName: String? get() = null
					
					override val debugColor: Color? get() = null
					
					override val touchDebugName: String? get() = null
					
					// The caption comes first and the state badge second, in one horizontal row.
					override val children: List<View> = List(
						object : TextView() {
							
							override val layoutWidth get() = Float.POSITIVE_INFINITY
							
							override val layoutHeight get() = Float.NEGATIVE_INFINITY
							
							override val layoutWeight get() = 1F
							
							override val layoutHorizontalAlign = center
							
							override val layoutVerticalAlign = center
							
							override val opacity = 1F
							
							// This is a getter, so the caption is chosen again on each read. The
							// `when` has no else branch, so it lists every subtype of
							// VotingStatusVState, and adding a subtype stops this and initValue
							// from compiling until both handle it. Current appends "!" to
							// votingInProgress1 and Upcoming appends ":" to tillVotingStart.
							// Counting and Finished both show happened unchanged, because their
							// badges carry the difference.
							override val text get() = when (getState()) {
								is VotingStatusVState.Current   -> "${ res.str.votingInProgress1 }!"
								is VotingStatusVState.Upcoming  -> "${ res.str.tillVotingStart }:"
								is VotingStatusVState.Counting  -> res.str.happened
								is VotingStatusVState.Finished  -> res.str.happened
							}
							
							override val size get() = 12F
							
							// Color and font are plain vals with initializers, so they are read
							// from res once when the view is built. Only the text is re-evaluated.
							override val color = res.clr.content
							
							override val font = res.fnt.regular
							
							override val textHorizontalAlign get() = left
							
							override val maxLength get() = Int.MAX_VALUE
							
							override val maxLinesCount get() = Int.MAX_VALUE
							
							override val lineSpacingExtra get() = 0F
							
							override val toEllipsize get() = false
							
							override val toUnderscore get() = false
							
							override val toStrikeThrough get() = false
							
							// An empty span list leaves the whole caption in a single style.
							override val spans: List<Span> = List()
							
							override val isSelectable get() = false
							
							override val debugName: String? get() = null
							
							override val debugColor: Color? get() = null
							
							override val input: Nothing? get() = null
							
						},
						Switch(
							// The status card is rebuilt only when the state type changes
							object : CachedVal1<View, KClass<out VotingStatusVState>>() {
								
								// Called only when getKey returns a class not yet cached. The
								// branch comes from a fresh getState() call, and the key argument
								// is not used, so the key decides when a view is built and the
								// live state decides which one. Current and Upcoming pass
								// TimerView the same three colors in a different order, with null
								// in Current's third slot. Each timer lambda casts getState() to
								// its own subtype, and that cast depends on getKey swapping the
								// view whenever the state's class changes.
								override fun initValue(key: KClass<out VotingStatusVState>): View {
									return when (getState()) {
										is VotingStatusVState.Current   -> TimerView(
											res,
											res.clr.content,
											null,
											Color.white
										) { (getState() as VotingStatusVState.Current).timerText }
										is VotingStatusVState.Upcoming  -> TimerView(
											res,
											Color.white,
											res.clr.cardOutline,
											res.clr.content
										) { (getState() as VotingStatusVState.Upcoming).timerText }
										is VotingStatusVState.Counting  -> Material(
											child = object : StackView() {
												// The Counting badge is a white-filled Material with
												// 8F corners and a 1F cardOutline border, sized to
												// its content by the negative infinity sentinels.
												override val layoutWidth get() = Float.NEGATIVE_INFINITY
												override val layoutHeight get() = Float.NEGATIVE_INFINITY
												override val layoutWeight get() = 1F
												override val layoutHorizontalAlign = center
												override val layoutVerticalAlign = center
												override val opacity get() = 1F
												override val debugName: String? get() = null
												override val debugColor: Color? get() = null
												override val touchDebugName: String? get() = null
												override val children: List<View> = List(
													Solid(
														color = Color.white
													),
													object : PaddingView() {
														override val translationY get() = 0F
														// Padding is asymmetric: 5F top and bottom, 10F left
														// and right.
														override val topPadding get() = 5F
														override val rightPadding get() = 10F
														override val leftPadding get() = 10F
														override val bottomPadding get() = 5F
														override val layoutWeight get() = 1F
														override val debugName: String? get() = null
														override val debugColor: Color? get() = null
														override val touchDebugName: String? get() = null
														override val subview: View = object : RowView() {
															override val layoutWidth get() = Float.NEGATIVE_INFINITY
															override val layoutHeight get() = Float.NEGATIVE_INFINITY
															override val layoutWeight get() = 1F
															override val layoutHorizontalAlign = center
															override val layoutVerticalAlign = center
															override val opacity get() = 1F
															override val debugName: String? get() = null
															override val debugColor: Color? get() = null
															override val touchDebugName: String? get() = null
															// The counting icon and the label are placed side by
															// side with a fixed 5F space between them.
															override val children: List<View> = List(
																Image(
																	width = Float.NEGATIVE_INFINITY,
																	height = Float.NEGATIVE_INFINITY,
																	image = res.ico.counting
																),
																Space( + 5F),
																object : TextView() {
																	override val layoutWidth get() = Float.NEGATIVE_INFINITY
																	override val layoutHeight get() = Float.NEGATIVE_INFINITY
																	override val layoutWeight get() = 1F
																	override val layoutHorizontalAlign = center
																	override val layoutVerticalAlign = center
																	override val opacity get() = 1F
																	// The label text is a plain val, fixed when the
																	// badge is built, since the Counting state carries
																	// no data to show here.
																	override val text = res.str.countingVotes
																	override val size get() = 12F
																	override val font = res.fnt.bold
																	// Bold contentInactive text makes the badge look
																	// muted next to the caption, which uses regular
																	// weight and the content color.
																	override val color = res.clr.contentInactive
																	override val textHorizontalAlign = left
																	override val maxLength get() = Int.MAX_VALUE
																	override val maxLinesCount get() = Int.MAX_VALUE
																	override val lineSpacingExtra get() = 0F
																	override val toEllipsize get() = false
																	override val toUnderscore get() = false
																	override val toStrikeThrough get() = false
																	override val spans: List<Span> = List()
																	override val isSelectable get() = false
																	override val debugName: String? get() = null
																	override val debugColor: Color? get() = null
																	override val input: Nothing? get() = null
																}
															)
														}
													}
												)
											},
											cornersRadius  = 8F,
											outlineThickness    = 1F,
											outlineColor    = res.clr.cardOutline
										)
										is VotingStatusVState.Finished  -> Material(
											child = object : StackView() {
												// The Finished badge is built the same way as the
												// Counting badge: white fill, 8F corners, 1F outline
												// and 5/10 padding. The difference is its subview,
												// which is text only with no icon.
												override val layoutWidth get() = Float.NEGATIVE_INFINITY
												override val layoutHeight get() = Float.NEGATIVE_INFINITY
												override val layoutWeight get() = 1F
												override val layoutHorizontalAlign = center
												override val layoutVerticalAlign = center
												override val opacity get() = 1F
												override val debugName: String? get() = null
												override val debugColor: Color? get() = null
												override val touchDebugName: String? get() = null
												override val children: List<View> = List(
													Solid(
														color = Color.white
													),
													object : PaddingView() {
														override val translationY get() = 0F
														override val topPadding get() = 5F
														override val rightPadding get() = 10F
														override val leftPadding get() = 10F
														override val bottomPadding get() = 5F
														override val layoutWeight get() = 1F
														override val debugName: String? get() = null
														override val debugColor: Color? get() = null
														override val touchDebugName: String? get() = null
														// The padding wraps this TextView directly, with no
														// row, because only one element is shown.
														override val subview: View = object : TextView() {
															override val layoutWidth get() = Float.NEGATIVE_INFINITY
															override val layoutHeight get() = Float.NEGATIVE_INFINITY
															override val layoutWeight get() = 1F
															override val layoutHorizontalAlign = center
															override val layoutVerticalAlign = center
															override val opacity get() = 1F
															// The finish date is read through a getter on each
															// access, so a new finishDateText inside a Finished
															// state appears without rebuilding. The cast holds
															// because this view is only cached under the
															// Finished class key.
															override val text get() = (getState() as VotingStatusVState.Finished).finishDateText
															override val size get() = 12F
															override val font = res.fnt.bold
															override val color = res.clr.contentInactive
															override val textHorizontalAlign = left
															override val maxLength get() = Int.MAX_VALUE
															override val maxLinesCount get() = Int.MAX_VALUE
															override val lineSpacingExtra get() = 0F
															override val toEllipsize get() = false
															override val toUnderscore get() = false
															override val toStrikeThrough get() = false
															override val spans: List<Span> = List()
															override val isSelectable get() = false
															override val debugName: String? get() = null
															override val debugColor: Color? get() = null
															override val input: Nothing? get() = null
														}
													}
												)
											},
											cornersRadius  = 8F,
											outlineThickness    = 1F,
											outlineColor    = res.clr.cardOutline
										)
									}
								}
								
								// The key is the runtime class of the state, not the state value.
								// For example, two Current states in a row with different
								// timerText produce the same Current::class key, so the cached
								// TimerView is kept and only its lambda output changes. A change
								// from Current to Counting gives a new key and runs initValue.
								override fun getKey(): KClass<out VotingStatusVState> = getState()::class
								
							}
						)
					)
					
				}
			}
		)
		
	},
	
	cornersRadius = res.dim.cardCornersRadius,
	
	outlineThickness = 1F,
	
	outlineColor = res.clr.cardOutline
	
)
