/*
 * A fluent builder for a ThreadFactory that lets the JDK default factory create each thread and
 * then renames it.
 */
package com.obroro.main.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds a thread factory whose threads are named prefix-1, prefix-2, ...
 */
public class JThreadFactoryBuilder {

	private String namePrefix = "thread";

	public JThreadFactoryBuilder setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
		return this;
	}

	public ThreadFactory build() {
		// The prefix is captured now, so a later setNamePrefix does not change factories already
		// built. Each build gets its own counter, starting at 1.
		final String prefix = namePrefix;
		final AtomicInteger count = new AtomicInteger();
		final ThreadFactory base = Executors.defaultThreadFactory();
		return runnable -> {
			Thread thread = base.newThread(runnable);
			thread.setName(prefix + "-" + count.incrementAndGet());
			return thread;
		};
	}
}
