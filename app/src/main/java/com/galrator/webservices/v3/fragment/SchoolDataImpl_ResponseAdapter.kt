/*
 * Converts between JSON and the SchoolData fragment model, including its nested SchedulingTerm
 * entries, using Apollo's streaming JsonReader and JsonWriter. Reading collects each field by its
 * position in RESPONSE_NAMES into local nullable variables, then builds the model in one
 * constructor call. Writing emits every field in one fixed order. The schedulingTerms field is
 * handled by wrapping the SchedulingTerm adapter in list and nullability adapters. Each term's
 * adapter reads __typename, rewinds the reader and passes the same JSON object to
 * SchedulingTermDataImpl_ResponseAdapter, which fills the nested SchedulingTermData.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Groups the adapter for SchoolData with the adapter for its SchedulingTerm elements, which the
 * SchoolData adapter calls for each list entry.
 */
object SchoolDataImpl_ResponseAdapter {
  object SchoolData : Adapter<com.galrator.webservices.v3.fragment.SchoolData> {
    /**
     * The position of each name here is the branch number in fromJson: selectName returns the
     * index of the field it matched. For example, "zip" at index 10 fills zip. Reordering,
     * inserting or removing a name shifts every later branch, so the list and the when must change
     * together.
     */
    val RESPONSE_NAMES: List<String> = listOf("guid", "name", "phone", "fax", "lowGrade",
        "highGrade", "email", "streetAddress", "city", "state", "zip", "country", "disabledGPA",
        "disabledAssignments", "disabledAttendance", "disabledCitizenship", "disabledEmailAlerts",
        "disabledFees", "disabledFinalGrades", "disabledMeals", "disabledPayments",
        "disabledPushAttendance", "disabledPushGrade", "disabledStandards", "disabledSchool",
        "disabledSchoolTitle", "disabledSchoolMessage", "disabledDistrict",
        "disabledDistrictMessage", "currentSchedulingTermGuid", "schedulingTerms")

