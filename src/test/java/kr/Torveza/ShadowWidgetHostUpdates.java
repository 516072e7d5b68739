package kr.Torveza;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's part: an update for a whole provider (UpdateService's
 * updateAppWidget(ComponentName, RemoteViews)) reaches each of its widgets, as the device's
 * widget host applies it. Robolectric's shadow handles only updates by widget id.
 */
@Implements(AppWidgetManager.class)
public class ShadowWidgetHostUpdates extends ShadowAppWidgetManager {
	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		// Each widget id of the provider gets the same views. A provider with no widgets updates
		// nothing.
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
