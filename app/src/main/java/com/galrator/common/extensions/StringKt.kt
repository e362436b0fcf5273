package com.galrator.common.extensions

import android.net.Uri
import androidx.core.util.PatternsCompat
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

/**
 * @return a [URL] from the string
 *
 * Returns `null` when string is not valid url
 */
fun String.makeUrl(): URL? {
    val builder = Uri.Builder()

    // Strips leading and trailing characters that are neither letters nor digits
    val urlString = this.trim { it.isLetterOrDigit().not() }
    val tempString = urlString.replace(""" +""".toRegex(), "")

    // A string without a dot has no domain part and is rejected before any URL is built.
    if (tempString.contains(".").not()) return null

    return when {
        // The https test must come first, since any string holding "https" also holds "http".
        tempString.contains("https", true) -> builder.scheme("https")
        tempString.contains("http", true) -> builder.scheme("http")
        else -> builder.scheme("https")
    }.encodedAuthority(tempString.removeUrlScheme()).build().run {
        try {
            this.toString()
                .removeUrlPath()
                .let(::URL)
        } catch (exception: MalformedURLException) {
            null
        }
    }
}

/**
 * Removes HTTP and HTTPS url scheme
 */
fun String.removeUrlScheme(): String {
    // The greedy ".*" drops everything up to the last scheme marker, including any text before it.
    return replace(Regex(".*http[s]?://", RegexOption.IGNORE_CASE), "")
}

/**
 * Removes url path
 */
@Throws(MalformedURLException::class)
fun String.removeUrlPath(): String {
    // Removes every occurrence of the path text, not only the trailing one; an empty path leaves
    // the string unchanged.
    val urlPath = URL(this).path
    return replace(urlPath, "")
}

inline val String.isValidEmailAddress: Boolean
    get() = PatternsCompat.EMAIL_ADDRESS.matcher(trim()).matches()

/**
 * Checks whether [s] has any character other than '0' or '.' from index [cp] on
 */
private fun containsNonZeroValue(s: String, cp: Int): Boolean {
    for (i in cp until s.length) {
        with(s[i]) {
            if (this != '0' && this != '.') {
                return true
            }
        }
    }
    return false
}

/**
 * Returns a negative integer, 0 or a positive integer as this version is lower than,
 * equal to or higher than [comparisonVersion]
 */
fun String.compareVersion(comparisonVersion: String): Int {
    if (this == comparisonVersion) return 0
    var c = 0
    var cv = 0
    var delta: Int
    do {
        val cp = indexOf('.', c)
        val cvp = comparisonVersion.indexOf('.', cv)
        // Each dot-separated part is parsed with toInt, so a non-numeric part throws
        // NumberFormatException; "1.10" vs "1.9" gives 10 vs 9, so it ranks higher.
        delta = (if (cp < 0) substring(c) else substring(c, cp)).toInt()
            .compareTo((if (cvp < 0) comparisonVersion.substring(cv) else comparisonVersion.substring(cv, cvp)).toInt())
        // indexOf returns -1 when no dot is left, so the index becomes 0 and the loop ends.
        c = cp + 1
        cv = cvp + 1
    } while (delta == 0 && c > 0 && cv > 0)

    // Parts matched so far; any leftover tail decides, and a tail of only zeros and dots counts as
    // equal, so "1.0.0" equals "1".
    if (delta == 0) {
        if (c > cv) {
            return if (containsNonZeroValue(this, c)) 1 else 0
        }
        if (c < cv) {
            return if (containsNonZeroValue(comparisonVersion, cv)) -1 else 0
        }
    }
    return delta
}

/**
 * Capitalizes all words in an string
 */
fun String.capitalizeEachWord(): String = split(" ").map {
    if (it.isNotEmpty()) {
        val ch = it.first()
        val first = if (ch.isLowerCase()) ch.titlecase(Locale.getDefault()) else ch.toString()
        first + it.substring(1)
    } else {
        it
    }
}.joinToString(" ")

/**
 * @return the SHA-256 of the string's UTF-8 bytes as lowercase hex
 */
fun String.sha256(): String =
    java.security.MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
