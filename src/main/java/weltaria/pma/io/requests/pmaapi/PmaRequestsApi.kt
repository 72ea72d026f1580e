/*
 * Implements the RequestsApi hooks by passing each call straight to request extension functions on
 * a PmaApi that the subclass supplies. Every override forwards its arguments unchanged and returns
 * the PmaApi result as is, with no caching or conversion here. A concrete instance only needs to
 * provide pmaApi, as the factory function does with an anonymous object. Each method is marked
 * blocking, so callers should run them off the UI thread.
 */
package weltaria.pma.io.requests.pmaapi

import ic.base.annotations.Blocking
import ic.graphics.image.Image
import ic.struct.list.List
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.requests.createRequest
import weltaria.pma.io.pmaapi.ext.requests.getRequestChatMessages
import weltaria.pma.io.pmaapi.ext.requests.getRequests
import weltaria.pma.io.pmaapi.ext.requests.rateRequest
import weltaria.pma.io.pmaapi.ext.requests.sendRequestChatMessage
import weltaria.pma.io.pmaapi.ext.requests.subscribeToRequest
import weltaria.pma.io.pmaapi.ext.requests.unsubscribeFromRequest
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.io.requests.chat.getmessagesportion.GetRequestChatMessagesPortionOutput
import weltaria.pma.model.requests.Request

abstract class PmaRequestsApi: RequestsApi() {
	
	/**
	 * Read on every call, so a subclass may back it with any PmaApi instance; the factory function
	 * fixes it at construction.
	 */
	protected abstract val pmaApi: PmaApi
	
	@Blocking override fun implGet(addressId: Long, visibility: Request.Visibility): List<Request> {
		return pmaApi.getRequests(addressId, visibility)
	}
	
	@Blocking override fun implCreate(
		addressId: Long,
		houseId: Long,
		text: String,
		images: List<Image>,
		isPublic: Boolean,
	) {
		pmaApi.createRequest(
			addressId,
			houseId,
			text,
			images,
			isPublic,
		)
	}
	
	/**
	 * portionId is passed through untouched, so a null reaches getRequestChatMessages as null.
	 */
	@Blocking override fun getChatMessagesPortion(requestId: Long, portionId: Int?): GetRequestChatMessagesPortionOutput {
		return pmaApi.getRequestChatMessages(requestId, portionId)
	}
	
	/**
	 * Returns whatever Long sendRequestChatMessage produces, without interpretation.
	 */
	@Blocking override fun sendChatMessage(requestId: Long, text: String): Long {
		return pmaApi.sendRequestChatMessage(requestId, text)
	}
	
	@Blocking override fun implRate(requestId: Long, rating: Int, comment: String?) {
		pmaApi.rateRequest(requestId, rating, comment)
	}
	
	@Blocking override fun implSubscribe(requestId: Long) {
		pmaApi.subscribeToRequest(requestId)
	}
	
	@Blocking override fun implUnsubscribe(requestId: Long) {
		pmaApi.unsubscribeFromRequest(requestId)
	}
	
}
