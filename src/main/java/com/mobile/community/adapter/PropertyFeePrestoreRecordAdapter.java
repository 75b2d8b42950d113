/*
 * Binds PropertyFeePrestoreRecordInfo rows through RecordListAdapter. The icon is hidden, the
 * title shows the prestored amount, the remark is the content and the pay time is shown to the
 * minute.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.community.bean.activity.PropertyFeePrestoreRecordInfo;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;

import java.util.List;

/**
 * 物业费预存记录列表：每条预存记录一行。
 */
public class PropertyFeePrestoreRecordAdapter extends RecordListAdapter<PropertyFeePrestoreRecordInfo> {

    public PropertyFeePrestoreRecordAdapter(Context context, List<PropertyFeePrestoreRecordInfo> list) {
        super(context, list);
    }

    @Override
    protected void bindRecord(PropertyFeePrestoreRecordInfo item, int position, ImageView icon, TextView title, TextView content,
            TextView time) {
        icon.setVisibility(View.GONE);
        // The amount goes through MoneyFormatUtil.changeLongPenney2YuanStr before display and is
        // wrapped as "预存 …元".
        title.setText("预存 " + MoneyFormatUtil.changeLongPenney2YuanStr(item.getAmount()) + "元");
        content.setText(item.getRemark());
        // The pattern gives year-month-day and 24-hour hour:minute, with seconds dropped.
        time.setText(DateUtils.formatToString(item.getPayTime(), "yyyy-MM-dd HH:mm"));
    }
}
