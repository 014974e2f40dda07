package com.fenmerio.com.pttips;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's spinner reports setSelection to its listener at once; a device reports it after the
 * next layout. compare's onCreate selects before it loads its data, as a device allows.
 */
@Implements(AbsSpinner.class)
public class QueuedSpinner extends ShadowAbsSpinner {

    @RealObject AbsSpinner real;

    @Implementation
    @Override
    protected void setSelection(int position) {
        reflector(Real.class, real).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface Real {
        @Direct
        void setSelection(int position);
    }
}
