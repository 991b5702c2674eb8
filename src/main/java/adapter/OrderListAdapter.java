/*
 * Displays an order list that the caller owns as cards. Each OrderViewHolder wires its card and
 * button handlers once, and every handler reports the order stored by the latest bind. bind
 * chooses by isOld: "1" gives deposit labels, the deposit amount and 赎回, and any other value gives
 * return labels, the order amount and 退货. statusLabel is public and static and needs no adapter
 * instance.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.MemberOderListBean;

import java.util.List;

/**
 * The customer's orders, one card each: product, order id, status, amount and days. Tapping the
 * card asks for the detail; its buttons ask for another order like it, a renewal and a buy-back
 * (both only while the order is open, statuses "1" to "4"). The list has no cancel or delete
 * buttons to show: they stay hidden.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    /** Indexed by orderStatus minus one ("1" to "7"): old orders (isOld "1") are deposits. */
    private static final String[] DEPOSIT_STATUS = {"寄存中", "寄存中", "逾期中", "未赎回", "赎回中", "已赎回", "取消"};
    /**
     * Indexed the same way as DEPOSIT_STATUS and used when isOld is anything but "1", null
     * included.
     */
    private static final String[] RETURN_STATUS = {"退款期内", "退款期内", "逾期中", "已过期", "退款退货中", "已退款", "取消"};

    private final List<MemberOderListBean.RowsBean> orders;
    private OnOrderActionListener listener;

    /** Shows the caller's list itself; the caller notifies the adapter when it changes. */
    public OrderListAdapter(List<MemberOderListBean.RowsBean> orders, Context context) {
        this.orders = orders;
    }

    /** The status shown for an order: "" unless orderStatus is "1" to "7". */
    public static String statusLabel(String isOld, String orderStatus) {
        // The pattern accepts exactly one digit from 1 to 7, so parseInt below cannot throw and
        // the index stays within 0 to 6. "8", "10" or " 1" give "". Example: status "4" gives 未赎回
        // when isOld is "1" and 已过期 otherwise.
        if (orderStatus == null || !orderStatus.matches("[1-7]")) {
            return "";
        }
        return ("1".equals(isOld) ? DEPOSIT_STATUS : RETURN_STATUS)[Integer.parseInt(orderStatus) - 1];
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        holder.bind(orders.get(position));
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvProduct;
        private final TextView tvOrderId;
        private final TextView tvStatus;
        private final TextView tvAmount;
        private final TextView tvDays;
        private final TextView btnRenewal;
        private final TextView btnBuyBack;
        private MemberOderListBean.RowsBean order;

        OrderViewHolder(View itemView) {
            super(itemView);
            tvProduct = itemView.findViewById(R.id.tv_product);
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvDays = itemView.findViewById(R.id.tv_days);
            btnRenewal = itemView.findViewById(R.id.btn_renewal);
            btnBuyBack = itemView.findViewById(R.id.btn_buyback);
            itemView.setOnClickListener(v -> {
                // Tapping anywhere on the card outside the buttons asks for the detail.
                if (listener != null) listener.onShowDetail(order);
            });
            // btn_again, btn_cancel and btn_delete are not kept in fields because bind never
            // changes them. Their handlers are set here like the others.
            itemView.findViewById(R.id.btn_again).setOnClickListener(v -> {
                if (listener != null) listener.onOrderAgain(order);
            });
            btnRenewal.setOnClickListener(v -> {
                if (listener != null) listener.onRenewal(order);
            });
            btnBuyBack.setOnClickListener(v -> {
                if (listener != null) listener.onBuyBack(order);
            });
            itemView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                if (listener != null) listener.onCancelOrder(order);
            });
            itemView.findViewById(R.id.btn_delete).setOnClickListener(v -> {
                if (listener != null) listener.onDeleteOrder(order);
            });
        }

        void bind(MemberOderListBean.RowsBean order) {
            this.order = order;
            boolean old = "1".equals(order.getIsOld());
            MemberOderListBean.RowsBean.OtherInfoBean info = order.getOtherInfo();
            tvProduct.setText(order.getProductType() + "/" + order.getProductBrand() + "/" + order.getProductModel());
            tvOrderId.setText("订单号：" + order.getOrderId());
            tvStatus.setText(statusLabel(order.getIsOld(), order.getOrderStatus()));
            if (info != null) {
                // Deposit orders show depositAmount and all other orders show orderAmount. Each
                // value is printed as given, followed by 元.
                tvAmount.setText(old ? "寄存金额：" + info.getDepositAmount() + "元" : "订单金额：" + info.getOrderAmount() + "元");
                tvDays.setText("寄存天数：" + info.getDepositDay() + "天");
            }
            // A narrower check than statusLabel's: only "1" to "4" count as open. For example, "5"
            // (赎回中 or 退款退货中) and null both hide renewal and buy-back.
            boolean open = order.getOrderStatus() != null && order.getOrderStatus().matches("[1-4]");
            btnRenewal.setVisibility(open ? View.VISIBLE : View.GONE);
            btnBuyBack.setVisibility(open ? View.VISIBLE : View.GONE);
            // The label is set even while the button is hidden, so it is already right when a
            // later bind shows the button again.
            btnBuyBack.setText(old ? "赎回" : "退货");
        }
    }

    /**
     * Every callback receives the bound order; none of them is given a position.
     */
    public interface OnOrderActionListener {
        void onOrderAgain(MemberOderListBean.RowsBean order);

        void onShowDetail(MemberOderListBean.RowsBean order);

        void onCancelOrder(MemberOderListBean.RowsBean order);

        void onDeleteOrder(MemberOderListBean.RowsBean order);

        void onRenewal(MemberOderListBean.RowsBean order);

        void onBuyBack(MemberOderListBean.RowsBean order);
    }
}
