/*
 * Builds a settings screen with one category per student from the activity-scoped
 * AccountViewModel, each category holding an edit-name text setting and an edit-photo setting.
 * Every key has the form "prefix/guid", and the inner DataStore sends reads and writes for those
 * keys back to the matching student by splitting off the guid. Saving a name sets the student's
 * preferredName, passes the student to viewModel.updateStudent, and redraws that category's title
 * and icon. An edit-photo click writes the student's guid and photo flags to the view model before
 * the bottom sheet is shown. A LiveData observer redraws the category icons whenever the profile
 * data changes.
 */
package com.galrator.portal.ui.account

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import com.galrator.common.extensions.getProfileImage
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.portal.R
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerui.utils.Drawables

class UserProfileSettingsFragment : PreferenceFragmentCompat() {

    /**
     * Scoped to the host activity, so any fragment of that activity that gets AccountViewModel the
     * same way receives this same instance.
     */
    private val viewModel : AccountViewModel by lazy{ViewModelProviders.of(requireActivity()).get(AccountViewModel::class.java)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtils.recordScreenView(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_user_profile, rootKey)

        // Replaces SharedPreferences persistence, so edit-name values are read from and written to
        // the student objects through DataStore.
        this.preferenceManager.preferenceDataStore = DataStore(viewModel)

        val userProfileLiveData = viewModel.userProfileLiveData
        // Only redraws icons; categories are looked up by key, so it only reaches categories that
        // createSettings has already added.
        userProfileLiveData.observe(this) { updateProfileCategories() }

        createSettings()
    }

    private fun createSettings() {
        val prefScreen = this.preferenceScreen

        // Numbers the categories 1, 2, 3… in list order, so the screen keeps the order of
        // viewModel.students; a null list adds nothing.
        var order = 1
        viewModel.students?.forEach { student ->
            val categoryPref = createProfileCategory(student, order)
            val editPhotoPref = createEditPhotoSetting(student)
            val editNamePref = createEditNameSetting(student)

            prefScreen.addPreference(categoryPref)

            // Runs after the category is on the screen but before its children are added, so the
            // summary and disabled states are set up front.
            if (viewModel.userType == UserType.PARENT) {
                checkForDisabledParentAccess(student, categoryPref, editNamePref, editPhotoPref)
            }

            // The name setting is added before the photo setting, so it appears above it.
            categoryPref.addPreference(editNamePref)
            categoryPref.addPreference(editPhotoPref)

            order++
        }
    }

    private fun createProfileCategory(student: Student, order: Int): PreferenceCategoryCustom {
        val preference = PreferenceCategoryCustom(requireContext())
        preference.order = order
        // updateProfileCategories and saveStudentAndUpdateUI find this category again by
        // rebuilding this exact key.
        preference.key = "profile_category/" + student.guid

        context?.let { ctx ->
            val studentPhoto = ctx.getProfileImage(student.guid)
            preference.icon = Drawables.makeStudentDrawableForProfileSettings(ctx, studentPhoto, student)
        }

        // Shows the preferredName once one is saved, otherwise the studentName.
        preference.title = student.preferredName ?: student.studentName
        return preference
    }

    private fun createEditNameSetting(student: Student): Preference {
        val preference = EditTextPreference(requireContext())
        preference.key = "edit_name/" + student.guid
        preference.title = getString(R.string.ios_edit_student_Name)
        preference.dialogTitle = getString(R.string.ios_student_profile)
        preference.dialogMessage = getString(R.string.ios_edit_student_Name)
        // Starts from studentName rather than preferredName.
        preference.text = student.studentName
        preference.positiveButtonText = getString(R.string.ios_save)
        preference.setOnPreferenceClickListener {
            // Only records a screen view; returning true marks the click as handled.
            AnalyticsUtils.recordScreenView(this, AnalyticsUtils.ScreenName.EditStudentName.name)
            return@setOnPreferenceClickListener true
        }
        return preference
    }

    private fun createEditPhotoSetting(student: Student): Preference {
        val preference = Preference(requireContext())
        // When there is no activity or package manager this is false, so the setting is disabled.
        val isCameraFeatureAvailable = activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ?: false

        preference.key = "edit_photo/" + student.guid
        preference.title = getString(R.string.ios_edit_profile_picture)

        if (isCameraFeatureAvailable) {
            preference.setOnPreferenceClickListener {
                // These three view-model fields are all written before the sheet is created.
                viewModel.profileStudentGuid = student.guid
                viewModel.profileStudentHasUploadedPhoto = doesUploadedPhotoExist(student)
                viewModel.profileStudentHasDefaultPhoto = doesDefaultPhotoExist(student)

                displayBottomSheetFragment()
                AnalyticsUtils.recordScreenView(this, AnalyticsUtils.ScreenName.EditProfilePicture.name)
                return@setOnPreferenceClickListener true
            }
        } else {
            preference.isEnabled = false
        }
        return preference
    }

