package com.pellatia.app.litecleaner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The host's part that a phone does and Robolectric does not: the manifest's androidx.startup
 * provider attaches ProcessLifecycleOwner to the new Application. The owner is one per JVM while
 * each test gets a new Application, so after a test it gets a fresh state for the next one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    @Before
    public void startProviders() throws Exception {
        set(AppInitializer.class, null, "sInstance", null);
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.pellatia.app.litecleaner.androidx-startup");
    }

    @After
    public void resetProcessLifecycle() throws Exception {
        // lets the owner's delayed ON_PAUSE / ON_STOP run
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, owner, "registry", new LifecycleRegistry(owner));
        set(ProcessLifecycleOwner.class, owner, "startedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "resumedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "pauseSent", true);
        set(ProcessLifecycleOwner.class, owner, "stopSent", true);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
