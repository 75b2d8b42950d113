/*
 * Row view for one card's car. It inflates its own layout and keeps the car-number text and the
 * switch button. Its setters change the text, swap the switch between on and off backgrounds, set
 * the switch's visibility and attach its click handler. The CardBean is only stored for callers;
 * the view never reads it.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.CardBean;

public class OccupyCardCarView extends LinearLayout {

    TextView carNumberTextView;
    Button switchBtn;
    /**
     * Public, and also exposed through the getter and setter, so callers may set it either way.
     */
    public CardBean carBean;


    public OccupyCardCarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OccupyCardCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OccupyCardCarView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls this before returning, and the setters below dereference the two
     * views found here.
     */
    void init(Context context){
        inflate(context, R.layout.new_card_occupycar_item , this);
        carNumberTextView = (TextView) findViewById(R.id.new_car_card_carnumber1);
        switchBtn = (Button) findViewById(R.id.new_car_card_car_switch1);

    }

    public CardBean getCarBean() {
        return carBean;
    }

    public void setCarBean(CardBean carBean) {
        this.carBean = carBean;
    }

    public void setCarNumberText(String s){
        carNumberTextView.setText(s);
    }


    /**
     * Only the background drawable changes; the view keeps no on/off state of its own.
     */
    public void setCardSwitchOpen(){
        switchBtn.setBackgroundResource(R.drawable.new_car_card_switch_on_new);
    }

    public void setCardSwitchOff(){
        switchBtn.setBackgroundResource(R.drawable.new_car_card_switch_off_new);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to the
     * switch alone.
     */
    public void setCardSwithcVisibilty(int visibilty){
        switchBtn.setVisibility(visibilty);
    }

    public void setSwitchBtnOnClick(View.OnClickListener l){
        switchBtn.setOnClickListener(l);
    }

}
