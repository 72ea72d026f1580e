package ic.test.util.mocks

/**
 * A one-sentence filler text for mock data.
 */
val sampleTextShort: String get() = "The quick brown fox jumps over the lazy dog."
