package com.velrorix.util;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Online users for the licence check. Stored in the session under the user's key; binding adds
 * the key to a set shared by all instances, unbinding (logout, invalidate, timeout) removes it.
 */
public class onLineUser implements HttpSessionBindingListener, Serializable {

	private static final long serialVersionUID = 4627150380512340961L;

	private static final Set<String> users = new HashSet<String>();

	public onLineUser() {
	}

	public static synchronized int getOnLineUsers() {
		return users.size();
	}

	private static synchronized boolean contains(String name) {
		return users.contains(name);
	}

	private static synchronized void add(String name) {
		users.add(name);
	}

	private static synchronized void remove(String name) {
		users.remove(name);
	}

	public boolean existUser(String name) {
		return contains(name);
	}

	public void deleteUser(String name) {
		remove(name);
	}

	public void valueBound(HttpSessionBindingEvent event) {
		add(event.getName());
	}

	public void valueUnbound(HttpSessionBindingEvent event) {
		remove(event.getName());
	}
}
