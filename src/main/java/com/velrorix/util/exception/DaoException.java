/*
 * Checked exception for data access failures; its four constructors pass an optional message and
 * cause straight to Exception.
 */
package com.velrorix.util.exception;

/**
 * Data access failure. Checked, like MoreRecordException.
 */
public class DaoException extends Exception {

	private static final long serialVersionUID = -7533485329984206272L;
	
	public DaoException(){
		super();
	}
	
	public DaoException(String message){
		super(message);
	}
	
	public DaoException(Throwable cause){
		super(cause);
	}
	
	public DaoException(String message,Throwable cause){
		super(message, cause);
	}

}
