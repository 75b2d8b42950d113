/*
 * Binds each store item into a recycler row: name and introduction go to two text views, and the
 * rounded image view gets a size chosen from the row position before its image is loaded by key.
 * The size comes from a five-step height cycle, so neighbouring rows get different heights.
 */
package com.mobile.community.adapter.rv;

import android.content.Context;
import android.graphics.Point;

import com.jalvono.base.R;
import com.github.zeng1990java.commonadapter.CommonRecyclerAdapter;
import com.github.zeng1990java.commonadapter.ViewBinder;
import com.github.zeng1990java.commonadapter.ViewHolder;
import com.mobile.community.bean.gridshop.StoreItem;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.gridshop.GridShopRoundedImageView;

public class GridShopStoreRvAdapter extends CommonRecyclerAdapter<StoreItem> {
    public GridShopStoreRvAdapter(Context context) {
        super(context, R.layout.grid_shop_store_item);
    }

    @Override
    public void bindData(ViewHolder holder, StoreItem item, int position) {
        ViewBinder binder = holder.viewBinder();
        binder.setText(R.id.grid_shop_store_item_name, item.getName())
                .setText(R.id.grid_shop_store_item_desc, item.getIntroduction());
        GridShopRoundedImageView imageView = binder.getView(R.id.grid_shop_store_item_imageview);
        Point mockPoint = getPoint(position);
        imageView.setImageSize(mockPoint.x, mockPoint.y);
        YjlImageLoader.getInstance().displayImage(item.getImageKey(), imageView
                , YjlImageLoaderOption.createRectangleDisplayImageOptions());

    }

    /**
     * Width is fixed at 100 and height cycles by position modulo 5 through 110, 120, 80, 100, 90.
     * For example, position 7 gives 7 % 5 = 2 and so 100 by 80. A negative position would give a
     * negative remainder, match no case and leave y at 0.
     */
    private Point getPoint(int position) {
        Point point = new Point();
        int tag = position%5;
        point.x = 100;
        switch (tag){
            case 0:
                point.y = 110;
                break;
            case 1:
                point.y = 120;
                break;
            case 2:
                point.y = 80;
                break;
            case 3:
                point.y = 100;
                break;
            case 4:
                point.y = 90;
                break;
        }
        return point;
    }
}
