package com.galrator.powerui.adapters.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.galrator.common.extensions.toInt
import timber.log.Timber

/**
 * A recycler view adapter for implementing sections.  Each section can have either
 * 1 view holder for all data items or many view holders for each data item.  Sections
 * can have headers and/or footers.
 */
abstract class SectionedRecyclerViewAdapter : RecyclerView.Adapter<ViewHolder>() {

    /** Number of sections in recycler view */
    protected abstract fun numberOfSections(): Int
    /** Does a section have a header? */
    protected abstract fun sectionHasHeader(section: Int): Boolean
    /** Does a section have a footer? */
    protected abstract fun sectionHasFooter(section: Int): Boolean
    /** Number of items in a section. */
    protected abstract fun numberOfItemsInSection(section: Int): Int
    /**
     * Section type for the items in a section.  `RecyclerView` can and most likely will
     * reuse view holders.  The adapter only knows whether a position is a header or footer
     * item.  The decision tree is [type returned] -> section -> position -> view holder.
     * If you return the same [section type] for all sections then the result will be a
     * single view holder for all items rather than a view holder per item.
     */
    protected abstract fun itemTypeForSection(section: Int): Int

    /** The view holder is the same as [RecyclerView.Adapter.onCreateViewHolder].  */
    protected abstract fun onCreateSectionedViewHolder(parent: ViewGroup, type: Int): ViewHolder?

    /**
     * Override of [RecyclerView.Adapter.onBindViewHolder] that replaces
     * the `position` argument with [IndexPath]`.`
     * @see onCreateSectionedViewHolder
     */
    protected abstract fun onBindViewHolder(holder: ViewHolder, type: Int, indexPath: IndexPath)

    /** Array of section metadata.  */
    private val sectionMetadataList = ArrayList<SectionMetadata>()

