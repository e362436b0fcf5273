/*
 * Turns one section classification into the drawable and color resources used to style that
 * section. Each of the four `make` methods maps the eight named classifications to their own
 * resource, and its else branch catches only OTHER. The two color methods resolve colors through
 * makeColor, which falls back to transparent.
 */
package com.galrator.powerdata.tensorflow

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import com.galrator.powerdata.R

data class SectionClassificationResult(private val classification: SectionClassifier.Classification) {

    /**
     * Returns the enum's short id, such as "math" for MATH, not the enum name.
     */
    fun getId(): String = classification.id

    /**
     * Returns a resource id, not a drawable, so the caller must inflate it.
     */
    fun makeGradientDrawableRes(): Int {
        return when (classification) {
            SectionClassifier.Classification.ARTS -> R.drawable.gradient_arts
            SectionClassifier.Classification.MATH -> R.drawable.gradient_math
            SectionClassifier.Classification.SCIENCE -> R.drawable.gradient_sci
            SectionClassifier.Classification.LANGUAGE_ARTS -> R.drawable.gradient_lang
            SectionClassifier.Classification.FOREIGN_LANGUAGE -> R.drawable.gradient_foreign
            SectionClassifier.Classification.HISTORY -> R.drawable.gradient_hist
            SectionClassifier.Classification.PE -> R.drawable.gradient_pe
            SectionClassifier.Classification.STUDY_HALL -> R.drawable.gradient_study
            else -> R.drawable.gradient_other
        }
    }

    /**
     * Follows the same branch order as makeGradientDrawableRes, so a section's icon and gradient
     * always come from the same category.
     */
    fun makeIconDrawableRes(): Int {
        return when (classification) {
            SectionClassifier.Classification.ARTS -> R.drawable.ic_section_arts
            SectionClassifier.Classification.MATH -> R.drawable.ic_section_math
            SectionClassifier.Classification.SCIENCE -> R.drawable.ic_section_sci
            SectionClassifier.Classification.LANGUAGE_ARTS -> R.drawable.ic_section_lang
            SectionClassifier.Classification.FOREIGN_LANGUAGE -> R.drawable.ic_section_foreign
            SectionClassifier.Classification.HISTORY -> R.drawable.ic_section_hist
            SectionClassifier.Classification.PE -> R.drawable.ic_section_pe
            SectionClassifier.Classification.STUDY_HALL -> R.drawable.ic_section_study
            else -> R.drawable.ic_section_other
        }
    }

    /**
     * Unlike the drawable methods, this resolves the actual color int, so it needs a context.
     */
    fun makeProgressColor(context: Context?): Int {
        val res = when (classification) {
            SectionClassifier.Classification.ARTS -> R.color.arts_progress
            SectionClassifier.Classification.MATH -> R.color.math_progress
            SectionClassifier.Classification.SCIENCE -> R.color.sci_progress
            SectionClassifier.Classification.LANGUAGE_ARTS -> R.color.lang_progress
            SectionClassifier.Classification.FOREIGN_LANGUAGE -> R.color.foreign_progress
            SectionClassifier.Classification.HISTORY -> R.color.hist_progress
            SectionClassifier.Classification.PE -> R.color.pe_progress
            SectionClassifier.Classification.STUDY_HALL -> R.color.study_progress
            else -> R.color.other_progress
        }
        return makeColor(context, res)
    }

    /**
     * Paired with the progress color per category, and resolved the same way.
     */
    fun makeEndColor(context: Context?): Int {
        val res = when (classification) {
            SectionClassifier.Classification.ARTS -> R.color.arts_end
            SectionClassifier.Classification.MATH -> R.color.math_end
            SectionClassifier.Classification.SCIENCE -> R.color.sci_end
            SectionClassifier.Classification.LANGUAGE_ARTS -> R.color.lang_end
            SectionClassifier.Classification.FOREIGN_LANGUAGE -> R.color.foreign_end
            SectionClassifier.Classification.HISTORY -> R.color.hist_end
            SectionClassifier.Classification.PE -> R.color.pe_end
            SectionClassifier.Classification.STUDY_HALL -> R.color.study_end
            else -> R.color.other_end
        }
        return makeColor(context, res)
    }

    /**
     * Resolves a color resource against the context's theme, so themed color state lists pick the
     * theme's values.
     */
    private fun makeColor(context: Context?, res: Int): Int {
        // A null context, for example from a detached view, yields transparent instead of failing.
        if (context == null) return Color.TRANSPARENT
        return try {
            ResourcesCompat.getColor(context.resources, res, context.theme)
        } catch (e: Resources.NotFoundException) {
            Color.TRANSPARENT
        }
    }
}
