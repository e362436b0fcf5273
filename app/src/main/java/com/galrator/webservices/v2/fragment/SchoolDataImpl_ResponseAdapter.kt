/*
 * Converts between GraphQL JSON responses and the SchoolData fragment model using the Apollo
 * Kotlin adapter API. The SchoolData adapter reads a school object's fields into locals by name,
 * then builds the model once the object is consumed. It hands the schedulingTerms array element by
 * element to the SchedulingTerm adapter. That adapter reads each term object twice: once for
 * __typename and once, after rewinding, through SchedulingTermDataImpl_ResponseAdapter for the
 * fragment's own fields. Writing follows the same path in reverse: fields go out in a fixed order,
 * and nested terms are delegated the same way.
 */
package com.galrator.webservices.v2.fragment

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Groups the adapters for one fragment; being internal, it is visible only inside this module.
 */
internal object SchoolDataImpl_ResponseAdapter {
  /**
   * Keeps no state between calls apart from the constant RESPONSE_NAMES, so the one object
   * instance is reused for every school object it reads or writes.
   */
  object SchoolData : com.apollographql.apollo3.api.Adapter<com.galrator.webservices.v2.fragment.SchoolData> {
    /**
     * The position of each name is the index that the when branches in fromJson match on. For
     * example, "lowGrade" sits at 4 and feeds _lowGrade, so inserting or reordering a name without
     * renumbering the branches would store values in the wrong fields.
     */
    val RESPONSE_NAMES = listOf("guid", "name", "phone", "fax", "lowGrade", "highGrade", "email", "streetAddress", "city", "state", "zip", "country", "disabledGPA", "disabledAssignments", "disabledAttendance", "disabledCitizenship", "disabledEmailAlerts", "disabledFees", "disabledFinalGrades", "disabledMeals", "disabledPayments", "disabledStandards", "disabledSchool", "disabledSchoolTitle", "disabledSchoolMessage", "disabledDistrict", "disabledDistrictMessage", "currentSchedulingTermGuid", "schedulingTerms")

