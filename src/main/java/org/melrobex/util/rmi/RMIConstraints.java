package org.melrobex.util.rmi;

/**
 * RMI 常量
 *
 *
 */
public interface RMIConstraints {
	/**
	 * 缺省的RMI服务端发布名称上下文工厂
	 */
	public static final String DEFAULT_CONTEXT_FACTORY = "com.sun.jndi.rmi.registry.RegistryContextFactory";
	/**
	 * 缺省的RMI服务端所在主机
	 */
	public static final String DEFAULT_HOST = "localhost";
	/**
	 * 缺省的RMI服务端端口
	 */
	public static final int DEFAULT_PORT = 1099;
}
