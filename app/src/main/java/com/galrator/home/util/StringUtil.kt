/*
 * Base64-encodes a string, using the low byte of each character as one input byte.
 */
package com.galrator.home.util

private const val BASE64_SET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

fun String.getBase64encoded(): String {
    var r = this
    val rem = (length % 3)
    val pad = when (rem) {
        1 -> "=="
        2 -> "="
        else -> ""
    }
    // Appends zero characters until the length is a multiple of three. For example, length 4
    // (remainder 1) gets two, giving 6.
    repeat(pad.length) { r += 0.toChar() }
    val ret = StringBuilder()
    val bas64 = StringBuilder()
    for (i in r.indices step 3) {
        // Packs three bytes into a 24-bit value, then splits it into four 6-bit indices into
        // BASE64_SET.
        val oct = (r[i].toInt() and 0xff shl 16) + (r[i + 1].toInt() and 0xff shl 8) + (r[i + 2].toInt() and 0xff)
        listOf(oct shr 18 and 0x3f, oct shr 12 and 0x3f, oct shr 6 and 0x3f, oct and 0x3f).forEach {
            bas64.append(BASE64_SET[it])
        }
    }
    // Replaces the characters that came only from padding with '='. For example, "ab" gives YWIA,
    // which becomes YWI=.
    ret.append(bas64.dropLast(pad.length).toString() + pad)
    return ret.toString()
}

@Suppress("unused")
fun encodeBase64(value: String): String {
    return value.getBase64encoded()
}
