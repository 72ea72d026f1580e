package weltaria.apps.weltaria

/**
 * The PMA API server's address: the system property "weltaria.pmaApi.baseUrl", by default a
 * server on this machine.
 */
val pmaApiBaseUrl: String get() = System.getProperty("weltaria.pmaApi.baseUrl") ?: "http://127.0.0.1:8080"
