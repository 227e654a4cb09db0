/*
 * View holder for the card that asks the user to add a network. Buttons 1, 2 and 3 map to
 * Facebook, Twitter and Google by position.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.Button;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_CardSocialAddRequest extends Holdr {

    public Button facebookButton;
    public Button twitterButton;
    public Button googleButton;

    public Holdr_CardSocialAddRequest(View root) {
        super(root);
        facebookButton = (Button)root.findViewById(R.id.social_button_1);
        twitterButton = (Button)root.findViewById(R.id.social_button_2);
        googleButton = (Button)root.findViewById(R.id.social_button_3);
    }
}
