package org.melrobex.util.rmi.beans.sample.implement;

/**
 * 一个MBean接口，任何管理类接口需要实现此接口，此接口作用是在服务端发布时，
 * 管理类只有在实现此接口后，才能成功被发布；另一方面此接口也便于的JMX的使用。
 */
public interface SampleMBean {
	
}
