/*
 * A request is rateable only when isMine is true, its status is Done and it is not yet rated.
 */
package weltaria.pma.model.requests.ext

import weltaria.pma.model.requests.Request

val Request.isRateable get() =
	isMine && status == Request.Status.Done && !isRated
