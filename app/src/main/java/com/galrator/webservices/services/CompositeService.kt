/*
 * Routes each data request to the REST, Facade V2 or Facade V3 service according to the manager's
 * current connection type, handing the caller's callback straight to the chosen service. The type
 * is read on every call, so a change of connection type takes effect on the next request without
 * rebuilding this object. Results come back only through the callbacks as CompositeResponse
 * values; any connection type outside the three named ones matches no service, so the callback is
 * never invoked.
 */
package com.galrator.webservices.services

import com.galrator.common.ConnectionType
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.valueobjects.UcAccountVO
import com.galrator.webservices.webobjects.EmailAlertWO
import com.galrator.webservices.webobjects.SectionMeetingWO
import com.galrator.webservices.webobjects.StudentPhotoWO
import com.galrator.webservices.webobjects.StudentWO
import com.galrator.webservices.webobjects.ValidatedRedirectUrlWO
import java.util.Date

class CompositeService(private val webServiceManager: WebServiceManager) {
	/**
	 * All three backends are built once here over the same manager and live as long as this
	 * object.
	 */
	private val pearsonRestService = RestService(webServiceManager)
	private val facadeV2Service = FacadeV2Service(webServiceManager)
	private val facadeV3Service = FacadeV3Service(webServiceManager)

	fun account(callback: (CompositeResponse<UcAccountVO>) -> Unit) {
		when (webServiceManager.connectionType) {
			// Only FacadeV3 serves the account; DirectConnect and FacadeV2 throw at once, so
			// callers must check the connection type first or catch UnsupportedOperationException.
			ConnectionType.DirectConnect, ConnectionType.FacadeV2 -> throw UnsupportedOperationException("Facade V3 only")
			ConnectionType.FacadeV3 -> facadeV3Service.account(callback)
			else -> {}
		}
	}

	fun getAllStudentsFirstLevel(callback: (CompositeResponse<List<StudentWO>>) -> Unit) {
		when (webServiceManager.connectionType) {
			ConnectionType.DirectConnect -> pearsonRestService.getAllStudentsFirstLevel(callback)
			ConnectionType.FacadeV2 -> facadeV2Service.getAllStudentsFirstLevel(callback)
			ConnectionType.FacadeV3 -> facadeV3Service.getAllStudentsFirstLevel(callback)
			else -> {}
		}
	}

	fun getAllStudents(callback: (CompositeResponse<List<StudentWO>>) -> Unit) {
		when (webServiceManager.connectionType) {
			ConnectionType.DirectConnect -> pearsonRestService.getAllStudents(callback)
			ConnectionType.FacadeV2 -> facadeV2Service.getAllStudents(callback)
			ConnectionType.FacadeV3 -> facadeV3Service.getAllStudents(callback)
			else -> {}
		}
	}

	fun getStudent(guid: String, callback: (CompositeResponse<StudentWO>) -> Unit) {
		when (webServiceManager.connectionType) {
			ConnectionType.DirectConnect -> pearsonRestService.getStudent(guid, callback)
			ConnectionType.FacadeV2 -> facadeV2Service.getStudent(guid, callback)
			ConnectionType.FacadeV3 -> facadeV3Service.getStudent(guid, callback)
			else -> {}
		}
	}

	/**
	 * The section GUID list and date range go unchanged to whichever service is chosen; this class
	 * does no checks on them, such as start before stop or an empty list.
	 */
	fun getSectionMeetings(sectionGuids: List<String>, start: Date, stop: Date, callback: (CompositeResponse<List<SectionMeetingWO>>) -> Unit) {
		when (webServiceManager.connectionType) {
			ConnectionType.DirectConnect -> pearsonRestService.getSectionMeetings(sectionGuids, start, stop, callback)
			ConnectionType.FacadeV2 -> facadeV2Service.getSectionMeetings(sectionGuids, start, stop, callback)
			ConnectionType.FacadeV3 -> facadeV3Service.getSectionMeetings(sectionGuids, start, stop, callback)
			else -> {}
		}
	}

	fun getStudentPhoto(guid: String, callback: (CompositeResponse<StudentPhotoWO>) -> Unit) {
		when (webServiceManager.connectionType) {
			ConnectionType.DirectConnect -> pearsonRestService.getStudentPhoto(guid, callback)
			ConnectionType.FacadeV2 -> facadeV2Service.getStudentPhoto(guid, callback)
			ConnectionType.FacadeV3 -> facadeV3Service.getStudentPhoto(guid, callback)
			else -> {}
		}
	}

	fun validatedRedirectURL(redirectURL: String, callback: (CompositeResponse<ValidatedRedirectUrlWO?>) -> Unit) {
		when (webServiceManager.connectionType) {
			ConnectionType.DirectConnect -> pearsonRestService.validateServiceToken(redirectURL, callback)
			// FacadeV2 connections also go to the V3 service here, and DirectConnect goes to
			// validateServiceToken rather than a redirect-URL call; the callback's value type is
			// nullable.
			ConnectionType.FacadeV2, ConnectionType.FacadeV3 -> facadeV3Service.getValidatedRedirectURL(redirectURL, callback)
			else -> {}
		}
	}

	fun updateEmailAlerts(emailAlertWO: EmailAlertWO, callback: (CompositeResponse<Boolean>) -> Unit) {
		when (webServiceManager.connectionType) {
			// DirectConnect has no REST variant here and uses the Facade V2 service, as FacadeV2
			// does.
			ConnectionType.DirectConnect, ConnectionType.FacadeV2 -> facadeV2Service.updateEmailAlerts(emailAlertWO, callback)
			ConnectionType.FacadeV3 -> facadeV3Service.updateEmailAlerts(emailAlertWO, callback)
			else -> {}
		}
	}

	fun registerDeviceToken(token: String, callback: (CompositeResponse<Boolean>) -> Unit) {
		when (webServiceManager.connectionType) {
			ConnectionType.DirectConnect -> pearsonRestService.registerDeviceToken(token, callback)
			ConnectionType.FacadeV2 -> facadeV2Service.registerDeviceToken(token, callback)
			ConnectionType.FacadeV3 -> facadeV3Service.registerDeviceToken(token, callback)
			else -> {}
		}
	}

	/**
	 * Register and unregister follow the same three-way split, so changing the connection type
	 * between them sends the unregister to a different backend than the register.
	 */
	fun unregisterDeviceToken(token: String, callback: (CompositeResponse<Boolean>) -> Unit) {
		when (webServiceManager.connectionType) {
			ConnectionType.DirectConnect -> pearsonRestService.unregisterDeviceToken(token, callback)
			ConnectionType.FacadeV2 -> facadeV2Service.unregisterDeviceToken(token, callback)
			ConnectionType.FacadeV3 -> facadeV3Service.unregisterDeviceToken(token, callback)
			else -> {}
		}
	}
}
