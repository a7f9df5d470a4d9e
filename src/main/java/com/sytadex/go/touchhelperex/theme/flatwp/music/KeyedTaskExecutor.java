/*
 * Keeps one shared task pool per string key, each with four threads and a waiting queue of 16.
 * When the pool cannot take a task, QueueingRejectionHandler parks it in pendingTasks, and a
 * single-thread scheduler runs QueueDrainThread once a second to resubmit one parked task. lock
 * guards pendingTasks across the rejection handler, the drain step and remove. Entries are only
 * ever added to the registry, never removed.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.music;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KeyedTaskExecutor {

	/**
	 * Map from key to KeyedTaskExecutor, created lazily in getInstance and only touched under the
	 * class lock.
	 */
	private static HashMap instances = null;
	
	private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
	
	private ThreadPoolExecutor	executor = null;
	private ScheduledExecutorService	scheduler = null;
	private Thread	drainThread = null;
	
	Queue pendingTasks = null;
	
	private RejectedExecutionHandler	rejectionHandler = null;
	
	Object lock = new Object();

	private KeyedTaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, boolean usePriorityQueue)
	{
		this.pendingTasks = new ConcurrentLinkedQueue();
		this.drainThread = new QueueDrainThread(this);
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		// Tasks rejected by the pool are re-submitted from the pending queue once a second
		this.scheduler.scheduleAtFixedRate(this.drainThread, 0L, 1000L, TimeUnit.MILLISECONDS);
		initRejectionHandler();

		// With the LinkedBlockingQueue, 16 is a hard limit: 4 running plus 16 waiting tasks are
		// accepted and the 21st goes to pendingTasks. With a PriorityBlockingQueue, 16 is only the
		// initial capacity and the queue grows.
		BlockingQueue poolQueue = null; 
		if (usePriorityQueue) {
			poolQueue = new PriorityBlockingQueue(16);
		}else {
			poolQueue = new LinkedBlockingQueue<Runnable>(16);
		}

		this.executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, 
				poolQueue,	this.rejectionHandler);
	}

	private KeyedTaskExecutor() {
		// Core and maximum sizes are both 4, so the pool stays at four threads once started and
		// the zero keep-alive does not shrink it.
		this(4, 4, 0L, keepAliveUnit, false);
	}

	public static synchronized KeyedTaskExecutor getInstance(String key) {
		KeyedTaskExecutor instance = null;
		// Null or blank keys, such as "  ", get null rather than an instance.
		if ((key == null) || ("".equals(key.trim()))) {
			return instance;
		}
		if (instances == null)
		{
			instances = new HashMap();
		}
		instance = (KeyedTaskExecutor)instances.get(key);
		if (instance == null)
		{
			instance = new KeyedTaskExecutor();
			instances.put(key, instance);
		}
		return instance;
	}
	  
	private void initRejectionHandler()
	{
		this.rejectionHandler = new QueueingRejectionHandler(this);
	}
	
	public boolean hasPendingTasks() {
		return (this.pendingTasks != null) && (!this.pendingTasks.isEmpty());
	}

	public void execute(Runnable runnable) {
		if ((this.executor != null) && (runnable != null))
		{
			// A full pool sends the task to the rejection handler, which moves it to pendingTasks
			// instead of throwing.
			this.executor.execute(runnable);
		}
	}

	public void remove(Runnable runnable) {
		if (runnable != null)
		{
			// Queue.remove drops one matching element, compared by equals.
			synchronized (lock) {
				if ((pendingTasks != null) && (pendingTasks.contains(runnable)))
					pendingTasks.remove(runnable);
			}
			
			if (executor != null) {
				// Only takes the task out of the pool's waiting queue; a task already running
				// keeps running.
				executor.remove(runnable);
			}
		}
	}
}
