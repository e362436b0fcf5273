/*
 * Holds a user session and converts it to and from the REST UserSessionVO. The secondary
 * constructor reads a VO, turning numeric student ids into "STU"-prefixed guid strings and
 * wrapping the server info. userSessionVO() reverses each mapping through the companion helpers
 * and stamps the current time.
 */
package com.galrator.home.model

import com.galrator.home.constants.UserType
import com.galrator.home.service.api.pearsonrest.vo.ServerInfoVO
import com.galrator.home.service.api.pearsonrest.vo.UserSessionVO

import io.ktor.util.date.GMTDate

data class SessionCO constructor(var accessToken: String,
                                 val userType: UserType,
                                 var guidList: List<String> = ArrayList<String>(),
                                 var refreshToken: String? = null,
                                 val userId: Long? = UserType.STUDENT.value.toLong(),
                                 var serverInfoCO: ServerInfoCO? = null,
): BaseModelCO() {

    companion object {
        /**
         * Keeps input order and prefixes each id, so [12, 7] becomes ["STU12", "STU7"].
         */
        internal fun createStudentGuidList(studentIds:List<Long>): List<String> {
            val rtn: MutableList<String> = ArrayList<String>()
            studentIds.forEach { rtn.add("STU$it") }
            return rtn
        }

        internal fun createStudentIdList(studentIds:List<String>): List<Long> {
            val rtn: MutableList<Long> = ArrayList<Long>()
            // Every "STU" occurrence is removed before parsing, and an entry that still fails to
            // parse, such as "STUx9", becomes -1 instead of being dropped. The output therefore
            // has the same size as the input.
            studentIds.forEach { rtn.add(it.replace("STU","").toLongOrNull() ?: -1) }
            return rtn
        }

        internal fun convertServerInfoVO(serverInfoVO: ServerInfoVO?) : ServerInfoCO? {
            if (serverInfoVO != null)
                return ServerInfoCO(serverInfoVO)
            else
                return null
        }
        internal fun convertServerInfoCO(serverInfoCO: ServerInfoCO?) : ServerInfoVO? {
            if (serverInfoCO != null)
                return ServerInfoVO(serverInfoCO.apiVersion)
            else
                return null
        }
    }


    /**
     * A null service ticket becomes the literal "InvalidAccessToken". The refresh token is not
     * read from the VO and keeps its null default.
     */
    constructor(userSessionVO: UserSessionVO) : this(
            userSessionVO.serviceTicket ?: "InvalidAccessToken",
            UserType.valueOf(userSessionVO.userType),
            createStudentGuidList(userSessionVO.studentIds),
            userId = userSessionVO.userId,
            serverInfoCO = convertServerInfoVO(userSessionVO.serverInfoVO)
    )



    /**
     * serverCurrentTime is the moment of this call, not a stored value. A null userId falls back
     * to the same student default the primary constructor uses.
     */
    internal fun userSessionVO(): UserSessionVO {
        return UserSessionVO(
                serverCurrentTime = GMTDate(),
                serverInfoVO = convertServerInfoCO(serverInfoCO),
                serviceTicket = accessToken,
                studentIds = createStudentIdList(guidList).toMutableList(),
                userId = userId ?: UserType.STUDENT.value.toLong(),
                userType = userType.value
        )
    }

    override fun inners(): String {
        return reflectInners(arrayOf("", "", "", "", "", "", "", "", "", "", "", "", "", ""))
    }
}
