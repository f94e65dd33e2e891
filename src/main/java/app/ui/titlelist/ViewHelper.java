/*
 * Finds a view by id under one row's root view and sets its text, text colour or image, casting it
 * to TextView or ImageView first.
 */
package app.ui.titlelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sets the views of one list row by id.
 */
public class ViewHelper {
    /**
     * Every lookup searches under this view, so each id must belong to this row's layout.
     */
    private final View itemView;

    public ViewHelper(View itemView) {
        this.itemView = itemView;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    public void setTextColor(int id, int color) {
        ((TextView) itemView.findViewById(id)).setTextColor(color);
    }

    public void setImage(int id, int drawableRes) {
        ((ImageView) itemView.findViewById(id)).setImageResource(drawableRes);
    }
}
