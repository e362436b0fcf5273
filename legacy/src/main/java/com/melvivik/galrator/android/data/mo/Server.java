package com.melvivik.galrator.android.data.mo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The Class Server used as a MO which provides the <a href="http://jackson.codehaus.org" target="_blank">Jackson Project</a>
 * with the relevant information necessary to create the class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Server implements Serializable {
	/**
	 * Fixed version so serialized copies stay readable as long as the field layout is compatible;
	 * change it when fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The port is kept as a string as received, so callers must parse it before use and handle
	 * non-numeric values.
	 */
	private String apiVersion, portNumber, serverAddress;
	/**
	 * Defaults to false when absent from the payload.
	 */
	private boolean sslEnabled;

	public String getApiVersion() {
		return apiVersion;
	}

	public String getPortNumber() {
		return portNumber;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public boolean isSslEnabled() {
		return sslEnabled;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public void setSslEnabled(boolean sslEnabled) {
		this.sslEnabled = sslEnabled;
	}
}
