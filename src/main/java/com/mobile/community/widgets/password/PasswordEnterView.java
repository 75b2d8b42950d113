/*
 * A six-digit entry field that stores each digit in its own TextView and hides it behind an image.
 * currentIndex marks the last filled slot, from -1 (empty) to 5 (full), and appendWord, deleteWord
 * and clearText are the only methods that move it while keeping the mask images in step. After
 * bindVirtualKeyboardView, each key press from the keyboard view edits the digits, is forwarded to
 * an optional key listener and, if something changed, reports the new text to the change listener.
 * Filling the sixth slot also fires the finish listener through a text watcher on that slot.
 */
package com.mobile.community.widgets.password;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;

public class PasswordEnterView extends FrameLayout {

    private Context mContext;

    private View mView;
    /**
     * Parallel arrays of six: the TextView at index i holds the digit, and the ImageView at index
     * i is the mask shown in its place.
     */
    private TextView[] tvList;
    private ImageView[] imgList;

    /**
     * 当前索引对应的TextView的下标
     */
    private int currentIndex = -1;

    public interface OnPasswordInputFinishListener {
        /**
         * 输入完成，执行回调
         *
         * @param password
         */
        void onInputFinish(String password);
    }

    public PasswordEnterView(Context context) {
        super(context);
        init(context);
    }

    public PasswordEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PasswordEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with this view as the root, so the layout's children attach directly to it and
        // are then looked up from mView.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_password, this);
        initView();
        setupView();
    }

    private void initView() {
        tvList = new TextView[6];
        imgList = new ImageView[6];
        tvList[0] = (TextView) mView.findViewById(R.id.tv_pass1);
        tvList[1] = (TextView) mView.findViewById(R.id.tv_pass2);
        tvList[2] = (TextView) mView.findViewById(R.id.tv_pass3);
        tvList[3] = (TextView) mView.findViewById(R.id.tv_pass4);
        tvList[4] = (TextView) mView.findViewById(R.id.tv_pass5);
        tvList[5] = (TextView) mView.findViewById(R.id.tv_pass6);

        imgList[0] = (ImageView) mView.findViewById(R.id.img_pass1);
        imgList[1] = (ImageView) mView.findViewById(R.id.img_pass2);
        imgList[2] = (ImageView) mView.findViewById(R.id.img_pass3);
        imgList[3] = (ImageView) mView.findViewById(R.id.img_pass4);
        imgList[4] = (ImageView) mView.findViewById(R.id.img_pass5);
        imgList[5] = (ImageView) mView.findViewById(R.id.img_pass6);
    }


    private void setupView() {
        // Only the last slot is watched. When appendWord writes its digit, the text becomes one
        // character long and the finish listener receives all six digits; clearing sets it to "",
        // so no callback fires.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because setText notifies watchers synchronously, this runs inside appendWord,
                // before the change listener in onKeyClick sees the text.
                if (s != null && s.toString().length() == 1 && mOnPasswordInputFinishListener != null) {
                    mOnPasswordInputFinishListener.onInputFinish(getText());
                }
            }
        });
    }

    /**
     * Joins the trimmed text of every slot in order, and empty slots add nothing; for example,
     * slots "4" and "2" followed by four empty ones give "42".
     */
    private String getText() {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < tvList.length; i++) {
            sb.append(tvList[i].getText().toString().trim());
        }
        return sb.toString().trim();
    }

    private OnPasswordInputFinishListener mOnPasswordInputFinishListener;

    /**
     * 当输满密码时的回调监听
     *
     * @param onPasswordFinishInputListener
     */
    public void setOnPasswordFinishInputListener(OnPasswordInputFinishListener onPasswordFinishInputListener) {
        mOnPasswordInputFinishListener = onPasswordFinishInputListener;
    }

    /**
     * 添加单个单词
     *
     * @param word
     */
    public boolean appendWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return false;
        }
        try {
            // The parsed value is discarded; only whether word is an integer matters. "7" passes,
            // while "a" logs the exception and returns false without touching any slot.
            Integer.parseInt(word);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }

        // The index advances first and is then written, so starting from -1 the first digit lands
        // in slot 0. At 5 (full) further digits are refused.
        if (currentIndex >= -1 && currentIndex < 5) {
            currentIndex++;
            tvList[currentIndex].setText(word);
            // The digit stays in the TextView, which getText reads, but it is hidden while its
            // mask image is shown.
            tvList[currentIndex].setVisibility(INVISIBLE);
            imgList[currentIndex].setVisibility(VISIBLE);
            return true;
        } else {
            return false;

        }
    }

    /**
     * 删除单个字母
     */
    public boolean deleteWord() {
        // Equivalent to currentIndex >= 0. Slot currentIndex is emptied and unmasked, then the
        // index steps back, for example from 2 to 1; on an empty field it returns false.
        if (currentIndex - 1 >= -1) {
            tvList[currentIndex].setText("");
            tvList[currentIndex].setVisibility(VISIBLE);
            imgList[currentIndex].setVisibility(INVISIBLE);
            currentIndex--;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 清空所有字母
     */
    public void clearText() {
        // Resets all six slots directly rather than through deleteWord, so no change or finish
        // callback fires.
        for (int i = 0; i < tvList.length; i++) {
            tvList[i].setText("");
            tvList[i].setVisibility(VISIBLE);
            imgList[i].setVisibility(INVISIBLE);
        }
        currentIndex = -1;
    }

    /**
     * 判断密码是否已经填满
     *
     * @return
     */
    public boolean isTotallyFilled() {
        // A currentIndex of 5 means slot 5, the sixth one, holds a digit.
        if (currentIndex >= 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces any click listener already set on the keyboard view; a null keyboard is ignored.
     */
    public void bindVirtualKeyboardView(VirtualKeyboardView virtualKeyboardView) {
        if (virtualKeyboardView == null) {
            return;
        }
        virtualKeyboardView.setOnKeyboardClickListener(new VirtualKeyboardView.OnKeyboardClickListener() {

            @Override
            public void onKeyClick(int key, String charName) {
                boolean isChange = false;
                // Any other key code leaves isChange false but is still forwarded below.
                switch (key) {
                    //删除键
                    case 18:
                        isChange = deleteWord();
                        break;
                    //字符键
                    case 16:
                        isChange = appendWord(charName);
                        break;
                }
                // The external key listener runs for every key, whether or not the digits changed.
                if (mOnKeyboardClickListener != null) {
                    mOnKeyboardClickListener.onKeyClick(key, charName);
                }
                // Only successful edits are reported, so deleting on an empty field or typing into
                // a full one stays silent.
                if (isChange && mOnPasswordChangeListener != null) {
                    mOnPasswordChangeListener.onPasswordChanged(getText());
                }
            }
        });
    }

    private VirtualKeyboardView.OnKeyboardClickListener mOnKeyboardClickListener;

    public void setOnKeyboardClickListener(VirtualKeyboardView.OnKeyboardClickListener onKeyboardClickListener) {
        mOnKeyboardClickListener = onKeyboardClickListener;
    }


    public interface OnPasswordChangeListener {
        /**
         * 当密码改变后执行的回调
         *
         * @param text
         */
        void onPasswordChanged(String text);
    }


    private OnPasswordChangeListener mOnPasswordChangeListener;

    /**
     * 当密码改变后的回调监听
     *
     * @param onPasswordChangeListener
     */
    public void setOnPasswordChangeListener(OnPasswordChangeListener onPasswordChangeListener) {
        mOnPasswordChangeListener = onPasswordChangeListener;
    }


}
