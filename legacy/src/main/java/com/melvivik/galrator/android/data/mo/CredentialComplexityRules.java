/*
 * Stores a credential rule set read from JSON next to a success flag; it only carries the values
 * and checks no credential against them.
 */
package com.melvivik.galrator.android.data.mo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// Returned from a call to get credential complexity rules.
@JsonIgnoreProperties(ignoreUnknown = true)
public class CredentialComplexityRules {
	/**
	 * successful is read independently of the rule fields; nothing here clears or guards the rules
	 * when it is false.
	 */
	private boolean successful;

	private boolean mixOfCaseRequired;
	private boolean lettersAndNumRequired;
	private boolean specialCharacterRequired;

	/**
	 * requiredCharacterCount is an unbounded int. Its default of 0 when the key is absent is also
	 * a value the JSON could send, so the two cases look the same.
	 */
	private int requiredCharacterCount;

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public boolean isMixOfCaseRequired() {
		return mixOfCaseRequired;
	}

	public void setMixOfCaseRequired(boolean mixOfCaseRequired) {
		this.mixOfCaseRequired = mixOfCaseRequired;
	}

	public boolean isLettersAndNumRequired() {
		return lettersAndNumRequired;
	}

	public void setLettersAndNumRequired(boolean lettersAndNumRequired) {
		this.lettersAndNumRequired = lettersAndNumRequired;
	}

	public boolean isSpecialCharacterRequired() {
		return specialCharacterRequired;
	}

	public void setSpecialCharacterRequired(boolean specialCharacterRequired) {
		this.specialCharacterRequired = specialCharacterRequired;
	}

	public int getRequiredCharacterCount() {
		return requiredCharacterCount;
	}

	public void setRequiredCharacterCount(int requiredCharacterCount) {
		this.requiredCharacterCount = requiredCharacterCount;
	}
}
