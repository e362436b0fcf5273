package com.galrator.home.service.api.pearsonrest.service

import com.galrator.home.service.api.pearsonrest.auth.Auth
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
 * Ktor client setup for the public portal API, passed as a configuration block when the HttpClient
 * is built. It installs JSON handling, digest auth and a fixed User-Agent.
 */
internal object PublicPortalClientConfig : (HttpClientConfig<*>) -> Unit {
    override operator fun invoke(config: HttpClientConfig<*>) {
        config.apply {
        install(JsonFeature) {
            val serializerKotlin = KotlinxSerializer(Json {
                // Server fields with no matching property are skipped instead of failing the
                // decode, so new fields in a response do not break older clients.
                ignoreUnknownKeys = true
                // Lenient parsing accepts JSON that strict mode rejects, such as unquoted strings
                // and keys.
                isLenient = true
                // Properties still at their default values are written out when encoding, so
                // request bodies always carry every field.
                encodeDefaults = true
            })
            // Each VO class is mapped to its generated serializer explicitly. A type used as a
            // request or response body with no mapping here will not be found by this serializer.
            serializerKotlin.setMapper(ActivityVO::class, ActivityVO.serializer())
            serializerKotlin.setMapper(ArchivedFinalGradeVO::class, ArchivedFinalGradeVO.serializer())
            serializerKotlin.setMapper(AssignmentCategoryVO::class, AssignmentCategoryVO.serializer())
            serializerKotlin.setMapper(AssignmentScoreVO::class, AssignmentScoreVO.serializer())
            serializerKotlin.setMapper(AssignmentVO::class, AssignmentVO.serializer())
            serializerKotlin.setMapper(AttendanceCodeVO::class, AttendanceCodeVO.serializer())
            serializerKotlin.setMapper(AttendanceVO::class, AttendanceVO.serializer())
            serializerKotlin.setMapper(BulletinVO::class, BulletinVO.serializer())
            serializerKotlin.setMapper(CitizenCodeVO::class, CitizenCodeVO.serializer())
            serializerKotlin.setMapper(CitizenGradeVO::class, CitizenGradeVO.serializer())
            serializerKotlin.setMapper(CredentialComplexityRulesVO::class, CredentialComplexityRulesVO.serializer())
            serializerKotlin.setMapper(DisabledFeaturesVO::class, DisabledFeaturesVO.serializer())
            serializerKotlin.setMapper(FeeBalanceVO::class, FeeBalanceVO.serializer())
            serializerKotlin.setMapper(FeeTransactionVO::class, FeeTransactionVO.serializer())
            serializerKotlin.setMapper(FeeTypeVO::class, FeeTypeVO.serializer())
            serializerKotlin.setMapper(FinalGradeVO::class, FinalGradeVO.serializer())
            serializerKotlin.setMapper(GradeScaleItemVO::class, GradeScaleItemVO.serializer())
            serializerKotlin.setMapper(GradeScaleVO::class, GradeScaleVO.serializer())
            serializerKotlin.setMapper(LocaleVO::class, LocaleVO.serializer())
            serializerKotlin.setMapper(LunchTransactionVO::class, LunchTransactionVO.serializer())
            serializerKotlin.setMapper(MessageVO::class, MessageVO.serializer())
            serializerKotlin.setMapper(NotificationSettingsVO::class, NotificationSettingsVO.serializer())
            serializerKotlin.setMapper(NotInSessionDayVO::class, NotInSessionDayVO.serializer())
            serializerKotlin.setMapper(PasswordResetVO::class, PasswordResetVO.serializer())
            serializerKotlin.setMapper(PeriodVO::class, PeriodVO.serializer())
            serializerKotlin.setMapper(ReportingTermVO::class, ReportingTermVO.serializer())
            serializerKotlin.setMapper(ResultsVO::class, ResultsVO.serializer())
            serializerKotlin.setMapper(SchoolVO::class, SchoolVO.serializer())
            serializerKotlin.setMapper(SectionEnrollmentVO::class, SectionEnrollmentVO.serializer())
            serializerKotlin.setMapper(SectionVO::class, SectionVO.serializer())
            serializerKotlin.setMapper(ServerInfoVO::class, ServerInfoVO.serializer())
            serializerKotlin.setMapper(StandardGradeVO::class, StandardGradeVO.serializer())
            serializerKotlin.setMapper(StandardVO::class, StandardVO.serializer())
            serializerKotlin.setMapper(StartStopDateVO::class, StartStopDateVO.serializer())
            serializerKotlin.setMapper(StudentDataVO::class, StudentDataVO.serializer())
            serializerKotlin.setMapper(StudentVO::class, StudentVO.serializer())
            serializerKotlin.setMapper(TeacherVO::class, TeacherVO.serializer())
            serializerKotlin.setMapper(TermVO::class, TermVO.serializer())
            serializerKotlin.setMapper(UserSessionVO::class, UserSessionVO.serializer())
            serializerKotlin.setMapper(CustomPageVO::class, CustomPageVO.serializer())
            // Assigned only after all mappers are set, so the feature receives the fully
            // configured instance.
            serializer = serializerKotlin
        }
        install(Auth){
            // Digest credentials and the realm are fixed here, so every client built with this
            // config answers the challenge with the same values.
            digest {
                username = "YOUR_USERNAME"
                password = "YOUR_PASSWORD"
                // The realm is compared against the one in the server's challenge. If they differ,
                // the digest provider may not answer it.
                realm = "Protected"
            }
        }
        install(UserAgent) {
            // Sent as the User-Agent header on every request from this client.
            agent = "PSMobileApp"
        }
    }
    }
}
