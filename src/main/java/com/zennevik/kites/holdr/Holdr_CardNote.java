/*
 * View holder for a note card. The constructor finds every view by id once, covering the header
 * with avatar, name and date, the body and preview, an icon, and a footer with three counters.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.views.RoundedImageView;

import me.tatarka.holdr.Holdr;

public class Holdr_CardNote extends Holdr {

    public TextView titleText;
    public RoundedImageView avatarImage;
    public TextView nameText;
    public TextView dateText;
    public TextView bodyText;
    public TextView previewText;
    public ImageView iconImage;
    public LinearLayout footerLayout;
    public TextView commentsText;
    public TextView likesText;
    public TextView shareText;

    public Holdr_CardNote(View root) {
        super(root);
        titleText = (TextView)root.findViewById(R.id.info_panel_notification_panel);
        avatarImage = (RoundedImageView)root.findViewById(R.id.profile_button);
        nameText = (TextView)root.findViewById(R.id.name_text);
        dateText = (TextView)root.findViewById(R.id.date_text);
        // Go by the ids, not the names: bodyText is bound to message and previewText to subtitle.
        bodyText = (TextView)root.findViewById(R.id.message);
        previewText = (TextView)root.findViewById(R.id.subtitle);
        iconImage = (ImageView)root.findViewById(R.id.icon);
        footerLayout = (LinearLayout)root.findViewById(R.id.footer_layout);
        // commentsText is bound to info_text_panel_3, likesText to comment_count_text and
        // shareText to info_text_panel_4. Check these ids before changing the layout.
        commentsText = (TextView)root.findViewById(R.id.info_text_panel_3);
        likesText = (TextView)root.findViewById(R.id.comment_count_text);
        shareText = (TextView)root.findViewById(R.id.info_text_panel_4);
    }
}
