/*
 * Random booleans from the shared generator or from a string-seeded one, where probability is the
 * chance of true and a seed alone gives even odds.
 */
package ic.math.rand

fun getRandomBoolean() = Random.Global.nextBoolean

fun randomBoolean(probability: Float) = Random.Global.getNextBoolean(probability)

fun randomBoolean(probability: Double) = Random.Global.getNextBoolean(probability)

fun randomBoolean(seed: String, probability: Double) = Random(seed).getNextBoolean(probability)

fun randomBoolean(seed: String, probability: Float = .5f) = Random(seed).getNextBoolean(probability)
