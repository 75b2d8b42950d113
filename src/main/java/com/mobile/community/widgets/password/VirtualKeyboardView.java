/*
 * Numeric keypad laid out as a 3-column grid of 12 cells, backed by a list of maps that hold each
 * key's label under "name". onItemClick turns a cell position into an action: the blank cell is
 * ignored, the delete cell removes text, and any other cell inserts its label. Edits go to the
 * bound EditText at its cursor or selection. The listener is notified afterwards, so the two work
 * independently and either may be absent.
 */
package com.mobile.community.widgets.password;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数字密码键盘：1-9、空位、0、删除。点字符键回调 (KEY_CHARACTER, 字符)，
 * 点删除键回调 (KEY_DELETE, null)；bindTextView 后按键直接在该输入框光标处输入、删除
 */
public class VirtualKeyboardView extends RelativeLayout implements AdapterView.OnItemClickListener {

    /** 字符键 */
    public static final int KEY_CHARACTER = 16;
    /** 删除键 */
    public static final int KEY_DELETE = 18;

    /**
     * Grid positions: 9 is the empty cell to the left of 0, and 11 is the delete key.
     */
    private static final int POSITION_BLANK = 9;
    private static final int POSITION_DELETE = 11;

    public interface OnKeyboardClickListener {
        void onKeyClick(int key, String charName);
    }

    private ArrayList<Map<String, String>> mValueList = new ArrayList<Map<String, String>>();
    private GridView mGridView;
    private EditText mBindTextView;
    private OnKeyboardClickListener mOnKeyboardClickListener;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Positions 0-8 get the labels "1" to "9", position 10 gets "0", and positions 9 and 11
        // get empty labels.
        for (int i = 0; i < 12; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < POSITION_BLANK) {
                map.put("name", String.valueOf(i + 1));
            } else if (i == POSITION_BLANK) {
                map.put("name", "");
            } else if (i == 10) {
                map.put("name", "0");
            } else {
                map.put("name", "");
            }
            mValueList.add(map);
        }
        mGridView = new GridView(context);
        mGridView.setNumColumns(3);
        // One-pixel spacing over the grid's background color draws the lines between keys.
        mGridView.setHorizontalSpacing(1);
        mGridView.setVerticalSpacing(1);
        mGridView.setBackgroundColor(Color.parseColor("#D1D6DC"));
        mGridView.setAdapter(new KeyBoardAdapter(context, mValueList));
        mGridView.setOnItemClickListener(this);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The blank cell makes no edit and fires no callback.
        if (position == POSITION_BLANK) {
            return;
        }
        if (position == POSITION_DELETE) {
            if (mBindTextView != null) {
                Editable editable = mBindTextView.getText();
                int start = mBindTextView.getSelectionStart();
                int end = mBindTextView.getSelectionEnd();
                // A negative selection start means there is no cursor, so the edit acts at the end
                // of the text.
                if (start < 0) {
                    start = end = editable.length();
                }
                // A selection is deleted as a whole; otherwise the one character before the cursor
                // is removed, and at position 0 nothing changes. Example: "1234" with the cursor
                // at 2 becomes "134".
                if (start != end) {
                    editable.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
            // The listener fires even when nothing was deleted or no field is bound.
            if (mOnKeyboardClickListener != null) {
                mOnKeyboardClickListener.onKeyClick(KEY_DELETE, null);
            }
            return;
        }
        String charName = mValueList.get(position).get("name");
        if (mBindTextView != null) {
            Editable editable = mBindTextView.getText();
            int start = mBindTextView.getSelectionStart();
            int end = mBindTextView.getSelectionEnd();
            if (start < 0) {
                start = end = editable.length();
            }
            // replace overwrites the selection; with no selection, start == end and it becomes an
            // insert. Example: "12" with the cursor at 1 and key "5" gives "152".
            editable.replace(Math.min(start, end), Math.max(start, end), charName);
        }
        if (mOnKeyboardClickListener != null) {
            mOnKeyboardClickListener.onKeyClick(KEY_CHARACTER, charName);
        }
    }

    /**
     * 按键输入到这个输入框（再次调用则改绑另一个）
     */
    public void bindTextView(EditText editText) {
        // Passing null stops editing any field; callbacks still fire.
        mBindTextView = editText;
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        mOnKeyboardClickListener = listener;
    }
}
