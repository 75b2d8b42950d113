package com.mobile.community.fragment.gridshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.gridshop.GridShopAddGoodsActivity;
import com.mobile.community.activity.gridshop.GridShopBuyDialogAcitivity;
import com.mobile.community.bean.gridshop.EditGoodsInfo;
import com.mobile.community.bean.gridshop.GoodsBuyDialogInfo;
import com.mobile.community.bean.gridshop.MyStoreGoodsList;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group-buy dialog's spec list: tapping another spec picks it, and the order goes out for it. */
@RunWith(RobolectricTestRunner.class)
public class GridShopBuySpecTest {

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tappingFiftyPiecesOrdersFiftyPieces() throws Exception {
        backend = BackendStandIn.start(0);
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000062");
        // Saves a receiving address for this buyer. The test for a buyer without an address leaves
        // this step out.
        session.call("Linli.reciveAddressService.saveRevicerAddress", "{\"reciveName\":\"Han Mei\",\"phone\":\"13800000062\","
                + "\"address\":\"Building 1 Unit 2 201\",\"areaName\":\"Guangzhou\",\"communityId\":101,\"communityName\":\"Riverside Gardens\"}");
        // What GridShopGoodsFragment hands the buy dialog for the store's dumplings.
        MyStoreGoodsList shop = new Gson().fromJson(session.call("Linli.sellerStoreService.storeDetail", "{\"sellerStoreId\":201}")
                .getAsJsonObject("infos"), MyStoreGoodsList.class);
        // GoodsBuyDialogInfo is built from the store's street address, service community, receive
        // address, first goods and phone, and passed under the goods_dialog_info key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridShopBuyDialogAcitivity.class).putExtra("goods_dialog_info",
                new GoodsBuyDialogInfo(shop.getStreetAddress(), shop.getServiceCommuity(), shop.getReciveAddress(), shop.getGoods().get(0), shop.getPhone()));
        GridShopBuyDialogAcitivity activity = Robolectric.buildActivity(GridShopBuyDialogAcitivity.class, intent).setup().get();
        // Waits until a GridShopBuyDialogFragment has a view, and returns that view.
        View dialog = PropertyServiceSession.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof GridShopBuyDialogFragment && f.getView() != null) return f.getView();
            }
            return null;
        });

        ViewGroup specs = (ViewGroup) dialog.findViewById(R.id.gs_buy_skus_layout);
        // The second spec button is checked by its label before it is tapped.
        View fifty = specs.getChildAt(1);
        assertEquals("50 pieces", ((TextView) ((ViewGroup) fifty).getChildAt(0)).getText().toString());
        fifty.performClick();
        // Picking the 50-piece spec sets the total to ¥58.00.
        assertEquals("共计￥58.00", ((TextView) dialog.findViewById(R.id.gs_buy_total_price)).getText().toString());
        dialog.findViewById(R.id.gs_buy_confirm).performClick();

        Intent payment = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(DefrayOrderActivity.class.getName(), payment.getComponent().getClassName());
        // 58.00 yuan reaches payment as 5800 fen (58.00 × 100).
        assertEquals(5800L, payment.getLongExtra(DefrayOrderActivity.TOTALMONEY_EXTRA_STRING, 0));
    }

    @Test
    public void aBuyerWithoutAnAddressOrdersGoodsThatAreNotDelivered() throws Exception {
        backend = BackendStandIn.start(0);
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000062");
        // This seller's goods have supportDis 0 and the buyer has saved no address, yet confirm
        // must still lead to payment.
        session.call("Linli.sellerStoreService.addStore", "{\"sellerStoreId\":0,\"name\":\"Han's repairs\",\"streetAddress\":\"Building 1 shop 2\",\"phone\":\"13800000062\"}");
        session.call("Linli.goodsService.addGoods", "{\"goodsId\":0,\"name\":\"Knife sharpening\",\"describes\":\"At the shop\",\"supportDis\":0,"
                + "\"defaultImageUrl\":\"\",\"skus\":[{\"skuName\":\"One knife\",\"price\":500,\"storeCount\":9}]}");
        MyStoreGoodsList shop = new Gson().fromJson(session.call("Linli.sellerStoreService.mystoreDetail", "{}")
                .getAsJsonObject("infos"), MyStoreGoodsList.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridShopBuyDialogAcitivity.class).putExtra("goods_dialog_info",
                new GoodsBuyDialogInfo(shop.getStreetAddress(), shop.getServiceCommuity(), shop.getReciveAddress(), shop.getGoods().get(0), shop.getPhone()));
        GridShopBuyDialogAcitivity activity = Robolectric.buildActivity(GridShopBuyDialogAcitivity.class, intent).setup().get();
        // The confirm button may not exist right after setup, so it is waited for and then tapped.
        PropertyServiceSession.<View>waitFor(() -> activity.findViewById(R.id.gs_buy_confirm)).performClick();

        Intent payment = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(DefrayOrderActivity.class.getName(), payment.getComponent().getClassName());
    }

    @Test
    public void editingASpecToTwelveAndAHalfYuanSavesTwelveHundredFiftyFen() throws Exception {
        backend = BackendStandIn.start(0);
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000062");
        session.call("Linli.sellerStoreService.addStore", "{\"sellerStoreId\":0,\"name\":\"Han's bakery\",\"streetAddress\":\"Building 1 shop 1\",\"phone\":\"13800000062\"}");
        // The single 500g spec is priced at 1800 fen with stock 5.
        session.call("Linli.goodsService.addGoods", "{\"goodsId\":0,\"name\":\"Rye loaf\",\"describes\":\"Rye loaf\",\"supportDis\":1,"
                + "\"defaultImageUrl\":\"http://img.example/rye.jpg\",\"skus\":[{\"skuName\":\"500g\",\"price\":1800,\"storeCount\":5}]}");
        MyStoreGoodsList mine = new Gson().fromJson(session.call("Linli.sellerStoreService.mystoreDetail", "{}")
                .getAsJsonObject("infos"), MyStoreGoodsList.class);
        // What GridShopMyStoreFragment opens for the goods' edit button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridShopAddGoodsActivity.class)
                .putExtra(GridShopAddGoodsActivity.PARAM_EDIT_GOODS_INFO, new EditGoodsInfo(mine.getGoods().get(0)));
        GridShopAddGoodsActivity activity = Robolectric.buildActivity(GridShopAddGoodsActivity.class, intent).setup().get();
        EditText price = (EditText) activity.findViewById(R.id.goods_size_view).findViewById(R.id.goods_price);
        // 1800 fen shows as 18 in the editor's price field once the goods have loaded.
        PropertyServiceSession.waitFor(() -> "18".equals(price.getText().toString()));

        // 12.5 yuan is expected to be saved as 1250 fen.
        price.setText("12.5");
        activity.findViewById(R.id.gs_add_goods_complete).performClick();
        PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());

        assertEquals(1250, session.call("Linli.sellerStoreService.mystoreDetail", "{}").getAsJsonObject("infos").getAsJsonArray("goods")
                .get(0).getAsJsonObject().getAsJsonArray("specifications").get(0).getAsJsonObject().get("price").getAsInt());
    }
}
