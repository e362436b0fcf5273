/*
 * Holds one district's record as an Apollo fragment: district fields, an optional server endpoint,
 * one auth configuration and a list of further auth configurations. Nearly every field is
 * nullable, so readers must handle absent values.
 */
package com.galrator.webservices.global.fragment

import com.apollographql.apollo3.api.Fragment

data class DistrictData(
  val id: Int?,
  val code: String?,
  val name: String?,
  val number: String?,
  val state: String?,
  val city: String?,
  val zip: String?,
  val validated: Boolean?,
  val remoteAuthDisabled: Boolean?,
  val remoteAuthMsg: String?,
  val country: String?,
  val isPublicUCEnabled: Boolean?,
  val usCustomer: Boolean?,
  val server: Server?,
  val authConfig: AuthConfig?,
  val multipleauthConfig: List<MultipleauthConfig?>?,
) : Fragment.Data {
  /**
   * Every field, port and SSL flag included, is nullable, so no default endpoint is implied.
   */
  data class Server(
    val apiVersion: String?,
    val portNumber: Int?,
    val serverAddress: String?,
    val sslEnabled: Boolean?,
  )
  /**
   * Only authType, idPUrl, redirectUrlAndroid and clientIdAndroid are non-null, so an instance
   * needs all four.
   */
  data class AuthConfig(
    val organizationId: String?,
    val platformAccountUrl: String?,
    val authType: String,
    val districtId: String?,
    val idPUrl: String,
    val idPLogoutUrl: String?,
    val redirectUrlAndroid: String,
    val clientIdAndroid: String,
    val scopes: String?,
    val enabledAdmin: Boolean?,
    val enabledTeachers: Boolean?,
    val enabledParents: Boolean?,
    val enabledStudents: Boolean?,
  )
  /**
   * The list and its elements may be null; unlike AuthConfig, it adds a non-null clientIdiOS and a
   * persona with a single enabled flag.
   */
  data class MultipleauthConfig(
    val authType: String,
    val organizationId: String?,
    val platformAccountUrl: String?,
    val districtId: String?,
    val idPUrl: String,
    val idPLogoutUrl: String?,
    val redirectUrlAndroid: String,
    val clientIdiOS: String,
    val clientIdAndroid: String,
    val scopes: String?,
    val enabled: Boolean?,
    val persona: String?,
  )
}
