package com.lannevia.utils;

/** Thrown by QHttpClient when the server answers with a status other than 200. */
public class QNonSCOKException extends Exception {

	private static final long serialVersionUID = 1L;

	public QNonSCOKException(String statusCode) {
		super(statusCode);
	}
}
