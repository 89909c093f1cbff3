/*
 * Robolectric tests of a goods shop reached from the business list: filtering goods by type, the
 * goods page, the cart, calling the shop and chatting with its owner. openShop() signs in, opens
 * 邻里超市 and waits until 苹果 shows, so the goods list has loaded. Helpers read the screens back as
 * strings: goods() joins the list's titles, cart() writes each cart row and the total, and row()
 * and goodsRow() find a row by name for clicking. A second test restarts the app as the same user
 * and checks the cart survives.
 */
package com.valtalin.commerce.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.fragment.CommunitySteps;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A shop of the life map (邻里超市, operation 0): goods by type, a goods page, the cart, a call and the chat with the owner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // a tall phone: the shop's header and all its goods on one screen
public class ShopTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
        // A fixed location is set before every test and cleared in tearDown, so it does not carry
        // over into other tests.
        LocationClient.setStandInLocation(31.3000, 120.6000);
    }

    @After
    public void tearDown() {
        LocationClient.clearStandInLocation();
        CommunitySteps.end(host);
    }

    private SuperMarkShopActivity openShop() {
        MainActivity main = CommunitySteps.signIn(host);
        CommunitySteps.openBusiness(host, main, "超市", "邻里超市");
        assertTrue(host.runUntilShown(SuperMarkShopActivity.class, 5000));
        SuperMarkShopActivity shop = (SuperMarkShopActivity) host.current();
        assertTrue(CommunitySteps.waitForText(host, "苹果", 5000));
        return shop;
    }

    /** The goods rows of the shop's list, top to bottom. */
    private static String goods(SuperMarkShopActivity shop) {
        StringBuilder sb = new StringBuilder();
        for (TextView v : CommunitySteps.texts(shop.findViewById(R.id.cm_sticky_header_listview))) {
            if (v.getId() == R.id.cm_goods_title) {
                // A comma goes before every title except the first, e.g. three rows give
                // 鲜牛奶,东北大米,苹果.
                sb.append(sb.length() == 0 ? "" : ",").append(v.getText());
            }
        }
        return sb.toString();
    }

    /** The cart's rows as name x count = subtotal, and the total. */
    private static String cart(ShopCarActivity cart) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cart.itemContainer.getChildCount(); i++) {
            View row = cart.itemContainer.getChildAt(i);
            sb.append(((TextView) row.findViewById(R.id.cm_goods_title)).getText()).append(" x")
                    .append(((TextView) row.findViewById(R.id.cm_goods_count)).getText()).append(" = ")
                    .append(((TextView) row.findViewById(R.id.cm_goods_total_price)).getText()).append("; ");
        }
        // Each row adds "name xcount = subtotal; " before the total, so an empty cart reads just
        // "total 0.0".
        return sb.append("total ").append(cart.totalPriceView.getText()).toString();
    }

    private static View row(ShopCarActivity cart, String name) {
        for (int i = 0; i < cart.itemContainer.getChildCount(); i++) {
            View row = cart.itemContainer.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.cm_goods_title)).getText())) {
                return row;
            }
        }
        // Null means the cart has no row with that name; the callers click on the result directly,
        // so the row must be present.
        return null;
    }

    private static View goodsRow(SuperMarkShopActivity shop, String name) {
        View title = CommunitySteps.findText(shop.findViewById(R.id.cm_sticky_header_listview), name);
        // The row is taken to be the title's grandparent, so this depends on the title sitting two
        // levels deep in each list item.
        return title == null ? null : (View) title.getParent().getParent();
    }

    /** Presses the shop header's button showing this text (its label lies over the button). */
    private static void pressButton(SuperMarkShopActivity shop, String label) {
        // The label is searched in the whole window; its parent holds the button background that
        // actually takes the click.
        View text = CommunitySteps.findText(shop.getWindow().getDecorView(), label);
        assertNotNull(label, text);
        ((View) text.getParent()).findViewById(R.id.cm_phone_button_background).performClick();
    }

    @Test
    public void goodsByTypeAGoodsPageTheCartACallAndTheChatWithTheOwner() {
        SuperMarkShopActivity shop = openShop();
        assertEquals("鲜牛奶,东北大米,苹果", goods(shop));
        Spinner types = shop.findViewById(R.id.cm_shop_types_spinner);
        // Type index 3 narrows the list to 苹果 alone; index 0 brings back all three goods.
        types.setSelection(3);
        assertTrue(host.runUntil(a -> goods(shop).equals("苹果"), 5000));
        types.setSelection(0);
        assertTrue(host.runUntil(a -> goods(shop).equals("鲜牛奶,东北大米,苹果"), 5000));

        // the goods page, and adding from it
        goodsRow(shop, "鲜牛奶").performClick();
        assertTrue(host.runUntilShown(GoodsDetailActivity.class, 5000));
        GoodsDetailActivity detail = (GoodsDetailActivity) host.current();
        assertEquals("12.0", ((TextView) detail.findViewById(R.id.cm_goods_price)).getText().toString());
        // The goods page loads its description from the local server, whose port StandIn.port()
        // reports.
        assertEquals("https://localhost:" + StandIn.port() + "/download/public/community/goods_milk.htm",
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.cm_goods_detail_webview)).getLastLoadedUrl());
        // Adding from the goods page is confirmed by the message 鲜牛奶 已添加到购物篮.
        detail.findViewById(R.id.cm_goods_add_shop_cat).performClick();
        assertTrue(CommunitySteps.waitForText(host, "鲜牛奶 已添加到购物篮", 5000));
        detail.getTitleBar().getBtn_left().performClick();
        assertTrue(host.runUntilShown(SuperMarkShopActivity.class, 5000));
        // adding from the list
        goodsRow(shop, "苹果").findViewById(R.id.cm_goods_add_shop_cat).performClick();
        // Two clicks put two 苹果 in the cart.
        goodsRow(shop, "苹果").findViewById(R.id.cm_goods_add_shop_cat).performClick();
        host.run(200);

        shop.getTitleBar().getBtn_right().performClick();
        assertTrue(host.runUntilShown(ShopCarActivity.class, 5000));
        ShopCarActivity cart = (ShopCarActivity) host.current();
        host.run(300);
        // Milk 1 × 12.0 = 12.0 and apples 2 × 8.0 = 16.0 give a total of 28.0.
        assertEquals("鲜牛奶 x1 = 12.0; 苹果 x2 = 16.0; total 28.0", cart(cart));
        row(cart, "鲜牛奶").findViewById(R.id.cm_goods_inc).performClick();
        row(cart, "苹果").findViewById(R.id.cm_goods_dec).performClick();
        // One more milk and one fewer apple: 24.0 + 8.0 = 32.0.
        assertEquals("鲜牛奶 x2 = 24.0; 苹果 x1 = 8.0; total 32.0", cart(cart));
        // In the cart this button removes the whole row, leaving only 苹果 and a total of 8.0.
        row(cart, "鲜牛奶").findViewById(R.id.cm_goods_add_shop_cat).performClick();
        assertEquals("苹果 x1 = 8.0; total 8.0", cart(cart));
        CommunitySteps.tapText(host, "清空购物篮");
        assertEquals("total 0.0", cart(cart));
        cart.getTitleBar().getBtn_left().performClick();
        assertTrue(host.runUntilShown(SuperMarkShopActivity.class, 5000));

        // a call to the shop, and the chat with its owner
        pressButton(shop, "立刻联系");
        // Pressing 立刻联系 must start an ACTION_CALL intent to the shop's number, read as the next
        // activity the application started.
        Intent call = shadowOf(host.application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:051200000101", call.getDataString());
        pressButton(shop, "在线客服");
        assertTrue(host.runUntilShown(ChatActivity.class, 5000));
        UserBean owner = host.current().getIntent().getParcelableExtra("USERBEAN");
        // The chat opens with the shop owner, user 5, passed as the USERBEAN extra.
        assertEquals(5, owner.getId());
    }

    @Test
    public void theCartIsKeptForTheUserWhenTheAppStartsAgain() {
        SuperMarkShopActivity shop = openShop();
        goodsRow(shop, "东北大米").findViewById(R.id.cm_goods_add_shop_cat).performClick();
        goodsRow(shop, "东北大米").findViewById(R.id.cm_goods_add_shop_cat).performClick();

        // The app restarts and signs in again as demo01, the same user, so the cart stored for
        // that user should come back.
        MainActivity main = CommunitySteps.restart(host, "demo01");
        CommunitySteps.openBusiness(host, main, "超市", "邻里超市");
        assertTrue(host.runUntilShown(SuperMarkShopActivity.class, 5000));
        SuperMarkShopActivity again = (SuperMarkShopActivity) host.current();
        again.getTitleBar().getBtn_right().performClick();
        assertTrue(host.runUntilShown(ShopCarActivity.class, 5000));
        ShopCarActivity cart = (ShopCarActivity) host.current();
        host.run(300);
        // Two rice at 60.0 each give 120.0.
        assertEquals("东北大米 x2 = 120.0; total 120.0", cart(cart));
    }
}
