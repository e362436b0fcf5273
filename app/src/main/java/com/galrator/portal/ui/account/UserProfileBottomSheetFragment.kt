/*
 * Shows a dark-themed bottom sheet menu for changing a student's profile photo, and records the
 * outcome in the activity-scoped AccountViewModel. The camera and gallery choices launch external
 * activities with startActivityForResult, and onActivityResult finishes them. The delete and
 * default-photo choices change the view model directly. Both the camera and gallery paths write to
 * one per-student JPEG whose path comes from createImageFile. The camera writes it through a
 * FileProvider URI, and the gallery image is decoded and re-encoded to the same file. Each
 * completed action clears or sets useDefaultPhoto, notifies userProfileLiveData observers and
 * dismisses the sheet.
 */
package com.galrator.portal.ui.account

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import com.galrator.common.extensions.notifyObservers
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.portal.R
import com.galrator.powerui.utils.Dialogs
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

class UserProfileBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so the flags and photo path written here are the ones other screens
     * of that activity observe.
     */
    private val viewModel: AccountViewModel by lazy { ViewModelProviders.of(requireActivity()).get(AccountViewModel::class.java)}

    private lateinit var navigationView: NavigationView
    val cameraPermission = Manifest.permission.CAMERA
    /**
     * Sent with the permission request made through the host activity.
     */
    private val REQUEST_CAMERA_PERMISSION = 1001

    companion object {
        /**
         * Request codes that tell the two result types apart in onActivityResult.
         */
        const val REQUEST_IMAGE_CAPTURE = 1
        const val REQUEST_GET_IMAGE = 2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Force dark theme on new inflater
        val contextThemeWrapper: Context =
            ContextThemeWrapper(activity, com.galrator.powerui.R.style.Theme_GalraTor_Dark)
        // Cloning the inflater with the wrapper gives this sheet's views the dark theme whatever
        // theme the activity uses.
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        // Inflate the layout for this fragment
        val view: View = localInflater.inflate(R.layout.fragment_user_profile_bottom_sheet, container, false)
        navigationView = view.findViewById(R.id.navigationView)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = this
        // Handled items return true to mark the selection as consumed; unknown ids return false.
        navigationView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.takePhoto -> {
                    fragment.onClickTakePhoto()
                    true
                }
                R.id.uploadPhoto -> {
                    fragment.onClickUploadPhoto()
                    true
                }
                R.id.deletePhoto -> {
                    fragment.onClickDeletePhoto()
                    true
                }
                R.id.useDefaultPhoto -> {
                    fragment.onClickUseDefaultPhoto()
                    true
                }
                else -> false
            }
        }

        //delete photo option should only be visible if student has an uploaded photo or a default photo and is using
        //said default photo
        if (!viewModel.profileStudentHasUploadedPhoto && (!viewModel.profileStudentHasDefaultPhoto || !viewModel.useDefaultPhoto)) {
            // For example, with no uploaded photo, a default photo available but useDefaultPhoto
            // false, the second clause is true and the item is hidden; with useDefaultPhoto true
            // it stays visible.
            setDeleteMenuItemVisibility(false)
        }

        //use default photo option should only be visible if student has a default photo
        if (!viewModel.profileStudentHasDefaultPhoto) {
            setDefaultPhotoMenuItemVisibility(false)
        }
    }

    private fun onClickTakePhoto() {
        activity?.let { dispatchTakePictureIntent(it) }
        AnalyticsUtils.recordButton(AnalyticsUtils.Button.TakePhoto.name)
    }

    private fun onClickUploadPhoto() {
        activity?.let { dispatchPickGalleryPictureIntent(it) }
        AnalyticsUtils.recordButton(AnalyticsUtils.Button.UploadPhoto.name)
    }

    private fun onClickUseDefaultPhoto() {
        viewModel.useDefaultPhoto = true
        viewModel.userProfileLiveData.notifyObservers()
        AnalyticsUtils.recordButton(AnalyticsUtils.Button.UseDefaultPhoto.name)
        dismiss()
    }

    private fun onClickDeletePhoto() {
        // createImageFile only builds the path and does not create a file, so delete() simply
        // returns false when nothing was uploaded.
        viewModel.useDefaultPhoto = false
        //remove upload file for this student
        val imageFile = createImageFile()
        imageFile?.delete()
        viewModel.userProfileLiveData.notifyObservers()
        AnalyticsUtils.recordButton(AnalyticsUtils.Button.DeletePhoto.name)
        dismiss()
    }

    private fun dispatchTakePictureIntent(context: Context) {
        context.packageManager?.also { packageManager ->
            createTakePictureIntent(context, packageManager)
        }
    }

    private fun dispatchPickGalleryPictureIntent(context: Context) {
        context.packageManager?.also { packageManager ->
            createPickGalleryPictureIntent(packageManager)
        }
    }

    private fun createTakePictureIntent(context: Context, packageManager: PackageManager) {
        //check if the user has given us permission to take photos
        if (ContextCompat.checkSelfPermission(context, cameraPermission) == PackageManager.PERMISSION_GRANTED) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
                // Ensure that there's a camera activity to handle the intent
                takePictureIntent.resolveActivity(packageManager)?.also {
                    // Create the File where the photo should go
                    val photoFile: File? = try {
                        createImageFile()
                    } catch (ex: IOException) {
                        // Error occurred while creating the File
                        null
                    }
                    // Continue only if the File was successfully created
                    photoFile?.also {
                        // The authority must match a FileProvider declared for the app whose paths
                        // cover filesDir, or getUriForFile throws.
                        val photoURI: Uri = FileProvider.getUriForFile(
                            context,
                            "com.galrator.portal.fileprovider",
                            it
                        )
                        // With EXTRA_OUTPUT set, the camera app writes the full image into the
                        // file, which is why onActivityResult only clears useDefaultPhoto for this
                        // request.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                    }
                }
            }
        } else {
            //this is where we will ask the user for camera permission
            ActivityCompat.requestPermissions(context as Activity,
                arrayOf(cameraPermission),
                REQUEST_CAMERA_PERMISSION)
        }
    }

    private fun createPickGalleryPictureIntent(context: PackageManager) {
        val getPictureIntent = Intent(Intent.ACTION_GET_CONTENT)
        getPictureIntent.type = "image/*"

        // Launches nothing when no app can handle an image picker.
        getPictureIntent.resolveActivity(context)?.also {
            startActivityForResult(getPictureIntent, REQUEST_GET_IMAGE)
        }
    }

    private fun createImageFile(): File? {
        //if somehow not attached to activity when this is called, just return null
        activity?.let {
            // One file per student, e.g. a guid of abc gives filesDir/abc.jpg. Camera, gallery and
            // delete all use this path, so a new photo replaces the previous one. Each call also
            // overwrites currentPhotoPath.
            val photoFile = File(it.filesDir, "${viewModel.profileStudentGuid}.jpg")
            viewModel.currentPhotoPath = photoFile.path
            return photoFile
        }

        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that arrive while detached, or that are not RESULT_OK, leave the view model and
        // the sheet unchanged.
        activity?.let {
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    REQUEST_IMAGE_CAPTURE -> viewModel.useDefaultPhoto = false
                    REQUEST_GET_IMAGE -> {
                        // If decoding fails, a dialog is shown but control still returns here, so
                        // the flag is cleared and the sheet is dismissed anyway.
                        processImageFromGallery(it, data)
                        viewModel.useDefaultPhoto = false
                    }
                }

                //notify observers and close bottom sheet
                viewModel.userProfileLiveData.notifyObservers()
                this.dismiss()
            }
        }
    }

    private fun processImageFromGallery(context: Context, data: Intent?) {
        val imageUri: Uri? = data?.data
        if (imageUri != null) {
            val myBitmap: Bitmap
            try {
                // ImageDecoder needs API 28, so older devices decode through
                // MediaStore.Images.Media.getBitmap.
                if (Build.VERSION.SDK_INT < 28) {
                    myBitmap = MediaStore.Images.Media
                        .getBitmap(context.contentResolver, imageUri)
                    saveImage(myBitmap)
                } else {
                    val source = ImageDecoder.createSource(context.contentResolver, imageUri)
                    myBitmap = ImageDecoder.decodeBitmap(source)
                    saveImage(myBitmap)
                }
            }
            catch (fnfe: FileNotFoundException) {
                Timber.e(fnfe,"Error loading image from Gallery.")
                showUploadErrorDialog()
            } catch (ioe: IOException) {
                Timber.e(ioe,"Error loading image from Gallery.")
                showUploadErrorDialog()
            }
        }
    }

    private fun saveImage(myBitmap: Bitmap) {
        val bytes = ByteArrayOutputStream()
        // The image is re-encoded in memory as JPEG at quality 90 before the file is opened. This
        // way any decodable gallery format ends up stored the same way as camera photos.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        try {
            val wallpaperDirectory = createImageFile()
            // create the image file, if needed.
            if (wallpaperDirectory != null) {
                // createNewFile returns false for an existing file, and FileOutputStream then
                // truncates it, so the old photo is overwritten.
                wallpaperDirectory.createNewFile()
                val fo = FileOutputStream(wallpaperDirectory)
                fo.write(bytes.toByteArray())
                // Asks the media scanner to index the saved file as image/jpeg; no completion
                // callback is passed.
                MediaScannerConnection.scanFile(context,
                    arrayOf(wallpaperDirectory.path),
                    arrayOf("image/jpeg"), null)
                fo.close()
            }
        } catch (e1: IOException) {
            // Write failures are only printed and not rethrown, so no upload error dialog appears
            // for them.
            e1.printStackTrace()
        }
    }

    private fun setDeleteMenuItemVisibility(visible: Boolean) {
        // The item comes from the menu inflated with the navigation view; this sheet only ever
        // hides it.
        val deleteMenuItem = navigationView.menu.findItem(R.id.deletePhoto)
        deleteMenuItem.isVisible = visible
    }

    private fun setDefaultPhotoMenuItemVisibility(visible: Boolean) {
        val defaultMenuItem = navigationView.menu.findItem(R.id.useDefaultPhoto)
        defaultMenuItem.isVisible = visible
    }

    private fun showUploadErrorDialog() {
        // context is null once the fragment is detached, and then both strings are null too.
        Dialogs.display(context,
            title = context?.getString(com.galrator.powerui.R.string.profile_settings_problem_uploading_photo_title),
            message = context?.getString(com.galrator.powerui.R.string.profile_settings_problem_uploading_photo_message))
    }

}
