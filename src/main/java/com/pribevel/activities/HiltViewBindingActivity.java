/*
 * Abstract activity base that injects dependencies into the activity, cast to MainActivity, once
 * its context is available. The constructor registers a context listener whose callback calls
 * inject(). inject() fetches the generated component through a lazily built
 * ActivityComponentManager, casts it to MainActivityInjector and injects. The manager is created
 * at most once, using double-checked locking on a private lock object. The default view model
 * factory is Hilt's activity factory wrapped around the superclass factory.
 */
package com.pribevel.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltViewBindingActivity<VB extends ViewBinding> extends BaseActivity<VB> implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked first null check in getComponentManager sees a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  HiltViewBindingActivity() {
    registerContextListener();
  }

  // Injects the activity once its context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so any later context callback skips injection entirely.
      injected = true;
      ((MainActivityInjector) generatedComponent()).inject(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
