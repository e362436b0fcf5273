/*
 * Maps integer user types to PARENT (1) or STUDENT (2), and any unmatched integer becomes STUDENT.
 */
package com.galrator.home.constants

enum class UserType(val value: Int) {
    PARENT(1),
    STUDENT(2);

    companion object {
        fun valueOf(value: Int): UserType {
            return UserType.values().find { it.value == value }
                ?: UserType.STUDENT
        }
    }
}
