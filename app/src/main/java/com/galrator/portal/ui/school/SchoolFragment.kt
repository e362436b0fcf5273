/*
 * Shows the current student's school (name, address, phone, fax and grade range) and lets the user
 * open the address in a maps app or the phone number in a dialer. An observer on the view model's
 * live student fills the views that onCreateView takes from the binding. It then builds the map
 * and dial intents from the text those views now hold, so filling must come before intent
 * building. The click handlers start an intent only after the package manager has resolved it;
 * otherwise the row is greyed and made unclickable.
 */
package com.galrator.portal.ui.school

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.gms.maps.model.Marker
import com.galrator.common.utils.AccessibilityUtils
import com.galrator.portal.R
import com.galrator.portal.databinding.FragmentSchoolBinding
import com.galrator.powerdata.models.School
import com.galrator.powerui.views.ImageToolbar
import com.galrator.powerui.views.setSupportActionBar

class SchoolFragment : Fragment() {

    /**
     * Created on first access and scoped to this fragment, so it survives configuration changes
     * along with its live data.
     */
    private val viewModel: SchoolViewModel by lazy {
        ViewModelProviders.of(this).get(SchoolViewModel::class.java)
    }

    /**
     * Set by createGoogleMapIntents after resolving each intent. The click handlers check these
     * flags before touching the lateinit intents below, which are unassigned until that method
     * runs.
     */
    private var useCallIntent = false
    private var useMapIntent = false
    private var mapMarker: Marker? = null
    private lateinit var callIntent: Intent
    private lateinit var mapIntent: Intent

