/*
 * Holds one public int constant per drawable resource name, so code can pass a name such as
 * R$drawable.button_circular to Resources.getDrawable instead of a raw number. Every field is
 * static and final and the class has no methods, so it carries no state beyond these values.
 * Within the shown code only LoadingButton reads from it, taking button_circular as the image it
 * draws when no drawable attribute is supplied. The values are opaque identifiers that only the
 * resource lookup receiving them can interpret, so nothing should depend on their arithmetic or
 * order.
 */
package com.zennevik.kites.common;

/**
 * Final, so no subclass can add or shadow ids.
 */
public final class R$drawable {
    /**
     * The first four ids form a family of a base name plus _back, _back_disabled and
     * _back_pressed. button_holo, button_negative and button_negative_holo below repeat the same
     * four-name pattern.
     */
    public static final int button=2130837564;
    public static final int button_back=2130837565;
    public static final int button_back_disabled=2130837566;
    public static final int button_back_pressed=2130837567;
    /**
     * LoadingButton's constructor loads button_circular as its fallback image. The three ids after
     * it use _disabled, _normal and _pressed suffixes rather than the _back pattern of the other
     * button families.
     */
    public static final int button_circular=2130837572;
    public static final int button_circular_disabled=2130837573;
    public static final int button_circular_normal=2130837574;
    public static final int button_circular_pressed=2130837575;
    public static final int button_holo=2130837578;
    public static final int button_holo_back=2130837579;
    public static final int button_holo_back_disabled=2130837580;
    public static final int button_holo_back_pressed=2130837581;
    public static final int button_negative=2130837582;
    public static final int button_negative_back=2130837583;
    public static final int button_negative_back_disabled=2130837584;
    public static final int button_negative_back_pressed=2130837585;
    public static final int button_negative_holo=2130837586;
    public static final int button_negative_holo_back=2130837587;
    public static final int button_negative_holo_back_disabled=2130837588;
    public static final int button_negative_holo_back_pressed=2130837589;
    public static final int divider=2130837682;
    /**
     * Four gradient ids, one per direction suffix.
     */
    public static final int gradient_down=2130837685;
    public static final int gradient_left=2130837686;
    public static final int gradient_right=2130837687;
    public static final int gradient_up=2130837688;
    public static final int help_back=2130837690;
    /**
     * Some actions come in both a plain and a _large form, such as navigate and unpin. A caller
     * picks the form by name, never by adding to a value.
     */
    public static final int ic_action_clear=2130837691;
    public static final int ic_action_create=2130837692;
    public static final int ic_action_done=2130837693;
    public static final int ic_action_edit=2130837694;
    public static final int ic_action_navigate=2130837695;
    public static final int ic_action_navigate_large=2130837696;
    public static final int ic_action_next_item=2130837697;
    public static final int ic_action_open_on_phone_large=2130837698;
    public static final int ic_action_pin_large=2130837699;
    public static final int ic_action_public=2130837700;
    public static final int ic_action_star_large=2130837704;
    public static final int ic_action_unpin=2130837705;
    public static final int ic_action_unpin_large=2130837706;
    public static final int ic_action_unstar_large=2130837707;
    /**
     * From here many icons share a stem and differ only in a colour suffix such as _black, _grey,
     * _white, _green or _yellow, so changing colour means choosing a different id.
     */
    public static final int ic_camera_grey=2130837708;
    public static final int ic_camera_white=2130837709;
    public static final int ic_clear_black=2130837710;
    public static final int ic_clear_grey=2130837711;
    public static final int ic_clear_white=2130837713;
    public static final int ic_collection_add_large_grey=2130837714;
    public static final int ic_collection_add_to_green=2130837715;
    public static final int ic_collection_add_to_white=2130837716;
    public static final int ic_collection_add_white=2130837717;
    public static final int ic_collection_remove_white=2130837718;
    public static final int ic_collection_white=2130837719;
    public static final int ic_comments_grey=2130837720;
    /**
     * Five ids end in a two-letter code, each a separate constant.
     */
    public static final int ic_country_br=2130837721;
    public static final int ic_country_de=2130837722;
    public static final int ic_country_it=2130837723;
    public static final int ic_country_pt=2130837724;
    public static final int ic_country_ru=2130837725;
    public static final int ic_create_white=2130837726;
    public static final int ic_delete_white=2130837727;
    public static final int ic_format_list_bulleted_white=2130837728;
    public static final int ic_group_add_grey_large=2130837729;
    public static final int ic_group_add_white=2130837730;
    public static final int ic_group_white=2130837731;
    public static final int ic_inbox_white=2130837732;
    public static final int ic_launcher=2130837733;
    public static final int ic_person_add_grey=2130837740;
    public static final int ic_person_add_white=2130837741;
    public static final int ic_pin_kites_black=2130837742;
    public static final int ic_pin_kites_green=2130837743;
    public static final int ic_pin_kites_grey=2130837744;
    public static final int ic_pin_kites_white=2130837745;
    public static final int ic_public_white=2130837750;
    public static final int ic_search_black=2130837753;
    public static final int ic_search_grey=2130837754;
    public static final int ic_search_white=2130837755;
    public static final int ic_send_white=2130837756;
    public static final int ic_share_green=2130837757;
    public static final int ic_share_white=2130837759;
    public static final int ic_sms_grey_large=2130837760;
    public static final int ic_star_kites_grey=2130837768;
    public static final int ic_star_kites_yellow_large=2130837769;
    public static final int ic_star_white=2130837770;
    public static final int ic_unpin_kites_black=2130837772;
    public static final int ic_unpin_kites_grey=2130837773;
    public static final int ic_unpin_kites_white=2130837774;
    public static final int ic_unstar_kites_black=2130837775;
    public static final int ic_unstar_kites_grey=2130837776;
    public static final int ic_unstar_kites_white=2130837777;
    public static final int icon_notification=2130837778;
    public static final int rocko_button_light_text_color=2130837828;
    public static final int rocko_button_text_color=2130837829;
    public static final int title_underline=2130837836;
}
