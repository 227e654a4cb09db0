/*
 * Creates a collection or edits one, depending on whether newInstance put a collection into the
 * arguments. createContentView fills the fields from that collection and wires up the cover picker
 * and the title check, and onActivityResult decodes the picked image into bitmap. onConfirm
 * disables the button and hands the title, description, bitmap and, for a new collection only, the
 * visibility to CollectionManager. The save then ends in onSaved, which tells the listener and
 * closes the dialog, or in onSaveFailed, which re-enables the button and shows a toast. The
 * listener's onDismiss runs on every dismissal.
 */
package com.zennevik.kites.fragments.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zennevik.kites.R;
import com.zennevik.kites.backend.collection.AddCollectionTask;
import com.zennevik.kites.backend.collection.UpdateCollectionTask;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.helpers.StringUtil;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.library.LoggingHelper;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Creates a collection (title, description, public or private, optional cover image), or edits the
 * title, description and cover of one; the visibility of a collection can't be changed.
 */
public class CreateCollectionDialog extends KitesBaseDialogFragment {

    public CreateCollectionDialog$Listener listener;
    @Inject CollectionManager collectionManager;

    /**
     * Null when creating and the edited collection otherwise; this choice steers both
     * createContentView and onConfirm.
     */
    private Collection collection;
    /**
     * The cover picked in this dialog, or null when none was picked; it is passed as is to both
     * add and update.
     */
    private Bitmap bitmap;
    private EditText nameInput;
    private EditText descriptionInput;
    private RadioButton publicButton;
    private ImageView coverImage;

    public static CreateCollectionDialog newInstance() {
        CreateCollectionDialog dialog = new CreateCollectionDialog();
        dialog.setArguments(newBundle(R.string.create_collection_title, R.string.cancel, R.string.dialog_ok));
        return dialog;
    }

    public static CreateCollectionDialog newInstance(Collection collection) {
        CreateCollectionDialog dialog = new CreateCollectionDialog();
        Bundle args = newBundle(R.string.edit_collection_title, R.string.cancel, R.string.dialog_ok);
        args.putParcelable("EXTRA_COLLECTION", collection);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected final void createContentView(LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(R.layout.dialog_create_collection, parent);
        // This is null for a new collection, because the no-argument newInstance stores no
        // "EXTRA_COLLECTION".
        collection = getArguments().getParcelable("EXTRA_COLLECTION");
        nameInput = (EditText) contentView.findViewById(R.id.create_collection_name);
        descriptionInput = (EditText) contentView.findViewById(R.id.create_collection_description);
        publicButton = (RadioButton) contentView.findViewById(R.id.create_collection_public);
        coverImage = (ImageView) contentView.findViewById(R.id.create_collection_cover);

        contentView.findViewById(R.id.create_collection_cover_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                // onActivityResult matches this result by request code 1.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.create_collection_cover)), 1);
            }
        });

        if (collection != null) {
            nameInput.setText(collection.title);
            descriptionInput.setText(collection.description);
            // the visibility is fixed once the collection exists
            contentView.findViewById(R.id.create_collection_visibility).setVisibility(View.GONE);
            // The existing cover is only displayed, sized to the screen width; bitmap stays null
            // unless a new image is picked.
            if (collection.hasImage()) {
                Picasso.with(getActivity()).load(ImageHelper.getResizedImageUrl(collection.imageUrl,
                        getResources().getDisplayMetrics().widthPixels)).into(coverImage);
            }
        }

        // A collection needs a title, so confirm is enabled only while there is one.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setConfirmEnabled(!StringUtil.isEmpty(s.toString().trim()));
            }
        });
        // setText above ran before the watcher was added, so the starting state is set here. A new
        // collection starts disabled until a title is typed; an edited one starts enabled because
        // its title is already filled in.
        setConfirmEnabled(collection != null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled pick, goes to the base class.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data it can't decode, and that null then clears
                // the preview.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
                coverImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                // Failures are only logged.
                LoggingHelper.logException(e);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected final void onConfirm() {
        String title = nameInput.getText().toString().trim();
        String description = descriptionInput.getText().toString().trim();
        // The button stays disabled until the save ends, so a second tap can't start a second
        // save; onSaveFailed turns it back on.
        setConfirmEnabled(false);

        if (collection == null) {
            // The public flag is sent only when a collection is created.
            collectionManager.addCollection(title, description, publicButton.isChecked(), bitmap,
                    new AddCollectionTask.Listener() {
                        @Override
                        public void onCollectionAdded(Collection collection) {
                            onSaved(collection);
                        }

                        @Override
                        public void onFailure() {
                            onSaveFailed();
                        }
                    });
        } else {
            // An update sends no visibility, which matches the hidden visibility row.
            collectionManager.updateCollection(collection.id, title, description, bitmap,
                    new UpdateCollectionTask.Listener() {
                        @Override
                        public void onCollectionUpdated(Collection collection) {
                            onSaved(collection);
                        }

                        @Override
                        public void onFailure() {
                            onSaveFailed();
                        }
                    });
        }
    }

    /**
     * The listener is told even when the dialog is no longer attached. The dialog is closed only
     * while it is still added, because the save may finish after it is gone.
     */
    void onSaved(Collection saved) {
        if (listener != null) {
            listener.onCollectionCreated(saved);
        }
        if (isAdded()) {
            super.onConfirm();
        }
    }

    /**
     * Views are touched only while the dialog is attached; a failure after that passes silently.
     */
    void onSaveFailed() {
        if (isAdded()) {
            setConfirmEnabled(true);
            Toast.makeText(application, R.string.kites_error_server_other, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
