package weltaria.pma.ui.articles.article.impl

/**
 * Wraps an article's HTML body in a whole page that fits the screen's width, images included.
 */
internal fun buildHtmlPage(bodyHtml: String): String =
	"<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
	"<style>body {margin: 0; word-wrap: break-word;} img {max-width: 100%; height: auto;}</style>" +
	"</head><body>$bodyHtml</body></html>"
