/*
 * Robolectric tests that bind the app's adapters into a RecyclerView inside a set-up Activity and
 * check their rows' texts, visibilities and click reports. Beans are built from JSON with Gson;
 * show sets an adapter as the content view and drains the main looper so rows are bound, and row,
 * text and shown then read them by position. Every listener appends to the shared list got, whose
 * contents and order each test asserts, and some tests change the backing list, refresh the
 * adapter and re-check a row bound on a reused holder.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BrandSearchResultBean;
import com.elvino.jiumao.bean.ContractListBean;
import com.elvino.jiumao.bean.DepositOrderListBean;
import com.elvino.jiumao.bean.DepositRecordBean;
import com.elvino.jiumao.bean.ExpressFormBean;
import com.elvino.jiumao.bean.FormOrderBean;
import com.elvino.jiumao.bean.StrategyBean;
import com.elvino.jiumao.bean.StrategyDetailBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity and an
     * empty got.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> got = new ArrayList<>();

    static <T> T bean(Class<T> type, String json) {
        // Gson's fromJson on a string reads leniently, so the tests write unquoted keys and
        // single-quoted values.
        return new Gson().fromJson(json, type);
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        // A mutable copy, because tests add to and set items of lists the adapters hold.
        return new ArrayList<>(Arrays.asList(items));
    }

    RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        // A 20000 px height leaves room to lay out every row of these short lists, so each
        // position has a bound holder.
        activity.setContentView(recycler, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20000));
        // Drains the main looper so layout has bound the rows before they are looked up.
        idle();
        return recycler;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView recycler, int position) {
        // The position must be laid out; otherwise the holder lookup gives null.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks view id (0: the row itself) of a row and returns the row. */
    View click(RecyclerView.Adapter<?> adapter, int position, int id) {
        // Each call shows the adapter in a new RecyclerView that replaces the activity's content.
        View row = row(show(adapter), position);
        (id == 0 ? row : row.findViewById(id)).performClick();
        return row;
    }

    static String text(View row, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(' ').append(((TextView) row.findViewById(id)).getText());
        }
        // Drops the leading space, so texts join with single spaces; four empty views give three
        // spaces.
        return texts.substring(1);
    }

    /** The visibility of the given views of a row: '+' shown, '-' gone. */
    static String shown(View row, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            // Any state other than VISIBLE, INVISIBLE included, counts as '-'.
            shown.append(row.findViewById(id).getVisibility() == View.VISIBLE ? '+' : '-');
        }
        return shown.toString();
    }

    @Test
    public void listRowsShowTheirItemAndReportItWhenClicked() {
        ContractListBean.RowsBean contract = new ContractListBean.RowsBean();
        ContractAdapter contracts = new ContractAdapter(list(contract));
        // Each listener appends to got; the last assertion checks all six reports in click order.
        contracts.setOnContractClickListener(got::add);
        click(contracts, 0, 0);

        StringAdapter strings = new StringAdapter(list("顺丰", "中通"), activity);
        // Value and position are recorded joined, so tapping row 1 gives "中通1".
        strings.setOnStringClickListener((value, position) -> got.add(value + position));
        click(strings, 1, 0);

        BrandSearchResultBean.DataBean.ItemsBean brand = bean(BrandSearchResultBean.DataBean.ItemsBean.class, "{name:'苹果'}");
        BrandSearchAdapter brands = new BrandSearchAdapter(list(brand), activity);
        brands.setOnBrandClickListener(got::add);
        assertEquals("苹果", text(click(brands, 0, 0), R.id.tv_value));

        ExpressFormBean.RowsBean form = bean(ExpressFormBean.RowsBean.class, "{expressNo:'SF1'}");
        ExpressAdapter expresses = new ExpressAdapter(list(form), activity);
        expresses.setOnExpressClickListener(got::add);
        // With no company set, tv_delivery_com shows the fixed placeholder after the number.
        assertEquals("SF1 还未填写", text(click(expresses, 0, 0), R.id.tv_delivery_number, R.id.tv_delivery_com));

        StrategyBean strategy = new StrategyBean();
        StrategyAdapter strategies = new StrategyAdapter(list(strategy), activity);
        strategies.setOnStrategyClickListener(got::add);
        // Strategy rows report a tap on their image view, not on the row.
        click(strategies, 0, R.id.image);

        StrategyImageAdapter images = new StrategyImageAdapter(list("a.png", "b.png"), activity);
        images.setOnImageClickListener(got::add);
        click(images, 1, R.id.image);
        assertEquals(Arrays.asList(contract, "中通1", brand, form, strategy, "b.png"), got);
    }

    @Test
    public void formOrderRowReportsItsOrderAndRefreshShowsAddedRows() {
        List<FormOrderBean> orders = list(bean(FormOrderBean.class, "{id:'F1',status:'1',productName:'iPad'}"));
        FormOrderAdapter adapter = new FormOrderAdapter(orders);
        adapter.setOnFormOrderClickListener(got::add);
        RecyclerView recycler = show(adapter);
        row(recycler, 0).performClick();
        // Equal because got holds the one order reported, and List equality compares elements in
        // order.
        assertEquals(orders, got);

        // With productName empty, the test expects tv_name to join type, brand, model, colour and
        // size with '/'.
        orders.add(bean(FormOrderBean.class, "{id:'F2',status:'4',productName:'',productType:'手机',productBrand:'苹果',"
                + "productModel:'12',productColor:'黑',productSize:'128G'}"));
        adapter.refreshItems();
        // Idling lets the RecyclerView bind the added row before it is read.
        idle();
        assertEquals(2, adapter.getDataCount());
        // Status '1' and status '4' show two different labels on tv_status.
        assertEquals("未处理", text(row(recycler, 0), R.id.tv_status));
        assertEquals("已处理 手机/苹果/12/黑/128G", text(row(recycler, 1), R.id.tv_status, R.id.tv_name));
    }

    @Test
    public void expressFormRowShowsSubmitOrShipTimeByModeAndReportsTheForm() {
        ExpressFormBean.RowsBean form = bean(ExpressFormBean.RowsBean.class,
                "{productType:'手机',productBrand:'苹果',productModel:'',productSize:'128G',createTime:'c1',expressTime:'e1'}");
        // Mode 0 shows createTime under the submit title; mode 1 below shows expressTime under the
        // shipping title.
        ExpressFormAdapter submitted = new ExpressFormAdapter(list(form), 0);
        submitted.setOnExpressClickListener(got::add);
        View row = click(submitted, 0, 0);
        assertEquals(list(form), got);
        // The empty productModel is left out, so three parts are joined, not four.
        assertEquals("手机/苹果/128G", text(row, R.id.tv_product_info));
        assertEquals("提交时间： c1", text(row, R.id.tv_time_title, R.id.tv_time));
        row = row(show(new ExpressFormAdapter(list(form), 1)), 0);
        assertEquals("发货时间： e1", text(row, R.id.tv_time_title, R.id.tv_time));
    }

    @Test
    public void guideStepExpandsOnTitleTapAndReportsATappedImage() {
        StrategyDetailBean.DataBean.ItemsBean step = bean(StrategyDetailBean.DataBean.ItemsBean.class,
                "{title:'拆机',content:'先关机',images:'a.png,b.png'}");
        List<StrategyDetailBean.DataBean.ItemsBean> steps = list(step);
        StrategyGuideAdapter adapter = new StrategyGuideAdapter(steps, activity);
        adapter.setOnStrategyGuideListener(new StrategyGuideAdapter.StrategyGuideListener() {
            public void onStrategyClick(StrategyDetailBean.DataBean.ItemsBean item) { got.add(item); }
            public void onImageClick(String url) { got.add(url); }
        });
        // Tapping the title expands the step; the title is prefixed with its position plus one and
        // a dot.
        View row = click(adapter, 0, R.id.tv_title);
        // Idle again so the image list shown on expand is laid out before its second row is
        // clicked.
        idle();
        assertEquals("1.拆机", text(row, R.id.tv_title));
        assertEquals("+", shown(row, R.id.tv_detail));
        // 'a.png,b.png' gives two image rows; the second reports b.png, and the row click after it
        // reports the step.
        row(row.findViewById(R.id.recycler), 1).performClick();
        row.performClick();
        assertEquals(list("b.png", step), got);

        // A step with fewer pictures, bound to the same holder, shows just its own.
        steps.set(0, bean(StrategyDetailBean.DataBean.ItemsBean.class, "{title:'装机',images:'c.png'}"));
        adapter.notifyDataSetChanged();
        idle();
        // The row is looked up again through the outer RecyclerView, since the rebind may use a
        // different holder.
        RecyclerView images = row((RecyclerView) row.getParent(), 0).findViewById(R.id.recycler);
        // One child: the reused image list no longer shows b.png from the earlier step.
        assertEquals(1, images.getChildCount());
    }

    static DepositOrderListBean.RowsBean order(String id, String status, String isOld, String info) {
        // Every order shares one member phone; info is pasted raw inside depositInfo, so it must
        // be valid members of a JSON object.
        return bean(DepositOrderListBean.RowsBean.class, "{orderId:'" + id + "',orderStatus:'" + status + "',isOld:'" + isOld
                + "',memberPhone:'13800138000',depositInfo:{" + info + "}}");
    }

    @Test
    public void depositOrderCardsReportTheirActionsWithLabelsAndButtonsByKindAndStatus() {
        List<DepositOrderListBean.RowsBean> rows = list(order("O1", "1", "0", "orderAmount:'100',depositDay:'7'"),
                order("O5", "5", "1", "orderAmount:'200',expireFee:'-3',overdueFee:'2.5'"));
        // With true, print and copy may show per card; the adapter built with false below hides
        // both on the rows checked.
        DepositOrderAdapter adapter = new DepositOrderAdapter(rows, activity, true);
        adapter.setOnDepositOrderActionListener(new DepositOrderAdapter.OnDepositOrderActionListener() {
            public void onCall(String phone) { got.add("call " + phone); }
            public void onDetail(DepositOrderListBean.RowsBean i) { got.add("detail " + i.getOrderId()); }
            public void onCopyOrderId(DepositOrderListBean.RowsBean i) { got.add("copy " + i.getOrderId()); }
            public void onPrint(DepositOrderListBean.RowsBean i) { got.add("print " + i.getOrderId()); }
            public void onPhoneLongClick(String s) { }
        });
        RecyclerView recycler = show(adapter);
        View refund = row(recycler, 0);
        assertEquals("退款期内 退款金额: 100元 退款期限: 7天", text(refund, R.id.tv_status, R.id.tv_fee, R.id.tv_day));
        // Reading '-+-': deposit fee gone, print shown, copy hidden on this refund card.
        assertEquals("-+-", shown(refund, R.id.tv_deposit_fee, R.id.tv_order_print, R.id.iv_copy));
        // Row, phone and print taps follow and must report detail, call and print, in that order.
        refund.performClick();
        refund.findViewById(R.id.tv_phone).performClick();
        refund.findViewById(R.id.tv_order_print).performClick();
        View redeeming = row(recycler, 1);
        // The expected 5.5 equals 3 plus 2.5, the sizes of expireFee -3 and overdueFee 2.5.
        assertEquals("赎回中 寄存金额: 200元 服务费: 5.5元", text(redeeming, R.id.tv_status, R.id.tv_fee, R.id.tv_deposit_fee));
        assertEquals("+--", shown(redeeming, R.id.tv_deposit_fee, R.id.tv_order_print, R.id.iv_copy));

        rows.add(order("O6", "6", "1", "expireFee:'1',overdueFee:'0'"));
        // refreshData then idle binds the added status-6 card as row 2.
        adapter.refreshData();
        idle();
        assertEquals("已赎回", text(row(recycler, 2), R.id.tv_status));
        assertEquals("-+", shown(row(recycler, 2), R.id.tv_order_print, R.id.iv_copy));
        row(recycler, 2).findViewById(R.id.iv_copy).performClick();
        assertEquals(Arrays.asList("detail O1", "call 13800138000", "print O1", "copy O6"), got);

        // An order without deposit info, bound to a holder of another order, keeps none of its figures.
        rows.set(1, bean(DepositOrderListBean.RowsBean.class, "{orderId:'O2',orderStatus:'2',isOld:'1'}"));
        adapter.refreshData();
        idle();
        // Three spaces are four empty texts, so none of the previous figures remain.
        assertEquals("   ", text(row(recycler, 1), R.id.tv_fee, R.id.tv_day, R.id.tv_start_time, R.id.tv_deposit_fee));

        // Same rows with false: print and copy stay hidden on rows 0 and 2.
        recycler = show(new DepositOrderAdapter(rows, activity, false));
        assertEquals("--", shown(row(recycler, 0), R.id.tv_order_print, R.id.iv_copy));
        assertEquals("--", shown(row(recycler, 2), R.id.tv_order_print, R.id.iv_copy));
    }

    @Test
    public void depositRecordCardsShowTypeAndPayStateUnderOneHeaderAndReportATappedCard() {
        List<DepositRecordBean> records = list(bean(DepositRecordBean.class, "{type:'1',payStatus:'1'}"),
                bean(DepositRecordBean.class, "{type:'2',payStatus:'2'}"));
        DepositRecordAdapter adapter = new DepositRecordAdapter(records, "2", activity);
        adapter.setOnRecordClickListener(got::add);
        RecyclerView recycler = show(adapter);
        View first = row(recycler, 0);
        // Only the first card shows the section title, so it appears once above the list.
        assertEquals("+", shown(first, R.id.tv_static_jicun_title));
        // Type '1' with payStatus '1' and type '2' with payStatus '2' map to different type and
        // pay labels, checked on each card.
        assertEquals("寄存记录 1 寄存 未支付", text(first, R.id.tv_static_jicun_title, R.id.tv_tag, R.id.tv_type, R.id.tv_status));
        View second = row(recycler, 1);
        assertEquals("-", shown(second, R.id.tv_static_jicun_title));
        assertEquals("2 延期 已支付", text(second, R.id.tv_tag, R.id.tv_type, R.id.tv_status));
        // Tapping the second card reports that very record object.
        second.performClick();
        assertEquals(list(records.get(1)), got);
    }
}
