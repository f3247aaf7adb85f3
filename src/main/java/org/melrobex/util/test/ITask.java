/*
 * Defines a unit of work whose execute may fail with TaskExecuteException.
 */
package org.melrobex.util.test;

/**
 * 定义一个耗时命令，用于被线程同时调用（可多线程并发）的高效命令处理器调用<br>
 * 实现类应该确保该命令是可执行的<br>
 * 定义任务阻塞操作，由实现类给出具体执行逻辑，并由线程执行<br>
 */
public interface ITask
{
	public void execute() throws TaskExecuteException;
}
