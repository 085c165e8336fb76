package com.m1248.android;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric, with the backend stand-in started and pointed at before the app's Application is made.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class.forName(AppRun.class.getName(), true, sandbox.getRobolectricClassLoader());
        // ButterKnife's debounced clicks stay off until a posted runnable runs; a test that ends
        // right after a click would leave them off for the next test in this sandbox
        java.lang.reflect.Field enabled = sandbox.getRobolectricClassLoader()
                .loadClass("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
