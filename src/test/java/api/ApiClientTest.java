/*
 * Exercises ApiClient's requests against the test back-end that Backend.start() brings up before
 * each test. Each request gets a Reply subscriber, and call() waits in Reply.await until onNext or
 * onError has fired, so tests read answers in plain sequence. Tests cover one-tap sign-in and its
 * token, paged and filtered lists, a refused connection, an expired token reaching the auth
 * callback, and the valuation price and trend.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.bean.CalBrandCateFeeBean;
import com.elvino.jiumao.bean.DataBean;
import com.elvino.jiumao.bean.DepositOrderListBean;
import com.elvino.jiumao.bean.DispatchOrderListBean;
import com.elvino.jiumao.bean.FormCountBean;
import com.elvino.jiumao.bean.InsuredServiceCalcPriceRequestBean;
import com.elvino.jiumao.bean.InsuredServiceGetSkuSpecRequestBean;
import com.elvino.jiumao.bean.MemberOderListBean;
import com.elvino.jiumao.bean.PriceTreandBean;
import com.elvino.jiumao.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import config.AppSettings;
import rx.Subscriber;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** Keeps what reaches onNext or onError. */
    static class Reply extends Subscriber<Object> {
        /**
         * Atomic holders let values set in callbacks be read by the thread waiting in await.
         */
        final AtomicReference<Object> next = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();

        /**
         * Completion alone never ends await; only a value or an error does.
         */
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            error.set(e);
        }

        @Override
        public void onNext(Object o) {
            next.set(o);
        }

        @SuppressWarnings("unchecked")
        <T> T await() {
            // Fails with "no answer" if neither holder fills; after an error it returns null.
            assertTrue("no answer", Backend.await(() -> next.get() != null || error.get() != null));
            return (T) next.get();
        }
    }

    private final ApiClient client = ApiClient.getInstance();

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void oneTapSignInGivesATokenThatLaterCallsCarry() {
        // Signed out, the list still answers through onNext, with null rows rather than an error.
        MemberOderListBean before = call(r -> client.getOrderList(1, r));
        assertNull(before.getRows());

        DataBean phone = call(r -> client.verifyLoginToken("onetap-13800000001", r));
        assertTrue(phone.isSuccess());
        UserInfoBean user = call(r -> client.oneKeyLogin(phone.getData(), "", "app", r));
        assertEquals("200", user.getCode());
        // Later requests carry this token; the second list call shows its effect.
        client.setToken(user.getData().getUser().getToken());

        MemberOderListBean orders = call(r -> client.getOrderList(1, r));
        List<String> ids = new ArrayList<>();
        orders.getRows().forEach(row -> ids.add(row.getOrderId()));
        assertEquals(Arrays.asList("D2026001", "D2026003"), ids);
        assertEquals("3180", orders.getRows().get(0).getOtherInfo().getOrderAmount());
    }

    @Test
    public void pagedListsFilterByStatusKeywordAndPage() {
        Backend.signIn("S");
        // Status "-2" on page 1 gives two orders, keyword "赵六" with no status gives two others in
        // this order, and page 2 of the status filter gives none.
        assertEquals(Arrays.asList("D2026001", "D2026003"),
                orderIds(call(r -> client.getDepositOrderList("", "-2", 1, r))));
        assertEquals(Arrays.asList("D2026004", "D2026002"),
                orderIds(call(r -> client.getDepositOrderList("赵六", "", 1, r))));
        assertEquals(0, orderIds(call(r -> client.getDepositOrderList("", "-2", 2, r))).size());

        Backend.signIn("M");
        DispatchOrderListBean page2 = call(r -> client.getFormList(2, 1, r));
        assertEquals(1, page2.getRows().size());
        assertEquals("F3", page2.getRows().get(0).getId());
    }

    @Test
    public void anUnreachableServerReachesOnError() throws Exception {
        int port;
        // Port 0 picks a free port; closing the socket at the end of the try leaves nothing
        // listening there, so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AppSettings.getInstance().setApiUrl("http://127.0.0.1:" + port + "/api/");
        Reply reply = new Reply();
        ApiClient.getInstance().getSmsCode("13800000001", reply);
        // await returns null here because the failure comes through onError.
        reply.await();
        assertNull(reply.next.get());
        assertTrue(reply.error.get() != null);
    }

    @Test
    public void aBadTokenCallsTheSignInHookAndStillAnswers() {
        AtomicReference<Object> hook = new AtomicReference<>();
        client.setAuthCallback(hook::set);
        client.setToken("expired");
        // With the expired token the reply still reaches onNext, with null data, while the hook
        // gets a BaseBean coded "401".
        FormCountBean counts = call(r -> client.getDispatchCount(r));
        assertNull(counts.getData());
        assertTrue(Backend.await(() -> hook.get() != null));
        assertEquals("401", ((BaseBean) hook.get()).getCode());
    }

    @Test
    public void valuationPriceAddsTheChosenDeltasAndTheTrendFollows() {
        InsuredServiceGetSkuSpecRequestBean spec = new InsuredServiceGetSkuSpecRequestBean();
        spec.setCategoryId(101);
        spec.setMemory(10102);
        InsuredServiceCalcPriceRequestBean calc = new InsuredServiceCalcPriceRequestBean();
        calc.setSkuCategoryIds(Arrays.asList(10132, 10141));
        CalBrandCateFeeBean price = call(r -> client.calcPrice(calc, spec, r));
        assertEquals(200, price.getStatus());
        // A base of 3200 plus three signed amounts: 3200 + 500 − 400 − 300 = 3000.
        assertEquals(3200 + 500 - 400 - 300, price.getData().getPrice());

        PriceTreandBean trend = call(r -> client.getPriceTrend(3000, r));
        assertEquals(3000, trend.getPrice());
        // 3450 is 3000 plus 15 percent.
        assertEquals(3450, trend.getPrice3());
    }

    interface Call {
        void send(Reply reply);
    }

    /**
     * A fresh Reply per request keeps answers apart; T comes from the caller's assignment.
     */
    private static <T> T call(Call call) {
        Reply reply = new Reply();
        call.send(reply);
        return reply.await();
    }

    private static List<String> orderIds(DepositOrderListBean list) {
        List<String> ids = new ArrayList<>();
        list.getRows().forEach(row -> ids.add(row.getOrderId()));
        return ids;
    }
}
