/*
 * Drives the personal tab's pages under Robolectric, signed in as one user, and checks each job
 * both on screen and in the local server's store. Each test reaches a screen by tapping through
 * the main screen's personal tab (personalTab, openFromTab, productDetail) or by starting it
 * directly. It then taps or types and waits with AppHost.await for answers that reach the screen
 * later. Store reads go through held, which synchronizes on the store object, so a count or lookup
 * is taken in one locked step. Payment, feedback, the word book, reading, level tests, partners
 * and the failure paths each have their own test.
 */
package com.dorletro.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorletro.R;
import com.dorletro.common.WebViewActivity;
import com.dorletro.host.AppHost;
import com.dorletro.host.LocalServer;
import com.dorletro.host.SignedIn;
import com.dorletro.pay.PaySuccessDelayActivity;
import com.google.gson.JsonObject;
import com.syvaNo.weight.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The pages the personal tab opens (products and payment, feedback, words, reading, tests, partners). */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesJobsTest {

    /**
     * The signed-in user's record as SignedIn.as returns it; its "Id" is the number the orders,
     * partners and assists rows are filtered by.
     */
    private JsonObject user;

    @Before
    public void signIn() {
        // Every test starts signed in as the same number, so the screens list that user's rows.
        user = SignedIn.as("13800000001");
        // Resets the payment result PayTask hands back, so a result one test set does not carry
        // into the next.
        PayTask.setResultStatusForTest(null);
    }

    /**
     * Used inside AppHost.await to poll until an answer has been drawn on the screen.
     */
    private static boolean shows(Activity activity, String text) {
        return AppHost.visibleTexts(activity).contains(text);
    }

    /** Opens the main screen's personal tab. */
    private static Activity personalTab() {
        Activity main = AppHost.mainScreen();
        // ll_my is the tab's button; idle runs the tab switch before the caller looks for the
        // tab's views.
        main.findViewById(R.id.ll_my).performClick();
        AppHost.idle();
        return main;
    }

    /** Starts the next screen of this class the app asked for, passing over others started before it. */
    private static Activity nextOf(Class<? extends Activity> type) {
        // Each getNextStartedActivity call removes the intent it returns, so intents of other
        // classes passed over here are consumed and later lookups will not see them.
        for (Intent i = shadowOf(AppHost.app()).getNextStartedActivity(); i != null;
                i = shadowOf(AppHost.app()).getNextStartedActivity()) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                return AppHost.start(i);
            }
        }
        // Reached only when the queue runs out without an intent for the class.
        throw new AssertionError("not started: " + type.getName());
    }

    /** Taps an entry of the personal tab and opens the screen it starts. */
    private static Activity openFromTab(int id) {
        Activity main = personalTab();
        main.findViewById(id).performClick();
        AppHost.idle();
        // AppHost.next opens the screen the tap asked for; a null means the tap started nothing.
        Activity next = AppHost.next();
        assertNotNull(next);
        return next;
    }

    /** Lays the list out and returns its row at the position, once the list has rows. */
    private static View row(RecyclerView rv, int position) {
        // Waits until AppHost.rows counts more than position rows (at least 1 for position 0);
        // layOut comes next because findViewByPosition only finds rows the layout manager has
        // placed.
        assertTrue(AppHost.await(() -> AppHost.rows(rv) > position));
        AppHost.layOut(rv);
        View row = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        return row;
    }

    /** Reads the server's state under its lock, as its routes change it. */
    private static <T> T held(java.util.function.Supplier<T> read) {
        // The read runs inside the block, so the value it returns is taken while the store's
        // monitor is held; an exception from the read leaves the block and releases it.
        synchronized (LocalServer.get().store()) {
            return read.get();
        }
    }

    private List<JsonObject> ordersOfUser() {
        // Filters orders by the signed-in user's numeric Id, so orders of other users do not
        // change the counts the tests compare.
        return held(() -> LocalServer.get().store().where("orders", "userId", user.get("Id").getAsInt()));
    }

    private Activity productDetail() {
        // The tab's buy entry opens the product list; its first row leads to the product the
        // checks below expect at ¥3000.
        Activity list = openFromTab(R.id.buyBtn);
        assertTrue(list instanceof ProductListActivity);
        row(list.findViewById(R.id.recyclerView), 0).performClick();
        Activity detail = AppHost.next();
        assertTrue(detail instanceof ProductDetailActivity);
        // Waits until the detail page shows the price, so a later tap on buy acts on a loaded
        // product.
        assertTrue(AppHost.await(() -> shows(detail, "¥3000")));
        return detail;
    }

    /** Taps buy and returns the payment chooser it opens. */
    private static PopupWindow choosePayment(Activity detail) {
        detail.findViewById(R.id.buyBtn).performClick();
        AppHost.idle();
        // getLatestPopupWindow is the window shown last, so the chooser must be the most recent
        // popup for the check to hold.
        PopupWindow chooser = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        return chooser;
    }

    @Test
    public void buyingAProductMakesAnOrderThatStaysUnpaid() {
        Activity detail = productDetail();
        // Counted before buying, so the check below sees exactly one new order whatever earlier
        // tests left in the store.
        int before = ordersOfUser().size();

        // Alipay path: the order is made on the server, the payment does not complete, and the
        // await waits for the screen's unpaid-order toast.
        choosePayment(detail).getContentView().findViewById(R.id.aliPayLayout).performClick();
        assertTrue(AppHost.await(() -> "订单未支付完成".equals(ShadowToast.getTextOfLatestToast())));
        List<JsonObject> orders = ordersOfUser();
        assertEquals(before + 1, orders.size());
        // The newest order is taken as the last row, which relies on the store keeping rows in the
        // order they were added.
        JsonObject order = orders.get(orders.size() - 1);
        // 3000.0 matches the ¥3000 the detail page showed; 0.001 is the tolerance for the double.
        assertEquals(3000.0, order.get("PayAmount").getAsDouble(), 0.001);
        assertFalse(order.get("Paid").getAsBoolean());

        // WeChat: the order is made and handed to the WeChat package, which has no app to pay with.
        choosePayment(detail).getContentView().findViewById(R.id.wxPayLayout).performClick();
        // The loading dialog stays up until the order and then its WeChat request are answered; waiting for it
        // keeps their answers inside this test (a later test's looper would run them on this screen).
        Dialog loading = ShadowDialog.getLatestDialog();
        // Checked right after the tap, before any wait, so the dialog seen is the one this payment
        // opened.
        assertTrue(loading.isShowing());
        assertTrue(AppHost.await(() -> !loading.isShowing()));
        // The WeChat order sits at index before + 1, right after the Alipay one.
        assertEquals(before + 2, ordersOfUser().size());
        assertFalse(ordersOfUser().get(before + 1).get("Paid").getAsBoolean());
        Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
        // Either nothing was started or it was not the payment-success screen: an unpaid order
        // must not lead there.
        assertTrue(started == null || !PaySuccessDelayActivity.class.getName().equals(started.getComponent().getClassName()));
        // The detail page stays open after both payments fail to complete.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void feedbackIsSentAndHeldByTheServer() {
        // No screen of the app starts FeedbackActivity (the tab's advice entry opens the web help page).
        Activity feedback = AppHost.start(new Intent(AppHost.app(), FeedbackActivity.class));
        TagFlowLayout types = feedback.findViewById(R.id.typeLayout);
        assertTrue(AppHost.await(() -> types.getChildCount() == 2));
        assertTrue(shows(feedback, "Class"));
        // The second type (index 1) is the one the server must record as feedbackType 2, checked
        // below.
        types.getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.inputEt)).setText("The app is slow at night");
        // The label counts characters out of 300: "The app is slow at night" is 24 characters, so
        // it reads 24/300.
        assertEquals("24/300", ((TextView) feedback.findViewById(R.id.wordCountTv)).getText().toString());
        // Taken before sending, so the new row lands at index before and its arrival shows as the
        // count growing by one.
        int before = held(() -> LocalServer.get().store().rows("feedback").size());
        feedback.findViewById(R.id.createBtn).performClick();
        assertTrue(AppHost.await(() -> held(() -> LocalServer.get().store().rows("feedback").size()) == before + 1));
        JsonObject sent = held(() -> LocalServer.get().store().rows("feedback").get(before));
        assertEquals("The app is slow at night", sent.get("subject").getAsString());
        assertEquals(2, sent.get("feedbackType").getAsInt());

        // entranceTv leads to the user's own feedback list.
        feedback.findViewById(R.id.entranceTv).performClick();
        Activity mine = AppHost.next();
        assertTrue(mine instanceof MyFeedBackActivity);
        assertTrue(shows(mine, mine.getString(R.string.my_feed_back)));
    }

    @Test
    public void wordBookListsWordsAndAddsALookedUpWord() {
        Activity words = openFromTab(R.id.wordBookBtn);
        assertTrue(words instanceof WordActivity);
        // Waits for the first row, so the list has loaded before its text is checked.
        row(words.findViewById(R.id.recyclerView), 0);
        assertTrue(shows(words, "ticket"));

        // Tapping the search field opens the add-word screen rather than searching here.
        words.findViewById(R.id.searchEt).performClick();
        Activity add = AppHost.next();
        assertTrue(add instanceof AddNewWordActivity);
        EditText search = add.findViewById(R.id.searchEt);
        search.setText("gate");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as pressing the keyboard's search
        // key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the dictionary's answer for the word to be drawn.
        assertTrue(AppHost.await(() -> shows(add, "登机口")));
        // The collect button adds the looked-up word; a wordbook row keyed by wordName "gate"
        // confirms it reached the server.
        add.findViewById(R.id.collectionBtn).performClick();
        assertTrue(AppHost.await(
                () -> held(() -> LocalServer.get().store().find("wordbook", "wordName", "gate")) != null));
        assertTrue(AppHost.await(() -> shows(add, add.getString(R.string.added_to_word_book))));
        // Looked up again, the word now in the book can be taken out of it from the same screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The fresh search's answers must arrive first, so the collect button reflects the word
        // being in the book before it is tapped again.
        assertTrue(AppHost.awaitAnswers());
        // This second tap takes the word out, which the store shows as no row with that wordName.
        add.findViewById(R.id.collectionBtn).performClick();
        assertTrue(AppHost.await(
                () -> held(() -> LocalServer.get().store().find("wordbook", "wordName", "gate")) == null));

        // A row of the book opens its detail page.
        row(words.findViewById(R.id.recyclerView), 0).findViewById(R.id.content).performClick();
        Activity detail = AppHost.next();
        assertTrue(detail instanceof WordDetailActivity);
        assertTrue(AppHost.await(() -> shows(detail, "票")));
    }

    @Test
    public void readingAWordRecordsAndShowsTheEvaluation() {
        // Both permissions are granted before the screens open, so recording can start without a
        // prompt.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity words = openFromTab(R.id.wordBookBtn);
        row(words.findViewById(R.id.recyclerView), 0).findViewById(R.id.content).performClick();
        Activity detail = AppHost.next();
        assertTrue(AppHost.await(() -> shows(detail, "票")));
        detail.findViewById(R.id.recodingTv).performClick();
        Activity read = AppHost.next();
        assertTrue(read instanceof ReadActivity);
        assertTrue(AppHost.await(() -> shows(read, "ticket")));

        View record = read.findViewById(R.id.recodingTv);
        // One timestamp t is the down time of both events, which keeps the ACTION_UP in the same
        // gesture as the ACTION_DOWN.
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        View recording = read.findViewById(R.id.recodingLayout);
        // Polls real time for up to 3000 ms, idling the looper and sleeping 50 ms between checks,
        // until the recording layout is shown.
        long end = System.currentTimeMillis() + 3000;
        while (recording.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            AppHost.idle();
            SystemClock.sleep(50);
        }
        assertEquals(View.VISIBLE, recording.getVisibility());
        // Releasing the button ends the recording and sends it for evaluation.
        record.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // The stand-in has no scoring service: the evaluation's answer is a failure, which the screen reports.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                AppHost.await(() -> read.getString(R.string.eval_fail).equals(ShadowToast.getTextOfLatestToast())));
        // After the failed evaluation both the recording layout and the result layout are gone.
        assertEquals(View.GONE, recording.getVisibility());
        assertEquals(View.GONE, read.findViewById(R.id.evalResultLayout).getVisibility());
    }

    @Test
    public void levelTestOpensTheTestPageAndGradedRecordsOpenTheirReport() {
        Activity main = personalTab();
        // The tap is repeated on each poll until a started activity is queued, so a tap made
        // before the tab is ready is tried again.
        assertTrue(AppHost.await(() -> {
            main.findViewById(R.id.myLevelBtn).performClick();
            return shadowOf(AppHost.app()).peekNextStartedActivity() != null;
        }));
        Activity exam = AppHost.next();
        assertTrue(exam instanceof ExaminationActivity);
        // btn_foot starts the test's web page, whose url must point at the local server on the
        // loopback address.
        exam.findViewById(R.id.btn_foot).performClick();
        AppHost.idle();
        Intent page = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("http://127.0.0.1:"));

        exam.findViewById(R.id.entranceTv).performClick();
        // nextOf skips any other screens the entrance tap queued before the records screen,
        // consuming them as it searches.
        Activity records = nextOf(ExaminationRecordActivity.class);
        row(records.findViewById(R.id.recordRV), 0).performClick();
        // A graded record's row opens its report in the web view, titled with the testing_report
        // string.
        Intent report = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(records.getString(R.string.testing_report), report.getStringExtra("title"));
    }

    @Test
    public void partnersServiceStaffAssistsAndActivities() {
        Activity partners = openFromTab(R.id.myQRCodeBtn);
        assertTrue(partners instanceof MyPartnerActivity);
        // The first partner row; its delete button removes the partner, and the check waits until
        // the user has no partners rows left.
        View partner = row(partners.findViewById(R.id.recyclerView), 0);
        assertTrue(shows(partners, "Fiona"));
        partner.findViewById(R.id.deleteTv).performClick();
        assertTrue(AppHost.await(() -> held(() -> LocalServer.get().store().where("partners", "userId", user.get("Id").getAsInt()).isEmpty())));

        // CALL_PHONE is granted before the service screen, so confirming the dialog can start a
        // call intent.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity service = openFromTab(R.id.myServiceBtn);
        assertTrue(service instanceof MyServiceActivity);
        row(service.findViewById(R.id.recyclerView), 0).performClick();
        assertTrue(shows(service, "Grace"));
        // The dialog the row tap opened; its enter button confirms the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.enterBtn).performClick();
        Intent call = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent carries the number to dial as a tel: URI.
        assertEquals("tel:4000000000", call.getDataString());

        Activity center = openFromTab(R.id.btn_activity_center);
        assertTrue(center instanceof ActivityCenterActivity);
        row(center.findViewById(R.id.recyclerView), 0);
        assertTrue(shows(center, "Reading month"));

        // No screen of the app starts MyAssistActivity.
        Activity assists = AppHost.start(new Intent(AppHost.app(), MyAssistActivity.class));
        // Waits for a row before checking the partner's name.
        row(assists.findViewById(R.id.recyclerView), 0);
        assertTrue(shows(assists, "Fiona"));
    }

    @Test
    public void checksOfThePages() {
        // No payment method chosen: closing the chooser makes no order.
        Activity detail = productDetail();
        int orders = ordersOfUser().size();
        // Dismissing without choosing a method must leave the order count unchanged.
        choosePayment(detail).dismiss();
        AppHost.idle();
        assertEquals(orders, ordersOfUser().size());
        // The window alpha must be back at 1.0 after dismissal, so no dimming outlives the
        // chooser.
        assertEquals(1.0f, detail.getWindow().getAttributes().alpha, 0.001f);

        // An empty feedback text is not held.
        Activity feedback = AppHost.start(new Intent(AppHost.app(), FeedbackActivity.class));
        TagFlowLayout types = feedback.findViewById(R.id.typeLayout);
        assertTrue(AppHost.await(() -> types.getChildCount() == 2));
        types.getChildAt(0).performClick();
        ((EditText) feedback.findViewById(R.id.inputEt)).setText("   ");
        int kept = held(() -> LocalServer.get().store().rows("feedback").size());
        feedback.findViewById(R.id.createBtn).performClick();
        // Nothing on screen signals the outcome, so this gives any request time to reach the
        // server before the count is compared.
        AppHost.sleepIdle(5000);
        assertEquals(kept, (int) held(() -> LocalServer.get().store().rows("feedback").size()));

        // A word the dictionary lacks finds nothing.
        Activity add = AppHost.start(new Intent(AppHost.app(), AddNewWordActivity.class));
        EditText search = add.findViewById(R.id.searchEt);
        // A query with no dictionary entry; the screen must show its no_query_results string.
        search.setText("zzzq");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHost.await(() -> shows(add, add.getString(R.string.no_query_results))));

        // A failed request: a record the server cannot answer for makes it fail, and the page says so.
        JsonObject broken = new JsonObject();
        broken.addProperty("userId", user.get("Id").getAsInt());
        // Added under the store lock, so it does not race a route reading the assists table.
        synchronized (LocalServer.get().store()) {
            LocalServer.get().store().table("assists").add(broken);
        }
        try {
            Activity assists = AppHost.start(new Intent(AppHost.app(), MyAssistActivity.class));
            assertTrue(AppHost.await(() -> "获取内容失败".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(shows(assists, "Fiona"));
        } finally {
            // Removed in finally, so the broken row is gone for later tests even when an assert
            // above fails.
            held(() -> LocalServer.get().store().remove("assists", broken));
        }
    }
}
