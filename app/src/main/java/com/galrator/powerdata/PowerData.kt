/*
 * Builds and holds the app's shared data layer. One PowerData object owns the database, the web
 * service manager, preferences, the sync queue and every repository, and it hands itself to each
 * of them so they can reach one another through it. The init block builds these in a fixed order,
 * and isTesting switches the database mode, skips scheduling periodic sync and turns debug on.
 * Callers create the object once through the companion's initialize or initializeForTest, and
 * getInstance or instance throws until one of them has run. Several session and token properties
 * read loginRepository on each access and turn a NullPointerException into null.
 */
package com.galrator.powerdata

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.parse.ParseInstallation
import com.galrator.common.BooleanIdlingResource
import com.galrator.common.ConnectionType
import com.galrator.common.PowerError
import com.galrator.common.PowerPreferences
import com.galrator.common.extensions.toLiveData
import com.galrator.common.utils.KeyStoreUtils
import com.galrator.powerdata.databases.PortalDatabase
import com.galrator.powerdata.models.service.ConnectivityState
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerdata.repositories.AccountSettingsRepository
import com.galrator.powerdata.repositories.AssignmentRepository
import com.galrator.powerdata.repositories.BaseRepository
import com.galrator.powerdata.repositories.DeviceTokenRegistrationRepository
import com.galrator.powerdata.repositories.DistrictRepository
import com.galrator.powerdata.repositories.ItemStateRepository
import com.galrator.powerdata.repositories.LoginRepository
import com.galrator.powerdata.repositories.LoginType
import com.galrator.powerdata.repositories.MFESessionUrlRepository
import com.galrator.powerdata.repositories.MigrationRepository
import com.galrator.powerdata.repositories.NewFeatureRepository
import com.galrator.powerdata.repositories.NotificationRepository
import com.galrator.powerdata.repositories.SectionMeetingRepository
import com.galrator.powerdata.repositories.SectionRepository
import com.galrator.powerdata.repositories.SingleSignOnRepository
import com.galrator.powerdata.repositories.SingleSignOnType
import com.galrator.powerdata.repositories.StatusRepository
import com.galrator.powerdata.repositories.StudentRepository
import com.galrator.powerdata.repositories.SupportRepository
import com.galrator.powerdata.repositories.TermRepository
import com.galrator.powerdata.repositories.TermSectionsRepository
import com.galrator.powerdata.repositories.ValidatedRedirectUrlRepository
import com.galrator.powerdata.sync.PeriodicSyncService
import com.galrator.powerdata.sync.SyncQueue
import com.galrator.powerdata.sync.SyncRequest
import com.galrator.powerdata.utils.FacadeHelper
import com.galrator.powerdata.utils.PowerDebug
import com.galrator.powerdata.utils.ProcessLifecycleListener
import com.galrator.powerdata.utils.StudentPreferences
import com.galrator.webservices.WebServiceManager

import java.util.TimeZone

/**
 * isTesting defaults to false, so a plain constructor call builds the production setup, although
 * callers normally go through the companion rather than calling this directly.
 */
class PowerData(internal val application: Application, internal val isTesting: Boolean = false){
    internal val db : PortalDatabase
    internal val webServiceManager : WebServiceManager
    val preferences : PowerPreferences
    val debug : PowerDebug
    internal val facadeHelper: FacadeHelper
    /**
     * This is captured once from TimeZone.getDefault() during init, and because it is a var,
     * callers can replace it later.
     */
    var systemTimeZone : TimeZone
    val studentPreferences: StudentPreferences
    internal val syncQueue : SyncQueue
    internal val processLifecycleListener : ProcessLifecycleListener

    val connectivityLiveData : LiveData<ConnectivityState>
    val networkStatusLiveData : LiveData<Boolean>
    val syncQueueStatusLiveData : LiveData<SyncQueue.Status>
    val syncQueueErrorLiveData : LiveData<PowerError>

    val studentRepository : StudentRepository
    val assignmentRepository: AssignmentRepository
    val districtRepository: DistrictRepository
    internal val itemStateRepository: ItemStateRepository
    val loginRepository: LoginRepository
    val newFeatureRepository : NewFeatureRepository
    val sectionRepository: SectionRepository
    val sectionMeetingRepository: SectionMeetingRepository
    val singleSignOnRepository: SingleSignOnRepository
    val statusRepository: StatusRepository
    val supportRepository: SupportRepository
    val termRepository: TermRepository
    val termSectionsRepository: TermSectionsRepository
    val accountSettingsRepository: AccountSettingsRepository
    val validatedRedirectUrlRepository: ValidatedRedirectUrlRepository
    val mfeSessionUrlRepository: MFESessionUrlRepository
    val migrationRepository: MigrationRepository
    val notificationRepository: NotificationRepository
    val deviceTokenRegistrationRepository: DeviceTokenRegistrationRepository

