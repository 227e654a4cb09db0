package com.zennevik.kites.backend.main;

import com.appspot.kites_app.Main;
import com.zennevik.kites.store.KitesManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for {@link BrowseTask}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class BrowseTask$$InjectAdapter
	extends	Binding implements MembersInjector
{
	private Binding<KitesManager> kitesManagerBinding;
	private Binding<Main> mainBinding;

	/**
	 * Creates the binding.
	 */
	public BrowseTask$$InjectAdapter()
	{
		// Only a members key is given, with no provide key, so this binding fills the fields of an
		// existing BrowseTask; false means it is not a singleton.
		super(null, "members/com.zennevik.kites.backend.main.BrowseTask", false, BrowseTask.class);
	}

	/**
	 * Attaches the dependencies.
	 * @param pLinker The linker.
	 */
	@Override
	public final void attach(Linker pLinker)
	{
		// The key strings must match the fully qualified types of the injected fields, or the
		// linker finds no binding.
		kitesManagerBinding = (Binding<KitesManager>)pLinker.requestBinding("com.zennevik.kites.store.KitesManager", BrowseTask.class, getClass().getClassLoader());
		mainBinding = (Binding<Main>)pLinker.requestBinding("com.appspot.kites_app.Main", BrowseTask.class, getClass().getClassLoader());
	}

	/**
	 * Declares all direct dependencies.
	 * @param pGetBindings Call {@link Set#add(Object)} for each direct dependency.
	 * @param pInjectMembersBindings Call {@link Set#add(Object)} for each direct injected member dependency.
	 */
	@Override
	public final void getDependencies(Set pGetBindings, Set pInjectMembersBindings)
	{
		pInjectMembersBindings.add(kitesManagerBinding);
		pInjectMembersBindings.add(mainBinding);
	}

	/**
	 * Injects the members.
	 * @param pObject The object to be initialized.
	 */
	@Override
	public final void injectMembers(Object pObject)
	{
		final BrowseTask object;

		// attach must have run before this, or both bindings are still null.
		object = (BrowseTask)pObject;
		// The target fields need package or protected access for these assignments.
		object.kitesManager = kitesManagerBinding.get();
		object.backend = mainBinding.get();
	}
}