    /**
     * If the user is a guardian, check if the student has their guardian access disabled
     * from the school. If so, disable the edit photo, edit name settings and append a summary
     * under the disabled preference.
     */
    private fun checkForDisabledParentAccess(student: Student, categoryPref: PreferenceCategory, editNamePref: Preference, editPhotoPref: Preference) {
        val school = student.school
        // Uses the generic student label when studentName is null.
        val studentName = student.studentName?.let { it } ?: getString(R.string.ios_student)

        // A null flag is treated like access being enabled, so nothing changes.
        student.guardianAccessDisabled?.let { disabled ->
            if (disabled) {
                // The message names the school when its name is known; otherwise it uses the
                // wording without a school name.
                val summaryText = if(school?.name != null) {
                    getString(com.galrator.powerui.R.string.email_notifications_disabled_access_by_school, school.name, studentName)
                } else {
                    getString(com.galrator.powerui.R.string.email_notifications_disabled_access_by_your_school, studentName)
                }

                categoryPref.summary = summaryText
                editNamePref.isEnabled = false
                editPhotoPref.isEnabled = false
            }
        }
    }

    private fun updateProfileCategories() {
        context?.let { context ->
            viewModel.students?.forEach { student ->
                (findPreference<PreferenceCategory?>("profile_category/" + student.guid))?.run {
                    val studentPhoto = context.getProfileImage(student.guid)

                    this.icon = Drawables.makeStudentDrawableForProfileSettings(context, studentPhoto, student)
                }
            }
        }
    }

    private fun extractStudentGuidFromKey(key : String): String {
        // Takes the text after the first slash, for example "edit_name/abc" gives "abc"; a key
        // with no slash is returned whole.
        return key.substringAfter('/')
    }

    private fun findStudent(guid: String?): Student? {
        // Returns null only when the list itself is null; with a list, first throws
        // NoSuchElementException if no guid matches.
        return viewModel.students?.first { it.guid == guid }
    }

    private var bottomSheetFragment: UserProfileBottomSheetFragment? = null
    /**
     * Creates a new sheet on each call and shows it with no tag.
     */
    private fun displayBottomSheetFragment(){
        bottomSheetFragment = UserProfileBottomSheetFragment()
        bottomSheetFragment!!.show(parentFragmentManager, null)
    }

    /**
     * True only when a context exists, getProfileImage returns a file, and that file exists on
     * disk.
     */
    private fun doesUploadedPhotoExist(student: Student): Boolean {
        context?.let {
            val studentPhoto = it.getProfileImage(student.guid)
            studentPhoto?.let { file ->
                return file.exists()
            }
        }
        return false
    }

    private fun doesDefaultPhotoExist(student: Student): Boolean {
        return student.photo != null
    }

    /**
     * Declared inner so it can use the fragment's findStudent, findPreference and photo checks.
     */
    inner class DataStore(private val viewModel: AccountViewModel) : PreferenceDataStore() {

        override fun putString(key: String?, value: String?) {
            if(key != null){
                findStudent(extractStudentGuidFromKey(key))?.let {
                    saveStudentAndUpdateUI(key, value, it)
                }
            }
        }

        /**
         * Returns studentName for any key whose guid matches a student, whatever the key's prefix.
         */
        override fun getString(key: String?, defValue: String?): String? {
            if(key != null){
                findStudent(extractStudentGuidFromKey(key))?.let {
                    return it.studentName
                }
            }
            return defValue
        }

        private fun saveStudentAndUpdateUI(key: String, value : String?, student: Student) {
            val guid = extractStudentGuidFromKey(key)

            // A null or blank value leaves the student and the category unchanged, but the name
            // field is still reset below.
            if(!value.isNullOrBlank()) {
                // Removes line breaks, so "Ann\nLee" is saved as "AnnLee".
                val newName = value.replace("[\n\r]".toRegex(), "")
                student.preferredName = newName
                viewModel.updateStudent(student)
                findPreference<PreferenceCategory>("profile_category/" + guid)?.run {
                    this.title = newName

                    this@UserProfileSettingsFragment.context?.let { context ->
                        val studentPhoto = context.getProfileImage(student.guid)

                        this.icon = Drawables.makeStudentDrawableForProfileSettings(context, studentPhoto, student)
                    }
                }
                // Sets the same view-model fields as an edit-photo click, using the new name.
                viewModel.profileStudentHasUploadedPhoto = doesUploadedPhotoExist(student)
                viewModel.profileStudentHasDefaultPhoto = doesDefaultPhotoExist(student)
                viewModel.profileStudentGuid = student.guid
                viewModel.profileStudentName = newName
            }

            // Update edit name preference
            findPreference<EditTextPreference>("edit_name/" + guid)?.run {
                // Sets the field back to studentName, not the saved preferredName.
                this.text = student.studentName
            }
        }
    }
}
