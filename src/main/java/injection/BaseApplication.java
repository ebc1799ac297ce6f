package injection;

import android.app.Application;

import app.injection.AppComponent;
import app.injection.SingletonComponentBase;

import com.pribevel.app.MyApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Application base that builds AppComponent once and hands it to the Hilt runtime, then injects
 * the application's fields before its onCreate runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> AppComponent.builder().applicationContextModule(new ApplicationContextModule(this)).build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((SingletonComponentBase) generatedComponent()).inject(UnsafeCasts.<MyApplication>unsafeCast(this));
    }
    super.onCreate();
  }
}
