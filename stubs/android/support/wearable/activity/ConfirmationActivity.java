// Small working replacement for the Wear ConfirmationActivity: shows a tick or "Opened on phone" for a second.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {
    public static final String EXTRA_ANIMATION_TYPE = "animation_type";
    public static final int SUCCESS_ANIMATION = 1;
    public static final int OPEN_ON_PHONE_ANIMATION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(24);
        boolean onPhone = getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, SUCCESS_ANIMATION) == OPEN_ON_PHONE_ANIMATION;
        // Text replaces the library's animation; no message extra is read, and every type but
        // open-on-phone shows a tick, where the library shows a cross for failure.
        view.setText(onPhone ? "Opened on phone" : "\u2713");
        setContentView(view);
        view.postDelayed(this::finish, 1000);
    }
}
