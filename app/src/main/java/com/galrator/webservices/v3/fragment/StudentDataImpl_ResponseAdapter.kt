/*
 * Converts JSON between a GraphQL response stream and the StudentData fragment model, including
 * its nested School, EmailAlerts, Bulletin and CustomPage wrappers. StudentData.fromJson matches
 * each field name to its index in RESPONSE_NAMES and hands nested values to the sibling adapters
 * through obj(true), nullable() and list(). Each wrapper adapter reads only __typename, rewinds
 * the buffered object, and passes the same object to a separate fragment adapter that builds the
 * wrapped data. toJson mirrors this by writing names in a fixed order, and a wrapper appends its
 * fragment's fields into the same JSON object.
 */
package com.galrator.webservices.v3.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

// JSON adapters for [StudentData] and its nested types like [School], [EmailAlerts]
object StudentDataImpl_ResponseAdapter {
  // region StudentData Adapter

  object StudentData : Adapter<com.galrator.webservices.v3.fragment.StudentData> {
    /**
     * The reader must already be inside the student object, because this method never calls
     * beginObject. Fields arrive in any order and are stored in local holders until the object's
     * names run out.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.StudentData {
      // Every holder starts as null, so a field missing from the JSON stays null unless the
      // constructor below requires it.
      var __guid: String? = null
      var __firstName: String? = null
      var __middleName: String? = null
      var __lastName: String? = null
      var __gradeLevel: Int? = null
      var __currentGPA: String? = null
      var __currentTerm: String? = null
      var __mealBalance: Double? = null
      var __mealThreshold: Int? = null
      var __feeBalance: Double? = null
      var __feeThreshold: Int? = null
      var __photoLastModified: String? = null
      var __guardianAccessDisabled: Boolean? = null
      var __dob: String? = null
      var __currentSchoolGuid: String? = null
      var _schools: List<com.galrator.webservices.v3.fragment.StudentData.School?>? = null
      var __emailAlerts: com.galrator.webservices.v3.fragment.StudentData.EmailAlerts? = null
      var __bulletins: List<com.galrator.webservices.v3.fragment.StudentData.Bulletin?>? = null
      var __customPage: com.galrator.webservices.v3.fragment.StudentData.CustomPage? = null
      // Each when branch number is a position in RESPONSE_NAMES. Any other result from selectName
      // ends the loop, which happens once it reports no further listed name.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // guid and currentSchoolGuid use the non-nullable StringAdapter, while the other scalars
          // use the Nullable variants, which accept a JSON null.
          0 -> __guid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> __firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> __middleName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> __lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> __gradeLevel = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> __currentGPA = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> __currentTerm = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> __mealBalance = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          8 -> __mealThreshold = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> __feeBalance = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          10 -> __feeThreshold = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          11 -> __photoLastModified = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          12 -> __guardianAccessDisabled = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          13 -> __dob = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> __currentSchoolGuid = StringAdapter.fromJson(reader, customScalarAdapters)
          // The adapter chain reads either null or an array in which each element is null or an
          // object. For example, [null, {...}] becomes a two-item list whose first item is null.
          // obj(true) opens the element object and buffers it so that School.fromJson can rewind
          // it.
          15 -> _schools = School.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          16 -> __emailAlerts = EmailAlerts.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          // This chain has the same shape as schools, with each element object passed to Bulletin.
          17 -> __bulletins = Bulletin.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          18 -> __customPage = CustomPage.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // The !! asserts make guid and currentSchoolGuid required. For {"guid":"a","gradeLevel":5},
      // the loop fills only __guid and __gradeLevel, so currentSchoolGuid!! throws a
      // NullPointerException and no model is returned.
      return com.galrator.webservices.v3.fragment.StudentData(
        guid = __guid!!,
        firstName = __firstName,
        middleName = __middleName,
        lastName = __lastName,
        gradeLevel = __gradeLevel,
        currentGPA = __currentGPA,
        currentTerm = __currentTerm,
        mealBalance = __mealBalance,
        mealThreshold = __mealThreshold,
        feeBalance = __feeBalance,
        feeThreshold = __feeThreshold,
        photoLastModified = __photoLastModified,
        guardianAccessDisabled = __guardianAccessDisabled,
        dob = __dob,
        currentSchoolGuid = __currentSchoolGuid!!,
        schools = _schools,
        emailAlerts = __emailAlerts,
        bulletins = __bulletins,
        customPage = __customPage
      )
    }


    /**
     * This writes names and values only, so the caller must have opened the enclosing JSON object.
     * Every field is written in RESPONSE_NAMES order, and null values are written as JSON null
     * rather than left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v3.fragment.StudentData
    ) {
      writer.name("guid")
      StringAdapter.toJson(writer, customScalarAdapters, value.guid)
      
      writer.name("firstName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      
      writer.name("middleName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.middleName)
      
      writer.name("lastName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      
      writer.name("gradeLevel")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.gradeLevel)
      
      writer.name("currentGPA")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.currentGPA)
      
      writer.name("currentTerm")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.currentTerm)
      
      writer.name("mealBalance")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.mealBalance)
      
      writer.name("mealThreshold")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.mealThreshold)
      
      writer.name("feeBalance")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.feeBalance)
      
      writer.name("feeThreshold")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.feeThreshold)
      
      writer.name("photoLastModified")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.photoLastModified)
      
      writer.name("guardianAccessDisabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.guardianAccessDisabled)
      
      writer.name("dob")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dob)
      
      writer.name("currentSchoolGuid")
      StringAdapter.toJson(writer, customScalarAdapters, value.currentSchoolGuid)
      
      // The same composed adapters as in fromJson are used here, so a written list can be read
      // back with the same element nullability.
      writer.name("schools")
      School.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.schools)
      
      writer.name("emailAlerts")
      EmailAlerts.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.emailAlerts)
      
      writer.name("bulletins")
      Bulletin.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.bulletins)
      
      writer.name("customPage")
      CustomPage.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.customPage)
    }

    /**
     * The position of each name is the index selectName returns and the number each when branch
     * matches. Inserting or reordering a name without renumbering the branches would store values
     * in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "guid",
      "firstName",
      "middleName",
      "lastName",
      "gradeLevel",
      "currentGPA",
      "currentTerm",
      "mealBalance",
      "mealThreshold",
      "feeBalance",
      "feeThreshold",
      "photoLastModified",
      "guardianAccessDisabled",
      "dob",
      "currentSchoolGuid",
      "schools",
      "emailAlerts",
      "bulletins",
      "customPage"
    )
  }

  // endregion

  // region School Adapter

  object School : Adapter<com.galrator.webservices.v3.fragment.StudentData.School> {
    /**
     * This method runs inside the object opened by obj(true), so the reader is positioned at the
     * start of the school object's names.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.StudentData.School {
      // Only __typename is read here. The reader skips other names, and SchoolData reads them on
      // the second pass.
      var __typename: String? = null
      var schoolData: SchoolData? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // rewind returns the reader to the first name of this object. It works because obj(true)
      // buffered the object, and without it SchoolData would find no fields left to read.
      reader.rewind()
      schoolData = SchoolDataImpl_ResponseAdapter.SchoolData.fromJson(reader,
          customScalarAdapters)
      // A school object without __typename fails at the !! assert even when the SchoolData fields
      // are present.
      return com.galrator.webservices.v3.fragment.StudentData.School(
        __typename = __typename!!,
        schoolData = schoolData
      )
    }


    /**
     * No beginObject happens here, because the obj(true) wrapper opens and closes the object
     * around this call.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v3.fragment.StudentData.School
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      
      // SchoolData writes its fields into the same object after __typename, which keeps the flat
      // JSON shape that fromJson reads back in two passes.
      SchoolDataImpl_ResponseAdapter.SchoolData.toJson(writer, customScalarAdapters,
          value.schoolData)
    }

    /**
     * This holds a single name, so selectName can only return 0 for __typename.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  // endregion

  // region EmailAlerts Adapter

  object EmailAlerts : Adapter<com.galrator.webservices.v3.fragment.StudentData.EmailAlerts> {
    /**
     * EmailAlerts is a single nullable object rather than a list, but it is parsed the same
     * two-pass way as School.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.StudentData.EmailAlerts {
      var __typename: String? = null
      var emailAlertsData: EmailAlertsData? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind, EmailAlertsData would start after the names already used up by the
      // loop.
      reader.rewind()
      emailAlertsData =
          EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.fromJson(reader,
          customScalarAdapters)
      return com.galrator.webservices.v3.fragment.StudentData.EmailAlerts(
        __typename = __typename!!,
        emailAlertsData = emailAlertsData
      )
    }


    /**
     * This writes __typename first, and the EmailAlertsData fields follow into the same open
     * object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v3.fragment.StudentData.EmailAlerts
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      
      EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.toJson(writer, customScalarAdapters,
          value.emailAlertsData)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  // endregion

  // region Bulletin Adapter

  object Bulletin : Adapter<com.galrator.webservices.v3.fragment.StudentData.Bulletin> {
    /**
     * Each bulletin element in the list reaches this method through its own obj(true) wrapper, so
     * each element is buffered and rewound separately.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.StudentData.Bulletin {
      var __typename: String? = null
      var bulletinData: BulletinData? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The rewind resets only this bulletin's buffered object, so other list elements are not
      // affected.
      reader.rewind()
      bulletinData = BulletinDataImpl_ResponseAdapter.BulletinData.fromJson(reader,
          customScalarAdapters)
      return com.galrator.webservices.v3.fragment.StudentData.Bulletin(
        __typename = __typename!!,
        bulletinData = bulletinData
      )
    }


    /**
     * The output for one bulletin is __typename followed by the BulletinData fields in one object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v3.fragment.StudentData.Bulletin
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      
      BulletinDataImpl_ResponseAdapter.BulletinData.toJson(writer, customScalarAdapters,
          value.bulletinData)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  // endregion

  // region CustomPage Adapter

  object CustomPage : Adapter<com.galrator.webservices.v3.fragment.StudentData.CustomPage> {
    /**
     * This method reads the single customPage object in two passes: first __typename, then
     * CustomPageData.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.galrator.webservices.v3.fragment.StudentData.CustomPage {
      var __typename: String? = null
      var customPageData: CustomPageData? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The reader is reset to the object start so that CustomPageData sees every field, including
      // any the loop skipped.
      reader.rewind()
      customPageData =
          CustomPageDataImpl_ResponseAdapter.CustomPageData.fromJson(reader, customScalarAdapters)
      return com.galrator.webservices.v3.fragment.StudentData.CustomPage(
        __typename = __typename!!,
        customPageData = customPageData
      )
    }


    /**
     * The CustomPage wrapper writes its fields with the same layout that the two-pass fromJson
     * expects.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.galrator.webservices.v3.fragment.StudentData.CustomPage
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      
      CustomPageDataImpl_ResponseAdapter.CustomPageData.toJson(writer, customScalarAdapters,
          value.customPageData)
    }

    /**
     * Only __typename is matched here. Every other name in this object is left to CustomPageData.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  // endregion
}
