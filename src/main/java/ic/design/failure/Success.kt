package ic.design.failure

/**
 * Success that carries no value.
 */
val success: SuccessOrFailure<Unit, Nothing> = SuccessOrFailure.Success(Unit)
