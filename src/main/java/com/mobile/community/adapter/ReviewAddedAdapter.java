/*
 * Shows certification records grouped by room. Items whose isTitle is true render as a room
 * header; every other item renders as a person row with relation type, name, phone, an optional
 * validity range, a renew button and a delete button shown only in edit mode. getItemViewType
 * decides both which layout newView inflates and which branch bindItemData runs. The renew button
 * opens HouseholdAuthenticationReNewActivity with the row's info. The delete button passes uid and
 * roomId to the registered OnDeleteListener. setEdit switches the delete buttons for all rows at
 * once by redrawing.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.mine.HouseholdAuthenticationReNewActivity;
import com.mobile.community.bean.bighoursekeeper.CetificationPersons;
import com.mobile.community.bean.bighoursekeeper.ListCertifications;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.DisplayUtil;

public class ReviewAddedAdapter extends YJLArrayAdapter<ListCertifications> {

    public static final int VIEW_TYPE_NAME = 0;
    public static final int VIEW_TYPE_PEOPLE = 1;

    private boolean isEdit = false;

    public ReviewAddedAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        // Header rows use the title layout and every other row uses the person layout. This keeps
        // each recycled view matched to the type it was inflated for.
        if (getItemViewType(position) == VIEW_TYPE_NAME) {
            return inflater.inflate(R.layout.item_review_added_title, parent, false);
        }
        return inflater.inflate(R.layout.item_review_added, parent, false);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).isTitle()) {
            return VIEW_TYPE_NAME;
        }
        return VIEW_TYPE_PEOPLE;
    }

    @Override
    public void bindItemData(View convertView, final ListCertifications data, ViewHolder holder) {
        super.bindItemData(convertView, data, holder);
        // The holder's position is used both to choose the branch and to detect the first header.
        if (getItemViewType(holder.getPosition()) == VIEW_TYPE_NAME) {
            // Only a header at position 0 hides tv_up. Every later header shows it.
            if (holder.getPosition() == 0) {
                holder.setVisibility(R.id.tv_up, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_up, View.VISIBLE);
            }
            holder.setText(R.id.tv_room, "房号："+data.getRoomName());
        } else {
            CetificationPersons info = data.getInfo();
            // A person row with no info gets nothing beyond the base binding.
            if (info != null) {
                holder.setText(R.id.tv_type, info.getRelationTypeDesc());
                holder.setText(R.id.tv_name, TextUtils.isEmpty(info.getApplyerName()) ? "" : info.getApplyerName());
                holder.setText(R.id.tv_phone, info.getApplyerPhoneNum());

                /**
                 * 有效期起止年份相差超过10年时按长期有效处理，不显示有效期
                 * */
                if (info.getValidDate() > 0 && info.getBeginDate() > 0) {
                    // Only the year parts are compared. For example, a range of 2015 to 2030
                    // differs by 15, so the date is hidden. A range of 2015 to 2025 differs by
                    // exactly 10, so it is shown as the start-end range. If either date is 0 or
                    // less, the date is hidden.
                    String yearEng=DateUtils.yyyy(info.getValidDate());
                    String yearBeg=DateUtils.yyyy(info.getBeginDate());
                    if (Integer.valueOf(yearEng)-Integer.valueOf(yearBeg)>10) {
                        holder.setVisibility(R.id.tv_date, false);
                    } else {
                        holder.setText(R.id.tv_date, "有效期：" + DateUtils.yyyymmdd2(info.getBeginDate()) + "-" + DateUtils.yyyymmdd2(info.getValidDate()));
                        holder.setVisibility(R.id.tv_date, true);
                    }
                }else{
                    holder.setVisibility(R.id.tv_date, false);
                }
                TextView dateView = (TextView) holder.getView(R.id.tv_date);
                // Both tv_date and tv_test are limited to the screen width minus 84dp.
                int maxWidth = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(84);
                dateView.setMaxWidth(maxWidth);
                final TextView testView = (TextView) holder.getView(R.id.tv_test);
                testView.setMaxWidth(maxWidth);

                // The renew button appears only when renewFlag is 1.
                if (info.getRenewFlag() == 1) {
                    holder.setVisibility(R.id.btn_readd, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.btn_readd, View.GONE);
                }

                // Listeners are set on every bind, so a recycled row acts on the entry it
                // currently shows.
                holder.setOnClickListener(R.id.btn_readd, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HouseholdAuthenticationReNewActivity.start(getContext(), data.getInfo());
                    }
                });

                if (isEdit) {
                    holder.setVisibility(R.id.btn_delete, true);
                } else {
                    holder.setVisibility(R.id.btn_delete, false);
                }

                holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a registered listener the delete tap does nothing. The uid and
                        // roomId are read from the row's info at click time.
                        if(onDeleteListener!=null){
                            String uid=data.getInfo().getUid();
                            int roomId=data.getInfo().getRoomId();
                            onDeleteListener.delete(uid,roomId);
                        }
                    }
                });
            }
        }
    }

    /**
     * Redraws all rows so each delete button follows the new edit state.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void delete(String uid,int roomId);
    }
}
