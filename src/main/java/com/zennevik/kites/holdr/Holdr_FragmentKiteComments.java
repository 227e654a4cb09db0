/*
 * Binds a kite comments screen: a comment list with a loading button and an empty text, an input
 * layout with a text field and a send button, and a reply layout with an avatar and texts. Each
 * view is fetched by id from the given root once.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.common.views.LoadingButton;
import com.zennevik.kites.views.RoundedImageView;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentKiteComments extends Holdr
{
	public FrameLayout rootLayout;
	public ListView commentsList;
	public LoadingButton loadingButton;
	public TextView emptyText;
	public LinearLayout inputLayout;
	public EditText commentEditText;
	public LoadingButton sendButton;

	public LinearLayout replyLayout;
	public RoundedImageView avatarImage;
	public TextView replyText;
	public TextView replyCountText;

	public Holdr_FragmentKiteComments(View root)
	{
		super(root);
		this.rootLayout = (FrameLayout)root.findViewById(R.id.root_view);
		this.commentsList = (ListView)root.findViewById(R.id.ListView);
		this.loadingButton = (LoadingButton)root.findViewById(R.id.list_loading_button);
		this.emptyText = (TextView)root.findViewById(R.id.empty_list_text);
		this.inputLayout = (LinearLayout)root.findViewById(R.id.InputLayout);
		this.commentEditText = (EditText)root.findViewById(R.id.CommentEditText);
		// sendButton is cast to the project's LoadingButton, not a platform Button.
		this.sendButton = (LoadingButton)root.findViewById(R.id.SendButton);

		this.replyLayout = (LinearLayout)root.findViewById(R.id.ReplyLayout);
		this.avatarImage = (RoundedImageView)root.findViewById(R.id.profile_image);
		// replyText is read from the SearchEditText id and stored as a TextView. An EditText under
		// that id still casts, since EditText extends TextView.
		this.replyText = (TextView)root.findViewById(R.id.SearchEditText);
		this.replyCountText = (TextView)root.findViewById(R.id.ReplyCountText);
	}
}
