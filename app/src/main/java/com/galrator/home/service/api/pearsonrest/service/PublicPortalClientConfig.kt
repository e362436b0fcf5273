/*
 * Builds the Ktor HTTP client setup for the portal API by installing three features on the given
 * configuration: JSON encoding and decoding through kotlinx.serialization, HTTP digest
 * authentication, and a fixed User-Agent header. The singleton is itself a function over
 * HttpClientConfig, so callers apply it to a config before the client is created rather than
 * building the client here.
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

/**
 * Implementing the function type lets this object be invoked like a lambda, so one shared instance
 * can serve as the configuration step for any client that needs this setup.
 */
internal object PublicPortalClientConfig : (HttpClientConfig<*>) -> Unit {
    override operator fun invoke(config: HttpClientConfig<*>) {
        config.apply {
        install(JsonFeature) {
            val serializerKotlin = KotlinxSerializer(Json {
                // Response fields that the VO classes do not declare are skipped instead of making
                // decoding throw.
                ignoreUnknownKeys = true
                // Lenient parsing tolerates relaxed JSON, such as unquoted strings, in server
                // responses.
                isLenient = true
                // Properties still holding their default values are written into request bodies,
                // so the server receives every field rather than only the changed ones.
                encodeDefaults = true
            })
            serializer = serializerKotlin
        }
        install(Auth){
            // The provider answers a server's digest challenge with these credentials instead of
            // sending them up front.
            digest {
                username = "YOUR_USERNAME"
                password = "YOUR_PASSWORD"
                // A set realm must match the realm in the server's challenge, otherwise this
                // provider does not respond to it.
                realm = "Protected"
            }
        }
        install(UserAgent) {
            // Every request from a client built with this setup carries this User-Agent value.
            agent = "PSMobileApp"
        }
    }
    }
}
