/*
 * Lists the user's cars, each row with a binding toggle button. The bound state lives in each
 * BindingCar, and the three plate-number queries read it straight from the adapter's data. A click
 * finds the row's car from the position stored in the button's tag and hands car and position to
 * the BindingListener.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.BindingCar;

import java.util.ArrayList;
import java.util.List;

public class CardSettingAdapter extends YJLArrayAdapter<BindingCar> implements View.OnClickListener {

    BindingListener onBindingListener;

    public CardSettingAdapter(Context context) {
        super(context, null, R.layout.card_setting_binding_item);
    }

    @Override
    public void bindItemData(View parent, BindingCar data, ViewHolder holder) {
        super.bindItemData(parent, data, holder);

        TextView carnumber = holder.getView(R.id.setting_binding_item_carnumber);
        TextView carname = holder.getView(R.id.setting_binding_item_carname);
        Button binding = holder.getView(R.id.setting_binding_item_binding);

        // The row position is saved as the button's default tag so the shared onClick can find the
        // item. It is rewritten on every bind, so a recycled row reports its current position.
        final int index = holder.getPosition();
        carnumber.setText(data.getPlatNumber());
        carname.setText(data.getCarBrand());

        // The background alone shows the state: the on drawable for bound cars, the off drawable
        // otherwise.
        if (data.getIsBinding()) {
            binding.setBackgroundResource(R.drawable.checkbox_talent_on_new);
        } else {
            binding.setBackgroundResource(R.drawable.checkbox_talent_off_new);
        }

        binding.setOnClickListener(this);
        binding.setTag(index);
        binding.setTag(R.id.setting_binding_item_binding, false);
    }

    public void setOnBindingListener(BindingListener onBindingListener) {
        this.onBindingListener = onBindingListener;
    }

    /**
     * 获取绑定的车辆列表.
     * 
     * @return
     */
    public List<String> getBindingCarPlatNumbers() {
        // Returns the plate numbers of bound cars in list order. Duplicates are kept, and empty
        // data gives an empty list.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < getData().size(); i++) {
            BindingCar car = getData().get(i);
            if (car.getIsBinding()) {
                list.add(car.getPlatNumber());
            }
        }
        return list;
    }

    /**
     * 获取绑定的车辆列表， 排除指定车牌.
     * 
     * @param exceptPlateNumber
     *            被排除的车牌
     * @return
     */
    public List<String> getBindingCarPlatNumbersExcept(String exceptPlateNumber) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < getData().size(); i++) {
            BindingCar car = getData().get(i);
            // With A and C bound and B unbound, excluding "C" returns [A]. A null argument
            // excludes only bound cars whose plate is null.
            if (car.getIsBinding() && !strEquals(car.getPlatNumber(), exceptPlateNumber)) {
                list.add(car.getPlatNumber());
            }
        }
        return list;
    }

    /**
     * 获取绑定的车辆列表，包含指定车牌.
     * 
     * @param includePlateNumber
     * @return
     */
    public List<String> getBindingCarPlatNumbersInclude(String includePlateNumber) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < getData().size(); i++) {
            BindingCar car = getData().get(i);
            // Takes cars that are bound or match the given plate, keeping list order: with A and C
            // bound, including "B" returns [A, B, C]. A plate absent from the data adds nothing.
            if (car.getIsBinding() || strEquals(car.getPlatNumber(), includePlateNumber)) {
                list.add(car.getPlatNumber());
            }
        }
        return list;
    }

    /**
     * 字符串比较.
     * 
     * @param first
     * @param second
     * @return
     */
    public boolean strEquals(String first, String second) {
        // Two nulls count as equal; a null and a non-null string do not.
        if (first != null) {
            return first.equals(second);
        } else {
            return (second == null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_binding_item_binding) {
            // With no listener set, clicks are ignored.
            if (onBindingListener != null) {
                Integer position = (Integer) v.getTag();
                BindingCar car = getItem(position);
                onBindingListener.onBindingClick(car, position);
            }
        }
    }

    public interface BindingListener {
        void onBindingClick(BindingCar car, int position);
    }
}
