/*
 * Reads a JSON object whose payload sits under the key "return". Because that word is a Java
 * keyword and cannot name a field, @JsonProperty maps it onto credentialComplexityRules.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonProperty;

// Wraps the rules delivered under the "return" key.
public class CredentialComplexityRulesResponse {

	@JsonProperty("return")
	private CredentialComplexityRules credentialComplexityRules;

	public CredentialComplexityRules getCredentialComplexityRules() {
		return credentialComplexityRules;
	}

	public void setCredentialComplexityRules(CredentialComplexityRules credentialComplexityRules) {
		this.credentialComplexityRules = credentialComplexityRules;
	}

}
