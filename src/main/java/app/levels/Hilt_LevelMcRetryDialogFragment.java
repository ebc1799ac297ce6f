/*
 * Adds Hilt field injection to a view-binding dialog fragment. When the fragment attaches, it
 * wraps the host context first and then injects members through the fragment component, at most
 * once. The same wrapper is what getContext hands out, inflation uses a wrapped inflater, and the
 * default ViewModel factory is routed through Hilt's fragment factory. The component manager
 * behind injection is built lazily and shared for the fragment's lifetime.
 */
package app.levels;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import com.pribevel.dialogs.BaseDialogFragment;
import com.pribevel.fragments.levels.LevelMcRetryDialogFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_LevelMcRetryDialogFragment<VB extends ViewBinding> extends BaseDialogFragment<VB>
        implements GeneratedComponentManager<Object> {
  private ContextWrapper wrappedContext;
  private boolean contextAvailable;
  /**
   * Volatile pairs with componentLock, so a thread that sees a non-null manager without locking
   * also sees it fully constructed.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    // Double-checked creation: only the first caller that gets the lock builds the manager, and
    // every later call returns the stored one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void ensureWrapper() {
    if (wrappedContext == null) {
      wrappedContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Captured only when the wrapper is built; getContext relies on it once super.getContext()
      // turns null.
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // If the base context is null, the method returns null unless the flag captured earlier is
    // true, in which case the wrapper already cached is returned.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    ensureWrapper();
    return wrappedContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedContext = this.wrappedContext;
    // Fails with the message below if an existing wrapper's activity differs from the new one,
    // because the injected state would otherwise belong to the previous host.
    Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");

    ensureWrapper();
    injectMembers();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Both onAttach overloads may fire for a single attach; ensureWrapper's null check and the
    // injected flag stop the second pass from redoing work.
    ensureWrapper();
    injectMembers();
  }

  protected void injectMembers() {
    // Marking injected before calling inject makes repeats and reentry harmless; the cast only
    // holds if this object is a LevelMcRetryDialogFragment.
    if (!injected) {
      injected = true;
      ((LevelMcRetryDialogComponent) generatedComponent()).inject((LevelMcRetryDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is built around the inflater on every call, so inflated views get the wrapped
    // context.
    ContextWrapper wrappedContext =
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this);
    return LayoutInflater.from(wrappedContext);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory becomes the fallback inside Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
