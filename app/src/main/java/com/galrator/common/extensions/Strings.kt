package com.galrator.common.extensions

/**
 * Helper object used in making some utils for strings
 */
object Strings {
    /**
     * Makes user initials from the preferred name when it is set, otherwise from the
     * first character of the user first and last name
     */
    fun makeInitials(
        firstName: String? = null,
        lastName: String? = null,
        preferredName: String? = null
    ): String {
        val builder = StringBuilder()
        val trimmedPreferredName = preferredName?.trim()
        if (!trimmedPreferredName.isNullOrBlank()) {
            // Splitting on single spaces keeps inner runs of spaces as empty parts, which add no
            // letter; "Mary Jo Ann" gives "MA".
            val nameParts = trimmedPreferredName.split(" ")
            nameParts.firstOrNull()?.firstOrNull()?.let(builder::append)
            if (nameParts.size > 1) {
                nameParts.lastOrNull()?.firstOrNull()?.let(builder::append)
            }
        } else {
            firstName?.firstOrNull()?.let(builder::append)
            lastName?.firstOrNull()?.let(builder::append)
        }
        // The result holds at most two characters and is empty when no name is given.
        return builder.toString().uppercase()
    }

    fun makeFullName(firstName: String? = null, lastName: String? = null, preferredName: String? = null): String? {
        val builder = StringBuilder()
        // A non-blank preferred name is returned as given, untrimmed.
        if (!preferredName.isNullOrBlank()) {
            return preferredName
        }
        if (!firstName.isNullOrBlank()) {
            builder.append(firstName)
        }
        if (!lastName.isNullOrBlank()) {
            if (builder.isNotEmpty()) {
                builder.append(" ")
            }
            builder.append(lastName)
        }
        // An empty string is returned, never null, when both names are blank.
        return builder.toString()
    }
}
