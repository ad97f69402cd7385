/*
 * Pairs a user id with the id of the user acting as that user's proxy, with equality and hashing
 * based on both ids.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

/**
 * 用户的代理人。
 * 
 */
public class Agent implements Serializable{
	private String userId;
	private String proxyUserId;

	public String getProxyUserId() {
		return proxyUserId;
	}

	public void setProxyUserId(String proxyUserId) {
		this.proxyUserId = proxyUserId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public int hashCode() {
		// Hashes the concatenation of both ids, where a null id is appended as the text "null".
		// For example, userId "ab" with proxy "c" and userId "a" with proxy "bc" hash alike but
		// are not equal.
		String s= new StringBuilder().append(userId).append(proxyUserId).toString();
		return s.hashCode();
	}
	
	public boolean equals(Object agent) { 
		if(this==agent)
			return true;
		
		if (agent instanceof Agent) {
			Agent anotherAgent = (Agent) agent;
			 
			// Distinct objects with any null id are never equal, even when both hold the same
			// nulls.
			if ((getUserId() == null) || (anotherAgent.getUserId() == null) || (getProxyUserId() ==null) || (anotherAgent.getProxyUserId()==null))
				 return false;
			
			if ((this.userId.equals(anotherAgent.getUserId()))&&(this.proxyUserId.equals(anotherAgent.getProxyUserId())))
			   return true;
			else 
			   return false;
			
		} else {
			return false;
		}	
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(" [userId=").append(userId);
		sb.append(",proxyUserId=").append(proxyUserId);
		sb.append("]");

		return sb.toString();
	}
}
