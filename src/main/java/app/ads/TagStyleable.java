package app.ads;

import com.solvetia.fever.body.temperature.neonapps.R;

/**
 * EditTag's attributes: 0 = selected-tag background, 1 = input layout, 2 = tag layout. The ids
 * must be in ascending order, as obtainStyledAttributes expects.
 */
public class TagStyleable {
    public static final int[] ATTRS = {R.attr.tagDeleteBackground, R.attr.tagInputLayout, R.attr.tagLayout};
}
