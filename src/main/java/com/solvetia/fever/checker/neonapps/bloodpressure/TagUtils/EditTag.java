/*
 * Shows a row of tag views inside a FlowLayout, followed by an MEditText where the user types new
 * tags; pressing Done adds a tag, and delete keys or taps remove tags. While editable, the
 * container's children are the tag views in order with the input as the last child. tagList holds
 * the matching strings at the same indices, which is what lets a child index be used as a list
 * index when deleting. selectedTag and pendingDelete carry the highlight-then-delete state between
 * onKey, onClick and deleteSelectedTag. Adds and removals are reported through TagAddCallback and
 * TagDeletedCallback, and a tag typed by the user is only accepted when an add callback is set.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.TagUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.TagStyleable;

import app.ui.layout.FlowLayout;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.ArrayList;
import java.util.List;

public class EditTag extends FrameLayout implements View.OnClickListener, TextView.OnEditorActionListener, View.OnKeyListener {
    /**
     * When false, the input field is out of the container and every click is handled like a click
     * on the input, so tags cannot be selected.
     */
    public boolean editable;

    public int tagLayoutRes;

    public int inputLayoutRes;

    public int selectedBackgroundRes;

    /**
     * Holds the tag views and then, while editable, the input as the last child; tag view i
     * matches tagList entry i.
     */
    public FlowLayout tagContainer;

    public MEditText inputEditText;

    public TagDeletedCallback tagDeletedCallback;

    /**
     * Tag currently drawn with the selectedBackgroundRes drawable, or null when none is
     * highlighted.
     */
    public TextView selectedTag;

    /**
     * Trimmed tag strings without the "#" shown on screen, in the same order as the tag views.
     */
    public List<String> tagList;

    /**
     * Set when a delete key has highlighted the last tag; cleared by adds, deletes and
     * deselection.
     */
    public boolean pendingDelete;

    /**
     * Background of the first tag view created, kept to restore a tag's look when it is
     * deselected.
     */
    public Drawable tagBackground;

    /**
     * When false, onClick ignores clicks on tags and on the input alike.
     */
    public boolean clickable;


    public EditTag(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.editable = true;
        this.tagList = new ArrayList<>();
        this.pendingDelete = false;
        this.clickable = true;

        // attribute indices: 2 = tag layout, 1 = input layout, 0 = selected tag background
        TypedArray a = context.obtainStyledAttributes(attrs, TagStyleable.ATTRS);
        tagLayoutRes = a.getResourceId(2, R.layout.view_default_tag);

        inputLayoutRes = a.getResourceId(1, R.layout.view_default_input_tag);

        selectedBackgroundRes = a.getResourceId(0, R.drawable.bg_delete_tag);
        a.recycle();

        this.tagContainer = new FlowLayout(getContext());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.tagContainer.setLayoutParams(containerParams);
        this.addView(this.tagContainer);

        // The input layout's root must be an MEditText, or this cast fails.
        this.inputEditText = (MEditText) LayoutInflater.from(getContext()).inflate(inputLayoutRes, tagContainer, false);

        // The left icon is only set on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.inputEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tag_drawablel_left, 0, 0, 0);
        }
        // A non-null tag marks the input so onClick can tell it apart from tag views.
        this.inputEditText.setTag(new Object());
        this.inputEditText.setOnClickListener(this);
        // Autocomplete suggestions appear after one typed character.
        this.inputEditText.setThreshold(1);
        this.inputEditText.setOnEditorActionListener(this);
        this.inputEditText.setOnKeyListener(this);
        // Added last; tags are later inserted just before it.
        this.tagContainer.addView(this.inputEditText);

        this.editable = true;
    }


    /**
     * Done adds the trimmed text as a tag. Returns true when the action was handled; false for
     * other actions, blank text, or a new tag when no add callback is set.
     */
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String tagStr = this.inputEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(tagStr)) {
                tagStr = tagStr.trim();

                // The duplicate check uses the trimmed text, so " a" matches an existing "a"; the
                // input is cleared and the callback, if set, gets "" instead.
                if (this.tagList.contains(tagStr)) {
                    this.inputEditText.getText().clear();
                    this.inputEditText.performClick();
                    if (this.tagAddCallback != null) {
                        this.tagAddCallback.onTagAdded("");
                    }
                } else {

                    // Without an add callback the text stays in the field and the action is
                    // reported as unhandled.
                    if (this.tagAddCallback == null) {
                        return false;
                    }

                    TextView tagText = createTagView(tagContainer, tagStr);
                    if (this.tagBackground == null) {
                        this.tagBackground = tagText.getBackground();
                    }

                    tagText.setOnClickListener(this);
                    // Inserting at childCount - 1 keeps the input last: with tags "a", "b" and the
                    // input, childCount is 3 and the new tag goes to index 2, matching its tagList
                    // index.
                    this.tagContainer.addView(tagText, this.tagContainer.getChildCount() - 1);
                    this.tagList.add(tagStr.trim());
                    this.inputEditText.getText().clear();
                    this.inputEditText.performClick();
                    this.pendingDelete = false;
                    // The callback's boolean result is not used.
                    this.tagAddCallback.onTagAdded(tagStr.trim());
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Appends the given tags to those already shown, skipping null or empty entries, with no
     * duplicate check and no add callback. The views show the text as given, while tagList stores
     * it trimmed.
     */
    public void setTagList(List<String> tags) {
        int size = tags.size();

        for (int i = 0; i < size; i++) {
            String tagStr = tags.get(i);

            if (!TextUtils.isEmpty(tagStr)) {
                TextView tagText = createTagView(tagContainer, tagStr);
                if (this.tagBackground == null) {
                    this.tagBackground = tagText.getBackground();
                }

                tagText.setOnClickListener(this);
                // Only while editable is the input the last child; otherwise tags go at the end.
                if (this.editable) {
                    this.tagContainer.addView(tagText, this.tagContainer.getChildCount() - 1);
                } else {
                    this.tagContainer.addView(tagText);
                }

                this.tagList.add(tagStr.trim());
                this.inputEditText.getText().clear();
                this.inputEditText.performClick();
                this.pendingDelete = false;
            }
        }
    }

    public final TextView createTagView(ViewGroup parent, String tag) {
        // Inflated against the parent for its layout params but not attached; the caller inserts
        // it.
        TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(this.tagLayoutRes, parent, false);
        // The "#" prefix is display only; tagList entries do not include it.
        tagView.setText("#" + tag);
        return tagView;
    }

    public final Drawable loadDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    /**
     * Removes the highlighted tag and its tagList entry; does nothing if no tag is highlighted or
     * the list is empty.
     */
    public final void deleteSelectedTag() {
        if (this.tagList.size() > 0 && this.selectedTag != null) {
            // The child index equals the list index because tags precede the input in the
            // container.
            int index = this.tagContainer.indexOfChild(this.selectedTag);

            if (this.tagDeletedCallback != null) {
                // The callback runs before removal, so tagList still holds the tag.
                this.tagDeletedCallback.onTagDeleted(this.tagList.get(index));
            }

            this.tagList.remove(index);
            this.tagContainer.removeView(this.selectedTag);
            this.selectedTag = null;
            this.pendingDelete = false;
        }
    }

    public List<String> getTagList() {
        return this.tagList;
    }


    /**
     * Tapping a tag while none is highlighted deletes it at once. If a tag is already highlighted,
     * tapping it again deselects it and tapping another moves the highlight. Tapping the input
     * clears any highlight.
     */
    public void onClick(View v) {
        if (!this.clickable) {
            return;
        }
        // The input is recognised by its non-null tag; when not editable, every view is treated
        // like the input.
        boolean isEditText = (v.getTag() != null) || !this.editable;

        if (!isEditText) {
            if (this.selectedTag == null) {
                this.selectedTag = (TextView) v;
                this.selectedTag.setBackgroundDrawable(loadDrawable(this.selectedBackgroundRes));
                this.selectedTag.setSelected(true);
                deleteSelectedTag();
            } else if (this.selectedTag.equals(v)) {
                this.selectedTag.setBackgroundDrawable(this.tagBackground);
                this.selectedTag.setSelected(false);
                this.selectedTag = null;
                this.pendingDelete = false;
            } else {

                this.selectedTag.setBackgroundDrawable(this.tagBackground);
                this.selectedTag.setSelected(false);
                this.selectedTag = (TextView) v;
                this.selectedTag.setBackgroundDrawable(loadDrawable(this.selectedBackgroundRes));
                this.selectedTag.setSelected(true);
            }
        } else if (this.selectedTag != null) {

            this.selectedTag.setBackgroundDrawable(this.tagBackground);
            this.selectedTag.setSelected(false);
            this.selectedTag = null;
            this.pendingDelete = false;
        }
    }


    /**
     * With an empty field, the first delete key down highlights the last tag and the second
     * removes it. Always returns false, so the field also
     * handles the key.
     */
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {

        // Only DEL key down is handled. The branch that removes the last tag while pendingDelete
        // is set and nothing is highlighted returns true, consuming the key.
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            String tagStr = this.inputEditText.getText().toString();
            if (TextUtils.isEmpty(tagStr)) {
                int childCount = this.tagContainer.getChildCount();
                // childCount > 1 means at least one tag exists besides the input.
                if (this.selectedTag == null && childCount > 1) {
                    if (this.pendingDelete) {

                        // The last tag sits just before the input: with tags "a", "b" and the
                        // input, childCount is 3 and index 1 is "b".
                        int index = childCount - 2;
                        this.tagContainer.removeViewAt(index);
                        // The view is already removed, but tagList still holds the string for the
                        // callback.
                        if (this.tagDeletedCallback != null) {

                            this.tagDeletedCallback.onTagDeleted(this.tagList.get(index));
                        }
                        this.tagList.remove(index);
                        return true;
                    }

                    this.selectedTag = (TextView) this.tagContainer.getChildAt(childCount - 2);
                    this.selectedTag.setBackgroundDrawable(loadDrawable(this.selectedBackgroundRes));
                    this.selectedTag.setSelected(true);
                    this.pendingDelete = true;
                } else {
                    // With a tag highlighted, this delete removes it.
                    deleteSelectedTag();
                }
            } else {
                int textlen = tagStr.length();
                this.inputEditText.getText().delete(textlen, textlen);
            }
        }
        return false;
    }


    public interface TagDeletedCallback {
        void onTagDeleted(String tag);
    }

    public interface TagAddCallback {
        boolean onTagAdded(String str);
    }


    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Turning editing off removes the last child (the input) and, if a tag is highlighted,
     * restores its look and clears the typed text. Turning it back on appends the input at the
     * end. The field is set last because both branches test the previous state.
     */
    public void setEditable(boolean editable) {

        if (!editable) {

            int childCount = this.tagContainer.getChildCount();
            if (this.editable && childCount > 0) {
                this.tagContainer.removeViewAt(childCount - 1);
                if (this.selectedTag != null) {
                    this.selectedTag.setBackgroundDrawable(this.tagBackground);
                    this.selectedTag.setSelected(false);
                    this.pendingDelete = false;
                    this.inputEditText.getText().clear();
                }
            }

        } else if (!this.editable) {
            this.tagContainer.addView(this.inputEditText);
        }

        this.editable = editable;
    }

    public void setContext(Activity activity) {
    }

    public TagAddCallback tagAddCallback;

    /**
     * Must be set before typed tags can be added; see onEditorAction.
     */
    public void setTagAddCallBack(TagAddCallback tagAddCallBack) {
        this.tagAddCallback = tagAddCallBack;
    }

    public void setTagDeletedCallback(TagDeletedCallback tagDeletedCallback) {
        this.tagDeletedCallback = tagDeletedCallback;
    }


}
