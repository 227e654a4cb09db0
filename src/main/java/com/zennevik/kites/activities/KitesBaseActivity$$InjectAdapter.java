/*
 * Dagger binding that fills the five injected fields of a KitesBaseActivity. The linker first
 * calls attach, which looks up a binding for each field type by its class-name key.
 * getDependencies then reports those bindings so the graph can link them. injectMembers copies
 * each binding's value into the matching activity field. attach must run before injectMembers,
 * because the binding fields stay null until then.
 */
package com.zennevik.kites.activities;

import com.google.android.gms.analytics.Tracker;
import com.novoda.merlin.Merlin;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KitesBaseActivity$$InjectAdapter
    extends Binding<KitesBaseActivity>
    implements MembersInjector<KitesBaseActivity>
{
    private Binding<Merlin> merlin;
    private Binding<KitesApplication> application;
    private Binding<Tracker> tracker;
    private Binding<Bus> bus;
    private Binding<SocialHelper> socialHelper;

    public KitesBaseActivity$$InjectAdapter() {
        // The null provide key and the members/ key register this class for filling the fields of
        // an existing activity, not for constructing one.
        super(null, "members/com.zennevik.kites.activities.KitesBaseActivity", false, KitesBaseActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.merlin = (Binding<Merlin>) linker.requestBinding("com.novoda.merlin.Merlin", KitesBaseActivity.class, getClass().getClassLoader());
        this.application = (Binding<KitesApplication>) linker.requestBinding("com.zennevik.kites.KitesApplication", KitesBaseActivity.class, getClass().getClassLoader());
        this.tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", KitesBaseActivity.class, getClass().getClassLoader());
        this.bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", KitesBaseActivity.class, getClass().getClassLoader());
        this.socialHelper = (Binding<SocialHelper>) linker.requestBinding("com.zennevik.kites.helpers.social.SocialHelper", KitesBaseActivity.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectBindings) {
        // All five go into injectBindings only; getBindings stays empty because nothing is passed
        // to a constructor.
        injectBindings.add(this.merlin);
        injectBindings.add(this.application);
        injectBindings.add(this.tracker);
        injectBindings.add(this.bus);
        injectBindings.add(this.socialHelper);
    }

    @Override
    public final void injectMembers(KitesBaseActivity kitesBaseActivity) {
        // get() is called anew for each activity injected, so whether two activities share an
        // instance depends on the binding behind it.
        kitesBaseActivity.merlin = this.merlin.get();
        kitesBaseActivity.application = this.application.get();
        kitesBaseActivity.tracker = this.tracker.get();
        kitesBaseActivity.bus = this.bus.get();
        kitesBaseActivity.socialHelper = this.socialHelper.get();
    }
}
