/*
 * Stand-in for ksoap2's SoapEnvelope, which no package registry here serves: only the SOAP 1.1
 * version constant and the envelope namespace that WebServiceUtil's request needs.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public SoapEnvelope(int version) {
	}
}
