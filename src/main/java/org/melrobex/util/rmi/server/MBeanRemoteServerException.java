/*
 * Checked exception whose message always carries a fixed prefix, e.g.
 * "MBeanRemoteServerException:port in use".
 */
package org.melrobex.util.rmi.server;

public class MBeanRemoteServerException extends Exception {

	public MBeanRemoteServerException(String desc){
		super(desc);
	}
	
	public String getMessage(){
		// A null detail message appears as "MBeanRemoteServerException:null".
		return new StringBuffer("MBeanRemoteServerException:").append(super.getMessage()).toString(); 
	}
}
