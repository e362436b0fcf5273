/*
 * Configures a Ktor HttpClient through a single function object that the client builder calls with
 * its config block. Each call installs three features in order: JSON content negotiation backed by
 * kotlinx.serialization, digest authentication, and a fixed User-Agent header. The object holds no
 * state, so every client built with it gets the same settings.
 */
package com.galrator.home.service.api.pearsonrest.service

import io.ktor.client.features.auth.Auth
import io.ktor.client.features.auth.providers.digest
import com.galrator.home.service.api.pearsonrest.vo.ActivityVO
import com.galrator.home.service.api.pearsonrest.vo.ArchivedFinalGradeVO
import com.galrator.home.service.api.pearsonrest.vo.AssignmentCategoryVO
import com.galrator.home.service.api.pearsonrest.vo.AssignmentScoreVO
import com.galrator.home.service.api.pearsonrest.vo.AssignmentVO
import com.galrator.home.service.api.pearsonrest.vo.AttendanceCodeVO
import com.galrator.home.service.api.pearsonrest.vo.AttendanceVO
import com.galrator.home.service.api.pearsonrest.vo.BulletinVO
import com.galrator.home.service.api.pearsonrest.vo.CitizenCodeVO
import com.galrator.home.service.api.pearsonrest.vo.CitizenGradeVO
import com.galrator.home.service.api.pearsonrest.vo.CredentialComplexityRulesVO
import com.galrator.home.service.api.pearsonrest.vo.CustomPageVO
import com.galrator.home.service.api.pearsonrest.vo.DisabledFeaturesVO
import com.galrator.home.service.api.pearsonrest.vo.FeeBalanceVO
import com.galrator.home.service.api.pearsonrest.vo.FeeTransactionVO
import com.galrator.home.service.api.pearsonrest.vo.FeeTypeVO
import com.galrator.home.service.api.pearsonrest.vo.FinalGradeVO
import com.galrator.home.service.api.pearsonrest.vo.GradeScaleItemVO
import com.galrator.home.service.api.pearsonrest.vo.GradeScaleVO
import com.galrator.home.service.api.pearsonrest.vo.LocaleVO
import com.galrator.home.service.api.pearsonrest.vo.LunchTransactionVO
import com.galrator.home.service.api.pearsonrest.vo.MessageVO
import com.galrator.home.service.api.pearsonrest.vo.NotInSessionDayVO
import com.galrator.home.service.api.pearsonrest.vo.NotificationSettingsVO
import com.galrator.home.service.api.pearsonrest.vo.PasswordResetVO
import com.galrator.home.service.api.pearsonrest.vo.PeriodVO
import com.galrator.home.service.api.pearsonrest.vo.ReportingTermVO
import com.galrator.home.service.api.pearsonrest.vo.ResultsVO
import com.galrator.home.service.api.pearsonrest.vo.SchoolVO
import com.galrator.home.service.api.pearsonrest.vo.SectionEnrollmentVO
import com.galrator.home.service.api.pearsonrest.vo.SectionVO
import com.galrator.home.service.api.pearsonrest.vo.ServerInfoVO
import com.galrator.home.service.api.pearsonrest.vo.StandardGradeVO
import com.galrator.home.service.api.pearsonrest.vo.StandardVO
import com.galrator.home.service.api.pearsonrest.vo.StartStopDateVO
import com.galrator.home.service.api.pearsonrest.vo.StudentDataVO
import com.galrator.home.service.api.pearsonrest.vo.StudentVO
import com.galrator.home.service.api.pearsonrest.vo.TeacherVO
import com.galrator.home.service.api.pearsonrest.vo.TermVO
import com.galrator.home.service.api.pearsonrest.vo.UserSessionVO

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.UserAgent
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer

import kotlinx.serialization.json.Json

// Installs JSON serialization, digest authentication and the user agent on the portal client.
@Suppress("EXPERIMENTAL_API_USAGE")
internal object PublicPortalApiV2ClientConfig : (HttpClientConfig<*>) -> Unit {
    /**
     * Runs once for each client being built. The object can be passed wherever a HttpClientConfig
     * block is expected because it implements that function type.
     */
    override fun invoke(config: HttpClientConfig<*>) {
        config.install(JsonFeature) {
            // Wraps a Json instance so bodies are read and written with the relaxed settings below
            // instead of the library defaults.
            val customMappings = KotlinxSerializer(
                Json {
                    // Fields that the server sends but the VO classes lack are skipped instead of
                    // making decoding fail.
                    ignoreUnknownKeys = true
                    // Lenient mode accepts loosely formed JSON, such as unquoted keys and string
                    // values.
                    isLenient = true
                    // Properties still at their default values are written into request bodies
                    // instead of being left out.
                    encodeDefaults = true
                }
            )
            serializer = customMappings
        }
        config.install(Auth) {
            // The digest provider answers the server's authentication challenge with a hashed
            // response built from these credentials and the challenge's nonce.
            digest {
                username = "api-client"
                password = "PASSWORD_PLACEHOLDER"
                // The provider responds only when the challenge's realm matches this value.
                realm = "Protected"
            }
        }
        config.install(UserAgent) {
            // Sent as the User-Agent header on every request this client makes.
            agent = "PSMobileApp"
        }
    }
}
