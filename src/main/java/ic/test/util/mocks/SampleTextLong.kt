package ic.test.util.mocks

/**
 * A filler text of several paragraphs for mock data.
 */
val sampleTextLong: String get() =
	"This is a sample text that stands in for real content while the real data is not loaded. " +
	"It is long enough to fill several lines, so that wrapping, scrolling and ellipsizing can be " +
	"seen.\n\n" +
	"A second paragraph follows the first one after an empty line. It repeats nothing of the " +
	"first and ends with a full stop, like every sentence here.\n\n" +
	"The third and last paragraph is shorter."
