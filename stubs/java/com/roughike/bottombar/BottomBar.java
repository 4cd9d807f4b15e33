// Stand-in for the BottomBar library (com.roughike:bottom-bar), which no registry here serves:
// only the members this app calls.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class BottomBar extends LinearLayout {

    /**
     * These are fixed colours, while the library takes its active and inactive tab colours from
     * XML attributes.
     */
    private static final int COLOR_SELECTED = 0xFF3F51B5;
    private static final int COLOR_UNSELECTED = 0xFF757575;

    private OnTabSelectListener listener;
    private int selectedPosition = -1;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Reads a {@code <tabs>} XML of {@code <tab id="@+id/..." title="..."/>} and shows one tab each. */
    public void setItems(int xmlRes) {
        removeAllViews();
        selectedPosition = -1;
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    int id = parser.getAttributeResourceValue(null, "id", 0);
                    addTab(id, parser.getAttributeValue(null, "title"));
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new RuntimeException("Cannot read bottom bar tabs", e);
        } finally {
            parser.close();
        }
        if (getChildCount() > 0) {
            select(0);
        }
    }

    private void addTab(int id, String title) {
        final int position = getChildCount();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(padding, padding, padding, padding);
        tab.setTextColor(COLOR_UNSELECTED);
        tab.setClickable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabAtPosition(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (listener != null && selectedPosition >= 0) {
            listener.onTabSelected(getChildAt(selectedPosition).getId());
        }
    }

    public void selectTabAtPosition(int position) {
        select(position);
        if (listener != null) {
            listener.onTabSelected(getChildAt(position).getId());
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
        selectedPosition = position;
    }
}