    val syncIdlingResource : BooleanIdlingResource
    val networkIdlingResource : BooleanIdlingResource
    val repositoryIdlingResource : BooleanIdlingResource

    init {
        // The database must be ready before any repository or the sync queue is built below, since
        // they receive this instance and may reach it through db.
        db = if(isTesting) PortalDatabase.initialize(application, PortalDatabase.Mode.TESTING) else PortalDatabase.initialize(application, PortalDatabase.Mode.DEFAULT)
        webServiceManager = WebServiceManager(application, isTesting)
        preferences = PowerPreferences(application)
        // debug and facadeHelper receive this while construction is still running, so any field
        // assigned further down is still unset if either of them reads it during its own
        // construction.
        debug = PowerDebug(this)
        facadeHelper = FacadeHelper(this)
        KeyStoreUtils.generateKey()
        // The periodic job is scheduled only outside tests, which keeps test runs from queuing
        // background sync work.
        if(!isTesting) PeriodicSyncService.scheduleJob(application) // schedule the periodic sync job
        if(isTesting) {
            // In tests, debug is forced on and facadeServerUrl is cleared before anything that
            // follows can read them.
            debug.debugEnabled = true
            debug.facadeServerUrl = null
        }
        systemTimeZone = TimeZone.getDefault()
        studentPreferences = StudentPreferences(application)
        // The sync queue is built before the LiveData fields and the repositories, because the
        // assignments below read its statusSubject, errorLiveData and idlingResource.
        syncQueue = SyncQueue(this)
        processLifecycleListener = ProcessLifecycleListener(this)

        // Transformations.map derives this lazily, so ConnectivityState.fromLiveDataState runs
        // only for values emitted while the result is being observed.
        connectivityLiveData = Transformations.map(webServiceManager.connectivityLiveData) { state -> ConnectivityState.fromLiveDataState(state) }
        // This emits true while the web service manager reports in-flight requests and false once
        // none remain.
        networkStatusLiveData = Transformations.map(webServiceManager.networkStatusLiveData) { result -> result.hasInFlightRequests }
        syncQueueStatusLiveData = syncQueue.statusSubject.toLiveData()
        syncQueueErrorLiveData = syncQueue.errorLiveData

        // Each repository receives this. A repository that reaches another repository through this
        // while it is being constructed finds any repository assigned after it still unset, so the
        // order of these lines matters.
        studentRepository = StudentRepository(this)
        assignmentRepository = AssignmentRepository(this)
        districtRepository = DistrictRepository(this)
        itemStateRepository = ItemStateRepository(this)
        loginRepository = LoginRepository(this)
        newFeatureRepository = NewFeatureRepository(this)
        sectionRepository = SectionRepository(this)
        sectionMeetingRepository = SectionMeetingRepository(this)
        singleSignOnRepository = SingleSignOnRepository(this)
        statusRepository = StatusRepository(this)
        supportRepository = SupportRepository(this)
        termRepository = TermRepository(this)
        termSectionsRepository = TermSectionsRepository(this)
        accountSettingsRepository = AccountSettingsRepository(this)
        validatedRedirectUrlRepository = ValidatedRedirectUrlRepository(this)
        mfeSessionUrlRepository = MFESessionUrlRepository(this)
        migrationRepository = MigrationRepository(this)
        notificationRepository = NotificationRepository(this)
        deviceTokenRegistrationRepository = DeviceTokenRegistrationRepository(this)

        // These expose idling resources for test synchronisation. The repository one is taken from
        // BaseRepository itself rather than from an instance, so a single resource is shared by
        // every repository.
        syncIdlingResource = syncQueue.idlingResource
        networkIdlingResource = webServiceManager.networkStatusLiveData.idlingResource
        repositoryIdlingResource = BaseRepository.idlingResource
    }

    /**
     * This is recomputed on every read from basicState, using the same conversion as
     * connectivityLiveData, so it gives an answer even when nothing observes the LiveData.
     */
    val currentConnectionState : ConnectivityState
        get() = ConnectivityState.fromLiveDataState(webServiceManager.connectivityLiveData.basicState)

    var selectedUser: String? = null
        get() = try {
            // The getter reads the stored user session each time and returns null when there is no
            // session or when loading it throws a NullPointerException.
            loginRepository.loadUserSession()?.selectedUser
        }
        catch (e: NullPointerException) {
            null
        }
        set(value) {
            field = value
        }

