/*
 * Abstract FrameLayout base whose constructor injects dependencies into the view, cast to
 * FtdLayout. inject() asks a lazily created ViewComponentManager for the generated component,
 * casts it to FtdLayoutInjector and calls inject with this layout. The injected flag limits this
 * to a single pass, and the manager is created without any locking.
 */
package com.pribevel.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFtdLayoutBase extends FrameLayout implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  /**
   * Because inject() runs inside this constructor, it happens before any subclass constructor body
   * or field initializer runs.
   */
  HiltFtdLayoutBase(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    inject();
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

  // Injects the view only once, on construction.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FtdLayoutInjector) generatedComponent()).inject((FtdLayout) UnsafeCasts.unsafeCast(this));
    }
  }
}
