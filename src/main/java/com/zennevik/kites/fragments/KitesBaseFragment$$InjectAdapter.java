/*
 * Dagger members-injection binding that fills the application, Tracker and Bus fields of a
 * KitesBaseFragment. attach asks the Linker for the three bindings by their fully qualified type
 * keys. getDependencies reports those bindings so the graph can check them. injectMembers reads
 * each binding and assigns its value to the matching field. attach has to run before
 * injectMembers, because the binding fields stay null until then.
 */
package com.zennevik.kites.fragments;

import com.google.android.gms.analytics.Tracker;
import com.zennevik.kites.KitesApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KitesBaseFragment$$InjectAdapter extends Binding implements MembersInjector {
  private Binding<KitesApplication> kitesApplicationBinding;
  private Binding<Tracker> trackerBinding;
  private Binding<Bus> busBinding;

  public KitesBaseFragment$$InjectAdapter() {
    // The binding is registered under the members key only, with no provide key and no singleton
    // flag, so it fills fields of an existing fragment and does not construct one.
    super(null, "members/com.zennevik.kites.fragments.KitesBaseFragment", false, KitesBaseFragment.class);
  }

  @Override
  public final void attach(Linker linker) {
    kitesApplicationBinding = (Binding<KitesApplication>) linker.requestBinding("com.zennevik.kites.KitesApplication", KitesBaseFragment.class, getClass().getClassLoader());
    trackerBinding = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", KitesBaseFragment.class, getClass().getClassLoader());
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", KitesBaseFragment.class, getClass().getClassLoader());
  }

  @Override
  public final void getDependencies(Set injectable, Set injectableDep) {
    // Only injectableDep is filled: the three fields are field injections, and there is no
    // constructor dependency to report in injectable.
    injectableDep.add(kitesApplicationBinding);
    injectableDep.add(trackerBinding);
    injectableDep.add(busBinding);
  }

  @Override
  public final void injectMembers(Object object) {
    // The cast makes injecting any object other than a KitesBaseFragment fail with
    // ClassCastException.
    KitesBaseFragment fragment = (KitesBaseFragment) object;
    fragment.application = kitesApplicationBinding.get();
    fragment.tracker = trackerBinding.get();
    fragment.bus = busBinding.get();
  }

}
