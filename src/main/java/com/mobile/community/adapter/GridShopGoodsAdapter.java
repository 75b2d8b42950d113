/*
 * Binds grid-shop goods into rows showing image, name, like count and review count. Taps on the
 * comment count, buy button, like count and the whole row are forwarded, with that row's
 * GoodsItem, to an optional OnGoodsEventListener. Listeners are set anew on every bind, so on a
 * reused row each closure holds the item it now shows.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.GoodsItem;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;

public class GridShopGoodsAdapter extends YJLArrayAdapter<GoodsItem> {

    /**
     * May be null. It is checked on each tap rather than at bind, so a listener set after binding
     * still receives taps.
     */
    private OnGoodsEventListener mEventListener;

    public GridShopGoodsAdapter(Context context) {
        super(context, new ArrayList<GoodsItem>(), R.layout.grid_shop_goods_item);
    }

    public void setOnGoodsEventListener(OnGoodsEventListener listener) {
        this.mEventListener = listener;
    }

    @Override
    public void bindItemData(View convertView, final GoodsItem data, ViewHolder holder) {
        final TextView tvComment = (TextView) holder.getView(R.id.gs_goods_item_comment); // 评论
        ImageView ivImage = (ImageView) holder.getView(R.id.gs_goods_item_image); // 商品图片
        TextView tvName = (TextView) holder.getView(R.id.gs_goods_item_name); // 商品名字
        TextView tvLike = (TextView) holder.getView(R.id.gs_goods_item_like); // 喜欢
        Button btnBuy = (Button) holder.getView(R.id.gs_goods_item_buy_btn); // 购买按钮
        /* 绑定商品数据 */
        YjlImageLoader.getInstance().displayImage(data.getDefaultImageUrl(), ivImage, YjlImageLoaderOption.createSquareDisplayImageOptions()); // 加载图片
        tvName.setText(data.getName()); // 商品名字
        // The counts are joined with "" to make strings; an int passed straight to setText would
        // be taken as a string resource id.
        tvLike.setText(data.getLikeReviewCnt() + ""); // 喜欢的评论
        tvComment.setText(data.getReviewCnt() + ""); // 评论
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEventListener != null) {
                    mEventListener.onCommentClick(v, data);
                }
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEventListener != null) {
                    mEventListener.onBuyClick(v, data);
                }
            }
        });
        // The like tap is wired through the holder helper by view id, while the other views get
        // their listeners directly.
        holder.setOnClickListener(R.id.gs_goods_item_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEventListener != null) {
                    mEventListener.onLikeClick(v, data);
                }
            }
        });
        // A tap anywhere else on the row reports the goods item itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEventListener != null) {
                    mEventListener.onGoodsItemClick(v, data);
                }
            }
        });


    }

    /**
     * Each callback receives the tapped view and the goods item bound to its row.
     */
    public interface OnGoodsEventListener {

        void onBuyClick(View view, GoodsItem goodsItem);
        void onCommentClick(View view, GoodsItem goodsItem);
        void onLikeClick(View view, GoodsItem goodsItem);
        void onGoodsItemClick(View view, GoodsItem goodsItem);
    }

}
