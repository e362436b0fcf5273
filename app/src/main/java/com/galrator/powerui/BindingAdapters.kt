/*
 * Binding adapters that let layouts turn student, term, grade and server-security data into
 * images, text, visibility and positions on views. Each adapter takes a nullable value and most
 * return early on null, leaving the view as it was. The one exception is the grade-change arrow
 * adapter, which reads student preferences through PowerData.instance, so it must only run after
 * that singleton exists.
 */
package com.galrator.powerui

import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.galrator.common.extensions.getProfileImage
import com.galrator.common.extensions.week
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.FinalGrade
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.Term
import com.galrator.powerdata.models.service.HttpSecurityType
import com.galrator.powerui.utils.Drawables
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@BindingAdapter(value = ["imageFromBase64"])
fun imageFromBase64(view: ImageView, student: Student?) {
    // Picks the image in a fixed order: a stored profile image for the student's guid, then the
    // Base64 photo, then a gray person circle.
    val profileImageGuid = student?.let {
        view.context.getProfileImage(it.guid)
    }
    if (profileImageGuid != null) {
        Glide.with(view.context).load(Drawables.makeStudentDrawable(view.context, profileImageGuid, student, false)).into(view)
        return
    }

    val photoData = student?.photo?.photoData
    if (photoData.isNullOrEmpty()) {
        val defaultStudentImageDrawable = Drawables.makeCirclePersonDrawable(view.context, R.color.gray, R.color.black)
        Glide.with(view.context).load(defaultStudentImageDrawable).into(view)
        return
    }

    // Base64.decode throws IllegalArgumentException on malformed input, so a corrupt photo string
    // fails here rather than falling back to the default image.
    val decodedBytes = Base64.decode(photoData, Base64.DEFAULT)
    Glide.with(view.context)
        .asBitmap()
        .load(decodedBytes)
        .apply(RequestOptions.circleCropTransform())
        .transition(BitmapTransitionOptions.withCrossFade())
        .into(view)
}

@BindingAdapter(value = ["srcFromHttpSecurityType"])
fun srcFromHttpSecurityType(view: AppCompatImageButton, type: HttpSecurityType?) {
    // A null type leaves the button's icon and description untouched.
    type ?: return
    // Because the when is used as a value, it has to cover every HttpSecurityType constant; the
    // three non-secure states share the warning icon. If getDrawable returns null, tinting is
    // skipped and the image is cleared.
    val drawable: Drawable? = when (type) {
        HttpSecurityType.UNKNOWN, HttpSecurityType.UNTRUSTED, HttpSecurityType.UNSECURED -> {
            ResourcesCompat.getDrawable(view.resources, R.drawable.ic_warning_24dp, null)?.apply {
                setTint(ResourcesCompat.getColor(view.resources, R.color.onboarding_insecure, null))
            }
        }
        HttpSecurityType.SECURE -> {
            ResourcesCompat.getDrawable(view.resources, R.drawable.ic_lock_24dp, null)?.apply {
                setTint(ResourcesCompat.getColor(view.resources, R.color.onboarding_secure, null))
            }
        }
    }

    // The enum name is inserted into the content description, so screen readers hear, for example,
    // SECURE.
    val contentDesc = view.resources.getString(R.string.content_description_security_button, type.name)
    view.contentDescription = contentDesc
    view.setImageDrawable(drawable)
}

@BindingAdapter("goneUnless")
fun goneUnless(view: View, visible: Boolean?) {
    // Null keeps the current visibility rather than hiding the view.
    visible ?: return
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

@BindingAdapter(value = ["termWithoutGrade"])
fun showTermWithoutGrade(view: TextView, term: Term?) {
    // Without a term the label stays hidden
    val hasGrade = term?.let {
        // A term counts as graded if it has a non-empty letter grade or any percent; for example,
        // grade "" with percent 92.0 still counts, which hides the label.
        !it.finalGrade?.grade.isNullOrEmpty() || it.finalGrade?.percent != null
    } ?: true
    view.visibility = if (hasGrade) View.GONE else View.VISIBLE
}

@BindingAdapter(value = ["termPercentage"])
fun showTermPercentage(view: TextView, percentage: Double?) {
    // Locale.ENGLISH forces a dot decimal separator, so 87.456 renders as "87.46%" and 90.0 as
    // "90%" in any device locale.
    val formatter = DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    formatter.minimumFractionDigits = 0
    formatter.maximumFractionDigits = 2
    view.text = when {
        percentage == null -> ""
        else -> formatter.format(percentage) + "%"
    }
}

@BindingAdapter(value = ["termGradeChangeArrow"])
fun configureTermGradeChangeArrow(view: ImageView, finalGrade: FinalGrade?) {
    // Any missing grade, percent or timestamp returns without touching the arrow.
    finalGrade ?: return
    val lastGrade = finalGrade.grade ?: return
    val previousGrade = finalGrade.previousGrade ?: return
    val lastPercent = finalGrade.percent ?: return
    val previousPercent = finalGrade.previousPercent ?: return
    val lastModified = finalGrade.gradeLastModified ?: return

    // No arrow is shown when the letter grade is blank or unchanged, or when the last change is
    // before the 1.week.ago cutoff.
    if (lastGrade.isEmpty() || lastGrade == previousGrade || lastModified.before(1.week.ago)) {
        return
    }

    // With equal percents the arrow is cleared and hidden from accessibility services.
    if (lastPercent == previousPercent) {
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        view.setImageDrawable(null)
    } else if (PowerData.instance.run { studentPreferences.getTrendingGrade(studentRepository.currentStudentGuid) }) {
        val resId = if (lastPercent < previousPercent) {
            R.drawable.ic_down_arrow_24dp
        } else {
            R.drawable.ic_up_arrow_24dp
        }
        view.setImageDrawable(ResourcesCompat.getDrawable(view.resources, resId, view.context.theme))
    }
}

@BindingAdapter("statusBarLocation")
fun configureStatusBarLocation(view: Guideline, location: Int) {
    // The bound value is used directly as a pixel offset from the parent's start edge.
    val px = location
    view.setGuidelineBegin(px)
}
