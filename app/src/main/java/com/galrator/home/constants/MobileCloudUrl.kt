package com.galrator.home.constants

/**
 * Each entry holds a base URL with a trailing slash; fromValue(String) matches this string exactly,
 * so any change to it stops matching stored values.
 */
enum class MobileCloudUrl(val value: String) {
    FRODO("https://mobile.vendor.example/"),
    BILBO("https://mobile.ca.vendor.example/"),
    SAMWISE("https://mobile.beta.vendor-internal.example/"),
    GANDALF("https://mobile.staging.vendor-internal.example/"),
    ELMO("https://mobile-elmo.develop.vendor-internal.example/"),
    ELROND("https://mobile-elrond.test.vendor-internal.example/"),
    ARWEN("https://mobile-arwen.develop.vendor-internal.example/"),
    LEGOLAS("https://mobile-legolas.test.vendor-internal.example/"),
    LOCALHOST("http://localhost:8081/"),
    INVALID("https://www.google.com/"),
    PIPPIN("https://mobile.auto.vendor-internal.example/"),
    ARAGORN("https://mobile.perf.vendor-internal.example/");

    companion object {
        /**
         * Looks up by URL string rather than by name (the enum's own valueOf takes the name); an
         * unmatched string falls back to FRODO instead of throwing.
         */
        fun fromValue(value: String): MobileCloudUrl {
            return MobileCloudUrl.values().find { it.value == value }
                    ?: MobileCloudUrl.FRODO
        }
    }
}