    /**
     * Reads the fields of one object in whatever order they arrive, then builds the model. Keys
     * may be missing: every local stays null until its key is seen. If a key repeats, the later
     * value replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.SchoolData {
      var guid: String? = null
      var name: String? = null
      var phone: String? = null
      var fax: String? = null
      var lowGrade: Int? = null
      var highGrade: Int? = null
      var email: String? = null
      var streetAddress: String? = null
      var city: String? = null
      var state: String? = null
      var zip: String? = null
      var country: String? = null
      var disabledGPA: Boolean? = null
      var disabledAssignments: Boolean? = null
      var disabledAttendance: Boolean? = null
      var disabledCitizenship: Boolean? = null
      var disabledEmailAlerts: Boolean? = null
      var disabledFees: Boolean? = null
      var disabledFinalGrades: Boolean? = null
      var disabledMeals: Boolean? = null
      var disabledPayments: Boolean? = null
      var disabledPushAttendance: Boolean? = null
      var disabledPushGrade: Boolean? = null
      var disabledStandards: Boolean? = null
      var disabledSchool: Boolean? = null
      var disabledSchoolTitle: String? = null
      var disabledSchoolMessage: String? = null
      var disabledDistrict: Boolean? = null
      var disabledDistrictMessage: String? = null
      var currentSchedulingTermGuid: String? = null
      var schedulingTerms: List<com.galrator.webservices.v3.fragment.SchoolData.SchedulingTerm?>? = null
      // Loops once per matched field. Any index outside 0–30 falls to else and ends the loop, so
      // the construction below sees whatever was collected so far.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // guid uses the non-nullable StringAdapter, so it expects a string value here, unlike
          // the nullable adapters used for the optional fields.
          0 -> guid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> phone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> fax = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The grade bounds are read as optional integers, so an absent key and an explicit JSON
          // null both leave them null.
          4 -> lowGrade = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> highGrade = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> streetAddress = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> city = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> state = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> zip = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> disabledGPA = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          13 -> disabledAssignments = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          14 -> disabledAttendance = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          15 -> disabledCitizenship = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          16 -> disabledEmailAlerts = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          17 -> disabledFees = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          18 -> disabledFinalGrades = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          19 -> disabledMeals = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          20 -> disabledPayments = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          21 -> disabledPushAttendance = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          22 -> disabledPushGrade = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          23 -> disabledStandards = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          24 -> disabledSchool = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          25 -> disabledSchoolTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          26 -> disabledSchoolMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          27 -> disabledDistrict = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          28 -> disabledDistrictMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Like guid, currentSchedulingTermGuid is read with the non-nullable StringAdapter and
          // is required by the constructor below.
          29 -> currentSchedulingTermGuid = StringAdapter.fromJson(reader, customScalarAdapters)
          // Read the wrapper chain from the inside out. obj(true) reads one SchedulingTerm object,
          // and the true argument asks for the object to be buffered so that the element adapter's
          // rewind can read it twice. The inner nullable() allows null entries, list() reads a
          // JSON array, and the outer nullable() allows the whole field to be null.
          30 -> schedulingTerms = SchedulingTerm.obj(true).nullable().list().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! on guid and currentSchedulingTermGuid throws a NullPointerException when either key
      // never appeared in the object. All other fields pass through as null when absent.
      return com.galrator.webservices.v3.fragment.SchoolData(
          guid = guid!!,
          name = name,
          phone = phone,
          fax = fax,
          lowGrade = lowGrade,
          highGrade = highGrade,
          email = email,
          streetAddress = streetAddress,
          city = city,
          state = state,
          zip = zip,
          country = country,
          disabledGPA = disabledGPA,
          disabledAssignments = disabledAssignments,
          disabledAttendance = disabledAttendance,
          disabledCitizenship = disabledCitizenship,
          disabledEmailAlerts = disabledEmailAlerts,
          disabledFees = disabledFees,
          disabledFinalGrades = disabledFinalGrades,
          disabledMeals = disabledMeals,
          disabledPayments = disabledPayments,
          disabledPushAttendance = disabledPushAttendance,
          disabledPushGrade = disabledPushGrade,
          disabledStandards = disabledStandards,
          disabledSchool = disabledSchool,
          disabledSchoolTitle = disabledSchoolTitle,
          disabledSchoolMessage = disabledSchoolMessage,
          disabledDistrict = disabledDistrict,
          disabledDistrictMessage = disabledDistrictMessage,
          currentSchedulingTermGuid = currentSchedulingTermGuid!!,
          schedulingTerms = schedulingTerms
        )
    }

    /**
     * Writes only name/value pairs, with no beginObject or endObject, so the caller must already
     * have opened the enclosing object. Every field is written, in the same order as
     * RESPONSE_NAMES. A null property is written through the nullable adapter as a JSON null
     * rather than being left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
        com.galrator.webservices.v3.fragment.SchoolData) {
      writer.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("phone")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.phone)
      writer.name("fax")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.fax)
      writer.name("lowGrade")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.lowGrade)
      writer.name("highGrade")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.highGrade)
      writer.name("email")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
      writer.name("streetAddress")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.streetAddress)
      writer.name("city")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
      writer.name("state")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.state)
      writer.name("zip")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.zip)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
      writer.name("disabledGPA")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledGPA)
      writer.name("disabledAssignments")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledAssignments)
      writer.name("disabledAttendance")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledAttendance)
      writer.name("disabledCitizenship")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledCitizenship)
      writer.name("disabledEmailAlerts")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledEmailAlerts)
      writer.name("disabledFees")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledFees)
      writer.name("disabledFinalGrades")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledFinalGrades)
      writer.name("disabledMeals")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledMeals)
      writer.name("disabledPayments")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledPayments)
      writer.name("disabledPushAttendance")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledPushAttendance)
      writer.name("disabledPushGrade")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledPushGrade)
      writer.name("disabledStandards")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledStandards)
      writer.name("disabledSchool")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledSchool)
      writer.name("disabledSchoolTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.disabledSchoolTitle)
      writer.name("disabledSchoolMessage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.disabledSchoolMessage)
      writer.name("disabledDistrict")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledDistrict)
      writer.name("disabledDistrictMessage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.disabledDistrictMessage)
      writer.name("currentSchedulingTermGuid")
      // The required IDs are written through StringAdapter, matching how fromJson reads them.
      StringAdapter.toJson(writer, customScalarAdapters, value.currentSchedulingTermGuid)
      writer.name("schedulingTerms")
      // Uses the same wrapper chain as fromJson, so null lists and null entries round-trip as JSON
      // nulls.
      SchedulingTerm.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.schedulingTerms)
    }
  }

  /**
   * Reads and writes one scheduling-term entry. The entry is split between __typename, which is
   * handled here, and the fields of the SchedulingTermData fragment, which are handled by
   * SchedulingTermDataImpl_ResponseAdapter.
   */
  object SchedulingTerm : Adapter<com.galrator.webservices.v3.fragment.SchoolData.SchedulingTerm>
      {
    /**
     * Only __typename is selected in the first pass; the fragment's fields are read in the second
     * pass after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.SchoolData.SchedulingTerm {
      // Stays null if the object has no __typename key, which makes the !! below throw.
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The first pass ends when selectName reports a field outside this one-name list.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's own fields
      reader.rewind()
      // Rewinding relies on the reader supporting it, which the buffered obj(true) wrapper in the
      // SchoolData adapter provides. The fragment adapter then reads the same object from its
      // start and picks out its own fields.
      val schedulingTermData =
          SchedulingTermDataImpl_ResponseAdapter.SchedulingTermData.fromJson(reader,
          customScalarAdapters)
      // Combines the two passes: the type name from the first pass and the fragment model from the
      // second.
      return com.galrator.webservices.v3.fragment.SchoolData.SchedulingTerm(
          __typename = __typename!!,
          schedulingTermData = schedulingTermData
        )
    }

    /**
     * Like the SchoolData writer, this writes into an object opened by the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
        com.galrator.webservices.v3.fragment.SchoolData.SchedulingTerm) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter appends its own fields into the same object after __typename, so both
      // passes' data end up as siblings in one JSON object, mirroring how fromJson reads them.
      SchedulingTermDataImpl_ResponseAdapter.SchedulingTermData.toJson(writer, customScalarAdapters,
          value.schedulingTermData)
    }
  }
}
