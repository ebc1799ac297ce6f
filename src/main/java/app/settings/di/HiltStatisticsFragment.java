/*
 * Wires StatisticsFragment into its dependency component: on attach it wraps the host context and
 * injects fields once, and onAttach(Activity) also rejects a reattach to a different activity.
 * ensureComponentContext builds the wrapper lazily from super.getContext(), and getContext returns
 * that wrapper instead of the raw context. The component manager is created lazily under a lock
 * and supplies the component that injectMembers casts to StatisticsFragmentInjector. Inflaters and
 * the default view model factory are wrapped so views and view models resolve through the same
 * component.
 */
package app.settings.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.pribevel.fragments.BaseFragment;
import com.pribevel.fragments.settings.StatisticsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Base class of {@link StatisticsFragment} that wraps its context and injects it when attached. */
public abstract
class HiltStatisticsFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
  /**
   * Created once from the first attached context and reused afterwards, so getContext keeps
   * returning this wrapper.
   */
  private ContextWrapper contextWrapper;

  private boolean componentContextAvailable;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Succeeds on the first attach since no wrapper exists; on a later attach it throws
    // IllegalStateException when the wrapper's activity differs from the given one.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    this.injectMembers();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.ensureComponentContext();
    this.injectMembers();
  }

  private void ensureComponentContext() {
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read only while the wrapper is first built; when false, getContext yields null whenever
      // super has no context.
      this.componentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !this.componentContextAvailable) {
      return null;
    }
    this.ensureComponentContext();
    return this.contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle b) {
    LayoutInflater i = super.onGetLayoutInflater(b);
    // Rewraps the inflater's context with this fragment so views it inflates see the fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(i, this));
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager getComponentManager() {
    if (this.componentManager == null) {
      // Double-checked locking: the volatile field lets callers skip the lock once set, and the
      // second check stops two threads from building two managers.
      synchronized (this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  protected void injectMembers() {
    if (!this.injected) {
      this.injected = true;
      // Members are injected only on the first attach.
      ((StatisticsFragmentInjector) this.generatedComponent()).inject((StatisticsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
