/*
 * Starts an RMI server on a free loopback port, publishes a Sample bean under the name sample, and
 * fetches it back through MBeanRemoteClient. A call on the returned stub must give the same value
 * as the local bean. The test then checks that registering a name twice, looking it up after
 * withdrawal and withdrawing it twice each fail. The hostname property and the socket factory are
 * set first, so the registry and the exported objects use them.
 */
package org.melrobex.util.rmi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

import javax.naming.NamingException;

import org.junit.jupiter.api.Test;
import org.melrobex.util.rmi.beans.sample.SampleRemote;
import org.melrobex.util.rmi.beans.sample.implement.Sample;
import org.melrobex.util.rmi.client.MBeanRemoteClient;
import org.melrobex.util.rmi.server.MBeanRemoteServer;
import org.melrobex.util.rmi.server.MBeanRemoteServerException;

class MBeanRemoteTest
{
    @Test
    void publishCallAndWithdrawAnMBean() throws Exception
    {
        // registry and exported objects listen on, and are reached at, the loopback address only
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        // The factory is global to the JVM and binds each RMI server socket to loopback with a
        // backlog of 50; setSocketFactory throws SocketException if a factory was already set, so
        // only one test per JVM can do this.
        RMISocketFactory.setSocketFactory(new RMISocketFactory()
        {
            public Socket createSocket(String host, int port) throws IOException
            {
                return new Socket(host, port);
            }

            public ServerSocket createServerSocket(int port) throws IOException
            {
                return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            }
        });
        int port;
        // Port 0 makes the OS pick a free port; closing the socket frees it for the server, though
        // another process could take it in the meantime.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            port = s.getLocalPort();
        }

        MBeanRemoteServer server = new MBeanRemoteServer("127.0.0.1", port);
        // The server is started before any bean is registered or looked up.
        server.start();
        Sample sample = new Sample();
        server.registryMBean("sample", sample);
        SampleRemote remote = (SampleRemote) MBeanRemoteClient.getRemoteMBean("127.0.0.1", port, "sample");
        // getGirl on the stub runs on the server's copy, so equality shows the call crossed RMI.
        assertEquals(sample.getGirl(), remote.getGirl());
        // A second registration under a name already bound is expected to throw.
        assertThrows(MBeanRemoteServerException.class, () -> server.registryMBean("sample", sample));

        server.unregistryMBean("sample", sample);
        // Once withdrawn, the name is gone from the registry, so the lookup fails with
        // NamingException.
        assertThrows(NamingException.class, () -> MBeanRemoteClient.getRemoteMBean("127.0.0.1", port, "sample"));
        assertThrows(MBeanRemoteServerException.class, () -> server.unregistryMBean("sample", sample));
    }
}
