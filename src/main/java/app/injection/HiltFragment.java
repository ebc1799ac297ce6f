/*
 * Makes a plain Fragment work as a Hilt entry point: its context and layout inflater are wrapped
 * around the fragment's component, its fields are injected once at attach, and view models come
 * from Hilt's factory. The component manager and the context wrapper are each built lazily on
 * first need and then kept. onAttach must reach super.onAttach first, because the wrapper and the
 * component are both built from the attached host.
 */
package app.injection;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Stands for the Hilt_ bases of the fragments that have none in the sources: wraps the context,
 * injects the fragment through its component when it attaches and gives it the Hilt view model
 * factory. A Hilt_ base above it overrides injectMembers with its own.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {
  private ContextWrapper wrappedContext;
  private boolean disableGetContextFix;
  private FragmentComponentManager componentManager;
  /**
   * Set before injecting, so a second onAttach does not inject again and an injection that throws
   * is not retried.
   */
  private boolean injected = false;

  @Override
  public Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new FragmentComponentManager(this);
    }
    return componentManager.generatedComponent();
  }

  private void ensureWrapper() {
    if (wrappedContext == null) {
      wrappedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Detached with the fix on gives null, as a plain Fragment does; the flag can only be true
    // once the wrapper exists, so with the fix off the wrapper kept from the last attach is
    // returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureWrapper();
    return wrappedContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureWrapper();
    injectMembers();
  }

  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((FragmentComponentBase) generatedComponent()).injectFragment(this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
