/*
 * Defines an empty main method; running the class does nothing.
 */
package com.velrorix.util;

/**
 * 测试用类 
 *
 */
public class test1 {

	public static void main(String[] args) {
	}

}
