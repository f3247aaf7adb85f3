/*
 * A background thread that keeps counts of active runners and of successful and failed task runs,
 * and logs a report of them about once a second. It starts itself in its constructor. Runners
 * given this watcher raise and lower the runner count and add each outcome through synchronized
 * methods.
 */
package org.melrobex.util.test.runner;

/**
 * 监控器<br>
 */
public class Watcher extends Thread
{
	private String _name;

	private volatile int runnerCount = 0;
	private volatile int cmdSuccCount = 0;
	private volatile int cmdErrCount = 0;

	private long runTime = 0;
	
	/**
	 * The reporting loop multiplies this by the current runner count to decide when to stop.
	 */
	private volatile int cmdCount = 0;

	public Watcher(String name)
	{
		this._name = name;
		start();
	}

	public synchronized void increaseThread()
	{
		this.runnerCount++;
	}

	public synchronized void decreaseThread()
	{
		this.runnerCount--;
	}

	public synchronized void increaseCmdSucc()
	{
		this.cmdSuccCount++;
	}

	public synchronized void decreaseCmdSucc()
	{
		this.cmdSuccCount--;
	}

	public synchronized void increaseCmdError()
	{
		this.cmdErrCount++;
	}

	public synchronized void decreaseCmdError()
	{
		this.cmdErrCount--;
	}

	public void setCmdCount(int totalCount)
	{
		this.cmdCount = totalCount;
	}
	
	public void run()
	{
		int time = 1000;
		// An exception thrown by sleep is swallowed, so an interrupt does not end the loop.
		while (true)
		{
			try
			{
				Thread.sleep(time);
			} 
			catch (Exception e)
			{

			}
			try
			{
				runTime+=(time / 1000);
				// Holding the logger's lock keeps one report's lines together for any code that
				// locks the same logger.
				synchronized (CommandRunner.logger)
				{
					CommandRunner.logger.info("=========REPORT==========");
					CommandRunner.logger.info("命令：" + this._name);
					CommandRunner.logger.info("程序已运行时间：" + runTime
							+ "秒");
					CommandRunner.logger.info("当前并发线程数："
							+ this.runnerCount);
					CommandRunner.logger.info("每线程最多执行命令次数："
							+ this.cmdCount);
					CommandRunner.logger.info("命令已执行次数："
							+ (this.cmdSuccCount + this.cmdErrCount) + "（成功："
							+ this.cmdSuccCount + ",失败：" + this.cmdErrCount + "）");
					CommandRunner.logger.info("\n");
				}
			} 
			catch (Exception e)
			{
				CommandRunner.logger.info(e.getMessage());
			}
			// The loop stops when succeeded plus failed reaches cmdCount times runnerCount: with
			// cmdCount 5 and two active runners, that is after 10 outcomes. If no runner has
			// registered by the first check, 0 >= 0 already holds.
			if((this.cmdSuccCount+this.cmdErrCount)>=(this.cmdCount*this.runnerCount))
			{
				break;
			}
		}
	}

}
