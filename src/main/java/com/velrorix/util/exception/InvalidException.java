package com.velrorix.util.exception;

/**
 * Invalid entry or wrong value, e.g. a wrong password. Checked, like MoreRecordException.
 */
public class InvalidException extends Exception {

	private static final long serialVersionUID = -1287883341697211153L;
	
	public InvalidException(){
		super();
	}
	
	public InvalidException(String message){
		super(message);
	}
	
	public InvalidException(Throwable cause){
		super(cause);
	}
	
	public InvalidException(String message,Throwable cause){
		super(message, cause);
	}

}
