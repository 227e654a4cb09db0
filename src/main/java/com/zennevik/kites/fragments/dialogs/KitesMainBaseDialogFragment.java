package com.zennevik.kites.fragments.dialogs;

/**
 * Base of the dialogs shown over the main screens.
 */
public abstract class KitesMainBaseDialogFragment extends KitesBaseDialogFragment {
}
