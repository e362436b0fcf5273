/*
 * The public methods build each request as text: they nest their parameters with tag, cdata and
 * userSessionXml, wrap them in a SOAP envelope and hand it to post, mostly through postJSON. post
 * sends the body once without credentials. When the server answers 401 with a Digest challenge,
 * post opens a second connection that carries the answer from digestAuthorization and sends the
 * same body again. The class holds no mutable state; each call opens its own connections and
 * returns the response body decoded as UTF-8, and I/O failures surface as ServerException code 0.
 */
package com.melvivik.galrator.android.webserviceclient.service.network;

import android.util.Log;

import com.melvivik.galrator.android.data.mo.NotificationSettings;
import com.melvivik.galrator.android.data.mo.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The calls to the district server's REST services. Each posts a SOAP envelope to
 * <server>/pearson-rest/services/<service>JSON?response=application/json with SOAPAction
 * "urn:<method>" under digest authentication, and returns the server's JSON answer as text;
 * getServerInfo posts to the login service without the JSON suffix and returns its XML.
 * A 401 after the digest answer means the session is gone (ServerException 104), another HTTP
 * error is ServerException with its status code.
 */
public class SoapCall {

	private static final String TAG = "SoapCall";

	private static final String SERVICES_PATH = "/pearson-rest/services/";
	private static final String SERVICE_LOGIN = "LoginService";
	private static final String SERVICE_PUBLIC_PORTAL = "PublicPortalService";
	/**
	 * The login namespace is used only by getServerInfo; the other fixed calls get XML_NS_PORTAL
	 * through the two-argument envelope, and callService takes its namespace from the caller.
	 */
	private static final String XML_NS_LOGIN = "http://login.rest.galrator.melvivik.com/xsd";
	private static final String XML_NS_PORTAL = "http://publicportal.rest.galrator.melvivik.com/xsd";

	/**
	 * These fixed client credentials feed only the digest answer in digestAuthorization; the
	 * signed-in user is identified inside the envelope by the service ticket in userSessionVO.
	 */
	private static final String REST_USERNAME = "api-client";
	private static final String REST_PASSWORD = "PASSWORD_PLACEHOLDER";
	private static final String USER_AGENT = "PSMobileApp";
	/**
	 * Used as both the connect and the read timeout of every POST, so a stalled server fails a
	 * call after at most a minute per phase; executeGetRequest takes its own value.
	 */
	private static final int TIMEOUT_MILLIS = 60000;

	/**
	 * Username and password go inside CDATA sections, so characters such as < or & need no
	 * escaping, while userType is written as a bare number.
	 */
	public static String login(String psURL, String username, String password, int userType) throws ServerException {
		return postJSON(psURL, "login", envelope("login", tag("username", cdata(username)) + tag("password", cdata(password))
				+ tag("userType", String.valueOf(userType))));
	}

	public static String loginToPublicPortal(String psURL, String username, String password) throws ServerException {
		return postJSON(psURL, "loginToPublicPortal", envelope("loginToPublicPortal",
				tag("username", cdata(username)) + tag("password", cdata(password))));
	}

	public static String logout(String psURL, UserSession userSession) throws ServerException {
		// The session is serialized by userSessionXml, so userSession must not be null.
		return postJSON(psURL, "logout", envelope("logout", tag("userSessionVO", userSessionXml(userSession))));
	}

	public static String logoutAndDelinkDeviceToken(String psURL, UserSession userSession, String deviceToken) throws ServerException {
		return postJSON(psURL, "logoutAndDelinkDeviceToken", envelope("logoutAndDelinkDeviceToken",
				tag("userSessionVO", userSessionXml(userSession)) + tag("deviceToken", cdata(deviceToken))));
	}

	/**
	 * The body is the same as logoutAndDelinkDeviceToken's; only the method element and the
	 * SOAPAction differ.
	 */
	public static String linkDeviceTokenToUser(String psURL, UserSession userSession, String deviceToken) throws ServerException {
		return postJSON(psURL, "linkDeviceTokenToUser", envelope("linkDeviceTokenToUser",
				tag("userSessionVO", userSessionXml(userSession)) + tag("deviceToken", cdata(deviceToken))));
	}

	public static String getServerInfo(String psURL) throws ServerException {
		// Unlike the other calls, this goes to LoginService without the JSON suffix and query, so
		// the answer stays XML, and the method element is empty.
		return post(psURL + SERVICES_PATH + SERVICE_LOGIN, "getServerInfo",
				envelope(XML_NS_LOGIN, "getServerInfo", ""));
	}

