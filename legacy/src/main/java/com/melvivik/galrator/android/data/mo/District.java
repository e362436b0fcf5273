/*
 * Carries one district as properties that Jackson binds through the setters, with the nested
 * Server bound the same way from its own JSON object. It is Serializable so that a District can be
 * passed whole, and writing it serializes the Server as well.
 */
package com.melvivik.galrator.android.data.mo;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One school district found by a district search or by its code, with the server to connect to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class District implements Serializable {

	/**
	 * Keep this at 1 unless the fields change incompatibly; a mismatch makes reading an older
	 * serialized stream fail.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private String city;
	private String state;
	private String zip;
	private Server server;
	private boolean usCustomer;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public Server getServer() {
		return server;
	}

	public void setServer(Server server) {
		this.server = server;
	}

	public boolean isUsCustomer() {
		return usCustomer;
	}

	public void setUsCustomer(boolean usCustomer) {
		this.usCustomer = usCustomer;
	}
}
