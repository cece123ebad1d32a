package com.evnenex.PopBubble;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a sandbox of its own, so that the game's static state is as a new process has
 * it, as on a device where each start of the app is a new process.
 */
public final class FreshProcessRunner extends RobolectricTestRunner {
	/**
	 * Only ever counts up, so each method's config gets a name no other method has used.
	 */
	private static int sandboxes;

	public FreshProcessRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// A name unique to each method makes every configuration differ, so Robolectric builds a
		// new sandbox rather than reuse a cached one.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquireClass("fresh.process." + sandboxes++).build();
	}
}