    /**
     * Never opens or closes an object itself, so the reader must already be inside the school
     * object. It routes each matched value to a local and stops on any selectName result outside 0
     * to 28.
     */
    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): com.galrator.webservices.v2.fragment.SchoolData {
      // Every local starts as null, so a key missing from the response leaves the matching model
      // property null instead of failing; none of these fields is required.
      var _guid: kotlin.String? = null
      var _name: kotlin.String? = null
      var _phone: kotlin.String? = null
      var _fax: kotlin.String? = null
      var _lowGrade: kotlin.Int? = null
      var _highGrade: kotlin.Int? = null
      var _email: kotlin.String? = null
      var _streetAddress: kotlin.String? = null
      var _city: kotlin.String? = null
      var _state: kotlin.String? = null
      var _zip: kotlin.String? = null
      var _country: kotlin.String? = null
      var _disabledGPA: kotlin.Boolean? = null
      var _disabledAssignments: kotlin.Boolean? = null
      var _disabledAttendance: kotlin.Boolean? = null
      var _disabledCitizenship: kotlin.Boolean? = null
      var _disabledEmailAlerts: kotlin.Boolean? = null
      var _disabledFees: kotlin.Boolean? = null
      var _disabledFinalGrades: kotlin.Boolean? = null
      var _disabledMeals: kotlin.Boolean? = null
      var _disabledPayments: kotlin.Boolean? = null
      var _disabledStandards: kotlin.Boolean? = null
      var _disabledSchool: kotlin.Boolean? = null
      var _disabledSchoolTitle: kotlin.String? = null
      var _disabledSchoolMessage: kotlin.String? = null
      var _disabledDistrict: kotlin.Boolean? = null
      var _disabledDistrictMessage: kotlin.String? = null
      var _currentSchedulingTermGuid: kotlin.String? = null
      // Elements are nullable too, so a JSON array such as [term, null] keeps the null entry at
      // its position.
      var _schedulingTerms: kotlin.collections.List<com.galrator.webservices.v2.fragment.SchoolData.SchedulingTerm?>? = null
      // The else branch is the only way out of this loop, so reading ends only when selectName
      // returns an index with no branch.
      while(true) {
        // If a key appears twice, its local is simply assigned again, so the later value wins.
        when (reader.selectName(RESPONSE_NAMES)) {
          // Nullable adapters accept a JSON null and store null, the same result an absent key
          // gives.
          0 -> _guid = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _phone = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _fax = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _lowGrade = com.apollographql.apollo3.api.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _highGrade = com.apollographql.apollo3.api.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _email = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _streetAddress = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _city = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _state = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _zip = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _country = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The disabled flags are nullable Booleans, so callers see three states: true, false,
          // and null when the server omits the flag or sends null.
          12 -> _disabledGPA = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          13 -> _disabledAssignments = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          14 -> _disabledAttendance = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          15 -> _disabledCitizenship = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          16 -> _disabledEmailAlerts = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          17 -> _disabledFees = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          18 -> _disabledFinalGrades = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          19 -> _disabledMeals = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          20 -> _disabledPayments = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          21 -> _disabledStandards = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          22 -> _disabledSchool = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // These two fields sit among the Boolean flags but are read as Strings. The adapter
          // chosen for each index must match the local's declared type, or the assignment will not
          // compile.
          23 -> _disabledSchoolTitle = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          24 -> _disabledSchoolMessage = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          25 -> _disabledDistrict = com.apollographql.apollo3.api.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          26 -> _disabledDistrictMessage = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          27 -> _currentSchedulingTermGuid = com.apollographql.apollo3.api.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The chain wraps from the inside out: obj wraps SchedulingTerm, nullable allows null
          // elements, list reads the array, and the outer nullable allows the whole field to be
          // null. The true argument makes obj buffer each element so that SchedulingTerm.fromJson
          // can rewind over it.
          28 -> _schedulingTerms = SchedulingTerm.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The model is built only after the loop, so keys may arrive in any order; each named
      // argument pairs one local with its property.
      return com.galrator.webservices.v2.fragment.SchoolData(
        guid = _guid,
        name = _name,
        phone = _phone,
        fax = _fax,
        lowGrade = _lowGrade,
        highGrade = _highGrade,
        email = _email,
        streetAddress = _streetAddress,
        city = _city,
        state = _state,
        zip = _zip,
        country = _country,
        disabledGPA = _disabledGPA,
        disabledAssignments = _disabledAssignments,
        disabledAttendance = _disabledAttendance,
        disabledCitizenship = _disabledCitizenship,
        disabledEmailAlerts = _disabledEmailAlerts,
        disabledFees = _disabledFees,
        disabledFinalGrades = _disabledFinalGrades,
        disabledMeals = _disabledMeals,
        disabledPayments = _disabledPayments,
        disabledStandards = _disabledStandards,
        disabledSchool = _disabledSchool,
        disabledSchoolTitle = _disabledSchoolTitle,
        disabledSchoolMessage = _disabledSchoolMessage,
        disabledDistrict = _disabledDistrict,
        disabledDistrictMessage = _disabledDistrictMessage,
        currentSchedulingTermGuid = _currentSchedulingTermGuid,
        schedulingTerms = _schedulingTerms
      )
    }

    /**
     * Writes all 29 name and value pairs in RESPONSE_NAMES order, null values included, and emits
     * no braces. The caller must therefore have opened the enclosing object and must close it
     * afterwards.
     */
    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.SchoolData) {
      // The key names here are separate string literals, so renaming a key means changing both
      // this literal and its entry in RESPONSE_NAMES.
      writer.name("guid")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)
      writer.name("name")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("phone")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.phone)
      writer.name("fax")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.fax)
      writer.name("lowGrade")
      com.apollographql.apollo3.api.NullableIntAdapter.toJson(writer, customScalarAdapters, value.lowGrade)
      writer.name("highGrade")
      com.apollographql.apollo3.api.NullableIntAdapter.toJson(writer, customScalarAdapters, value.highGrade)
      writer.name("email")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
      writer.name("streetAddress")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.streetAddress)
      writer.name("city")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
      writer.name("state")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.state)
      writer.name("zip")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.zip)
      writer.name("country")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
      writer.name("disabledGPA")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledGPA)
      writer.name("disabledAssignments")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledAssignments)
      writer.name("disabledAttendance")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledAttendance)
      writer.name("disabledCitizenship")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledCitizenship)
      writer.name("disabledEmailAlerts")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledEmailAlerts)
      writer.name("disabledFees")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledFees)
      writer.name("disabledFinalGrades")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledFinalGrades)
      writer.name("disabledMeals")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledMeals)
      writer.name("disabledPayments")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledPayments)
      writer.name("disabledStandards")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledStandards)
      writer.name("disabledSchool")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledSchool)
      writer.name("disabledSchoolTitle")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.disabledSchoolTitle)
      writer.name("disabledSchoolMessage")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.disabledSchoolMessage)
      writer.name("disabledDistrict")
      com.apollographql.apollo3.api.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabledDistrict)
      writer.name("disabledDistrictMessage")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.disabledDistrictMessage)
      writer.name("currentSchedulingTermGuid")
      com.apollographql.apollo3.api.NullableStringAdapter.toJson(writer, customScalarAdapters, value.currentSchedulingTermGuid)
      writer.name("schedulingTerms")
      // Uses the same adapter chain as fromJson, so a list written here reads back with the same
      // shape, including null elements and a null list.
      SchedulingTerm.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.schedulingTerms)
    }
  }

  /**
   * Handles one entry of schedulingTerms. The model keeps __typename beside a separate
   * SchedulingTermData value rather than holding the term's fields directly.
   */
  object SchedulingTerm : com.apollographql.apollo3.api.Adapter<com.galrator.webservices.v2.fragment.SchoolData.SchedulingTerm> {
    /**
     * Only __typename is matched in the first pass; the fragment adapter reads the term's other
     * fields after the rewind.
     */
    val RESPONSE_NAMES = listOf("__typename")

    /**
     * Reads the same element twice. This works only because the schedulingTerms chain buffers each
     * element with obj(true), so rewind can return the reader to the start of that buffered
     * object.
     */
    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): com.galrator.webservices.v2.fragment.SchoolData.SchedulingTerm {
      // Stays null if the object has no __typename, which makes the !! below throw a
      // NullPointerException and abort the whole parse.
      var tmp__typename: kotlin.String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the school fields, this uses the non-null StringAdapter, so __typename must be
          // a JSON string here.
          0 -> tmp__typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's own fields
      reader.rewind()
      // Parses the rewound object from its first key, so the fragment adapter sees every key,
      // including __typename again.
      val schedulingTermData = SchedulingTermDataImpl_ResponseAdapter.SchedulingTermData.fromJson(reader, customScalarAdapters)
      // Combines the two passes into one model: the typename from the first read and the fragment
      // built from the second.
      return com.galrator.webservices.v2.fragment.SchoolData.SchedulingTerm(
        __typename = tmp__typename!!,
        schedulingTermData = schedulingTermData
      )
    }

    /**
     * Writes __typename and then lets the fragment adapter add its fields to the same open object,
     * so one JSON object holds both, mirroring the two reads in fromJson.
     */
    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.SchoolData.SchedulingTerm) {
      writer.name("__typename")
      com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No object is begun or ended here either; the obj wrapper in the schedulingTerms chain
      // supplies the braces around each term.
      SchedulingTermDataImpl_ResponseAdapter.SchedulingTermData.toJson(writer, customScalarAdapters, value.schedulingTermData)
    }
  }
}
