/*
 * Forwards every broadcast it receives to the WidgetProvider it was built with, so runtime screen
 * on/off events reach WidgetProvider.onReceive.
 */
package kr.Torveza.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProviderReceiver extends BroadcastReceiver {
  private WidgetProvider provider;

  ProviderReceiver(WidgetProvider provider) {
    this.provider = provider;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    provider.onReceive(context, intent);
  }
}
