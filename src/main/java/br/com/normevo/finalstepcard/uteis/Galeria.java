/*
 * A Gallery subclass that only adds the two-argument constructor used when inflating from a
 * layout, so it can be named in XML. It adds no behavior.
 */
package br.com.normevo.finalstepcard.uteis;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class Galeria extends Gallery {

    public Galeria(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
