/*
 * Carries a login result read from JSON: a success flag, message, service ticket, user id and
 * type, a list of student ids, and server time and info. isLoginSuccessful combines the flag with
 * the ticket to decide whether the login worked.
 */
package com.melvivik.galrator.android.data.mo;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This class represents the UserSession domain object.
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UserSession  {
	
	private String message;
	
	/**
	 * Starts true, so a reply with no "success" key counts as successful only when it carries a
	 * service ticket.
	 */
	private boolean success = true;
	
	private Date serverCurrentTime;
	private ServerInfo serverInfo;
	private String serviceTicket;
	/**
	 * Has no initializer, so it is null, not empty, when the JSON omits it.
	 */
	private List<Long> studentIDs;
	private long userId;
	private int userType;
	
	public Date getServerCurrentTime() {
		return serverCurrentTime;
	}
	
	
	
	public ServerInfo getServerInfo() {
		return serverInfo;
	}



	public String getServiceTicket() {
		return serviceTicket;
	}



	public List<Long> getStudentIDs() {
		return studentIDs;
	}



	public long getUserId() {
		return userId;
	}



	public int getUserType() {
		return userType;
	}


	
	/**
	 * Returns true only when success is true and serviceTicket is non-null. For example,
	 * success=true with no ticket gives false, and a ticket with success=false also gives false.
	 */
	public boolean isLoginSuccessful() 
	{
		if (success && serviceTicket != null) {
			return true;
		}
		return false;
		
	}
	
	

	public void setServerCurrentTime(Date serverCurrentTime) {
		this.serverCurrentTime = serverCurrentTime;
	}



	public void setServerInfo(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}



	public void setServiceTicket(String serviceTicket) {
		this.serviceTicket = serviceTicket;
	}



	public void setStudentIDs(List<Long> studentIDs) {
		this.studentIDs = studentIDs;
	}



	public void setUserId(long userId) {
		this.userId = userId;
	}



	public void setUserType(int userType) {
		this.userType = userType;
	}



	public boolean isSuccess() {
		return success;
	}



	public void setSuccess(boolean success) {
		this.success = success;
	}



	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}



	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}



}
