/*
 * Abstract View base whose constructor injects dependencies into the view, cast to TapView.
 * inject() asks a lazily created ViewComponentManager for the generated component, casts it to
 * InjectableViewInjector and calls inject with this view. The injected flag limits this to a
 * single pass, and the manager is created without any locking.
 */
package com.pribevel.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltInjectableViewBase extends View implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  /**
   * Because inject() runs inside this constructor, it happens before any subclass constructor body
   * or field initializer runs.
   */
  HiltInjectableViewBase(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet,defStyleAttr);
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
      ((InjectableViewInjector) generatedComponent()).inject((TapView) UnsafeCasts.unsafeCast(this));
    }
  }
}
