/*
 * Uploads or downloads one file per call over FTP in active mode, opening a fresh control
 * connection each time. getFile and sendFile build the local path, connect and read the greeting,
 * log in, and change to remoteDir. They then let dataConnection open the data socket, stream the
 * bytes and close. The control socket, its reader and writer, and the 1024-byte buff are shared
 * fields reused by each step, and each reply is taken from a single read into buff. Replies and
 * errors go to standard output while IS_DEBUG is true.
 */
package org.melrobex.util.net;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

public class FileFtpTrans {

	private final boolean IS_DEBUG=true;
	
	private String host="127.0.0.1";
	private int port=21;
	private String userName="Anonymous";
	private String passWord="guest@mail.example";
	private String localDir="xmlTmp";
	private String remoteDir="/";

	private Socket ftpSock;
	private PrintWriter ftpOut;
	private BufferedInputStream ftpIn;
	/**
	 * Holds both server replies and file data being copied, so its contents change with every
	 * read.
	 */
	private byte[] buff=new byte[1024];
	
	public FileFtpTrans() {
		super();
	}
	
	public FileFtpTrans(String host, int port) {
		super();
		this.host=host;
		this.port=port;
	}

	public FileFtpTrans(String host, int port, String user, String pass) {
		super();
		this.host=host;
		this.port=port;
		this.userName=user;
		this.passWord=pass;
	}

	public void setHost(String host, int port) {
		this.host=host;
		this.port=port;
	}
	
	public void setUser(String user, String pass) {
		this.userName=user;
		this.passWord=pass;		
	}
	
	public void setFileDir(String localDir, String remoteDir) {
		this.localDir=localDir;
		this.remoteDir=remoteDir;		
	}
	
	public void setAll(String host, int port,
						String user, String pass,
						String fileDir, String remoteDir) {
		this.host=host;
		this.port=port;
		this.userName=user;
		this.passWord=pass;
		this.localDir=fileDir;
		this.remoteDir=remoteDir;
	}
	
	private boolean ftpConnect(String host, int port) {
		try {
			ftpSock=new Socket(host,port);
			ftpOut=new PrintWriter(ftpSock.getOutputStream());
			ftpIn=new BufferedInputStream(ftpSock.getInputStream());
			// The server's greeting is read first, so each later read gets its own command's reply.
			log(buff,ftpIn.read(buff));
			return true;
		} catch (UnknownHostException e) {
			if (IS_DEBUG)
				e.printStackTrace();
		} catch (IOException e) {
			if (IS_DEBUG)
				e.printStackTrace();
		}		
		return false;
	}
	
	/**
	 * 登陆
	 * @return success/false  true/false
	 */
	private boolean logIn(String user, String pass) {
		// Neither reply code is checked, so only an IOException makes this return false.
		int byteRecv=0;
		try {
			ftpOut.println(new StringBuffer("USER ").append(user).toString());
			ftpOut.flush();
			byteRecv=ftpIn.read(buff);
			log(buff,byteRecv);
			ftpOut.println(new StringBuffer("PASS ").append(pass).toString());
			ftpOut.flush();
			byteRecv=ftpIn.read(buff);
			log(buff,byteRecv);
			return true;
		} catch (IOException e) {
			if (IS_DEBUG)
				e.printStackTrace();
		}
		return false;
	}

	/**
	 * 结束连接
	 * @return success/false  true/false
	 */
	private boolean ftpClose() {
		try {
			// Closing the socket also closes the streams behind ftpOut and ftpIn; no QUIT is sent
			// first.
			ftpSock.close();
			return true;
		} catch (IOException e) {
			if (IS_DEBUG)
				e.printStackTrace();
		}
		return false;
	}
	
