/*
 * Returns the same sample long text for both documents after sleep(1024), so the loading delay and
 * the caching in TextsApi can be seen without a network.
 */
package weltaria.pma.io.texts.mock

import ic.parallel.funs.sleep
import ic.test.util.mocks.sampleTextLong

import weltaria.pma.io.texts.TextsApi

object MockTextsApi : TextsApi() {

    override fun getTermsHtmlFromServer(): String {
        sleep(1024)
        return sampleTextLong
    }

    override fun getPrivacyPolicyHtmlFromServer(): String {
        sleep(1024)
        return sampleTextLong
    }

}
