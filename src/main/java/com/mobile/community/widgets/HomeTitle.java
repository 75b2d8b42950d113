/*
 * A home-screen title bar that inflates home_title into itself and forwards clicks on its title
 * text, left area and right area to a HomeTitleListener. The left area starts invisible. The
 * background alpha can be changed so the bar can fade in or out.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;

public class HomeTitle extends LinearLayout implements View.OnClickListener {

    private LinearLayout titleBgLayout;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private TextView titleTextView;
    private ImageView personIconImageView;
    HomeTitleListener mHomeTitleListener;

    public HomeTitle(Context context) {
        super(context);
        init(context);
    }

    public HomeTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout and returns this same view, so
        // homeTitle is the title bar itself.
        View homeTitle = LayoutInflater.from(context).inflate(R.layout.home_title, this);
        titleBgLayout = (LinearLayout) homeTitle.findViewById(R.id.home_fragment_title_bg);
        leftLayout = (LinearLayout) homeTitle.findViewById(R.id.home_fragment_title_left);
        rightLayout = (LinearLayout) homeTitle.findViewById(R.id.home_fragment_right);
        titleTextView = (TextView) homeTitle.findViewById(R.id.home_fragment_title);
        personIconImageView = (ImageView) homeTitle.findViewById(R.id.home_fragment_title_person_icon);
        titleTextView.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        // The bar itself also gets the click handler, but onClick acts only on the three child
        // ids, so clicks on the bar elsewhere reach no callback.
        homeTitle.setOnClickListener(this);
        // INVISIBLE keeps the left area's space in the row while hiding it and its clicks.
        leftLayout.setVisibility(INVISIBLE);
    }

    public void setmHomeTitleListener(HomeTitleListener mHomeTitleListener) {
        this.mHomeTitleListener = mHomeTitleListener;
    }

    public void setTitleText(String titleText) {
        titleTextView.setText(titleText);
    }

    public void setPersonIconImage(String url) {
    }

    /**
     * Dispatches by view id. The left area is reported as a person-icon click and the right area
     * as a scan-button click. Each call is skipped when no listener is set.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.home_fragment_title) {
            if (mHomeTitleListener != null) {
                mHomeTitleListener.onTitleClick(titleTextView);
            }
        } else if (i == R.id.home_fragment_title_left) {
            if (mHomeTitleListener != null) {
                mHomeTitleListener.onPersonIconClick(v);
            }
        } else if (i == R.id.home_fragment_right) {
            if (mHomeTitleListener != null) {
                mHomeTitleListener.onScanButtonClick(v);
            }
        }
    }

    /**
     * Alpha is in the 0 to 255 range of Drawable.setAlpha. The title background must have a
     * drawable, or this call fails.
     */
    public void setTitleLayoutAlpha(int alpha) {
        titleBgLayout.getBackground().setAlpha(alpha);
    }

    public interface HomeTitleListener {
        void onTitleClick(TextView titleTextView);

        void onPersonIconClick(View v);

        void onScanButtonClick(View v);
    }
}
