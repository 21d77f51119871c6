/*
 * Checked exception for a lookup that matched nothing; its four constructors pass a message, a
 * cause or both straight to Exception, so callers must catch or declare it.
 */
package com.velrorix.util.exception;

/**
 * No matching record was found. Checked, like MoreRecordException.
 */
public class NoRecordException extends Exception {

	private static final long serialVersionUID = 4699554113541165222L;
	
	public NoRecordException(){
		super();
	}
	
	public NoRecordException(String message){
		super(message);
	}
	
	public NoRecordException(Throwable cause){
		super(cause);
	}
	
	public NoRecordException(String message,Throwable cause){
		super(message, cause);
	}

}