    /** Data observer that keeps the adapter data in sync with section metadata  */
    private val observer = object: RecyclerView.AdapterDataObserver() {
        // Every kind of notify call triggers a full recalculation. The metadata then matches the
        // counts reported by the section callbacks before the view asks for positions again.
        override fun onChanged() {
            calculateMetadata()
        }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            calculateMetadata()
        }
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            calculateMetadata()
        }
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            calculateMetadata()
        }
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            calculateMetadata()
        }
    }

    /**
     * Override of [RecyclerView.Adapter.onCreateViewHolder] that
     * ensures a valid view holder.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A null view holder throws here and is not caught, unlike the failures in bind and
        // getItemViewType.
        return onCreateSectionedViewHolder(parent, viewType) ?: throw InvalidSectionException(
            "Received null view holder for type <${viewType}>.  A view holder is required."
        )
    }

    /**
     * Override of [RecyclerView.Adapter.onBindViewHolder] that uses
     * [onBindViewHolder] for binding.
     */
    final override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position with no section or type is logged and the holder is left unbound instead of
        // crashing the list.
        try {
            val metadata = getSectionMetadataForPosition(position) ?: throw InvalidSectionException(
                "Failed to get metadata when binding.  This shouldn't happen."
            )
            val indexPath = metadata.makeIndexPathForPosition(position) ?: throw InvalidSectionException(
                "Failed to get index path when binding.  This shouldn't happen."
            )
            val type = metadata.typeForPosition(position) ?: throw InvalidSectionException(
                "Failed to get type when binding.  This shouldn't happen."
            )
            return onBindViewHolder(holder, type, indexPath)
        }
        catch (e: InvalidSectionException) {
            Timber.e(e)
        }
    }

    /**
     * Override of [RecyclerView.Adapter.getItemCount] that returns
     * the sum of all section items.
     */
    final override fun getItemCount(): Int {
        // Sum of every section's header, items and footer. It is 0 when there are no sections.
        return sectionMetadataList.fold(0, { count, metadata ->
            count + metadata.total
        })
    }

    /**
     * Override of [RecyclerView.Adapter.getItemViewType] that returns
     * the type of item at [position].
     */
    final override fun getItemViewType(position: Int): Int {
        // Lookup failures are logged and fall back to ITEM rather than throwing.
        return try {
            val metadata = getSectionMetadataForPosition(position) ?: throw InvalidSectionException(
                "Failed to get section metadata in getItemViewType.  This shouldn't happen."
            )
            metadata.typeForPosition(position) ?: throw InvalidSectionException(
                "Failed to get type in getItemViewType.  This shouldn't happen."
            )
        }
        catch (e: InvalidSectionException) {
            Timber.e(e)
            ITEM
        }
    }

    /**
     * Override of [RecyclerView.Adapter.onAttachedToRecyclerView].
     * Adds the adapter's [RecyclerView.AdapterDataObserver] and calculates metadata.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The observer is registered only while attached. Until this runs the metadata list is
        // empty, so getItemCount returns 0 and no position resolves.
        registerAdapterDataObserver(observer)
        calculateMetadata()
    }

    /**
     * Override of [RecyclerView.Adapter.onDetachedFromRecyclerView].
     * Removes the adapter's [RecyclerView.AdapterDataObserver].
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // After detaching, notify calls no longer refresh the metadata, but recalculation runs
        // again on the next attach.
        unregisterAdapterDataObserver(observer)
    }

    /** Callculates metadata for all sections.  */
    private fun calculateMetadata() {
        // Rebuilt from scratch on every change. Each section starts where the previous one's total
        // ends, so the sections must be built in order.
        sectionMetadataList.clear()
        var startPosition = 0
        for (section in 0 until numberOfSections()) {
            val sectionMetadata = SectionMetadata(
                section,
                startPosition,
                sectionHasHeader(section),
                sectionHasFooter(section),
                numberOfItemsInSection(section),
                itemTypeForSection(section)
            )
            // Example: totals of 5 and 2 give start positions 0 and 5, and the next section would
            // start at 7.
            startPosition += sectionMetadata.total
            sectionMetadataList.add(sectionMetadata)
        }
    }

    /** Fetches section metadata for the specified position.  */
    private fun getSectionMetadataForPosition(position: Int): SectionMetadata? {
        // Linear scan over the sections. Their ranges are contiguous and do not overlap, so at
        // most one section can match a position.
        return sectionMetadataList.firstOrNull { it.isValidPosition(position) }
    }

    // Section Adapter companion ---------------------------------------------------------------------------------------
    companion object {
        /**
         * These negative values are the view types returned for the fallback, footer and header
         * rows. Item types come from itemTypeForSection instead.
         */
        const val ITEM = -3
        const val SECTION_FOOTER = -2
        const val SECTION_HEADER = -1
    }

    /**
     * Sectioned adapter-specific index path.  A section adapter index path
     * is similar to `NSIndexPath` which identifies a row within a section.
     */
    data class IndexPath(val section: Int, val position: Int) {
        override fun toString(): String {
            return "[${section}, ${position}]"
        }
    }

    /**
     * Metadata object for a single section.
     */
    data class SectionMetadata(
        val section: Int,
        val startPosition: Int,
        val hasHeader: Boolean,
        val hasFooter: Boolean,
        val itemCount: Int,
        val itemType: Int
    ) {

        /** Total adapter items of this section.  */
        val total = itemCount + hasHeader.toInt() + hasFooter.toInt()
        // Public metadata functions -----------------------------------------------------------------------------------

        /** Creates an index path for the [position]  */
        fun makeIndexPathForPosition(position: Int): IndexPath? {
            // Header and footer both map to item position 0 in their section. Items are shifted
            // down by one when a header exists. Example: start 10, header, 3 items, footer gives
            // total 5. Position 10 is the header [s, 0], 11 is [s, 0], 13 is [s, 2] and 14 is the
            // footer [s, 0].
            return makeAdjustedPosition(position)?.let {
                when {
                    hasHeader && it == 0 -> IndexPath(section, 0)
                    hasFooter && it == total - 1 -> IndexPath(section, 0)
                    else -> IndexPath(section, it - (hasHeader.toInt() + (hasFooter && it == total - 1).toInt()))
                }
            }
        }

        /** Fetches the view holder [ITEM], [SECTION_HEADER], or [SECTION_FOOTER] for the [position].  */
        fun typeForPosition(position: Int): Int? {
            // The header check runs before the footer check. So in a section whose total is 1,
            // with both flags set, the single row is typed as a header.
            return makeAdjustedPosition(position)?.let {
                when {
                    hasHeader && it == 0 -> SECTION_HEADER
                    hasFooter && it == total - 1 -> SECTION_FOOTER
                    else -> itemType
                }
            }
        }

        /** Validates the [position] is within section range.  */
        fun isValidPosition(position: Int): Boolean {
            // Half-open range: the end position belongs to the next section. A section whose total
            // is 0 matches no position.
            return position in startPosition until startPosition + total
        }

        // Private metadata functions ----------------------------------------------------------------------------------

        /** Transforms the global [position] to a local one.  */
        private fun makeAdjustedPosition(position: Int): Int? {
            val adjustedPosition = position - startPosition
            // Null for positions outside this section. Callers turn null into an
            // InvalidSectionException.
            return if ( adjustedPosition in 0 until total) adjustedPosition else null
        }
    }

    /**
     * Extends IllegalArgumentException, so code that catches IllegalArgumentException also catches
     * this.
     */
    class InvalidSectionException(message: String): IllegalArgumentException(message) {}
}
