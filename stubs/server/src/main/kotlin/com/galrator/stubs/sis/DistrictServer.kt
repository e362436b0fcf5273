// Stands in for the district's student information server: the public portal service
// (LoginService and PublicPortalService, SOAP XML requests, JSON replies) that
// com.galrator.home calls through PublicPortalApi and PublicPortalApiV2, and the older app
// com.melvivik.galrator.android through SoapCall, and the PowerSource service's district code of
// a server address (getDistrictCode), which that app asks of the district server, and the v2 SAML
// sign-in pages that a district info names (signing in at once). It answers on a
// loopback port from district.json (one parent account and one student's own account, two students at
// one school); sessions, device tokens, notification settings, password changes and sent e-mails
// live in memory.
package com.galrator.stubs.sis

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.SSLContext
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import org.w3c.dom.Element

/** Message codes of the server's error replies (the app's PearsonRestError reads them). */
object MsgCode {
    const val INVALID_LOGIN = 1
    const val SAVE_NOTIFICATION_SETTINGS_FAILURE = 9
    const val VALIDATION_FAILED = 14
    const val RECOVERY_EMAIL_SENT = 19
    const val INVALID_RECOVERY_EMAIL = 21
    const val MISSING_USERNAME = 22
    const val INVALID_RECOVERY_CREDENTIALS = 23
    const val PASSWORD_ALPHANUMERIC = 26
    const val PASSWORD_MINIMUM_LENGTH = 27
    const val PASSWORD_MIXED_CASE = 28
    const val PASSWORD_SPECIAL_CHARACTER = 29
    const val DEVICE_TOKEN_LINKED = 30
}

/** With [tls], the server answers over https (as district servers do) with that context's key. */
class DistrictServer @JvmOverloads constructor(private val data: JsonObject = loadData(), port: Int = 0, tls: SSLContext? = null) {
    private class Session(val ticket: String, val expires: Instant, val account: JsonObject)

    private val server = InetSocketAddress(InetAddress.getLoopbackAddress(), port).let { address ->
        if (tls == null) HttpServer.create(address, 0)
        else HttpsServer.create(address, 0).apply { httpsConfigurator = HttpsConfigurator(tls) }
    }
    private val sessions = ConcurrentHashMap<String, Session>()
    private val settings = ConcurrentHashMap<Long, JsonObject>()
    private val recoveryTokens = ConcurrentHashMap<String, String>()
    private val account = data.obj("account")
    private var password = account.str("password")

    /** Device tokens linked to the account. */
    val deviceTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** E-mails the server has sent: "to|subject|text". */
    val outbox: MutableList<String> = CopyOnWriteArrayList()

    val url: String get() = "${if (server is HttpsServer) "https" else "http"}://localhost:${server.address.port}/"

    /** Whether a service ticket this server issued is still live (the MFE session stand-in asks). */
    fun hasSession(ticket: String): Boolean = sessions[ticket]?.expires?.isAfter(Instant.now()) == true

    init {
        data.arr("students").forEach { student ->
            val ns = student.jsonObject.obj("notificationSettings")
            settings[ns.long("guardianStudentId")] = ns
        }
        server.createContext("/pearson-rest/services/") { exchange ->
            try { handle(exchange) } finally { exchange.close() }
        }
        server.createContext("$SAML_V2/") { exchange ->
            try { saml(exchange) } finally { exchange.close() }
        }
    }

