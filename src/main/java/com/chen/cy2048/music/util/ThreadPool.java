/*
 * Provides process-wide executors: a fixed pool of three threads created when the class loads, and
 * a two-thread scheduled pool created on first request. The constructor is private, so callers
 * reach the pools through the static getters.
 */
package com.chen.cy2048.music.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ThreadPool {

	private static ExecutorService executor;
	private static final int POOL_SIZE = 3;

	/**
	 * 获取固定大小的线程池（POOL_SIZE 个线程），可以接受Runnable和Callable任务。
	 */
	public static ExecutorService getExecutor() {
		return executor;
	}

	private static volatile ScheduledExecutorService scheduledExecutor;//定时任务线程池

	/**
	 * 获取大小为2的定时任务线程池，首次调用时创建。
	 */
	public static ScheduledExecutorService getScheduledExecutor() {
		// Double-checked locking: the volatile field publishes the new pool to other threads, and
		// the second check inside the lock keeps two threads from each creating one.
		if (scheduledExecutor == null) {
			synchronized (ScheduledExecutorService.class) {
				if (scheduledExecutor == null) {
					scheduledExecutor = Executors.newScheduledThreadPool(2);
				}
			}
		}
		return scheduledExecutor;
	}

	/**
	 * 线程执行器的初始化
	 */
	static {
		executor = Executors.newFixedThreadPool(POOL_SIZE);//线程池
	}

	private ThreadPool() {}

	/**
	 * 线程执行器是否已关闭
	 */
	public boolean isShutdown() {
		return executor.isShutdown();
	}

	/**
	 * 线程执行器执行已提交的任务, 并关闭线程执行器
	 */
	public void shutdown() {
		executor.shutdown();
	}

	/**
	 * 立即关闭线程执行器。
	 */
	public void shutdownNow() {
		executor.shutdownNow();
	}

	/**
	 * 将实现了Runnable接口的任务提交给线程执行器执行。
	 */
	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

}
