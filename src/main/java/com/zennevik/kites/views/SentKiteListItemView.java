/*
 * List item that shows one PublicNote: its text, its place, its star count grouped for the default
 * locale, and its date as a relative time.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennevik.kites.helpers.StringUtil;
import com.zennevik.kites.model.PublicNote;

import java.text.NumberFormat;

/*
 * View for Sent Kites.
 */
public class SentKiteListItemView extends FrameLayout {

	// Bound by SentKiteListItemView$$ViewInjector.
	TextView middleText;
	TextView bottomText;

	TextView starsText;
	TextView timeText;

	private Context context;

	private PublicNote kite;

	public PublicNote getKite() {
		return kite;
	}

	/**
	 * The four text fields must already be bound, because each one is dereferenced here.
	 */
	public void setKite(PublicNote kite) {
		this.kite = kite;

		middleText.setText(kite.text);
		bottomText.setText(kite.place);

		// getIntegerInstance applies locale grouping; for example, 12345 shows as 12,345 in an
		// English locale.
		starsText.setText(NumberFormat.getIntegerInstance().format(kite.starCount));
		final Resources resources = context.getResources();
		timeText.setText(StringUtil.getRelativeTime(resources, kite.date));
	}

	protected SentKiteListItemView(Context context) {
		super(context);
		// Kept so that setKite can look up resources for the relative time.
		this.context = context;
	}
}
