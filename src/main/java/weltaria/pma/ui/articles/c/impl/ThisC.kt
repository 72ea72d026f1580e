/*
 * Gives ArticlesC an inline thisC property that returns the receiver itself.
 */
package weltaria.pma.ui.articles.c.impl

import weltaria.pma.ui.articles.c.ArticlesC

internal inline val ArticlesC.thisC: ArticlesC get() = this
