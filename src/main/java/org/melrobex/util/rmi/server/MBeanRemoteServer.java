/*
 * Publishes remote objects both to a private MBeanServer and to an RMI registry reached by JNDI.
 * The constructor sets the JVM-wide JNDI factory and provider URL, and start creates the registry
 * on the chosen port. Call start before registryMBean, because the JNDI rebind needs a registry at
 * that URL. unregistryMBean undoes the three steps of registryMBean in turn.
 */
package org.melrobex.util.rmi.server;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.melrobex.util.log.ILog;
import org.melrobex.util.log.Logger;
import org.melrobex.util.rmi.RMIConstraints;

/**
 * RMI的远程控制管理平台服务端
 * 该啬端封装两种技术：
 *		1.Mbean
 *		2.RMI
 */
public class MBeanRemoteServer implements RMIConstraints{
	/**
	 * 服务环境的上下文，服务端到客户端都需要在本地设定此环境
	 */
	private String initial_context_factory = DEFAULT_CONTEXT_FACTORY;
	/**
	 * 默认的服务监听是本地主机localhost
	 */
	private String host = DEFAULT_HOST;
	/**
	 * 默认的服务监听port使用1099
	 */
	private int port = DEFAULT_PORT;
	/**
	 * 封装了Mbean中的MBeanServer
	 */
	private MBeanServer server;
	/**
	 * MBeanRemoteServer默认采用org.melrobex.util.log.Logger实现日志
	 */
	private ILog logger = Logger.getLogger();
	
	/**
	 * 构造一个远程控制管理平台器，缺省只使用本地localhost:1099
	 */
	public MBeanRemoteServer(){
		this(DEFAULT_HOST, DEFAULT_PORT);
	}
	
	/**
	 * 构造一个远程控制管理平台器
	 * @param host
	 * @param port
	 */
	public  MBeanRemoteServer(String host,int port){
		this(host,port,DEFAULT_CONTEXT_FACTORY);
	}
	
	/**
	 * 构造一个远程控制管理平台器

	 * @param host
	 * @param port
	 * @param initialContextFactory
	 */
	public MBeanRemoteServer(String host,int port,String initialContextFactory){
		this.initial_context_factory = initialContextFactory;
		this.host = host;
		this.port = port;
		// A new MBeanServer per instance, so names registered here do not clash with other
		// instances.
		server = MBeanServerFactory.createMBeanServer();
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, initial_context_factory);
		// Every InitialContext created later in this JVM, including those in registryMBean, uses
		// this URL.
		System.setProperty(Context.PROVIDER_URL,"rmi://"+this.host+":"+this.port);
		logger.setTarget(Logger.LOG_TARGET_SCREEN);
		logger.setLevel(Logger.LOG_LEVEL_INFO);
	}
	
	/**
	 * 实现JNDI服务
	 */
	public void start(){
		try {
			LocateRegistry.createRegistry(port);
		} catch (RemoteException e1) {
			// A failed registry creation is only printed, and the listening message below is still
			// logged.
			e1.printStackTrace();
		}
		logger.info(new StringBuffer("MBean Remote Server is listenering on port ").append(port).append("...").toString());
	}

	/**
	 * 把一个MBean类注册服务到Mbean远程服务中
	 * @param name
	 * @param o
	 * @throws MBeanRemoteServerException
	 */
	public void registryMBean(String name,Remote o) throws MBeanRemoteServerException{
		try {
			// The object must be exported before binding so clients receive a stub (a dynamic proxy
			// stub, on an anonymous port); exporting the same object twice fails with a
			// RemoteException.
			UnicastRemoteObject.exportObject(o, 0);
			// Example: name "sample" gives the ObjectName "rmi:type=sample", and the same name is
			// the JNDI binding.
			ObjectName oname = new ObjectName(new StringBuffer("rmi:type=").append(name).toString());
			// The object must be a compliant MBean, such as a class Sample implementing
			// SampleMBean.
			server.registerMBean(o, oname);
			InitialContext ctx = new InitialContext();
			// rebind replaces any existing binding under the name instead of failing.
			ctx.rebind(name, o);
		} catch (RemoteException e) {
			// Every checked failure is rewrapped with only the cause's message, so the exception
			// type and stack of the cause are dropped.
			throw new MBeanRemoteServerException(e.getMessage());
		} catch (MalformedObjectNameException e) {
			throw new MBeanRemoteServerException(e.getMessage());
		} catch (NamingException e) {
			throw new MBeanRemoteServerException(e.getMessage());
		} catch (InstanceAlreadyExistsException e) {
			throw new MBeanRemoteServerException(e.getMessage());
		} catch (MBeanRegistrationException e) {
			throw new MBeanRemoteServerException(e.getMessage());
		} catch (NotCompliantMBeanException e) {
			throw new MBeanRemoteServerException(e.getMessage());
		}
	}
	/**
	 * 去除一个已经注册到Mbean远程服务中的实例
	 * @param name
	 * @param o
	 * @throws MBeanRemoteServerException
	 */
	public void unregistryMBean(String name,Remote o) throws MBeanRemoteServerException{
		try {
			ObjectName oname = new ObjectName(new StringBuffer("rmi:type=").append(name).toString());
			// With force false, an object that is still serving calls is not unexported.
			UnicastRemoteObject.unexportObject(o, false);
			server.unregisterMBean(oname);
			InitialContext ctx = new InitialContext();
			// Throws a NamingException if the name is not bound.
			ctx.unbind(name);
		} catch (MalformedObjectNameException e) {
			throw new MBeanRemoteServerException(e.getMessage());
		} catch (NoSuchObjectException e) {
			throw new MBeanRemoteServerException(e.getMessage());
		} catch (NamingException e) {
			throw new MBeanRemoteServerException(e.getMessage());
		} catch (InstanceNotFoundException e) {
			throw new MBeanRemoteServerException(e.getMessage());
		} catch (MBeanRegistrationException e) {
			throw new MBeanRemoteServerException(e.getMessage());
		}
	}
}
