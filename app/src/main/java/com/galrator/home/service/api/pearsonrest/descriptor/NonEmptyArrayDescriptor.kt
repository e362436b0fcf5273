/*
 * Describes a list whose elements all share one wrapped descriptor, reporting list kind and
 * borrowing the element's serial name. Equality compares both the element descriptor and that
 * name.
 */
package com.galrator.home.service.api.pearsonrest.descriptor

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

internal open class NonEmptyArrayDescriptor(
    private val elementDesc: SerialDescriptor
) : SerialDescriptor {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is NonEmptyArrayDescriptor -> false
            else -> elementDesc == other.elementDesc && serialName == other.serialName
        }
    }

    /**
     * Combines the same two values equals compares, multiplying the element hash by 31 before
     * adding the name hash.
     */
    override fun hashCode(): Int = elementDesc.hashCode() * 31 + serialName.hashCode()

    override val elementsCount: Int = 1

    override val serialName: String
        get() = elementDesc.serialName

    override val kind: SerialKind
        get() = StructureKind.LIST

    override fun getElementName(index: Int): String = index.toString()

    /**
     * Element names are decimal indices, so "2" maps to 2, and any non-numeric name throws.
     */
    override fun getElementIndex(name: String): Int = name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDesc

    override fun isElementOptional(index: Int): Boolean = true

    override fun getElementAnnotations(index: Int): List<Annotation> {
        TODO("Not yet implemented")
    }
}
