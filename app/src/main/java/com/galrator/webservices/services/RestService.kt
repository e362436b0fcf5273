/*
 * Bridges app code to the SIS web-service calls: each public method opens a new connection from
 * the WebServiceManager, starts one WebServiceCall request and, in that request's completion
 * lambda, unwraps the raw kotlin.Result through handleCallResult. Any PowerError, Exception or
 * Error raised while unwrapping or mapping to a web object becomes a failed common Result, so the
 * caller's callback gets a CompositeResponse either way. Section meetings differ:
 * getSectionMeetings splits the date span into calendar months, and makeRequest fetches them one
 * after another, sharing a mutable month queue and result list until the queue drains or a request
 * fails.
 */
package com.galrator.webservices.services

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.asFailure
import com.galrator.common.asSuccess
import com.galrator.home.model.SectionMeetingCO
import com.galrator.home.model.StudentCO
import com.galrator.home.model.ValidatedRedirecturlCO
import com.galrator.home.service.ServiceRequest
import com.galrator.home.service.WebServiceCall
import com.galrator.webservices.WebServiceManager
import com.galrator.webservices.utils.WebServicesErrors
import com.galrator.webservices.webobjects.EmailAlertWO
import com.galrator.webservices.webobjects.SectionMeetingWO
import com.galrator.webservices.webobjects.StudentPhotoWO
import com.galrator.webservices.webobjects.StudentWO
import com.galrator.webservices.webobjects.ValidatedRedirectUrlWO
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class RestService(private val webServiceManager: WebServiceManager) {

  fun getAllStudentsFirstLevel(callback: (CompositeResponse<List<StudentWO>>) -> Unit) {
    // The only difference from getAllStudents is the false passed to AllStudents here, against
    // true there.
    val request = ServiceRequest.AllStudents(false)
    WebServiceCall(webServiceManager.makeSisConnection()).fetchStudentData(request) {
      val studentList = try {
        handleCallResult<Iterable<StudentCO>>(it).map { StudentWO(it) }.asSuccess()
      } catch (rule: PowerError) {
        rule.asFailure()
      } catch (e: Exception) {
        PowerError(e).asFailure()
      } catch (e: Error) {
        PowerError(e).asFailure()
      }

      callback(CompositeResponse(studentList))
    }
  }

  fun getAllStudents(callback: (CompositeResponse<List<StudentWO>>) -> Unit) {
    val request = ServiceRequest.AllStudents(true)
    WebServiceCall(webServiceManager.makeSisConnection()).fetchStudentData(request) {
      val studentList = try {
        handleCallResult<Iterable<StudentCO>>(it).map { StudentWO(it) }.asSuccess()
      } catch (rule: PowerError) {
        rule.asFailure()
      } catch (e: Exception) {
        PowerError(e).asFailure()
      } catch (e: Error) {
        PowerError(e).asFailure()
      }

      callback(CompositeResponse(studentList))
    }
  }

  fun getStudent(guid: String, callback: (CompositeResponse<StudentWO>) -> Unit) {
    val request = ServiceRequest.SingleStudent(guid)
    WebServiceCall(webServiceManager.makeSisConnection()).fetchStudentData(request) {
      val student = try {
        // An empty list makes first() throw NoSuchElementException, which the Exception branch
        // turns into a failure rather than a crash.
        StudentWO(handleCallResult<List<StudentCO>>(it).first()).asSuccess()
      } catch (rule: PowerError) {
        rule.asFailure()
      } catch (e: Exception) {
        PowerError(e).asFailure()
      } catch (e: Error) {
        PowerError(e).asFailure()
      }

      callback(CompositeResponse(student))
    }
  }

  fun validateServiceToken(redirectURL: String, callback: (CompositeResponse<ValidatedRedirectUrlWO>) -> Unit) {
    WebServiceCall(webServiceManager.makeSisConnection()).fetchValidatedRedirectURL(redirectURL) {
      val validatedResult : Result<ValidatedRedirectUrlWO> = try {
        // let converts the single unwrapped object, so a success holds one ValidatedRedirectUrlWO,
        // not a list.
        handleCallResult<ValidatedRedirecturlCO>(it).let { ValidatedRedirectUrlWO(it) }.asSuccess()
      } catch (rule: PowerError) {
        rule.asFailure()
      } catch (e: Exception) {
        PowerError(e).asFailure()
      } catch (e: Error) {
        PowerError(e).asFailure()
      }
      callback(CompositeResponse(validatedResult))
    }
  }

  // Day 0 moves to the last day of the previous month; the loop below advances a month before recording it.
  private fun calender(date: Date): Calendar {
    val calendar = Calendar.getInstance(TimeZone.getDefault())
    calendar.time = date
    calendar.set(Calendar.DATE, 0)
    // Fixing every time field means the calendars built from start and stop differ only in their
    // dates, so the loop in getSectionMeetings compares whole days.
    calendar.set(Calendar.HOUR_OF_DAY, 10)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar
  }

  fun getSectionMeetings(sectionGuids: List<String>, start: Date, stop: Date, callback: (CompositeResponse<List<SectionMeetingWO>>) -> Unit) {
    val result = mutableListOf<SectionMeetingWO>()
    val monthsYears = mutableListOf<Pair<Int, Int>>()

    val monthCalendar: Calendar = calender(start)
    val finalCalendar: Calendar = calender(stop)
    // Example: start 15 March, stop 10 May gives bounds of end of February and 30 April; the loop
    // records March, April and May, then stops once the calendar reaches late May.
    while (monthCalendar <= finalCalendar) {
      monthCalendar.add(Calendar.MONTH, 1)
      // Calendar.MONTH is zero-based, so 1 is added to get months 1 to 12, paired with the year.
      monthsYears.add(monthCalendar.get(Calendar.MONTH) + 1 to monthCalendar.get(Calendar.YEAR))
    }

    // Only entries with a comma count, and only the text before the first comma is sent: "abc,1"
    // becomes "abc", "xyz" is dropped, and repeats collapse to one.
    val guids = sectionGuids.filter { it.contains(",") }.map { it.substringBefore(",") }.filter { it.isNotBlank() }.distinct()

    // With no months (start in a later month than stop) or no usable GUIDs, no request is made and
    // the callback gets an empty successful list at once.
    return if (monthsYears.isNotEmpty() && guids.isNotEmpty()) {
      // Closed Date range, so meetings touching either end date are kept.
      val range = start..stop
      makeRequest(monthsYears, callback, guids, result, range, start, stop)
    } else {
      result.asSuccess().let { callback(CompositeResponse(it)) }
    }
  }

  private fun makeRequest(monthsYears: MutableList<Pair<Int, Int>>, callback: (CompositeResponse<List<SectionMeetingWO>>) -> Unit, guids: List<String>, result: MutableList<SectionMeetingWO>, range: ClosedRange<Date>, startDate: Date, stopDate: Date) {
    // Reached when every queued month has been fetched, delivering everything gathered in result.
    if (monthsYears.isEmpty()) return result.asSuccess().let { callback(CompositeResponse(it)) }
    // Removing the head consumes the queue shared with the recursive calls below, which is what
    // moves each call on to the next month.
    val monthYear = monthsYears.removeAt(0)

    // Each month gets its own connection and its own copy of the GUID list.
    WebServiceCall(webServiceManager.makeSisConnection()).fetchSectionMeetingData(ArrayList(guids), monthYear.first, monthYear.second) {
      val meetingResult = try {
        handleCallResult<List<SectionMeetingCO>>(it).asSuccess()
      } catch (rule: PowerError) {
        rule.asFailure()
      } catch (e: Exception) {
        PowerError(e).asFailure()
      } catch (e: Error) {
        PowerError(e).asFailure()
      }

      val (meetingCO, error) = meetingResult
      // The first failed month ends the chain: later months are never requested and meetings
      // already gathered are not delivered.
      if (error != null) {
        callback(CompositeResponse(Result.fromError(error)))
      } else {
        meetingCO?.map { SectionMeetingWO(it) }?.forEach {
          // A meeting is kept if its start or its stop lies in the requested range; one with both
          // null is dropped.
          if (it.start?.let(range::contains) == true || it.stop?.let(range::contains) == true) {
            result.add(it)
          }
        }

        // The next month is only requested after this one has answered, so requests run strictly
        // in sequence.
        makeRequest(monthsYears, callback, guids, result, range, startDate, stopDate)
      }
    }
  }

  fun getStudentPhoto(guid: String, callback: (CompositeResponse<StudentPhotoWO>) -> Unit) {
    WebServiceCall(webServiceManager.makeSisConnection()).fetchStudentPhoto(guid) {
      val photo = try {
        // Only the second argument is filled, with the unwrapped string; the first is always null
        // here.
        StudentPhotoWO(null, handleCallResult<String>(it)).asSuccess()
      } catch (rule: PowerError) {
        rule.asFailure()
      } catch (e: Exception) {
        PowerError(e).asFailure()
      } catch (e: Error) {
        PowerError(e).asFailure()
      }

      callback(CompositeResponse(photo))
    }
  }

  fun updateEmailAlerts(emailAlertWO: EmailAlertWO, callback: (CompositeResponse<kotlin.Boolean>) -> Unit) {
    WebServiceCall(webServiceManager.makeSisConnection()).storeNotificationSettings(emailAlertWO.toEmailAlertCO()) {
      val updateSuccess = try {
        handleCallResult<kotlin.Boolean>(it).asSuccess()
      } catch (rule: PowerError) {
        rule.asFailure()
      } catch (e: Exception) {
        PowerError(e).asFailure()
      } catch (e: Error) {
        PowerError(e).asFailure()
      }

      callback(CompositeResponse(updateSuccess))
    }
  }

  fun registerDeviceToken(token: String, callback: (CompositeResponse<kotlin.Boolean>) -> Unit) {
    WebServiceCall(webServiceManager.makeSisConnection()).linkDeviceToken(token) {
      val registerSuccess = try {
        handleCallResult<kotlin.Boolean>(it).asSuccess()
      } catch (rule: PowerError) {
        rule.asFailure()
      } catch (e: Exception) {
        PowerError(e).asFailure()
      } catch (e: Error) {
        PowerError(e).asFailure()
      }

      callback(CompositeResponse(registerSuccess))
    }
  }

  fun unregisterDeviceToken(token: String, callback: (CompositeResponse<kotlin.Boolean>) -> Unit) {
    WebServiceCall(webServiceManager.makeSisConnection()).logout(token) {
      val logoutSuccess: Result<kotlin.Boolean> = try {
        handleCallResult<kotlin.Boolean>(it).asSuccess()
      } catch (rule: PowerError) {
        rule.asFailure()
      } catch (e: Exception) {
        PowerError(e).asFailure()
      } catch (e: Error) {
        PowerError(e).asFailure()
      }

      callback(CompositeResponse(logoutSuccess))
    }
  }

  /**
   * The cast is unchecked, and T is erased, so a callResult that is not a kotlin.Result throws
   * ClassCastException here, which every caller catches as an Exception and reports as a failure.
   */
  @Throws(PowerError::class)
  internal fun <T> handleCallResult(callResult: Any?) =
    WebServicesErrors.handleCallResult<T>(webServiceManager.application, callResult as kotlin.Result<T>, true)
}
