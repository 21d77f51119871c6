/*
 * Unchecked exception, so methods may throw it without declaring it; its four constructors pass
 * their arguments unchanged to RuntimeException.
 */
package com.velrorix.util.exception;

public class RefrenceException extends RuntimeException {

	private static final long serialVersionUID = -3303802476606420800L;
	
	public RefrenceException(){
		super();
	}
	
	public RefrenceException(String message){
		super(message);
	}
	
	public RefrenceException(Throwable cause){
		super(cause);
	}
	
	public RefrenceException(String message,Throwable cause){
		super(message, cause);
	}


}
