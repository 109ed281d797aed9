package ru.torsania.groovelife;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host glue, not app code: Robolectric's package manager can't register a package monitor on
 * SDK 35, which the framework's ShareActionProvider does when the item menu is made. Here there
 * are no package changes to watch, so registering does nothing.
 */
@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {

	/**
	 * Replaces the framework register with the same signature; nothing is registered, so no
	 * package-change callbacks ever arrive.
	 */
	@Implementation protected void register(Context context, UserHandle user, Handler handler) {
	}
}
