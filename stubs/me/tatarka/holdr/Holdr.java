// Small working replacement for the Holdr base class: the generated Holdr_* classes look up their own views.
package me.tatarka.holdr;

import android.view.View;

public abstract class Holdr {
    /**
     * Ignores the view, where the Holdr library keeps it in a public view field.
     */
    protected Holdr(View view) {
    }
}
