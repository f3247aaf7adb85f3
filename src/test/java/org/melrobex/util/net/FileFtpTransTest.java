/*
 * Starts an Apache FtpServer on a free loopback port, with one user whose home is a temporary
 * folder. It then uses FileFtpTrans to upload and download a binary file and checks the calls that
 * should fail: a missing remote folder, a wrong password, a missing remote file and a stopped
 * server. The same FileFtpTrans object is reconfigured between calls with setAll and setUser.
 */
package org.melrobex.util.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileFtpTransTest
{
    @Test
    void uploadAndDownloadAgainstALocalServer(@TempDir File dir) throws Exception
    {
        // active mode: the client announces InetAddress.getLocalHost(), which must stay on this machine
        assertTrue(InetAddress.getLocalHost().isLoopbackAddress(), InetAddress.getLocalHost().toString());
        // home is the server's side of the transfer and local is the client's side.
        File home = new File(dir, "home");
        File local = new File(dir, "local");
        home.mkdirs();
        local.mkdirs();
        int port;
        // Binding port 0 lets the system choose a free port. The socket is closed again so the FTP
        // listener can take that port.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            port = s.getLocalPort();
        }

        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        serverFactory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("tester");
        user.setPassword("secret");
        user.setHomeDirectory(home.getPath());
        // WritePermission lets the user store uploaded files in home.
        user.setAuthorities(Arrays.asList(new WritePermission()));
        users.save(user);
        serverFactory.setUserManager(users);
        FtpServer server = serverFactory.createServer();
        server.start();
        try
        {
            // every byte value, over several 1024-byte reads, both ways
            byte[] up = new byte[3000];
            for (int i = 0; i < up.length; i++)
                up[i] = (byte) i;
            byte[] down = up.clone();
            Files.write(new File(local, "up.bin").toPath(), up);
            Files.write(new File(home, "down.bin").toPath(), down);

            FileFtpTrans ftp = new FileFtpTrans();
            ftp.setHost("127.0.0.1", port);
            ftp.setUser("tester", "secret");
            // The remote folder "/" is the root the server shows this user, which is home.
            ftp.setFileDir(local.getPath(), "/");
            assertTrue(ftp.sendFile("up.bin"));
            assertArrayEquals(up, Files.readAllBytes(new File(home, "up.bin").toPath()));
            assertTrue(ftp.getFile("down.bin"));
            assertArrayEquals(down, Files.readAllBytes(new File(local, "down.bin").toPath()));

            // /missing does not exist under home, so both directions are expected to fail.
            ftp.setAll("127.0.0.1", port, "tester", "secret", local.getPath(), "/missing");
            assertFalse(ftp.getFile("down.bin"));
            assertFalse(ftp.sendFile("up.bin"));

            // a refused login or a missing remote file ends the call and leaves the local file as it was
            ftp.setAll("127.0.0.1", port, "tester", "wrong", local.getPath(), "/");
            // assertTimeoutPreemptively runs the call on another thread and fails the test after
            // 20 seconds instead of waiting on it.
            assertTimeoutPreemptively(Duration.ofSeconds(20), () -> assertFalse(ftp.getFile("down.bin")));
            assertArrayEquals(down, Files.readAllBytes(new File(local, "down.bin").toPath()));
            Files.write(new File(local, "gone.bin").toPath(), "kept".getBytes());
            ftp.setUser("tester", "secret");
            assertFalse(ftp.getFile("gone.bin"));
            assertEquals("kept", new String(Files.readAllBytes(new File(local, "gone.bin").toPath())));
            // With the server stopped, both calls are expected to return false rather than throw.
            server.stop();
            assertFalse(ftp.getFile("down.bin"));
            assertFalse(ftp.sendFile("up.bin"));
        }
        finally
        {
            server.stop();
        }
    }
}
