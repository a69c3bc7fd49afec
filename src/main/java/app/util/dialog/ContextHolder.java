/*
 * Takes a Context in its constructor but stores nothing and has no behavior.
 */
package app.util.dialog;

import android.content.Context;

public class ContextHolder {
    public ContextHolder(Context c){
    }
}