    val userType : UserType
        get() = if(loginRepository.loginType == LoginType.SAML) {
            loginRepository.userSelectedUserType ?: UserType.UNKNOWN
        }
        else {
            // For other logins, a stored session's userType wins. Without a session, the code
            // falls back to the district's sign-on type or to the first profile URI of the stored
            // single sign-on account.
            loginRepository.loadUserSession()?.let{ session -> UserType.from(session.userType) } ?: run{
                // return based on passed in user selection - pre login/migration where userType may not be returned
                val district = districtRepository.district
                // App-switcher districts rely on the user's selection, just as SAML does.
                if(district?.singleSignOnType == SingleSignOnType.APP_SWITCHER) loginRepository.userSelectedUserType ?: UserType.UNKNOWN
                else {
                    val profileUri = loginRepository.loadUcSession()?.account?.psProfileUri?.firstOrNull()
                    when {
                        // The URI match ignores case, so a first profile URI ending in
                        // /OID/Parent/7 fails the student check, matches the parent check and
                        // yields PARENT. A missing URI gives UNKNOWN.
                        profileUri?.contains("/oid/student/", true) == true -> UserType.STUDENT
                        profileUri?.contains("/oid/parent/", true) == true -> UserType.PARENT
                        else -> UserType.UNKNOWN
                    }
                }
            }
        }

    val serviceTicket: String?
        get() = try {
            // This is read fresh from the stored session on each access, and a
            // NullPointerException while loading it becomes null.
            loginRepository.loadUserSession()?.serviceTicket
        }
        catch (e: NullPointerException) {
            null
        }

    var navigateToFlutter: Boolean
        get() = loginRepository.navigateToFlutter
        set(navigate){
            loginRepository.navigateToFlutter = navigate
        }

    /**
     * Gets the access token of the stored single sign-on session.
     */
    val accessToken: String?
        get() = try {
            // As with the other two tokens below, a missing session or a NullPointerException
            // while loading it yields null.
            loginRepository.loadUcSession()?.session?.accessToken
        }
        catch (e: NullPointerException) {
            null
        }

    /**
     * Gets the refresh token of the stored single sign-on session.
     */
    val refreshToken: String?
        get() = try {
            loginRepository.loadUcSession()?.session?.refreshToken
        }
        catch (e: NullPointerException) {
            null
        }

    /**
     * Gets the id token of the stored single sign-on session.
     */
    val idToken: String?
        get() = try {
            loginRepository.loadUcSession()?.session?.idToken
        }
        catch (e: NullPointerException) {
            null
        }

    fun clearCache() {
        // This delegates to the web service manager's cache only and does not touch the database.
        webServiceManager.clearCache()
    }

    fun getConnectionType(): ConnectionType? {
        // This returns whatever the web service manager currently reports, which may be null.
        return webServiceManager.connectionType
    }

    var allowInsecureConnections: Boolean
        get() = webServiceManager.trustAllSSLCerts
        set(allowAllConnections) {
            webServiceManager.trustAllSSLCerts = allowAllConnections
        }

    fun pauseQueue() {
        // Pausing, resuming and clearing all act on the one syncQueue built in init.
        syncQueue.pause()
    }

    fun resumeQueue() {
        syncQueue.resume()
    }

    fun clearQueue() : List<SyncRequest> {
        // The list returned is whatever syncQueue.clear hands back.
        return syncQueue.clear()
    }

    val deviceToken: String?
        get() = try {
            // The installation id comes from the current Parse installation, and a
            // NullPointerException while fetching it is reported as null.
            ParseInstallation.getCurrentInstallation().installationId
        } catch (e: NullPointerException) {
            null
        }

    var fcmToken: String?
        get() = try {
            // Only the getter guards against a NullPointerException, while the setter passes the
            // value straight to loginRepository.
            loginRepository.fcmToken
        } catch (e: NullPointerException) {
            null
        }
        set(fcmToken) {
            loginRepository.fcmToken = fcmToken
        }

    companion object {
        @Volatile private var current : PowerData? = null

        /** The instance, for callers that read it as a property; throws like getInstance. */
        val instance : PowerData
            @JvmName("instance") get() = getInstance()

        fun getInstance() : PowerData {
            // This throws IllegalStateException if neither initialize nor initializeForTest has
            // run yet.
            return current ?: throw IllegalStateException("Initialize from the application before usage!")
        }

        fun initializeForTest(application: Application) : PowerData {
            // This always replaces the current instance, without locking, so each call builds a
            // fresh testing setup.
            current = PowerData(application, true)
            return current!!
        }

        fun initialize(application : Application) : PowerData {
            // This is double-checked locking: the first check avoids the lock once an instance
            // exists, and the second check inside the lock stops two racing callers from each
            // building one. A later call returns the existing instance and ignores the application
            // it is given.
            return current?: synchronized(this) {
                current?: PowerData(application, false)
                    .also { current = it }
            }
        }
    }

}
