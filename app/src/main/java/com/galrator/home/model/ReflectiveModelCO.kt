/*
 * Builds JSON-like text from chosen properties by Kotlin reflection, with each subclass's inners
 * naming which properties to list.
 */
package com.galrator.home.model

import com.galrator.home.util.toHttpString

import io.ktor.util.date.GMTDate

import kotlin.reflect.KProperty

abstract class ReflectiveModelCO {

    abstract fun inners(): String

    /**
     * On the JVM a vararg String parameter is also a String array, so this name keeps its
     * signature apart from the Array overload.
     */
    @JvmName("reflectInnersVararg")
    fun reflectInners(vararg values: String): String = reflectInners(arrayOf(*values))

    fun reflectInners(values: Array<String>): String {
        var inners = ""
        this::class.members.run {
            for (innerField in values) {
                val member = filter {
                    it.name == innerField
                }
                // A name that matches no member, or matches more than one, is skipped without
                // notice.
                if (member.isEmpty() || member.size != 1) {
                    continue
                }
                member.first().let { it2 ->
                    if (it2 is KProperty<*>) {
                        // Entries after the first get a leading comma, so fields a and b give a
                        // newline-tab "a" entry, then a comma and a newline-tab "b" entry.
                        if (inners.isNotEmpty()) {
                            inners += ", "
                        }
                        inners += "\n\t\"" + innerField + "\": "
                        it2.getter.call(this@ReflectiveModelCO).let {
                            // GMTDate values are written with toHttpString, and every other value,
                            // null included, is quoted through its string form, so null appears as
                            // "null".
                            inners += if (it is GMTDate) {
                                "\"${it.toHttpString()}\""
                            } else if (it is String) {
                                "\"$it\""
                            } else {
                                "\"$it\""
                            }
                        }
                    }
                }
            }
        }
        return inners
    }

}