	public static String getStudentData(String psURL, UserSession userSession, List<Long> studentIds, List<Integer> qils)
			throws ServerException {
		// studentIds and qils must not be null. An empty studentIds list sends no studentIDs
		// element, and an empty qils list sends an empty qil element. For example, ids [1, 2] with
		// qils [3] add
		// <studentIDs>1</studentIDs><studentIDs>2</studentIDs><qil><includes>3</includes></qil>
		// after the session.
		StringBuilder body = new StringBuilder(tag("userSessionVO", userSessionXml(userSession)));
		for (Long studentId : studentIds) {
			body.append(tag("studentIDs", String.valueOf(studentId)));
		}
		StringBuilder includes = new StringBuilder();
		for (Integer qil : qils) {
			includes.append(tag("includes", String.valueOf(qil)));
		}
		body.append(tag("qil", includes.toString()));
		return postJSON(psURL, "getStudentData", envelope("getStudentData", body.toString()));
	}

	public static String getStudentPhoto(String psURL, UserSession userSession, long studentId) throws ServerException {
		return postJSON(psURL, "getStudentPhoto", envelope("getStudentPhoto",
				tag("userSessionVO", userSessionXml(userSession)) + tag("studentID", String.valueOf(studentId))));
	}

	public static String getSchoolMapBySchoolNumber(String psURL, UserSession userSession, long schoolNumber) throws ServerException {
		return postJSON(psURL, "getSchoolMapBySchoolNumber", envelope("getSchoolMapBySchoolNumber",
				tag("userSessionVO", userSessionXml(userSession)) + tag("schoolNumber", String.valueOf(schoolNumber))));
	}

	public static String storeNotificationSettings(String psURL, UserSession userSession, NotificationSettings settings)
			throws ServerException {
		StringBuilder ns = new StringBuilder();
		// The elements are written in this fixed order, and booleans go out as "true" or "false"
		// through String.valueOf.
		ns.append(tag("applyToAllStudents", String.valueOf(settings.isApplyToAllStudents())));
		ns.append(tag("balanceAlerts", String.valueOf(settings.isBalanceAlerts())));
		ns.append(tag("detailedAssignments", String.valueOf(settings.isDetailedAssignments())));
		ns.append(tag("detailedAttendance", String.valueOf(settings.isDetailedAttendance())));
		// A null address list sends no emailAddresses element at all, and each address in a list
		// repeats the element.
		if (settings.getEmailAddresses() != null) {
			for (String emailAddress : settings.getEmailAddresses()) {
				ns.append(tag("emailAddresses", cdata(emailAddress)));
			}
		}
		ns.append(tag("frequency", String.valueOf(settings.getFrequency())));
		ns.append(tag("gradeAndAttSummary", String.valueOf(settings.isGradeAndAttSummary())));
		ns.append(tag("guardianStudentId", String.valueOf(settings.getGuardianStudentId())));
		// A null mainEmail is still sent, as an empty CDATA section.
		ns.append(tag("mainEmail", cdata(settings.getMainEmail())));
		ns.append(tag("schoolAnnouncements", String.valueOf(settings.isSchoolAnnouncements())));
		ns.append(tag("sendNow", String.valueOf(settings.isSendNow())));
		return postJSON(psURL, "storeNotificationSettings", envelope("storeNotificationSettings",
				tag("userSessionVO", userSessionXml(userSession)) + tag("ns", ns.toString())));
	}

	public static String recoverUserName(String psURL, String emailAddress, int userType) throws ServerException {
		// The wire method is "recoverUsername" with a lower-case n, which differs from this Java
		// method's name; the server sees only the string.
		return postJSON(psURL, "recoverUsername", envelope("recoverUsername",
				tag("userType", String.valueOf(userType)) + tag("emailAddress", cdata(emailAddress))));
	}

	public static String sendPasswordRecoveryEmail(String psURL, String emailAddress, String userName, int userType)
			throws ServerException {
		return postJSON(psURL, "sendPasswordRecoveryEmail", envelope("sendPasswordRecoveryEmail",
				tag("userType", String.valueOf(userType)) + tag("userName", cdata(userName)) + tag("emailAddress", cdata(emailAddress))));
	}

	public static String recoverPassword(String psURL, int userType, String userName, String newPassword, String recoveryToken)
			throws ServerException {
		// The XML order (userType, userName, recoveryToken, newPassword) differs from the argument
		// order, so reordering arguments must not change these tags.
		return postJSON(psURL, "recoverPassword", envelope("recoverPassword",
				tag("userType", String.valueOf(userType)) + tag("userName", cdata(userName))
						+ tag("recoveryToken", cdata(recoveryToken)) + tag("newPassword", cdata(newPassword))));
	}

