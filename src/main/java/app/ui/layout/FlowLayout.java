package app.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Places children left to right and starts a new row when the next child, with its horizontal
 * margins, would exceed the width inside the padding.
 */
public class FlowLayout extends ViewGroup {
    // Each row is represented by a list because it may have multiple views
    public List<List<View>> rows = new ArrayList<>();
    /**
     * rowHeights.get(i) is the height of rows.get(i); both lists are rebuilt on every layout pass.
     */
    public List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context, null, 0);
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children must carry MarginLayoutParams, because measuring and layout both cast to that
        // type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared first so that rows from an earlier pass are not kept.
        rows.clear();
        rowHeights.clear();
        int width = getWidth();

        int childCount = getChildCount();

        // How much space used so far in the current row
        int lineWidthUsed = 0;
        // Height of the current row
        int line_heights = 0;

        // For each row we need its list of views and the height of the row
        List<View> lineViews = new ArrayList<>();

        // Go through each child and place it in the appropriate row
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            // Example: width 300 with padding 10 on each side leaves 280; children 100 wide with
            // margins 10 and 10 take 120 each, so two fit (240) and the third (360) wraps. A first
            // child wider than 280 saves an empty row of height 0.
            if (childw + lineWidthUsed + lp.leftMargin + lp.rightMargin >
                    width - getPaddingLeft() - getPaddingRight()) {
                // No more room for this widget in this row.
                // Save the height and views of this row
                rowHeights.add(line_heights);
                rows.add(lineViews);

                // No room on the line. This widget starts a new line
                line_heights = childh + lp.topMargin + lp.bottomMargin;
                lineWidthUsed = 0;

                // Initialize the array list for this row
                lineViews = new ArrayList<>();
            }

            // Advance the used width of the current row
            lineWidthUsed += childw + lp.leftMargin + lp.rightMargin;
            // Also covers the first child of a new row, whose height was just set above.
            line_heights = Math.max(line_heights, childh + lp.topMargin + lp.bottomMargin);
            // Add this view to the list for the current row
            lineViews.add(child);
        }

        // For the last row
        // Save the height and views of this row
        rowHeights.add(line_heights);
        // The last row is always added, so with no children rows holds one empty row.
        rows.add(lineViews);

        // Done saving all the views in the rows

        int left = getPaddingLeft();
        int top = getPaddingTop();

        // Now iterate through the rows and display them
        int numLines = rows.size();
        for (int i = 0; i < numLines; i++) {
            // Get all the views for this row
            lineViews = rows.get(i);
            int lineHeight = rowHeights.get(i);

            // Go through each view in a row and display it.
            int numViews = lineViews.size();
            for (int j = 0; j < numViews; j++) {
                View child = lineViews.get(j);

                // GONE children are skipped here but still counted in the row breaks above.
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                // Position the child
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());

                // The next view will start farther to the right
                left = left + child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            // This row is done.
            // The next row starts below the current row
            left = getPaddingLeft();
            // Each row is as tall as its tallest child plus that child's vertical margins.
            top = top + lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {



        int width = 0;

        int height = 0;

        int lineWidth = 0;

        int lineHeight = 0;


        int flowLayoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int flowLayoutHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeFlowLayoutHeight = MeasureSpec.getMode(heightMeasureSpec);


        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            // measureChild accounts for this layout's padding but not for margins; the margins are
            // added below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;

            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;


            // Same wrap test as onLayout, so the measured rows match the rows that get laid out.
            if (lineWidth + childWidth > flowLayoutWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;

                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);

            }
            // The last child closes its row; with no children, width and height stay 0 and only
            // padding counts.
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }
        // Use the exact size when given, otherwise the content size plus padding
        width = modeWidth == MeasureSpec.EXACTLY ? flowLayoutWidth : width + getPaddingRight() + getPaddingLeft();

        // In AT_MOST and UNSPECIFIED modes the content size is used without limiting it to the
        // spec size.
        height = modeFlowLayoutHeight == MeasureSpec.EXACTLY ? flowLayoutHeight : height + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }


}
