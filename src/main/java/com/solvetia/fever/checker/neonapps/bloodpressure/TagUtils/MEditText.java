package com.solvetia.fever.checker.neonapps.bloodpressure.TagUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class MEditText extends AppCompatAutoCompleteTextView {
    // Turns a single-character soft-keyboard delete into DEL key events so that key listeners see it
    public class DeleteKeyInputConnection extends InputConnectionWrapper {
        public DeleteKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }


        /**
         * A one-character backward delete from a soft keyboard becomes a DEL key down and up.
         * Returns false if either send fails. Other deletes pass through.
         */
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            boolean sendBackKey = true;
            if (beforeLength == 1 && afterLength == 0) {
                if (!sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) || !sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))) {
                    sendBackKey = false;
                }
                return sendBackKey;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }


        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
            }
            return super.sendKeyEvent(event);
        }
    }

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every input connection is wrapped so EditTag's key listener sees soft-keyboard backspaces.
     */
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new DeleteKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }
}
