package kr.Torveza;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The device's part for services, which Robolectric leaves out: an implicit service intent is
 * refused only from targetSdk 21 on (the app targets SDK 10 and starts and stops UpdateService by
 * its action), and a started service runs: created once, then onStart for each start, just after
 * the message that started it; stopService destroys it.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowDeviceServices extends ShadowContextImpl {
	/**
	 * One controller per service class name, so a second start reuses the created instance and
	 * only calls onStartCommand again.
	 */
	private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
	private static int startId;

	@Override
	protected void validateServiceIntent(Intent service) {
		// From LOLLIPOP the framework's own check applies. Below it, an implicit intent only logs
		// a warning.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		} else if (service.getComponent() == null && service.getPackage() == null) {
			Log.w("ContextImpl", "Implicit intents with startService are not safe: " + service);
		}
	}

	@Implementation
	@Override
	protected ComponentName startService(Intent service) {
		ComponentName name = super.startService(service);
		// Posted at the front of the queue, so the service runs right after the message that
		// started it and before anything queued earlier.
		new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> run(service));
		return name;
	}

	@Implementation
	@Override
	protected boolean stopService(Intent service) {
		boolean stopped = super.stopService(service);
		// Removing the controller makes the next start create a fresh instance.
		ServiceController<? extends Service> c = running.remove(serviceName(service));
		if (c != null) {
			c.get().onDestroy();
		}
		return stopped;
	}

	private static String serviceName(Intent service) {
		ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0);
		// Null when no service matches the intent. run then does nothing, and stopService finds
		// nothing to destroy.
		return r == null ? null : r.serviceInfo.name;
	}

	private static void run(Intent service) {
		String name = serviceName(service);
		if (name == null) {
			return;
		}
		ServiceController<? extends Service> c = running.get(name);
		try {
			if (c == null) {
				c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create();
				running.put(name, c);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// startId counts up across all services and starts at 1.
		c.get().onStartCommand(service, 0, ++startId); // not through the controller, which runs the looper
	}
}
