/*
 * Injects dependencies into a ConstraintLayout when it is created. The constructor calls
 * injectMembers, which gets the component from the ViewComponentManager, casts it to
 * BlocksKeyboardLayoutInjector and injects this view. The manager is built on first request and
 * reused afterwards.
 */
package com.pribevel.customViews.blocksKeyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BlocksKeyboardLayoutBase extends ConstraintLayout implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  BlocksKeyboardLayoutBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs inside the constructor, so injection finishes before any subclass constructor body
    // runs.
    injectMembers();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void injectMembers() {
    // The flag keeps injection to at most one run, even if injectMembers is called again.
    if (!injected) {
      injected = true;
      BlocksKeyboardLayoutInjector injector = ((BlocksKeyboardLayoutInjector) generatedComponent());
      // Assumes this object is a BlocksKeyboardLayout, the only type the injector's inject method
      // accepts.
      injector.inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
