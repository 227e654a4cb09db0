/*
 * Callback that receives the Collection of a clicked SelectableCollectionView row.
 */
package com.zennevik.kites.views;

import com.zennevik.kites.model.Collection;

public interface SelectableCollectionView$OnClickListener {

	void onCollectionClicked(Collection collection);
}
