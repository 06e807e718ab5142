package com.brivovo.async;

/**
 * Holds the callback interface of a web service process, which the base screens implement.
 */
public class WebServiceAsync {
	public interface OnWebServiceProcess {
		void getServerValues(String response, int id);

		void setServerError(int id, String reason);
	}
}
