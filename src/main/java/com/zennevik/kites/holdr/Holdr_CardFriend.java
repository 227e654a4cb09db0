/*
 * View holder for a friend card. The constructor finds every view by id once: the title, picture
 * and name lines, a frame for an action view, and labelled info panels, some paired with value
 * texts. The binding code sets them through these fields.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.views.RoundedImageView;

import me.tatarka.holdr.Holdr;

public class Holdr_CardFriend extends Holdr {

    public TextView titleText;
    public RoundedImageView profilePicture;
    public TextView nameText;
    public TextView usernameText;
    public FrameLayout actionView;
    public TextView infoText4;
    public TextView infoText1;
    public TextView valueOneText;
    public TextView infoText2;
    public TextView valueTwoText;
    public TextView infoText3;
    public TextView valueThreeText;

    public Holdr_CardFriend(View root) {
        super(root);
        // The ids info_panel_notification_panel and profile_button are shared with the other card
        // holders, so every card layout must keep them.
        titleText = (TextView)root.findViewById(R.id.info_panel_notification_panel);
        profilePicture = (RoundedImageView)root.findViewById(R.id.profile_button);
        nameText = (TextView)root.findViewById(R.id.name_text);
        usernameText = (TextView)root.findViewById(R.id.username_text);
        actionView = (FrameLayout)root.findViewById(R.id.action_layout);
        // Panels 1 to 3 pair with value texts 1 to 3. Panel 4 has no value text.
        infoText4 = (TextView)root.findViewById(R.id.info_text_panel_4);
        infoText1 = (TextView)root.findViewById(R.id.info_text_panel_1);
        valueOneText = (TextView)root.findViewById(R.id.value_text_1);
        infoText2 = (TextView)root.findViewById(R.id.info_text_panel_2);
        valueTwoText = (TextView)root.findViewById(R.id.value_text_2);
        infoText3 = (TextView)root.findViewById(R.id.info_text_panel_3);
        valueThreeText = (TextView)root.findViewById(R.id.value_text_3);
    }
}
