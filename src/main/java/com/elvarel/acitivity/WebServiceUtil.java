/*
 * Calls one operation of a .NET web service: sends the parameters as a SOAP 1.1 request to url
 * and returns the operation's result element, or null when the call fails for any reason.
 */
package com.elvarel.acitivity;

import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceUtil {

	public static SoapObject getResult(String namespace, String methodName, String url, Map<String, ?> params) {
		try {
			SoapObject request = new SoapObject(namespace, methodName);
			for (Map.Entry<String, ?> param : params.entrySet()) {
				request.addProperty(param.getKey(), param.getValue());
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(url).call(namespace + methodName, envelope);
			return (SoapObject) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
