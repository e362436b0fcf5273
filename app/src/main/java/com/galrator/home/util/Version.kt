package com.galrator.home.util

/* Basic Implementation of a Version Compare Class */
class Version(private val aVersion: String?) : Comparable<Version> {

    /**
     * A null version string is treated as "1.0.0".
     */
    private val version: String
        get() = aVersion ?: "1.0.0"

    override fun compareTo(other: Version): Int {
        val parts = version.split(".")
        val otherParts = other.version.split(".")
        val length = kotlin.math.max(parts.size, otherParts.size)
        // The range runs one step past the longest list, which adds only a 0-to-0 compare.
        for (i in 0..length) {
            // Missing or non-numeric parts count as 0, so "1.2" equals "1.2.0" and "1.x".
            val oct1 = if (i < parts.size) parts[i].toIntOrNull() ?: 0 else 0
            val oct2 = if (i < otherParts.size) otherParts[i].toIntOrNull() ?: 0 else 0
            if (oct1 < oct2) return -1
            if (oct1 > oct2) return 1
        }
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // If the version is directly comparing the Version class
        // use the compare to method for the comparison.
        return if (other is Version) compareTo(other) == 0
        else super.equals(other)
    }
}