	public static String getCredentialComplexityRules(String psURL, int userType) throws ServerException {
		return postJSON(psURL, "getCredentialComplexityRules", envelope("getCredentialComplexityRules",
				tag("userType", String.valueOf(userType))));
	}

	/**
	 * A plain GET of a page (the admin login page that names the server version).
	 */
	public static String executeGetRequest(String requestName, int timeoutMillis, String url) throws ServerException {
		// No method is set, so the connection makes a plain GET without credentials. For an error
		// status, getInputStream in readBody throws an IOException, which ends up as
		// ServerException code 0 rather than the HTTP status.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(timeoutMillis);
			connection.setReadTimeout(timeoutMillis);
			connection.setRequestProperty("User-Agent", USER_AGENT);
			try {
				return readBody(connection);
			} finally {
				// disconnect runs even when reading fails, so the connection is released on every
				// path.
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.e(TAG, "Error on " + requestName + " request", e);
			throw new ServerException(0, e.getMessage());
		}
	}

	private static String postJSON(String psURL, String method, String envelope) throws ServerException {
		// Each postJSON call targets PublicPortalService and asks for a JSON response through the
		// query.
		return post(psURL + SERVICES_PATH + SERVICE_PUBLIC_PORTAL + "JSON?response=application/json", method, envelope);
	}

	/**
	 * A call to another service in the same form: the parameters (already XML) in the method's
	 * envelope, the JSON answer as text.
	 */
	public static String callService(String serverAddress, String service, String namespace, String method, String parametersXml)
			throws ServerException {
		return post(serverAddress + SERVICES_PATH + service + "JSON?response=application/json", method,
				envelope(namespace, method, parametersXml));
	}

