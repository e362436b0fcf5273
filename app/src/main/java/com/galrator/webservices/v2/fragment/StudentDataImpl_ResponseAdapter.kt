/*
 * Converts between Apollo JSON and the StudentData fragment model and its four nested object
 * types. StudentData.fromJson walks the object's fields by their index in RESPONSE_NAMES and
 * decodes scalars with the built-in nullable adapters. It hands the schools, emailAlerts,
 * bulletins and customPage values to the nested School, EmailAlerts, Bulletin and CustomPage
 * adapters, each wrapped in a buffered object adapter. Each nested adapter reads __typename,
 * rewinds the buffered object and passes it to another fragment's adapter, so one JSON object
 * feeds two readers. toJson mirrors this: it writes every key in a fixed order and lets each
 * nested fragment adapter write its fields into the same object.
 */
package com.galrator.webservices.v2.fragment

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

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName")
/**
 * Groups one adapter per generated type. None of them holds mutable state, so the same objects
 * serve every call.
 */
object StudentDataImpl_ResponseAdapter {
  object StudentData : Adapter<com.galrator.webservices.v2.fragment.StudentData> {
    /**
     * Order matters here: the position of each name is the index that the when branches in
     * fromJson match. Inserting or reordering a name without renumbering those branches would
     * store values in the wrong properties.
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

    /**
     * Expects the reader to be inside the object already, since it never calls beginObject or
     * endObject; the caller or an obj() wrapper does that. Any listed field that never appears
     * keeps its null default, so a response holding only guid yields a StudentData whose other 18
     * properties are null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v2.fragment.StudentData {
      var guid: String? = null
      var firstName: String? = null
      var middleName: String? = null
      var lastName: String? = null
      var gradeLevel: Int? = null
      var currentGPA: String? = null
      var currentTerm: String? = null
      var mealBalance: Double? = null
      var mealThreshold: Int? = null
      var feeBalance: Double? = null
      var feeThreshold: Int? = null
      var photoLastModified: String? = null
      var guardianAccessDisabled: Boolean? = null
      var dob: String? = null
      var currentSchoolGuid: String? = null
      var schools: List<com.galrator.webservices.v2.fragment.StudentData.School?>? = null
      var emailAlerts: com.galrator.webservices.v2.fragment.StudentData.EmailAlerts? = null
      var bulletins: List<com.galrator.webservices.v2.fragment.StudentData.Bulletin?>? = null
      var customPage: com.galrator.webservices.v2.fragment.StudentData.CustomPage? = null

      // selectName returns the index of the next field name found in RESPONSE_NAMES, or a value
      // outside 0..18 once no listed names remain, which breaks the loop. A key seen twice is
      // assigned twice, so the later value wins.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> guid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> middleName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> gradeLevel = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> currentGPA = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> currentTerm = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> mealBalance = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          8 -> mealThreshold = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          9 -> feeBalance = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          10 -> feeThreshold = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          11 -> photoLastModified = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> guardianAccessDisabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          13 -> dob = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> currentSchoolGuid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Read the chain from the inside out. obj(true) opens each element object and buffers it
          // so School.fromJson can rewind, the inner nullable lets single elements be null, list
          // reads the array, and the outer nullable accepts a JSON null for the whole field. For
          // example, [null, {...}] becomes a two-element list whose first entry is null.
          15 -> schools = School.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // This is a single object rather than a list. obj(true) buffers it for the rewind in
          // EmailAlerts.fromJson, and a JSON null gives a null emailAlerts.
          16 -> emailAlerts = EmailAlerts.obj(true).nullable().fromJson(reader, customScalarAdapters)
          17 -> bulletins = Bulletin.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          18 -> customPage = CustomPage.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Passes every local straight through, so absent keys become null properties rather than
      // errors at this level.
      return com.galrator.webservices.v2.fragment.StudentData(
        guid = guid,
        firstName = firstName,
        middleName = middleName,
        lastName = lastName,
        gradeLevel = gradeLevel,
        currentGPA = currentGPA,
        currentTerm = currentTerm,
        mealBalance = mealBalance,
        mealThreshold = mealThreshold,
        feeBalance = feeBalance,
        feeThreshold = feeThreshold,
        photoLastModified = photoLastModified,
        guardianAccessDisabled = guardianAccessDisabled,
        dob = dob,
        currentSchoolGuid = currentSchoolGuid,
        schools = schools,
        emailAlerts = emailAlerts,
        bulletins = bulletins,
        customPage = customPage
      )
    }

    /**
     * Writes all 19 keys in RESPONSE_NAMES order, null values included, so a decoded value
     * re-encodes with every key present even if the source omitted some. Like fromJson, it writes
     * no object braces; the enclosing call or obj() wrapper supplies them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.StudentData) {
      writer.name("guid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)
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
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.guardianAccessDisabled)
      writer.name("dob")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dob)
      writer.name("currentSchoolGuid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.currentSchoolGuid)
      writer.name("schools")
      // Must use the same adapter chain as fromJson so that nulls, arrays and element objects are
      // written in the shape the reader expects.
      School.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.schools)
      writer.name("emailAlerts")
      EmailAlerts.obj(true).nullable().toJson(writer, customScalarAdapters, value.emailAlerts)
      writer.name("bulletins")
      Bulletin.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.bulletins)
      writer.name("customPage")
      CustomPage.obj(true).nullable().toJson(writer, customScalarAdapters, value.customPage)
    }
  }

  /**
   * Reads a School as two views of one JSON object: its own __typename, and the SchoolData
   * fragment that shares the same fields.
   */
  object School : Adapter<com.galrator.webservices.v2.fragment.StudentData.School> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    /**
     * Needs a reader that supports rewind(), which is why StudentData wraps this adapter with
     * obj(true).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v2.fragment.StudentData.School {
      var __typename: String? = null

      // Only __typename is picked up in this first pass; the loop stops once no more listed names
      // remain.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment's fields
      reader.rewind()
      val schoolData = SchoolDataImpl_ResponseAdapter.SchoolData.fromJson(reader, customScalarAdapters)
      // __typename!! throws when the object carried no __typename value, so that key is required
      // here. The SchoolData fields come from the second pass.
      return com.galrator.webservices.v2.fragment.StudentData.School(
        __typename = __typename!!,
        schoolData = schoolData
      )
    }

    /**
     * Writes __typename and then lets SchoolData add its own keys to the same open object. The
     * result is one flat object rather than a nested one, which matches how fromJson reads both
     * from a single object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.StudentData.School) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SchoolDataImpl_ResponseAdapter.SchoolData.toJson(writer, customScalarAdapters, value.schoolData)
    }
  }

  /**
   * Follows the same two-pass pattern as School, with the EmailAlertsData fragment supplying the
   * fields. A missing __typename fails at the !! below.
   */
  object EmailAlerts : Adapter<com.galrator.webservices.v2.fragment.StudentData.EmailAlerts> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v2.fragment.StudentData.EmailAlerts {
      var __typename: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment's fields
      reader.rewind()
      val emailAlertsData = EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.fromJson(reader, customScalarAdapters)
      return com.galrator.webservices.v2.fragment.StudentData.EmailAlerts(
        __typename = __typename!!,
        emailAlertsData = emailAlertsData
      )
    }