    /**
     * Nullable view references are copied from the binding in onCreateView so the fill methods can
     * update them through safe calls.
     */
    private var addressConstraintLayout: ConstraintLayout? = null
    private var phoneConstraintLayout: ConstraintLayout? = null
    private var faxConstraintLayout: ConstraintLayout? = null
    private var gradesConstraintLayout: ConstraintLayout? = null
    private var phoneNumberTextView: TextView? = null
    private var faxNumberTextView: TextView? = null
    private var gradesTextView: TextView? = null
    private var schoolNameTextView: TextView? = null
    private var addressTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // LiveData delivers only once the fragment is at least started, which is after
        // onCreateView, so the view fields are set when this runs. A null student or school leaves
        // the views as inflated.
        viewModel.currentStudentLiveData.observe(this) { student ->
            student?.school?.let { school ->
                configureContainerViews(school)
                // Must follow configureContainerViews, because both intent URIs are read back from
                // the address and phone text views it just filled.
                createGoogleMapIntents()
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSchoolBinding.inflate(inflater, container, false)
        val root = binding.root

        // Exposes this fragment to the layout's binding expressions as the handler variable. The
        // lifecycle owner lets those expressions observe LiveData with this fragment's lifecycle.
        binding.handler = this
        binding.lifecycleOwner = this

        addressConstraintLayout = binding.addressConstraintLayout
        phoneConstraintLayout = binding.phoneConstraintLayout
        faxConstraintLayout = binding.faxConstraintLayout
        gradesConstraintLayout = binding.gradesConstraintLayout
        phoneNumberTextView = binding.phoneNumberTextView
        faxNumberTextView = binding.faxNumberTextView
        gradesTextView = binding.gradesTextView
        schoolNameTextView = binding.schoolNameTextView
        addressTextView = binding.addressTextView

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<ImageToolbar>(R.id.imageToolbar)
        val navController = findNavController()

        // Setup Nav options. -- Required for use with NavigationUI
        toolbar.toolbar.setupWithNavController(navController)

        // Set title. -- Required for use with NavigationUI
        toolbar.toolbar.title = toolbar.resources.getString(com.galrator.common.R.string.global_school)

        // Speaks the screen title through accessibility services when the view appears.
        AccessibilityUtils.announce(
            context, resources.getString(
                com.galrator.common.R.string.global_school
            )
        )

        activity?.setSupportActionBar(toolbar)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        mapMarker = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun onClickAddress() {
        openSchoolInGoogleMaps()
    }

    /**
     * When the dial intent resolved, paints the phone row with the active-link background before
     * launching. The next student update resets it to white in configureContainerViews.
     */
    fun onClickPhoneNumber() {
        if (useCallIntent) {
            activity?.resources?.let { resources ->
                val activeLinkBackgroundColor = ResourcesCompat.getColor(
                    resources,
                    com.galrator.powerui.R.color.active_link_background,
                    null
                )
                phoneConstraintLayout?.setBackgroundColor(activeLinkBackgroundColor)
            }
            startActivity(callIntent)
        }
    }

    /**
     * Each row is shown only when its field is non-null and is set to GONE otherwise, so the
     * layout collapses around missing data.
     */
    private fun configureContainerViews(school: School) {
        configureSchoolAddressContainerView(school)

        // determine if the phone container view will be visible and
        // fill in phone number text view
        if (school.phone != null) {
            phoneNumberTextView?.text = school.phone
            // Uses the TalkBack form from AccessibilityUtils as the content description, so screen
            // readers speak that instead of the raw text.
            phoneNumberTextView?.contentDescription =
                AccessibilityUtils.toTalkBackString(school.phone.toString()).toString()
            phoneConstraintLayout?.visibility = View.VISIBLE

            activity?.resources?.let { resources ->
                val whiteBackgroundColor =
                    ResourcesCompat.getColor(resources, com.galrator.powerui.R.color.white, null)
                // Clears the highlight that onClickPhoneNumber paints before dialing.
                phoneConstraintLayout?.setBackgroundColor(whiteBackgroundColor)
            }
        } else {
            phoneConstraintLayout?.visibility = View.GONE
        }

        // determine if the fax container view will be visible and
        // fill in fax number text view
        if (school.fax != null) {
            faxNumberTextView?.text = school.fax
            faxNumberTextView?.contentDescription =
                AccessibilityUtils.toTalkBackString(school.fax.toString()).toString()
            faxConstraintLayout?.visibility = View.VISIBLE
        } else {
            faxConstraintLayout?.visibility = View.GONE
        }

        // determine if the grades container view will be visible and
        // fill in grades label text view
        gradesConstraintLayout?.visibility = View.GONE
        // The row starts hidden and is shown only when both grades exist and neither is blank as a
        // string. If the converters return K and 5, the label is K-5 and the spoken description is
        // "K to 5". A null conversion becomes an empty side, giving -5.
        school.lowGrade?.let { lowGrade ->
            school.highGrade?.let { highGrade ->
                if (lowGrade.toString().isNotBlank() && highGrade.toString().isNotBlank()) {
                    val low = school.convertLowGrade() ?: ""
                    val high = school.convertHighGrade() ?: ""
                    val label = "$low-$high"
                    gradesTextView?.text = label
                    gradesConstraintLayout?.visibility = View.VISIBLE
                    gradesTextView?.contentDescription = "$low to $high"
                }
            }
        }
    }

    /**
     * Row visibility is settled by the address check at the end, which overrides the name check. A
     * known name with no address parts still hides the row, and a null name with an address shows
     * it.
     */
    private fun configureSchoolAddressContainerView(school: School) {
        // determine if the address container view will be visible and
        // fill in school name text view
        if (school.name != null) {
            schoolNameTextView?.text = school.name
            addressConstraintLayout?.visibility = View.VISIBLE
        } else {
            addressConstraintLayout?.visibility = View.GONE
        }

        // fill in the address text view
        val address = StringBuilder()
        val talkBackAddress = StringBuilder()
        // Parts are appended in a fixed order with their separators. Street 1 Main St, city
        // Springfield, state IL and zip 62701 with no country give "1 Main St, Springfield, IL
        // 62701".
        school.streetAddress?.let { street ->
            address.append(street)
            talkBackAddress.append(street)
        }
        school.city?.let { city ->
            address.append(", $city")
            talkBackAddress.append(city).append(" ")
        }
        school.state?.let { state -> address.append(", $state") }
        school.zip?.let { zip -> address.append(" $zip") }
        school.country?.let { country -> address.append(" $country") }
        if (address.isNotEmpty()) {
            addressConstraintLayout?.visibility = View.VISIBLE
            activity?.resources?.let { resources ->
                val whiteBackgroundColor =
                    ResourcesCompat.getColor(resources, com.galrator.powerui.R.color.white, null)
                // Clears the highlight that openSchoolInGoogleMaps paints before launching.
                addressConstraintLayout?.setBackgroundColor(whiteBackgroundColor)
            }
            addressTextView?.text = address
            addressTextView?.contentDescription =
                AccessibilityUtils.toTalkBackString(address.toString()).toString()
        } else {
            addressConstraintLayout?.visibility = View.GONE
        }
    }

    /**
     * Launches the map intent when it resolved, highlighting the address row first; otherwise
     * shows a short toast instead.
     */
    private fun openSchoolInGoogleMaps() {
        if (useMapIntent) {
            activity?.resources?.let { resources ->
                val activeLinkBackgroundColor = ResourcesCompat.getColor(
                    resources,
                    com.galrator.powerui.R.color.active_link_background,
                    null
                )
                addressConstraintLayout?.setBackgroundColor(activeLinkBackgroundColor)
            }
            startActivity(mapIntent)
        } else {
            activity?.let { context ->
                Toast.makeText(
                    context, "No map application found to open the address",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Builds both intents from the text views' current contents and checks each against the
     * package manager. The result sets the link colour (active or dark grey), disables the row's
     * clicks when nothing resolved, and sets the flags the click handlers read. With no activity
     * attached nothing is built and the flags keep their previous values.
     */
    private fun createGoogleMapIntents() {
        activity?.let { context ->
            val activeLinkColor = ResourcesCompat.getColor(
                context.resources,
                com.galrator.powerui.R.color.active_link,
                null
            )
            val darkGrayColor = ResourcesCompat.getColor(
                context.resources, com.galrator.powerui.R.color.dark_gray,
                null
            )

            // Create and verify the google maps intent
            val mapUri =
                Uri.parse("https://www.google.com/maps/search/?api=1&query=${Uri.encode(addressTextView?.text.toString())}")
            mapIntent = Intent(Intent.ACTION_VIEW, mapUri)
            // resolveActivity returns null when no installed activity can handle the intent.
            useMapIntent = if (mapIntent.resolveActivity(context.packageManager) != null) {
                addressTextView?.setTextColor(activeLinkColor)
                true
            } else {
                addressConstraintLayout?.isClickable = false
                addressTextView?.setTextColor(darkGrayColor)
                false
            }

            // Create and verify the call intent
            callIntent =
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumberTextView?.text}"))
            useCallIntent = if (callIntent.resolveActivity(context.packageManager) != null) {
                phoneNumberTextView?.setTextColor(activeLinkColor)
                true
            } else {
                phoneConstraintLayout?.isClickable = false
                phoneNumberTextView?.setTextColor(darkGrayColor)
                false
            }
        }
    }
}
