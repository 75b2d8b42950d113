/*
 * Response holding a list of ThemeGood items. As a MockService subclass, it can also produce a
 * canned instance through getMockBean, so screens can be filled without real data.
 */
package com.mobile.community.bean;

import com.mobile.community.bean.config.freshactivity.ThemeGood;
import com.mobile.community.mockdata.MockService;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeConfigMyKitchenRes
 * 首页我的厨房api
 */
public class HomeConfigMyKitchenRes extends MockService{
    private List<ThemeGood> goods;

    public List<ThemeGood> getGoods() {
        return goods;
    }

    public void setGoods(List<ThemeGood> goods) {
        this.goods = goods;
    }

    /**
     * Returns a new instance rather than this one, filled with three sample goods that share name,
     * description and price and differ only in image.
     */
    @Override
    public MockService getMockBean() {
        HomeConfigMyKitchenRes bean  = new HomeConfigMyKitchenRes();
        List<ThemeGood> goodsList = new ArrayList<>();
        String[] imgs = new String[]{
                "http://img3.imgtn.bdimg.com/it/u=3973463020,3904972887&fm=21&gp=0.jpg",
                "http://img5.imgtn.bdimg.com/it/u=3921582030,1105880247&fm=21&gp=0.jpg",
                "http://img0.imgtn.bdimg.com/it/u=3089127974,3555726764&fm=21&gp=0.jpg",
        } ;
        // The bound 3 must not exceed the length of imgs, or imgs[i] throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0;i<3;i++){
            ThemeGood item= new ThemeGood();
            item.setDefaultImageUrl(imgs[i]);
            item.setGoodsName("【小雅爱拼】阳澄湖大闸蟹8只（母）");
            item.setGoodsDesc("阳澄湖直供，顺丰冷链配送！");
            item.setPrice(98);
            goodsList.add(item);
        }
        bean.setGoods(goodsList);
        return bean;
    }
}
