/*
 * Looks up an object bound in an RMI registry through JNDI, with defaults of localhost:1099 and
 * the constant context factory.
 */
package org.melrobex.util.rmi.client;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.melrobex.util.rmi.RMIConstraints;

public class MBeanRemoteClient implements RMIConstraints{

	
	public static Object getRemoteMBean(String name) throws NamingException{
		return getRemoteMBean(DEFAULT_HOST, DEFAULT_PORT, DEFAULT_CONTEXT_FACTORY, name);
	}
	
	public static Object getRemoteMBean(String host,int port,String name) throws NamingException{
		return getRemoteMBean(host,port,DEFAULT_CONTEXT_FACTORY,name);
	}
	
	public static Object getRemoteMBean(String host,int port,String contextFactory,String name) throws NamingException{
		// These are JVM-wide system properties, so each call also changes the defaults for any
		// later InitialContext in the process.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, contextFactory);
		System.setProperty(Context.PROVIDER_URL,new StringBuffer("rmi://").append(host).append(":").append(port).toString());
		InitialContext context = new InitialContext();
		// The result is a stub to cast to the remote interface, e.g. SampleRemote.
		return context.lookup(name);
	}
}
