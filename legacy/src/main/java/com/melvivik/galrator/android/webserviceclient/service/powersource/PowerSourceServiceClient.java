/*
 * Each lookup writes its arguments as CDATA elements with the local tag, sends them through
 * SoapCall.callService to PowerSourceService, and parses the text with one shared Jackson mapper.
 * call extracts the "return" member, and read binds it to a model class. An empty answer or an
 * absent "return" member passes null through to the caller, while JSON that will not parse becomes
 * ServerException 105.
 */
package com.melvivik.galrator.android.webserviceclient.service.powersource;

import com.melvivik.galrator.android.data.mo.District;
import com.melvivik.galrator.android.data.mo.DistrictResponse;
import com.melvivik.galrator.android.data.mo.FAQ;
import com.melvivik.galrator.android.data.mo.FAQResponse;
import com.melvivik.galrator.android.data.mo.TroubleshootingResponse;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.network.SoapCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * The PowerSource district directory service, reached in the district server's request form
 * (SoapCall): the district code of a server, districts by code, by search or near a place, and
 * the FAQ and troubleshooting pages. Each answer is JSON under "return".
 */
public class PowerSourceServiceClient {

	private static final String SERVICE = "PowerSourceService";
	private static final String XML_NS = "http://powersource.rest.galrator.melvivik.com/xsd";

	/**
	 * The mapper is shared by all calls and configured once in the static block, before any call
	 * can use it. Unknown properties are ignored, so extra fields in the server's answers do not
	 * break binding.
	 */
	private static final ObjectMapper JSON_MAPPER = new ObjectMapper();

	static {
		JSON_MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/**
	 * The code of the district whose server this is (null when the directory does not know it).
	 */
	public static String getDistrictCode(String serverAddress) throws ServerException {
		JsonNode answer = call(serverAddress, "getDistrictCode", tag("serverAddress", serverAddress));
		// Here the server address is both the address called and the value asked about. A missing
		// districtCode yields null, and so does a non-text value, since getTextValue returns null
		// for it.
		return answer == null || answer.get("districtCode") == null ? null : answer.get("districtCode").getTextValue();
	}

	public static District getDistrictByCode(String directoryAddress, String districtCode) throws ServerException {
		return read(call(directoryAddress, "getDistrictByCode", tag("districtCode", districtCode)), District.class);
	}

	public static DistrictResponse searchDistricts(String directoryAddress, String zipCode, String districtName, String schoolName,
			String state, String city) throws ServerException {
		// A null criterion drops its element entirely, because tag returns "", so only the
		// criteria given are sent.
		return read(call(directoryAddress, "searchDistricts", tag("zipCode", zipCode) + tag("districtName", districtName)
				+ tag("schoolName", schoolName) + tag("state", state) + tag("city", city)), DistrictResponse.class);
	}

	public static DistrictResponse getDistrictsInProximity(String directoryAddress, double latitude, double longitude)
			throws ServerException {
		// Coordinates are written with Double.toString, so 40.5 is sent as "40.5" but 0.0001 as
		// "1.0E-4".
		return read(call(directoryAddress, "getDistrictsInProximity", tag("latitude", String.valueOf(latitude))
				+ tag("longitude", String.valueOf(longitude))), DistrictResponse.class);
	}

	public static List<FAQ> getFAQs(String directoryAddress, String appType) throws ServerException {
		FAQResponse response = read(call(directoryAddress, "getFAQs", tag("appType", appType)), FAQResponse.class);
		// With no answer the caller gets null, not an empty list.
		return response == null ? null : response.getFAQs();
	}

	public static List<FAQ> getTroubleshootingTree(String directoryAddress, String appType) throws ServerException {
		// The troubleshooting answer binds to TroubleshootingResponse, yet its entries come back
		// as FAQ objects through getFAQs.
		TroubleshootingResponse response = read(call(directoryAddress, "getTroubleshootingTree", tag("appType", appType)),
				TroubleshootingResponse.class);
		return response == null ? null : response.getFAQs();
	}

	private static JsonNode call(String address, String method, String parametersXml) throws ServerException {
		String answer = SoapCall.callService(address, SERVICE, XML_NS, method, parametersXml);
		// A blank or whitespace-only answer means no result rather than a parse error.
		if (answer == null || answer.trim().length() == 0) {
			return null;
		}
		try {
			return JSON_MAPPER.readTree(answer).get("return");
		} catch (IOException e) {
			// Code 105 marks an answer that is not valid JSON, apart from the code 0 that SoapCall
			// uses for network failures.
			throw new ServerException(105);
		}
	}

	private static <T> T read(JsonNode node, Class<T> type) throws ServerException {
		if (node == null) {
			return null;
		}
		try {
			return JSON_MAPPER.readValue(node, type);
		} catch (IOException e) {
			throw new ServerException(105);
		}
	}

	private static String tag(String name, String value) {
		// Unlike SoapCall's tag, this one always wraps the value in CDATA and leaves out the whole
		// element when the value is null.
		return value == null ? "" : "<" + name + "><![CDATA[" + value.replace("]]>", "]]]]><![CDATA[>") + "]]></" + name + ">";
	}
}
