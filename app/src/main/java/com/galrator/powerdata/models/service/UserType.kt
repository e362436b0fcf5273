package com.galrator.powerdata.models.service

import java.util.NoSuchElementException

/**
 * Enum values for the different user types around the SIS
 */
enum class UserType(val value: Int) {
    PARENT(1),
    STUDENT(2),
    /**
     * The -1 value is only a fallback for values that cannot be matched.
     */
    UNKNOWN(-1);

    companion object {
        fun from(findValue: Int?): UserType {
            return try {
                // Any value not listed, including null, falls through to UNKNOWN, because first
                // throws NoSuchElementException when nothing matches.
                UserType
                    .values()
                    .first { it.value == findValue }
            } catch (e: NoSuchElementException) {
                UNKNOWN
            }
        }
    }
}
