/*
 * An auto-complete field that fills in the selected map item's txt entry instead of the map's
 * string form.
 */
package com.fenmerio.com.pttips;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.HashMap;

//Shows only the "txt" entry of the selected item's map in the text field.
public class AutoCompleteAdapter extends AppCompatAutoCompleteTextView {

    public AutoCompleteAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // Every item must be a HashMap with a CharSequence under txt, or the casts throw.
        return (CharSequence) ((HashMap) selectedItem).get("txt");
    }
}
