/*
 * Shows one note collection as a list: an optional cover image, a details header, the notes, and
 * footers for loading, empty and error states. Data comes in two steps from loadCollection: the
 * disk cache is read in the background when no notes are held yet, and a network fetch always
 * runs. The network step then writes the collection to Realm and the notes to the disk cache.
 * bindHeader and bindNotes turn the fields into views, and they do nothing until onCreateView has
 * set viewCreated. Scrolling accumulates into scrollOffset, and updateCoverHeight uses it to
 * shrink the cover between its full height and the top inset. The options menu lets the user
 * share, edit, delete, follow or unfollow the collection, or browse its notes.
 */
package com.zennevik.kites.fragments.inner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.activities.KitesMainActivity$ActionBarType;
import com.zennevik.kites.adapters.NotesAdapter;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.collection.AddCollectionTask;
import com.zennevik.kites.backend.collection.GetCollectionsTask;
import com.zennevik.kites.backend.note.StarNoteTask;
import com.zennevik.kites.backend.note.StarNoteTask$Listener;
import com.zennevik.kites.events.CollectionUpdatedEvent;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.fragments.dialogs.AlertDialog;
import com.zennevik.kites.fragments.dialogs.CreateCollectionDialog;
import com.zennevik.kites.fragments.dialogs.CreateCollectionDialog$Listener;
import com.zennevik.kites.fragments.dialogs.KitesBaseDialogFragment;
import com.zennevik.kites.fragments.dialogs.KitesBaseDialogFragment$Listener;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.helpers.NotificationHelper;
import com.zennevik.kites.helpers.SerializationUtil;
import com.zennevik.kites.helpers.StringUtil;
import com.zennevik.kites.helpers.SwipeDismissRecyclerViewTouchListener;
import com.zennevik.kites.helpers.SwipeDismissRecyclerViewTouchListener$DismissCallbacks;
import com.zennevik.kites.helpers.ViewUtil;
import com.zennevik.kites.helpers.caches.CollectionCache;
import com.zennevik.kites.helpers.caches.CollectionCache$Entry;
import com.zennevik.kites.holdr.Holdr_FragmentCollection;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.realm.RealmCollection;
import com.zennevik.kites.tasks.SimpleBackgroundTask;
import com.zennevik.kites.tasks.SimpleBackgroundTask$Listener;
import com.zennevik.kites.views.NoteView;
import com.zennevik.kites.views.RoundedImageView;
import com.jakewharton.disklrucache.DiskLruCache;
import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;
import com.zennevik.library.LoggingHelper;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CollectionFragment extends KitesMainBaseFragment implements NoteView.OnClickListener {

	/**
	 * Puts both the parcelable collection and its id in the arguments, so onCreate can show the
	 * collection without asking the manager for it.
	 */
	public static CollectionFragment newInstance(Collection collection) {
		CollectionFragment frag = new CollectionFragment();
		Bundle args = new Bundle();
		args.putParcelable("EXTRA_COLLECTION", collection);
		args.putString("EXTRA_COLLECTION_ID", collection.id);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Only the id is passed. onCreate then asks the collection manager, and the collection may
	 * stay null until the cache or the network fills it.
	 */
	public static CollectionFragment newInstanceForId(String collectionId) {
		CollectionFragment frag = new CollectionFragment();
		Bundle args = new Bundle();
		args.putString("EXTRA_COLLECTION_ID", collectionId);
		frag.setArguments(args);
		return frag;
	}

	@Inject CollectionManager kiteCollectionManager;
	@Inject KitesManager kitesManager;
	@Inject CollectionCache collectionCache;
	@Inject FriendManager friendManager;
	
	Collection collection;
	String collectionId;
	/**
	 * True while a network load is in flight. Only the network callbacks clear it, so repeated
	 * calls from onCreate and onResume do not start overlapping loads.
	 */
	boolean loading;
	
	private Holdr_FragmentCollection holdr;
	
	List<BaseNote> notes;
	NotesAdapter notesAdapter;

	/**
	 * Gate for bindHeader and bindNotes. Loads that finish before the view exists only fill the
	 * fields, and onCreateView binds them afterwards.
	 */
	private boolean viewCreated;

	/**
	 * The cover URL last handed to Picasso, kept so rebinding with the same URL does not reload
	 * the image.
	 */
	private String lastImageUrl;

	/**
	 * Scroll distance over which the cover shrinks. It equals the spacer header's height set in
	 * applyWindowInsets, or 0 when there is no spacer.
	 */
	private int coverMaxHeight;

	/**
	 * Sum of all scroll dy values since the scroll listener was attached. It survives view
	 * recreation and is re-applied in onCreateView.
	 */
	int scrollOffset;

	/**
	 * Scroll offset last applied, clamped to coverMaxHeight. Reaching coverMaxHeight means the
	 * cover is fully collapsed.
	 */
	private int toolbarState;

	private int lastTopMargin;

	private int coverFullHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			collection = getArguments().getParcelable("EXTRA_COLLECTION");
			collectionId = getArguments().getString("EXTRA_COLLECTION_ID");

			if (collection == null) {
				collection = kiteCollectionManager.getCollection(collectionId);
			}

			// The loading flag makes the call in onResume a no-op while this first request is
			// still running.
			loadCollection();
		}
		// The notification for this collection is cancelled using the hash of its id as the
		// notification id.
		NotificationHelper.cancel(application, collectionId.hashCode());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_collection, container, false);
		holdr = new Holdr_FragmentCollection(rootView);
		ButterKnife.inject(this, rootView);

		holdr.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
	    notesAdapter = new NotesAdapter(getActivity());
	    notesAdapter.onClickListener = this;
	    holdr.itemsRecyclerView.setAdapter(notesAdapter);

	    notesAdapter.itemSpacing = ViewUtil.getScreenSize(getActivity()).x;
	    
		// Swiped rows are removed from the list at once and then removed from the collection on
		// the server.
		final SwipeDismissRecyclerViewTouchListener swipeListener = new SwipeDismissRecyclerViewTouchListener(holdr.itemsRecyclerView,
	            new SwipeDismissRecyclerViewTouchListener$DismissCallbacks() {
	        		@Override
	        		public boolean canDismiss(int position) {
	        			// only note rows (not headers or footers) can be swiped away, and only while connected
	        			boolean noteItem = position >= notesAdapter.headers.size() && position < notesAdapter.headers.size() + notesAdapter.getDataCount() + notesAdapter.inlineItemCount;
	        			return noteItem && KitesApplication.getInstance().connected;
	        		}

	        		@Override
	                public void onDismiss(int[] reverseSortedPositions) {
	                    // Each position minus the header count gives the index into the notes. The
	                    // note is removed by identity, not by index.
	                    for (int position : reverseSortedPositions) {
	                        BaseNote note = notesAdapter.getNote(position - notesAdapter.getHeaderCount());
	                        notesAdapter.notes.remove(note);
	                        notesAdapter.notifyDataSetChanged();

	                        // If the request fails, the row stays removed locally and only a toast
	                        // is shown.
	                        kiteCollectionManager.removeNoteFromCollection(collection.id, note.id, new BackendTask$SimpleListener() {
	                            @Override
	                            public void onSuccess() {
	                            }

	                            @Override
	                            public void onFailure() {
	                                // Backend callbacks can arrive after the fragment has been
	                                // detached, and showing a toast needs an attached fragment.
	                                if (isAdded()) {
	                                    showToast(R.string.kites_error_server_other);
	                                }
	                            }

	                            @Override
	                            public void onError() {
	                                if (isAdded()) {
	                                    showToast(R.string.kites_error_network_other);
	                                }
	                            }
	                        });


	                    }
	                }
	            });
		// The rows take their own clicks, so the list hands its touches to the swipe listener
		// before the rows get them; a swipe then takes the gesture over from the row.
		holdr.itemsRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			boolean inTouch;

			@Override
			public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
				// the swipe listener's own cancel of the list's scrolling comes back here
				if (inTouch) return false;
				inTouch = true;
				boolean swiping = swipeListener.onTouch(recyclerView, event);
				inTouch = false;
				return swiping;
			}

			@Override
			public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
				// Once interception has returned true, the rest of the gesture arrives here and
				// goes on to the swipe listener.
				onInterceptTouchEvent(recyclerView, event);
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			}
		});

		// This must be set before the bindHeader and bindNotes calls below, or they would return
		// without binding.
		viewCreated = true;
		
		View spacer = new View(getActivity());
		spacer.setBackgroundColor(getColor(R.color.kite_card_background));
		// This takes the cover's current size. applyWindowInsets later resets the spacer to
		// coverFullHeight minus the top inset.
		int height = holdr.coverImage.getHeight() - holdr.itemsRecyclerView.getPaddingTop();

		spacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		// 1001: spacer header below the cover image
		notesAdapter.addHeader(1001, spacer);

		if (collection != null) {
			bindHeader();
		}
		else if (!loading) {
			// No collection and no load running means every source came up empty, so an error
			// footer is shown.
			showMessage(R.color.kites_red, R.string.kites_error_server_other);
		}
		
		// Notes kept from before view recreation are bound at once. Otherwise, while loading, a
		// loading footer replaces any message footer.
		if (notes != null) {
			bindNotes();
		}
		else if (loading) {
			// 1003: message footer, 1002: loading footer
			notesAdapter.removeFooter(1003);
			// Checking first prevents a second loading footer being added.
			if (notesAdapter.getFooterView(1002) == null) {
				View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_list_loading, holdr.itemsRecyclerView, false);
				notesAdapter.addFooter(1002, loadingView);
			}
		}
		
		// This reads the height declared for the cover, before updateCoverHeight changes it. It is
		// the upper bound for the cover's height.
		coverFullHeight = holdr.coverImage.getLayoutParams().height;
		
		// Zero means fully expanded.
		toolbarState = 0;
		
		if (scrollOffset != 0) {
			// Restores the cover's shrunken height after the view is recreated.
			updateCoverHeight(scrollOffset);
		}
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Forces bindHeader to load the image again into the next view.
		lastImageUrl = null;

		ButterKnife.reset(this);
	}

	@Override
	public void applyWindowInsets(int left, int topPx, int right, int bottomPx) {
		super.applyWindowInsets(left, topPx, right, bottomPx);
		
		// The top inset becomes a margin instead of padding, so list content starts below the
		// inset.
		holdr.itemsRecyclerView.setPadding(left, 0, right, bottomPx);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holdr.itemsRecyclerView.getLayoutParams();
		params.topMargin = topPx;
		holdr.itemsRecyclerView.setLayoutParams(params);
		
		// For example, a full height of 600 and a top inset of 75 give a spacer of 525, which is
		// also the collapse distance.
		int coverHeight = coverFullHeight - topPx;
		
		View spacer = notesAdapter.getHeaderView(1001);
		if (spacer != null) {
			spacer.getLayoutParams().height = coverHeight;
			spacer.setLayoutParams(spacer.getLayoutParams());
			coverMaxHeight = coverHeight;
		}
		else {
			coverMaxHeight = 0;
		}

		lastTopMargin = topPx;
	}

	@Override
	public void onResume() {
		super.onResume();

		loadCollection();
	}

	@Override
	public final void updateActionBar() {
		super.updateActionBar();
		((KitesMainActivity)getActivity()).setActionBarType(collection == null || collection.hasImage() ? KitesMainActivity$ActionBarType.TRANSPARENT : KitesMainActivity$ActionBarType.SOLID, false);
	}

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fragment_collection, menu);

		// Before the collection loads, the edit, delete, follow and unfollow items are all hidden.
		// bindHeader, bindNotes and setFollowing call invalidateOptionsMenu so these checks run
		// again.
		menu.findItem(R.id.menu_edit_collection).setVisible(collection != null && collection.isOwnedByMe());
		menu.findItem(R.id.menu_delete_collection).setVisible(collection != null && collection.isOwnedByMe());
		menu.findItem(R.id.menu_follow_collection).setVisible(collection != null && !collection.isOwnedByMe() && !collection.following);
		menu.findItem(R.id.menu_unfollow_collection).setVisible(collection != null && !collection.isOwnedByMe() && collection.following);
		menu.findItem(R.id.menu_browse_notes).setVisible(notes != null && notes.size() > 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_browse_notes:
				// Without a loaded collection, only the id is passed. Otherwise the collection and
				// the notes held now are passed.
				BrowseCollectionNotesFragment frag = collection == null ? BrowseCollectionNotesFragment.newInstance(this.collectionId) : BrowseCollectionNotesFragment.newInstance(collection, this.notes);
				((KitesMainActivity) getActivity()).pushFragment(frag);
				return true;

			case R.id.menu_share_collection: {
				if (collection != null) {
					// The title is ellipsized to 40 characters. Another user's collection also
					// puts the creator's name in the message.
					String message = collection.isOwnedByMe() ?
							Phrase.from(application, R.string.collection_share_message).put("title", StringUtil.ellipsize(collection.title, 40)).format().toString() :
							Phrase.from(application, R.string.collection_share_message_other).put("title", StringUtil.ellipsize(collection.title, 40)).put("username", collection.creator).format().toString();

					CharSequence url = "http://www.collections.example/" + collection.creator + "/collection/" + collection.id;

					// The shared text is the message, a space, then a link built from the creator
					// and the collection id.
					String shareMessage = message + " " + url;

					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
					sendIntent.setType("text/plain");
					startActivity(Intent.createChooser(sendIntent, getString(R.string.collection_share_title)));
				}

				return true;
			}

			case R.id.menu_edit_collection: {
				CreateCollectionDialog dialog = CreateCollectionDialog.newInstance(collection);
				dialog.listener = new CreateCollectionDialog$Listener() {
					@Override
					public void onCollectionCreated(Collection collection) {
					}

					@Override
					public void onDismiss() {
						// The header is rebound from the fragment's current collection when the
						// edit dialog closes.
						bindHeader();
					}
				};
				dialog.show(getFragmentManager());

				return true;
			}

			case R.id.menu_delete_collection: {

				AlertDialog dialog = AlertDialog.newInstance(R.string.collection_confirm_delete_title, R.string.collection_confirm_delete_message);
				dialog.listener = new KitesBaseDialogFragment$Listener() {
					@Override
					public void onConfirmed() {
						// The progress dialog stays until one of the three callbacks dismisses it.
						final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.collection_deleting));
						kiteCollectionManager.deleteCollection(collection.id, new BackendTask$SimpleListener() {
							@Override
							public void onSuccess() {
								if (isAdded()) {
									progressDialog.dismiss();
									((KitesMainActivity) getActivity()).refreshCollections();
								}
							}

							@Override
							public void onFailure() {
								if (isAdded()) {
									progressDialog.dismiss();
									showToast(R.string.kites_error_server_other);
								}
							}

							@Override
							public void onError() {
								if (isAdded()) {
									progressDialog.dismiss();
									showToast(R.string.kites_error_network_other);
								}
							}
						});
					}
				};
				dialog.show(getActivity().getFragmentManager());

				return true;
			}

			case R.id.menu_follow_collection:
				setFollowing(true);
				return true;

			case R.id.menu_unfollow_collection:
				setFollowing(false);
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Does nothing while a network load is running. If notes are already held, the cache read is
	 * skipped and only the network fetch runs.
	 */
	private void loadCollection() {
		if (!loading) {
			loading = true;

			if (notes == null) {
				new SimpleBackgroundTask(new SimpleBackgroundTask$Listener() {
					@Override
					public void runInBackground() {
						// Runs off the main thread. A field is filled only if it is still null, so
						// a collection from the arguments or earlier data is kept.
						CollectionCache$Entry entry = collectionCache.loadEntry(collectionId);
						if (entry != null) {
							if (collection == null) {
								collection = entry.collection;
							}
							if (notes == null) {
								notes = entry.notes;
							}
						}
					}

					@Override
					public void onFinished() {
						// Back on the main thread. The bind calls are no-ops if the cache had no
						// entry and the fields are still null.
						bindHeader();
						bindNotes();
					}
				}).executeOnAppropriateExecutor();
			}

			// Fetches the one collection by id. The callback receives the matching collections and
			// their notes.
			new GetCollectionsTask(Arrays.asList(collectionId), new GetCollectionsTask.Listener() {

				@Override
				public void onCollectionsLoaded(List<String> requestedIds, List<Collection> collections, List<BaseNote> notes) {
					if (isAdded()) {
						loading = false;

						// An empty result is handled like a server failure, which shows the error
						// footer.
						if (collections.size() == 0) {
							onFailure();
							return;
						}

						collection = collections.get(0);

						// The returned collection is stored in Realm inside a transaction, and the
						// instance is closed afterwards.
						Realm realm = Realm.getInstance(application);
						realm.executeTransaction(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								RealmCollection.updateCollection(realm, collection);
							}
						});
						realm.close();

						// The callback's notes parameter shadows the field, so the field is named
						// explicitly.
						CollectionFragment.this.notes = notes;

						// store the collection and its notes in the disk cache
						if (collectionCache.cache != null) {
							try {
								String serializedCollection = SerializationUtil.serialize(collection);
								if (serializedCollection != null) {
									// Serialization is given an ArrayList, so any other list type
									// is copied into one first.
									String serializedNotes = SerializationUtil.serialize(notes instanceof ArrayList ? (ArrayList<BaseNote>) notes : new ArrayList<BaseNote>(notes));
									if (serializedNotes != null) {
										// The entry key comes from the collection id. Value 0
										// holds the collection and value 1 the notes, and commit
										// publishes both together.
										DiskLruCache.Editor editor = collectionCache.cache.edit(CollectionCache.toCacheKey(collection.id));
										editor.set(0, serializedCollection);
										editor.set(1, serializedNotes);
										editor.commit();
									}
								}
							} catch (IOException e) {
								// A failed cache write is only logged, and binding below still
								// runs.
								LoggingHelper.logException(e);
							}
						}

						bindHeader();
						bindNotes();
					}
				}

				@Override
				public void onFailure() {
					if (isAdded()) {
						loading = false;
						// The message footer takes the place of the loading footer.
						showMessage(R.color.kites_red, R.string.kites_error_server_other);
					}
				}

				@Override
				public void onError() {
					if (isAdded()) {
						loading = false;
						showMessage(R.color.kites_red, R.string.kites_error_network_other);
					}
				}
			}).execute();
		}
	}

	/**
	 * Safe to call again for each load, update or edit. It reuses the existing header and cover
	 * instead of adding new ones.
	 */
	void bindHeader() {
		if (viewCreated && collection != null) {
			if (collection.hasImage()) {
				holdr.coverImage.setVisibility(View.VISIBLE);
				if (!collection.imageUrl.equals(lastImageUrl)) {
					lastImageUrl = collection.imageUrl;
					// Any earlier request for the cover is cancelled before the new URL loads, so
					// an older image cannot land last.
					Picasso.with(getActivity()).cancelRequest(holdr.coverImage);
					// The image is asked for at the screen's width in pixels.
					Picasso.with(getActivity()).load(ImageHelper.getResizedImageUrl(collection.imageUrl, ViewUtil.getScreenSize(getActivity()).x)).placeholder(R.drawable.placeholder_collection_user).into(holdr.coverImage, null);
				}

				// Setting the listener replaces any earlier one, so repeated binds do not stack
				// scroll listeners.
				holdr.itemsRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView,dx,dy);

						scrollOffset += dy;
						updateCoverHeight(scrollOffset);
					}
				});
			}
			else {
				// With no cover, the spacer is removed and the list starts at the details header.
				notesAdapter.removeHeader(1001);
				holdr.coverImage.setVisibility(View.GONE);
			}

			// 1000: header with the collection details
			View headerView = notesAdapter.getHeaderView(1000);

			// The details header is inflated once and then reused by later binds.
			if (headerView == null) {
				headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_collection_header, holdr.itemsRecyclerView, false);
				headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			    notesAdapter.addHeader(1000, headerView);
			}

			if (!StringUtil.isEmpty(collection.description)) {
				headerView.findViewById(R.id.subheadingText).setVisibility(View.VISIBLE);
				((TextView) headerView.findViewById(R.id.subheadingText)).setText(collection.description);
			}
			else {
				headerView.findViewById(R.id.subheadingText).setVisibility(View.GONE);
			}
			((TextView) headerView.findViewById(R.id.titleText)).setText(collection.title);
			// The count shown is the number of kite ids in the collection.
			String count = Phrase.from(getActivity(), R.string.collection_kite_count).put("count", collection.kiteIds.size()).format().toString();
			((TextView) headerView.findViewById(R.id.numberText)).setText(count);
			String owner = Phrase.from(getActivity(), R.string.collection_created_by).put("username", collection.creatorName).format().toString();
			((TextView) headerView.findViewById(R.id.usernameText)).setText(owner);
			((RoundedImageView) headerView.findViewById(R.id.profileImage)).setUser(collection.creator);

			((KitesMainActivity)getActivity()).setActionBarType(collection == null || collection.hasImage() ? KitesMainActivity$ActionBarType.TRANSPARENT : KitesMainActivity$ActionBarType.SOLID, false);
			((KitesMainActivity)getActivity()).invalidateOptionsMenu();
		}
	}

	/**
	 * Clears the message, loading and spacer footers. It then shows either an empty-state message
	 * or the notes followed by a blank end footer.
	 */
	void bindNotes() {
		if (viewCreated) {
			if (notes != null) {
				// 1003: message footer, 1002: loading footer, 1004: bottom spacer footer
				notesAdapter.removeFooter(1003);
				notesAdapter.removeFooter(1002);
				// Removing 1004 first keeps repeated binds from adding a second end footer.
				notesAdapter.removeFooter(1004);

				if (notes.size() == 0) {
					// Rows shown before go. The empty-state text depends on whether the current
					// user created the collection.
					notesAdapter.setNotes(notes);
					if (collection != null && collection.creator.equals(application.getUsername())) {
						showMessage(R.color.kites_orange, R.string.collection_empty_own);
					}
					else {
						showMessage(R.color.kites_orange, R.string.collection_empty_other);
					}
				}
				else {
					notesAdapter.setNotes(notes);

					notesAdapter.addFooter(1004, new View(getActivity()));
				}

			    ((KitesMainActivity)getActivity()).invalidateOptionsMenu();
			}
		}
	}

	/**
	 * Drops the loading footer and reuses the single message footer, creating it on first use.
	 */
	private void showMessage(int messageColor, int message) {
		notesAdapter.removeFooter(1002);

		TextView textView = (TextView) notesAdapter.getFooterView(1003);
		if (textView == null) {
			textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_list_message, holdr.itemsRecyclerView, false);
			notesAdapter.addFooter(1003, textView);
		}
		textView.setTextColor(getColor(messageColor));
		textView.setText(message);
	}

	@Override
	public void onProfilePictureClicked(String username) {
		((KitesMainActivity) getActivity()).openProfile(username);
	}

	@Override
	public void onNoteClicked(BaseNote note) {
		((KitesMainActivity) getActivity()).openNote(note);
	}

	@Override
	public void onCommentClicked(BaseNote note) {
		((KitesMainActivity) getActivity()).pushFragment(KiteCommentsFragment.newInstance(note));
	}

	@Override
	public void onStarClicked(PublicNote note, StarNoteTask$Listener listener) {
		kitesManager.starNote(note, listener);
	}

	@Override
	public boolean onFriendLongClicked(String username) {
		// Returns true when the long-clicked user is the current user or already a friend.
		return application.getUsername().equals(username) || friendManager.isFriend(username);
	}

	@Override
	public void onAddFriend(String username, BackendTask$SimpleListener listener) {
		friendManager.addFriendByUsername(username, listener);
	}

	/**
	 * A blocking progress dialog is shown while the follow state changes.
	 */
	private void setFollowing(final boolean following) {
		final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(following ? R.string.collection_following : R.string.collection_unfollowing));

		kiteCollectionManager.followCollection(collection, following, new AddCollectionTask.Listener() {
			@Override
			public void onCollectionAdded(Collection collection) {
				if (isAdded()) {
					dialog.dismiss();
					// The returned collection replaces the held one, so the menu swaps follow and
					// unfollow.
					CollectionFragment.this.collection = collection;
					getActivity().invalidateOptionsMenu();
				}
			}

			@Override
			public void onFailure() {
				if (isAdded()) {
					dialog.dismiss();
					showToast(R.string.kites_error_server_other);
				}
			}

			@Override
			public void onError() {
				if (isAdded()) {
					dialog.dismiss();
					showToast(R.string.kites_error_network_other);
				}
			}
		});
	}

	@Subscribe
	public void onCollectionUpdated(CollectionUpdatedEvent event) {
		// When the event's collection equals the one shown, it replaces it and the header is
		// rebound.
		if (event.collection.equals(collection)) {
			collection = event.collection;
			bindHeader();
		}
	}

	/**
	 * Maps the scroll offset onto the cover's height. Take coverMaxHeight 500, coverFullHeight 600
	 * and lastTopMargin 100: an offset of 250 gives a factor of 0.5 and a height of 100 + 500 ×
	 * 0.5 = 350.
	 */
	private void updateCoverHeight(int scrollOffset) {
		if (scrollOffset >= coverMaxHeight) {
			// Already fully collapsed, so nothing changes.
			if (toolbarState == coverMaxHeight) return;
			
			toolbarState = coverMaxHeight;

			((KitesMainActivity) getActivity()).setTransparentActionBar(true);
		}
		else {
			// The action bar call is made only when leaving the fully collapsed state.
			if (toolbarState == coverMaxHeight) {
				((KitesMainActivity) getActivity()).setTransparentActionBar(false);
			}
			toolbarState = scrollOffset;
		}

		float scrollFactor = (float)toolbarState/coverMaxHeight;

		ViewGroup.LayoutParams param = holdr.coverImage.getLayoutParams();

		// A factor of 0 gives the full height, and a factor of 1 shrinks the cover to the top
		// inset.
		param.height = (int) (lastTopMargin + (coverFullHeight - lastTopMargin)*(1-scrollFactor));

		holdr.coverImage.setLayoutParams(param);
	}

}