	private static String post(String url, String method, String envelope) throws ServerException {
		try {
			// The first attempt carries no Authorization header; the server's 401 supplies the
			// nonce that the digest answer needs.
			HttpURLConnection connection = open(url, method, null);
			try {
				send(connection, envelope);
				if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
					// The challenge header is read before disconnect, while the first response is
					// still available.
					String challenge = connection.getHeaderField("WWW-Authenticate");
					connection.disconnect();
					// A missing or non-Digest challenge is treated like a rejected answer, as an
					// ended session with code 104.
					if (challenge == null || !challenge.startsWith("Digest")) {
						throw new ServerException(104);
					}
					// An HttpURLConnection sends one request, so the retry opens a new connection
					// with the digest header and writes the same envelope again.
					connection = open(url, method, digestAuthorization(challenge, new URL(url)));
					send(connection, envelope);
				}
				// This status is the retry's status when a challenge was answered, or the first
				// one otherwise; a second 401 means the answer was refused.
				int status = connection.getResponseCode();
				if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
					throw new ServerException(104);
				}
				// Any other status of 400 or above carries its code and reason phrase, while lower
				// statuses, such as a redirect, go on to readBody.
				if (status >= 400) {
					throw new ServerException(status, connection.getResponseMessage());
				}
				return readBody(connection);
			} finally {
				// connection may have been reassigned to the retry, so this disconnects the
				// connection that is current; the first one was already closed before the retry.
				connection.disconnect();
			}
		} catch (IOException e) {
			// Connection, timeout, write and read failures all arrive here and are reported with
			// code 0 and the exception's message.
			Log.e(TAG, "Error on " + method + " request", e);
			throw new ServerException(0, e.getMessage());
		}
	}

	/**
	 * Nothing goes out until send writes the body. authorization is null on the first attempt and
	 * holds the digest header on the retry.
	 */
	private static HttpURLConnection open(String url, String method, String authorization) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MILLIS);
		connection.setReadTimeout(TIMEOUT_MILLIS);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		connection.setRequestProperty("SOAPAction", "urn:" + method);
		connection.setRequestProperty("User-Agent", USER_AGENT);
		connection.setRequestProperty("Cache-Control", "no-cache");
		if (authorization != null) {
			connection.setRequestProperty("Authorization", authorization);
		}
		return connection;
	}

	/**
	 * Closing the output stream completes the request body, which must happen before
	 * getResponseCode reads the answer.
	 */
	private static void send(HttpURLConnection connection, String body) throws IOException {
		OutputStream out = connection.getOutputStream();
		try {
			out.write(body.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * The whole body is gathered as bytes and decoded once, so a multi-byte UTF-8 character split
	 * across two 4096-byte reads stays intact.
	 */
	private static String readBody(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * The answer to a digest challenge (RFC 2617, MD5, qop "auth" when offered).
	 */
	private static String digestAuthorization(String challenge, URL url) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		// The prefix "Digest" is cut off, then each key=value pair is matched, with a quoted value
		// in group 3 or a bare value up to a comma or space in group 4. For example, realm="r",
		// nonce="n1", qop="auth,auth-int" yields realm=r, nonce=n1 and qop=auth,auth-int.
		Matcher matcher = Pattern.compile("(\\w+)=(\"([^\"]*)\"|([^,\\s]*))").matcher(challenge.substring("Digest".length()));
		while (matcher.find()) {
			// A key that appears twice keeps its last value.
			params.put(matcher.group(1), matcher.group(3) != null ? matcher.group(3) : matcher.group(4));
		}
		// getFile gives the path plus the query string, which is exactly the request target; the
		// same text is hashed into ha2 and sent as uri.
		String uri = url.getFile();
		String realm = params.get("realm");
		String nonce = params.get("nonce");
		// Whatever qop list the server offers, the answer uses "auth"; with no qop the older
		// two-part response is computed.
		String qop = params.get("qop") != null ? "auth" : null;
		// The client nonce comes from System.nanoTime in hex, and the nonce count stays 1 because
		// each challenge is answered exactly once on a fresh connection.
		String cnonce = Long.toHexString(System.nanoTime());
		String nc = "00000001";
		// ha1 hashes the client credentials with the realm, and ha2 hashes "POST:" with the uri.
		// The response then hashes ha1, nonce and ha2, with nc, cnonce and qop in between when qop
		// is set.
		String ha1 = md5(REST_USERNAME + ":" + realm + ":" + REST_PASSWORD);
		String ha2 = md5("POST:" + uri);
		String response = qop == null ? md5(ha1 + ":" + nonce + ":" + ha2)
				: md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":" + qop + ":" + ha2);
		StringBuilder header = new StringBuilder("Digest username=\"").append(REST_USERNAME)
				.append("\", realm=\"").append(realm).append("\", nonce=\"").append(nonce)
				.append("\", uri=\"").append(uri).append("\", response=\"").append(response).append('"');
		if (qop != null) {
			// qop and nc are written unquoted and cnonce quoted, matching the values hashed above.
			header.append(", qop=").append(qop).append(", nc=").append(nc).append(", cnonce=\"").append(cnonce).append('"');
		}
		// An opaque value from the challenge is returned unchanged.
		if (params.get("opaque") != null) {
			header.append(", opaque=\"").append(params.get("opaque")).append('"');
		}
		return header.toString();
	}

	private static String md5(String text) throws IOException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// For a byte argument, %02x prints the unsigned value, so -1 becomes "ff" and the
				// digest is always 32 lower-case hex characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			// Wrapping the missing-algorithm case in IOException lets post's catch report it like
			// any other failure, as code 0.
			throw new IOException(e);
		}
	}

	private static String envelope(String method, String body) {
		return envelope(XML_NS_PORTAL, method, body);
	}

	/**
	 * body is inserted without escaping, so callers must pass well-formed XML built from tag and
	 * cdata. The namespace is declared both on the envelope and on the method element.
	 */
	private static String envelope(String namespace, String method, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"" + namespace + "\">"
				+ "<soap:Header></soap:Header><soap:Body><" + method + " xmlns=\"" + namespace + "\">" + body + "</" + method + ">"
				+ "</soap:Body></soap:Envelope>";
	}

	private static String tag(String name, String content) {
		// No escaping happens here: free text must come wrapped by cdata, while numbers and
		// booleans go in bare.
		return "<" + name + ">" + content + "</" + name + ">";
	}

	private static String cdata(String text) {
		// A "]]>" inside the text would close the section early, so it is split across two
		// sections. For example, "a]]>b" becomes <![CDATA[a]]]]><![CDATA[>b]]>. A null text gives
		// an empty section.
		return "<![CDATA[" + (text == null ? "" : text.replace("]]>", "]]]]><![CDATA[>")) + "]]>";
	}

	private static String userSessionXml(UserSession userSession) {
		// The order is serviceTicket, each studentIDs value, userId, then userType; a null student
		// list drops the studentIDs elements.
		StringBuilder xml = new StringBuilder(tag("serviceTicket", cdata(userSession.getServiceTicket())));
		if (userSession.getStudentIDs() != null) {
			for (Long studentId : userSession.getStudentIDs()) {
				xml.append(tag("studentIDs", String.valueOf(studentId)));
			}
		}
		xml.append(tag("userId", String.valueOf(userSession.getUserId())));
		xml.append(tag("userType", String.valueOf(userSession.getUserType())));
		return xml.toString();
	}
}
