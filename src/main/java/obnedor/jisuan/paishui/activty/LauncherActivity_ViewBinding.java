/*
 * Looks up splash_container in source and assigns it to LauncherActivity as a FrameLayout, failing
 * if the view is missing; unbind does nothing.
 */
package obnedor.jisuan.paishui.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obnedor.jisuan.paishui.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