    /**
     * Writes into one flat object, so the EmailAlertsData keys sit beside __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.StudentData.EmailAlerts) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      EmailAlertsDataImpl_ResponseAdapter.EmailAlertsData.toJson(writer, customScalarAdapters, value.emailAlertsData)
    }
  }

  /**
   * Follows the same two-pass pattern for bulletins. It is applied per element of the bulletins
   * list, and each element object is buffered separately.
   */
  object Bulletin : Adapter<com.galrator.webservices.v2.fragment.StudentData.Bulletin> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v2.fragment.StudentData.Bulletin {
      var __typename: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment's fields
      reader.rewind()
      val bulletinData = BulletinDataImpl_ResponseAdapter.BulletinData.fromJson(reader, customScalarAdapters)
      return com.galrator.webservices.v2.fragment.StudentData.Bulletin(
        __typename = __typename!!,
        bulletinData = bulletinData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.StudentData.Bulletin) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      BulletinDataImpl_ResponseAdapter.BulletinData.toJson(writer, customScalarAdapters, value.bulletinData)
    }
  }

  /**
   * Follows the same two-pass pattern, this time delegating the fields to the CustomPageData
   * fragment adapter.
   */
  object CustomPage : Adapter<com.galrator.webservices.v2.fragment.StudentData.CustomPage> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.galrator.webservices.v2.fragment.StudentData.CustomPage {
      var __typename: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the fragment's fields
      reader.rewind()
      val customPageData = CustomPageDataImpl_ResponseAdapter.CustomPageData.fromJson(reader, customScalarAdapters)
      return com.galrator.webservices.v2.fragment.StudentData.CustomPage(
        __typename = __typename!!,
        customPageData = customPageData
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.galrator.webservices.v2.fragment.StudentData.CustomPage) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // This is the last step of writing a CustomPage: the fragment adapter writes into the object
      // that the obj(true) wrapper in StudentData.toJson opened.
      CustomPageDataImpl_ResponseAdapter.CustomPageData.toJson(writer, customScalarAdapters, value.customPageData)
    }
  }
}