	// active mode: announce a local listening socket via PORT, send the command, then accept the data connection
	private Socket dataConnection(String ftpCmd) {
		int byteRecv=0;
		Socket dataSock=null;
		String cmd="PORT ";
		try {
			// Binary type, so the file's bytes pass unchanged both ways.
			ftpOut.println("TYPE I");
			ftpOut.flush();
			log(buff,ftpIn.read(buff));
			// getAddress returns the four IPv4 bytes, which are signed in Java; masking with 0xff
			// turns, for example, -64 back into 192.
			byte[] address= InetAddress.getLocalHost().getAddress();
			// Port 0 asks the system for any free port, and a backlog of 1 is enough for the
			// single data connection expected.
			ServerSocket servDataSock=new ServerSocket(0,1);
			for (int i = 0; i < 4; i++) {
				cmd=new StringBuffer(cmd).append(address[i]&0x00ff).append(",").toString();
			}
			// The port is sent as a high byte and a low byte: port 50000 gives 195,80, since 195 ×
			// 256 + 80 = 50000. A loopback host would therefore send PORT 127,0,0,1,195,80.
			cmd=new StringBuffer(cmd).append((servDataSock.getLocalPort() / 256)&0x00ff).append(",")
									.append((servDataSock.getLocalPort())&0x00ff).toString();
			ftpOut.println(cmd);
			ftpOut.flush();
			byteRecv=ftpIn.read(buff);
			log(buff,byteRecv);
			ftpOut.println(ftpCmd);
			ftpOut.flush();
			byteRecv=ftpIn.read(buff);
			log(buff,byteRecv);			
			// Only a 1xx reply announces the data connection; any other reply (550, 530, ...) or a
			// closed connection refuses the command, so accept is not reached.
			if (byteRecv<=0 || buff[0]!='1') {
				servDataSock.close();
				return null;				
			}
			// accept blocks until the server connects back to the announced port.
			dataSock=servDataSock.accept();
			servDataSock.close();
			return dataSock;
			
		} catch (IOException e) {
			if(IS_DEBUG)
				e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 文件下载
	 * @param fileName	文件名
	 * @return
	 */
	public boolean getFile(String fileName) {
		int byteRecv=0;
		String localFileName=null;
		// An empty localDir means the file name is used as given, relative to the working
		// directory.
		if (this.localDir.equals(""))
			localFileName=fileName;
		else{
			File fileTmp=new File(localDir);
			// mkdir creates only the last path level and its result is not checked; if the
			// directory still cannot be used, opening the output file fails and the call returns
			// false.
			fileTmp.mkdir();
			// A slash is added only when missing: localDir xmlTmp and file a.xml give
			// xmlTmp/a.xml, as does xmlTmp/.
			if (localDir.endsWith("/"))
				localFileName=new StringBuffer(localDir).append(fileName).toString();
			else
				localFileName=new StringBuffer(localDir).append("/").append(fileName).toString();
		}
		// A failed connect ends the call; the result of logging in is ignored.
		if (!ftpConnect(host,port))
			return false;
		logIn(userName,passWord);
		try {
			ftpOut.println(new StringBuffer("CWD ").append(remoteDir).toString());
			ftpOut.flush();
			byteRecv=ftpIn.read(buff);
			log(buff,byteRecv);
			// Only a 550 reply to CWD stops the transfer; any other reply continues to the data
			// connection.
			if (new String(buff).startsWith("550")) {
				log("无读取权限或者该目录不存在！");
				ftpClose();
				return false;
			}
			Socket getSock=dataConnection(new StringBuffer("RETR ").append(fileName).toString());
			if (getSock==null) {
				log("远程主机拒绝操作！");
				ftpClose();
				return false;
			}
			// Opened only once the server sends the file, so a refused download keeps the local file.
			FileOutputStream fileGet=new FileOutputStream(localFileName);
			BufferedInputStream dataGet=new BufferedInputStream(getSock.getInputStream());
			// read returns -1 at the end of the stream, once the server closes the data connection
			// after the last byte.
			while ((byteRecv=dataGet.read(buff))>0)
				fileGet.write(buff,0,byteRecv);
			getSock.close();
			fileGet.close();
			log(new StringBuffer("文件").append(fileName).append("下载成功！").toString());
		} catch (IOException e) {
			// On any I/O failure the control connection is closed and false is returned.
			if(IS_DEBUG)
				e.printStackTrace();
			ftpClose();
			return false;
		}
		ftpClose();
		return true;
	}
	
	/**
	 * 文件下载
	 * @param fileName	文件名
	 * @param flag
	 * @return
	 */
	public boolean getFile(String fileName, boolean flag) {
		// 无该函数的实现
		return true;
	}
		
	/**
	 * 文件上传
	 * @param fileName
	 * @return
	 */
	public boolean sendFile(String fileName) {
		int byteRecv=0;
		String localFileName=null;
		if (localDir.equals(""))
			localFileName=fileName;
		else{
			File fileTmp=new File(localDir);
			// Unlike getFile, an upload needs localDir to exist already as a directory.
			if(!fileTmp.isDirectory()) {
				log("本地文件夹错误！");
				return false;			
			}
			if (localDir.endsWith("/"))
				localFileName=new StringBuffer(localDir).append(fileName).toString();
			else
				localFileName=new StringBuffer(localDir).append("/").append(fileName).toString();
		}
		if (!ftpConnect(host,port))
			return false;
		logIn(userName,passWord);
		try {
			ftpOut.println(new StringBuffer("CWD ").append(remoteDir).toString());
			ftpOut.flush();
			byteRecv=ftpIn.read(buff);
			log(buff,byteRecv);
			if(new String(buff).startsWith("550")) {
				log("无读取权限或者该目录不存在！");
				ftpClose();
				return false;
			}
			// The file is opened before the data connection, so a missing local file throws
			// FileNotFoundException, which the catch below turns into false before any STOR is
			// sent.
			FileInputStream fileSend=new FileInputStream(localFileName);
			log(new StringBuffer("file Size: ").append(fileSend.available()).append(" bytes").toString());
			Socket sendSock=dataConnection(new StringBuffer("STOR ").append(fileName).toString());
			if(sendSock==null) {
				log("远程主机拒绝操作！");
				fileSend.close();
				ftpClose();
				return false;
			}
			OutputStream dataSend=sendSock.getOutputStream();
			while ((byteRecv=fileSend.read(buff))>0)
				dataSend.write(buff,0,byteRecv);
			// Closing the data socket marks the end of the file for the server; the completion
			// reply is then read from the control connection.
			sendSock.close();
			fileSend.close();
			byteRecv=ftpIn.read(buff);
			log(buff,byteRecv);
			log(new StringBuffer("文件").append(fileName).append("上传成功！").toString());
		} catch (IOException e) {
			if (IS_DEBUG)
				e.printStackTrace();
			ftpClose();
			return false;
		}		
		ftpClose();
		return true;
	}
	
	/**
	 * 文件上传
	 * @param fileName
	 * @param flag
	 * @return
	 */
	public boolean sendFile(String fileName, boolean flag) {
		// 无该函数的实现
		return true;
	}
	
	private void log(String s) {
		if(IS_DEBUG)
			System.out.println(s);
	}
	
	private void log(byte[] buff,int len) {
		// len is -1 once the server has closed the connection; there is nothing to print then.
		if(IS_DEBUG && len>0)
			System.out.write(buff,0,len);
	}
	
	public static void main(String[] args) {
		FileFtpTrans fft=new FileFtpTrans();
		// Example run: uploads xml.xml from the local xmlTmp directory into the given remote
		// directory.
		fft.setHost("203.0.113.10",21);
		fft.setUser("USERNAME","PASSWORD");
		fft.setFileDir("xmlTmp","/home/manager_tool/JMXMapsServer");
		fft.sendFile("xml.xml");		
	}
	
}
