/*
 * Checked exception with the four standard constructors, each passing its arguments unchanged to
 * Exception; callers must catch or declare it.
 */
package com.velrorix.util.exception;

public class MoreRecordException extends Exception {

	private static final long serialVersionUID = 1767683936220186151L;
	
	public MoreRecordException(){
		super();
	}
	
	public MoreRecordException(String message){
		super(message);
	}
	
	public MoreRecordException(Throwable cause){
		super(cause);
	}
	
	public MoreRecordException(String message,Throwable cause){
		super(message, cause);
	}

}