    fun start(): DistrictServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val json = exchange.requestURI.path.endsWith("JSON")
        val reply = try {
            val body = exchange.requestBody.readBytes()
            val envelope = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(ByteArrayInputStream(body)).documentElement
            val call = envelope.children("soap:Body").single().children().single()
            val payload = answer(call.tagName, call)
            // The JSON endpoints end in "JSON"; the plain SOAP one (the older app's getServerInfo) answers XML.
            if (json) envelope(call, payload).toString()
            else "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" +
                xml("${call.tagName}Response", buildJsonObject { put("return", payload) }) + "</soap:Body></soap:Envelope>"
        } catch (e: Exception) {
            exchange.sendResponseHeaders(400, -1)
            return
        }
        val bytes = reply.toByteArray()
        exchange.responseHeaders.add("Content-Type", if (json) "application/json; charset=UTF-8" else "text/xml; charset=UTF-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * Servers from API version 3 wrap each reply to a PublicPortalApiV2 call (its namespaces) in
     * "<method>Response"; older servers, and the calls of PublicPortalApi and the older app, do not.
     */
    private fun wrapped(call: Element): Boolean =
        data.obj("serverInfo").str("apiVersion").substringBefore(".").toInt() >= 3 && call.getAttribute("xmlns") in V2_NAMESPACES

    private fun envelope(call: Element, payload: JsonElement): JsonObject = buildJsonObject {
        val method = call.tagName
        val wrapped = wrapped(call)
        val value = if (method == "getStudentPhoto" && wrapped && payload is JsonPrimitive)
            buildJsonObject { put("$", payload) } else payload
        if (wrapped) put("${method}Response", buildJsonObject { put("return", value) })
        // The older app reads the one message of these replies as "message" (its MessageResponseWrapper).
        else if (call.getAttribute("xmlns") == LEGACY_NAMESPACE && method in MESSAGE_REPLIES)
            put("message", value.jsonObject["messageVOs"] ?: value)
        else put("return", value)
    }

    private fun answer(method: String, call: Element): JsonElement = when (method) {
        "getServerInfo" -> results("serverInfoArray" to serverInfo())
        "loginToPublicPortal", "login" -> {
            val user = accountOf(call.text("username"), call.text("password"))
            if (user != null && (call.text("userType") ?: user.str("userType")) == user.str("userType"))
                results("userSessionVO" to userSession(newSession(user)))
            else failure(MsgCode.INVALID_LOGIN, "Invalid login", "The username or password is not correct.")
        }
        "getCredentialComplexityRules" -> complexityRules()
        "recoverUsername" ->
            if (call.text("emailAddress").equals(account.str("email"), ignoreCase = true)) {
                send("Your username", "Your username is ${account.str("username")}.")
                results("messageVOs" to message(MsgCode.RECOVERY_EMAIL_SENT, "E-mail sent", "Check your e-mail for your username."))
            } else failure(MsgCode.INVALID_RECOVERY_EMAIL, "Invalid recovery email", "No account uses this e-mail address.")
        "sendPasswordRecoveryEmail" -> sendRecoveryEmail(call)
        "recoverPassword" -> resetPassword(call)
        // The PowerSource service: the district code of a server address that names this server
        // (one of its hosts, redirectHosts), else no code.
        "getDistrictCode" ->
            if (runCatching { URI(call.text("serverAddress")!!).host }.getOrNull()
                    .let { host -> data.arr("redirectHosts").any { it.jsonPrimitive.content.equals(host, true) } })
                results("districtCode" to data["districtCode"])
            else results()
        else -> {
            val session = call.child("userSessionVO")?.text("serviceTicket")?.let { sessions[it] }
            if (session == null || session.expires.isBefore(Instant.now())) {
                session?.let { sessions.remove(it.ticket) }
                if (method == "getStudentPhoto") JsonPrimitive("")
                else failure(MsgCode.INVALID_LOGIN, "Session expired", "Sign in again.")
            } else sessionCall(method, call, session)
        }
    }

    private fun sessionCall(method: String, call: Element, session: Session): JsonElement = when (method) {
        "getStudentData" -> {
            val includes = (call.child("QueryIncludeListVO") ?: call.child("qil"))
                ?.children("includes")?.map { it.textContent.trim().toInt() }?.toSet() ?: setOf(1)
            withStudents(session, call.children("studentIDs").map { it.textContent.trim().toLong() }) { students ->
                results("studentDataVOs" to list(students.map { studentData(it, includes, call.getAttribute("xmlns") != LEGACY_NAMESPACE) }))
            }
        }
        "getStartStopTimeForAllSections" -> {
            val month = call.text("month")!!.toInt()
            val year = call.text("year")!!.toInt()
            withStudents(session, call.children("studentIDs").map { it.textContent.trim().toLong() }) { students ->
                results("studentDataVOs" to list(students.map { meetings(it, month, year) }))
            }
        }
        "getStudentPhoto" -> JsonPrimitive(
            student(call.text("studentID")!!.toLong())?.str("photo") ?: ""
        )
        "validateServiceToken" -> {
            val redirect = call.text("redirectURL")!!
            val host = runCatching { URI(redirect).host }.getOrNull()
            if (host != null && data.arr("redirectHosts").any { it.jsonPrimitive.content == host })
                results("redirectURL" to JsonPrimitive(redirect))
            else failure(MsgCode.VALIDATION_FAILED, "Validation failed", "$redirect is not a district address.")
        }
        "storeNotificationSettings" -> {
            val ns = call.child("ns")!!
            val id = ns.text("guardianStudentId")?.toLongOrNull()
            val old = id?.let { settings[it] }
            if (old == null) failure(MsgCode.SAVE_NOTIFICATION_SETTINGS_FAILURE, "Not saved", "Unknown student.")
            else {
                settings[id] = JsonObject(old + ns.children().filter { it.tagName != "emailAddresses" }.associate {
                    val text = it.textContent.trim()
                    it.tagName to (text.toBooleanStrictOrNull()?.let(::JsonPrimitive)
                        ?: text.toLongOrNull()?.let(::JsonPrimitive) ?: JsonPrimitive(text))
                } + ("emailAddresses" to JsonArray(ns.children("emailAddresses").map { JsonPrimitive(it.textContent.trim()) })))
                results()
            }
        }
        "linkDeviceTokenToUser" -> {
            deviceTokens += call.text("deviceToken")!!
            results("messageVOs" to message(MsgCode.DEVICE_TOKEN_LINKED, "Device linked", "The device gets this account's notifications."))
        }
        "logout", "logoutAndDelinkDeviceToken" -> {
            sessions.remove(session.ticket)
            call.text("deviceToken")?.let { deviceTokens -= it }
            results()
        }
        else -> throw IllegalArgumentException(method)
    }

    /**
     * The v2 SAML sign-in that a district info names (parentSAMLV2EndPoint, studentSAMLV2EndPoint):
     * the identity provider's part is played at once, signing in the data's account of the persona
     * (guardian: the parent's, student: the student's own), and the page redirects to "done" here
     * with that session's userId and serviceTicket, which "done" shows while the session is live.
     * v1 (a page whose JSON body the app reads with JavaScript) is not served.
     */
    private fun saml(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("$SAML_V2/")
        val user = when (path) {
            "guardian" -> account
            "student" -> data["studentAccounts"]?.jsonArray?.firstOrNull()?.jsonObject
            else -> null
        }
        if (user != null) {
            val host = exchange.requestHeaders.getFirst("Host") ?: url.substringAfter("://").removeSuffix("/")
            val done = "${url.substringBefore(':')}://$host$SAML_V2/done?userId=${user.long("userId")}&serviceTicket=${newSession(user).ticket}"
            exchange.responseHeaders.add("Location", done)
            exchange.sendResponseHeaders(302, -1)
            return
        }
        val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val session = query["serviceTicket"]?.let { sessions[it] }
        val live = path == "done" && session != null && hasSession(session.ticket) && session.account.long("userId").toString() == query["userId"]
        val bytes = (if (live) "<html><body>Signed in.</body></html>" else "<html><body>Not signed in.</body></html>").toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/html; charset=UTF-8")
        exchange.sendResponseHeaders(if (live) 200 else if (path == "done") 401 else 404, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun sendRecoveryEmail(call: Element): JsonElement {
        val username = call.text("userName").orEmpty()
        val message = when {
            username.isBlank() -> message(MsgCode.MISSING_USERNAME, "Missing username", "Enter your username.")
            username != account.str("username") || !call.text("emailAddress").equals(account.str("email"), true) ->
                message(MsgCode.INVALID_RECOVERY_CREDENTIALS, "Invalid credentials", "The username and e-mail do not match.")
            else -> {
                val token = UUID.randomUUID().toString().substring(0, 8)
                recoveryTokens[username] = token
                send("Reset your password", "Your recovery code is $token")
                message(MsgCode.RECOVERY_EMAIL_SENT, "E-mail sent", "Check your e-mail for the recovery code.")
            }
        }
        return message
    }

    private fun resetPassword(call: Element): JsonElement {
        val username = call.text("userName").orEmpty()
        val newPassword = call.text("newPassword").orEmpty()
        val rules = data.obj("complexityRules")
        val min = rules.int("requiredCharacterCount")
        val failure = when {
            recoveryTokens[username] == null || recoveryTokens[username] != call.text("recoveryToken") ->
                message(MsgCode.INVALID_RECOVERY_CREDENTIALS, "Invalid credentials", "The recovery code is not valid.")
            newPassword.length < min ->
                message(MsgCode.PASSWORD_MINIMUM_LENGTH, "Too short", "Use at least $min characters.")
            rules.bool("lettersAndNumRequired") && !(newPassword.any(Char::isLetter) && newPassword.any(Char::isDigit)) ->
                message(MsgCode.PASSWORD_ALPHANUMERIC, "Letters and numbers", "Use letters and numbers.")
            rules.bool("mixOfCaseRequired") && !(newPassword.any(Char::isUpperCase) && newPassword.any(Char::isLowerCase)) ->
                message(MsgCode.PASSWORD_MIXED_CASE, "Mixed case", "Use upper and lower case letters.")
            rules.bool("specialCharacterRequired") && newPassword.all(Char::isLetterOrDigit) ->
                message(MsgCode.PASSWORD_SPECIAL_CHARACTER, "Special character", "Use a special character.")
            else -> null
        }
        return buildJsonObject {
            put("minPasswordLength", min)
            if (failure != null) {
                put("messageVOs", failure)
                put("successful", false)
            } else {
                password = newPassword
                recoveryTokens.remove(username)
                put("serviceTicket", newSession(account).ticket)
                put("successful", true)
            }
        }
    }

    private fun complexityRules(): JsonElement = JsonObject(data.obj("complexityRules") + ("successful" to JsonPrimitive(true)))

    /** The parent account (its password as last reset) or a student's own account of studentAccounts. */
    private fun accountOf(username: String?, pwd: String?): JsonObject? =
        if (username == account.str("username") && pwd == password) account
        else data["studentAccounts"]?.jsonArray?.map { it.jsonObject }
            ?.firstOrNull { it.str("username") == username && it.str("password") == pwd }

    private fun newSession(user: JsonObject): Session {
        val session = Session(UUID.randomUUID().toString(), Instant.now().plusSeconds(data.long("sessionMinutes") * 60), user)
        sessions[session.ticket] = session
        return session
    }

    private fun userSession(session: Session): JsonObject = buildJsonObject {
        put("serviceTicket", session.ticket)
        put("userId", session.account.long("userId"))
        put("userType", session.account.int("userType"))
        put("studentIDs", list(students(session).map { it["studentDcid"]!! })!!)
        put("serverInfo", serverInfo())
        put("serverCurrentTime", httpDate(Instant.now()))
    }

    private fun serverInfo(): JsonObject = JsonObject(data.obj("serverInfo") + ("serverTime" to JsonPrimitive(httpDate(Instant.now()))))

    /** The app names students by their DCID ("STU" + DCID) and sends that number as the student id. */
    private fun student(id: Long): JsonObject? = data.arr("students").map { it.jsonObject }.firstOrNull { it.long("studentDcid") == id }

    /** The students the session's account sees: a student account only its own (studentDcid). */
    private fun students(session: Session): List<JsonObject> = data.arr("students").map { it.jsonObject }
        .filter { session.account["studentDcid"] == null || it["studentDcid"] == session.account["studentDcid"] }

    /** Ids 0 (or none) ask for every student of the account; an unknown id is an error. */
    private fun withStudents(session: Session, ids: List<Long>, reply: (List<JsonObject>) -> JsonElement): JsonElement {
        val wanted = ids.filter { it != 0L }
        if (wanted.isEmpty()) return reply(students(session))
        val students = wanted.map { id -> students(session).firstOrNull { it.long("studentDcid") == id } ?: return failure(MsgCode.VALIDATION_FAILED, "Unknown student", "No student has id $id.") }
        return reply(students)
    }

    /** The student's record with the parts that the include codes (QIL values) ask for. */
    private fun studentData(student: JsonObject, includes: Set<Int>, withMeetings: Boolean): JsonObject = buildJsonObject {
        fun wants(code: Int) = 1 in includes || code in includes
        listOf("studentId", "studentDcid", "yearId").forEach { put(it, student[it]!!) }
        if (wants(2)) {
            put("student", student.obj("student"))
            student["customPage"]?.let { put("customPage", it) }
        }
        if (wants(5)) {
            putList("schools", listOf(data.obj("school")))
            putList("terms", data.arr("terms"))
        }
        // The new app's sections carry their meetings of the current month, which it reads from here
        // (the legacy app asks for them with getStartStopTimeForAllSections).
        if (wants(10)) putList("sections",
            if (withMeetings) LocalDate.now(ZoneOffset.UTC).let { sectionsWithMeetings(student, it.monthValue, it.year) }
            else student.arr("sections").map { withoutRule(it.jsonObject) })
        if (wants(85)) putList("teachers", listOf(data.obj("teacher")))
        if (wants(20)) putList("assignmentCategories", data.arr("assignmentCategories"))
        if (wants(25)) putList("assignments", student.arr("assignments"))
        if (wants(30)) putList("assignmentScores", student.arr("assignmentScores"))
        if (wants(65)) {
            putList("attendance", student.arr("attendance"))
            putList("attendanceCodes", data.arr("attendanceCodes"))
        }
        if (wants(40)) putList("bulletins", data.arr("bulletins"))
        if (wants(45)) putList("reportingTerms", data.arr("reportingTerms"))
        if (wants(50)) putList("finalGrades", student.arr("finalGrades"))
        if (wants(35)) {
            putList("standards", student.arr("standards"))
            putList("standardsGrades", student.arr("standardsGrades"))
            putList("gradeScales", data.arr("gradeScales"))
        }
        if (wants(75)) put("feeBalance", student.obj("feeBalance"))
        if (wants(95)) put("notificationSettingsVO", settings[student.obj("notificationSettings").long("guardianStudentId")]!!)
    }

    /** The student's sections, each with the start and stop of every meeting in the month. */
    private fun meetings(student: JsonObject, month: Int, year: Int): JsonObject = buildJsonObject {
        listOf("studentId", "studentDcid", "yearId").forEach { put(it, student[it]!!) }
        putList("sections", sectionsWithMeetings(student, month, year))
    }

    /** The student's sections, each with its meetings of the month (startStopDates). */
    private fun sectionsWithMeetings(student: JsonObject, month: Int, year: Int): List<JsonObject> =
        student.arr("sections").map { it.jsonObject }.map { section ->
            val rule = section.obj("meetings")
            val days = rule.arr("days").map { DayOfWeek.of(it.jsonPrimitive.int) }.toSet()
            val enrollment = section.arr("enrollments").first().jsonObject
            val first = LocalDate.of(year, month, 1)
            val dates = (0 until first.lengthOfMonth()).map { first.plusDays(it.toLong()) }.filter { it.dayOfWeek in days }
            JsonObject(withoutRule(section) + ("startStopDates" to (list(dates.map { date ->
                buildJsonObject {
                    put("sectionEnrollmentId", enrollment["id"]!!)
                    put("start", httpDate(date.atTime(LocalTime.parse(rule.str("start"))).toInstant(ZoneOffset.UTC)))
                    put("stop", httpDate(date.atTime(LocalTime.parse(rule.str("stop"))).toInstant(ZoneOffset.UTC)))
                }
            }) ?: JsonArray(emptyList()))))
        }

    private fun withoutRule(section: JsonObject) = JsonObject(section - "meetings")

    private fun send(subject: String, text: String) {
        outbox += "${account.str("email")}|$subject|$text"
    }

    companion object {
        private const val SAML_V2 = "/ws/mobilesaml/v2"
        private val V2_NAMESPACES = setOf("http://login.service.example/xsd", "http://portal.service.example/xsd")
        private const val LEGACY_NAMESPACE = "http://publicportal.rest.galrator.melvivik.com/xsd"
        private val MESSAGE_REPLIES = setOf("linkDeviceTokenToUser", "recoverUsername", "sendPasswordRecoveryEmail")
        private val HTTP_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)

        /** district.json; a server of an older API version (below 3, as the older app reads) when one is given. */
        fun loadData(apiVersion: String? = null): JsonObject = Json.parseToJsonElement(
            DistrictServer::class.java.getResource("district.json")!!.readText()
        ).jsonObject.let { data ->
            if (apiVersion == null) data
            else JsonObject(data + ("serverInfo" to JsonObject(data.obj("serverInfo") + ("apiVersion" to JsonPrimitive(apiVersion)))))
        }

        /** A reply as XML elements named after its keys (a list repeats its element). */
        private fun xml(name: String, value: JsonElement): String = when (value) {
            is JsonObject -> "<$name>" + value.entries.joinToString("") { xml(it.key, it.value) } + "</$name>"
            is JsonArray -> value.joinToString("") { xml(name, it) }
            else -> "<$name>" + value.jsonPrimitive.content.replace("&", "&amp;").replace("<", "&lt;") + "</$name>"
        }

        private fun httpDate(instant: Instant) = HTTP_DATE.format(ZonedDateTime.ofInstant(instant, ZoneOffset.UTC))

        private fun message(code: Int, title: String, description: String) = buildJsonObject {
            put("msgCode", code)
            put("title", title)
            put("description", description)
            put("id", "MSG$code")
        }

        private fun failure(code: Int, title: String, description: String) = results("messageVOs" to message(code, title, description))

        private fun results(vararg parts: Pair<String, JsonElement?>) =
            JsonObject(parts.filter { it.second != null }.associate { it.first to it.second!! })

        /** Like the server it stands in for, a list of one is written as that one object. */
        private fun list(items: List<JsonElement>): JsonElement? = when (items.size) {
            0 -> null
            1 -> items.single()
            else -> JsonArray(items)
        }

        private fun kotlinx.serialization.json.JsonObjectBuilder.putList(key: String, items: List<JsonElement>) {
            list(items)?.let { put(key, it) }
        }

        private fun Element.children(name: String? = null): List<Element> =
            (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()
                .filter { name == null || it.tagName == name }

        private fun Element.child(name: String): Element? = children(name).firstOrNull()

        private fun Element.text(name: String): String? = child(name)?.textContent?.trim()

        private fun JsonObject.obj(key: String) = this[key]!!.jsonObject
        private fun JsonObject.arr(key: String) = this[key]!!.jsonArray
        private fun JsonObject.str(key: String) = this[key]!!.jsonPrimitive.content
        private fun JsonObject.int(key: String) = this[key]!!.jsonPrimitive.int
        private fun JsonObject.long(key: String) = this[key]!!.jsonPrimitive.long
        private fun JsonObject.bool(key: String) = this[key]!!.jsonPrimitive.content.toBoolean()
    }
}

/**
 * Starts the server on the port given as the first argument (8080 when none) until stopped; a
 * second argument sets the server's API version (below 3 for the older app).
 */
fun main(args: Array<String>) {
    val server = DistrictServer(DistrictServer.loadData(args.getOrNull(1)), args.firstOrNull()?.toInt() ?: 8080).start()
    println("District server stand-in on ${server.url} (user ${DistrictServer.loadData()["account"]!!.jsonObject["username"]!!.jsonPrimitive.content})")
}
