/*
 * Remote sample returning a fixed string; implementing SampleMBean makes it a standard MBean the
 * server accepts.
 */
package org.melrobex.util.rmi.beans.sample.implement;

import java.rmi.RemoteException;

import org.melrobex.util.rmi.beans.sample.SampleRemote;

public class Sample implements SampleMBean,SampleRemote {

	@Override
	public String getGirl() throws RemoteException {
		return "the girl is ...";
	}

}
