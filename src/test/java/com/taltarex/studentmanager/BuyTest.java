/*
 * Tests the buying flow against the backend that AppTest starts. It covers PayOrderActivity's
 * price as the balance deduction and coupon change, the agreement check, an order whose payment
 * never succeeds, paying again and cancelling from OrderListActivity, the refusal of an unusable
 * coupon or an owned course, and a coupon row bound twice. Each test logs in with its own mobile,
 * so its balance, coupons and orders are its own. Prices and lists come from requests, so the
 * tests poll them with waitFor and do not read them once.
 */
package com.taltarex.studentmanager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taltarex.studentmanager.Activity.ChooseCounpActivity;
import com.taltarex.studentmanager.Activity.OrderListActivity;
import com.taltarex.studentmanager.Activity.PayOrderActivity;
import com.taltarex.studentmanager.Adapter.CouponChooseAdapter;
import com.taltarex.studentmanager.Entity.CouponEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: cart priced from the course and a chosen coupon, order, payment left unpaid, my orders, cancel. */
public class BuyTest extends AppTest {

    @Test
    public void cartWithCouponOrderUnpaidThenCancelled() {
        // a new user holds 10.00 of balance and a 20-off coupon usable from 100; the course costs 199.00
        login("13930000801");
        PayOrderActivity pay = start(PayOrderActivity.class, intent(PayOrderActivity.class, "hid", "3", "type", "kecheng"));
        // 189.00 is the 199.00 course less the 10.00 balance, which is deducted by default, as
        // tx_cash shows on the next lines.
        waitFor(() -> "¥189.00".equals(text(pay, R.id.tx_price)));
        assertEquals("¥199.00", text(pay, R.id.tx_money));
        assertEquals("-¥10.00", text(pay, R.id.tx_cash));
        assertTrue(texts(pay.findViewById(R.id.ll_quanview)).contains("1张可用"));

        pay.findViewById(R.id.rl_yhq).performClick();
        // Row 0 of the dialog leads to the coupon screen. Robolectric only records the started
        // Intent, so the test starts ChooseCounpActivity from it by hand.
        chooseInDialog(0);
        ChooseCounpActivity choose = start(ChooseCounpActivity.class, shadowOf(pay).getNextStartedActivity());
        couponRow(choose, "新人券").performClick();
        assertTrue(choose.isFinishing());
        // 169.00 = 199.00 - 10.00 balance - 20.00 coupon. It is polled because pay changes only
        // after the choice reaches it.
        waitFor(() -> "¥169.00".equals(text(pay, R.id.tx_price)));
        assertEquals("-¥20.00", text(pay, R.id.tx_jian));

        // the agreement must be accepted before an order is made
        pay.findViewById(R.id.btn_buy).performClick();
        // The toast is read at once, with no wait, so the refusal comes before any request is
        // made.
        assertEquals("请选择阅读并同意《用户付费协议》", toast());
        ((RadioButton) pay.findViewById(R.id.rb_read)).setChecked(true);
        pay.findViewById(R.id.btn_buy).performClick();
        // Alipay is billing: the SDK answers without success and the order stays unpaid
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(pay.isFinishing());

        // The controller is kept so the screen can be paused and resumed at 407, the way it is
        // when the user comes back from a payment app.
        ActivityController<OrderListActivity> orders = Robolectric.buildActivity(OrderListActivity.class).setup();
        View root = orders.get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains("自然拼读"));
        assertTrue(texts(root).contains("已下单,未支付"));
        // pay again through WeChat: no WeChat app answers, the order stays unpaid
        clickText(root, "去支付");
        chooseInDialog(1);
        orders.pause().resume();
        waitFor(() -> texts(root).contains("已下单,未支付"));

        clickText(root, "取消订单");
        // Page 0 is the first tab of the order list. After the cancel, that tab must show the
        // cancelled state in place of the unpaid one.
        waitFor(() -> texts(page(orders.get(), 0)).contains("已取消"));
        assertFalse(texts(page(orders.get(), 0)).contains("已下单,未支付"));
        // Page 1 is the tab tapped here, which must no longer list the cancelled course.
        clickText(root, "待付款");
        waitFor(() -> !texts(page(orders.get(), 1)).contains("自然拼读"));

        // cancelling gave back the coupon and the balance
        PayOrderActivity again = start(PayOrderActivity.class, intent(PayOrderActivity.class, "hid", "3", "type", "kecheng"));
        waitFor(() -> "¥189.00".equals(text(again, R.id.tx_price)));
        assertTrue(texts(again.findViewById(R.id.ll_quanview)).contains("1张可用"));
    }

    @Test
    public void balanceOptionalUnusableCouponAndOwnedCourseRefused() {
        login("13930000802");
        // the 100-off coupon needs 1000, the course costs 199.00
        PayOrderActivity pay = start(PayOrderActivity.class, intent(PayOrderActivity.class, "hid", "3", "type", "kecheng"));
        waitFor(() -> "¥189.00".equals(text(pay, R.id.tx_price)));
        // without the balance deduction the whole price is due
        pay.findViewById(R.id.rl_choosemoney).performClick();
        // Row 1 of the money dialog turns the balance deduction off, so tx_cash drops to -¥0.00
        // and the full 199.00 is due.
        chooseInDialog(1);
        waitFor(() -> "¥199.00".equals(text(pay, R.id.tx_price)));
        assertEquals("-¥0.00", text(pay, R.id.tx_cash));
        pay.findViewById(R.id.rl_yhq).performClick();
        chooseInDialog(0);
        ChooseCounpActivity choose = start(ChooseCounpActivity.class, shadowOf(pay).getNextStartedActivity());
        couponRow(choose, "满减券").performClick();
        // It is pay itself, not the coupon screen, that finishes after the unusable choice, and it
        // leaves the toast checked next.
        waitFor(pay::isFinishing);
        assertEquals("优惠券不可用", toast());

        // a new user already owns course 1
        PayOrderActivity owned = start(PayOrderActivity.class, intent(PayOrderActivity.class, "hid", "1", "type", "kecheng", "banjiid", "1"));
        // With hid 1 and banjiid 1 the screen closes by itself as soon as it learns the course is
        // owned.
        waitFor(owned::isFinishing);
        assertEquals("您已购买该课程", toast());
    }

    @Test
    public void couponRowOfAnOverdueCouponShowsAUsableOneAsUsable() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // One holder is bound to the overdue coupon (status -1) and then to the usable one (status
        // 1). The asserts check that the second binding clears the tip and the background left by
        // the first.
        View row = rebound(a, new CouponChooseAdapter(a, JSON.parseArray("[{status:'-1'},{status:'1'}]", CouponEntity.class)), 0, 1);
        assertEquals(View.GONE, row.findViewById(R.id.img_tip).getVisibility());
        assertEquals(R.drawable.coupon_linelayout_left_bg, shadowOf(row.findViewById(R.id.rl_num).getBackground()).getCreatedFromResId());
    }

    /**
     * Returns the view's text as a String so it can be compared with equals inside a waitFor
     * condition.
     */
    private static String text(android.app.Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The view of one tab page of the order list. */
    private static View page(OrderListActivity orders, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position picks the tab counted from 0.
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /**
     * Looks only at rows the list has already laid out. It returns the row's ll_counp, the view
     * that takes the choosing click, or fails with the coupon's name.
     */
    private static View couponRow(ChooseCounpActivity choose, String name) {
        RecyclerView list = choose.findViewById(R.id.swipe_target);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i).findViewById(R.id.ll_counp);
            }
        }
        throw new AssertionError("no coupon " + name);
    }
}
