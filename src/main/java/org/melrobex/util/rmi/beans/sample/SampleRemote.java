/*
 * Remote contract whose one call returns a string over RMI.
 */
package org.melrobex.util.rmi.beans.sample;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SampleRemote extends Remote {
	
	public String getGirl() throws RemoteException;

}
