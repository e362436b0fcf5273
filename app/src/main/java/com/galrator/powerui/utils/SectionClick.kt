package com.galrator.powerui.utils

import com.galrator.powerdata.models.Section
import com.galrator.powerdata.models.Term
import com.galrator.powerdata.tensorflow.SectionClassificationResult

/**
 * Click event for a section item, with the data needed to handle it.
 */
data class SectionClick(val section: Section, val term: Term, val sectionClassificationResult: SectionClassificationResult)
