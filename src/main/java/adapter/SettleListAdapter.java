/*
 * Displays a settlement list that the caller owns as cards. SettleHolder sets three handlers once
 * in its constructor (tap, long press and the detail line), and each reports the row stored by the
 * latest bind. showDetail is fixed at construction and only shows or hides the detail line; its
 * handler stays attached but cannot be reached while the line is hidden. The status text comes
 * from statusLabel, and refreshData only notifies.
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
import com.elvino.jiumao.bean.SettleOrderListBean;

import java.util.List;

/**
 * Lists settlements: order, product, customer, amount and status. A tap opens the order, a long
 * press is reported too, and the detail button (shown when showDetail) opens the settlement.
 */
public class SettleListAdapter extends RecyclerView.Adapter<SettleListAdapter.SettleHolder> {

    /**
     * All three callbacks receive the row bound to the card.
     */
    public interface SettleItemListener {
        void onSettleClick(SettleOrderListBean.RowsBean row);

        void onSettleLongClick(SettleOrderListBean.RowsBean row);

        void openSettleDetail(SettleOrderListBean.RowsBean row);
    }

    /** Indexed by settlementStatus minus one. */
    private static final String[] STATUS_LABELS = {"待结算", "待审核", "已结算", "审核不通过"};

    private final List<SettleOrderListBean.RowsBean> items;
    /**
     * Applied on every bind, so the detail line is either on all cards or on none.
     */
    private final boolean showDetail;
    private SettleItemListener listener;

    public SettleListAdapter(List<SettleOrderListBean.RowsBean> items, Context context, boolean showDetail) {
        this.items = items;
        this.showDetail = showDetail;
    }

    public void setOnSettleItemListener(SettleItemListener listener) {
        this.listener = listener;
    }

    /** Shows the rows the caller's list holds now. */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SettleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settle_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettleHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * "1" gives 待结算 and "4" gives 审核不通过. A null or non-numeric status, or one out of range such as
     * "0" or "5", is caught and returned unchanged.
     */
    public static String statusLabel(String status) {
        try {
            return STATUS_LABELS[Integer.parseInt(status) - 1];
        } catch (RuntimeException e) {
            return status;
        }
    }

    class SettleHolder extends RecyclerView.ViewHolder {
        private final TextView orderId;
        private final TextView status;
        private final TextView product;
        private final TextView member;
        private final TextView amount;
        private final TextView createTime;
        private final TextView detail;
        private SettleOrderListBean.RowsBean row;

        SettleHolder(View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.tv_order_id);
            status = itemView.findViewById(R.id.tv_status);
            product = itemView.findViewById(R.id.tv_product_name);
            member = itemView.findViewById(R.id.tv_user_name);
            amount = itemView.findViewById(R.id.tv_amount);
            createTime = itemView.findViewById(R.id.tv_create_time);
            detail = itemView.findViewById(R.id.tv_settle_detail);
            // The handlers read row at tap time, so a recycled card reports the row it shows now.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSettleClick(row);
                }
            });
            itemView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onSettleLongClick(row);
                }
                // Returning true consumes the long press, so the ordinary click handler does not
                // also fire after it.
                return true;
            });
            detail.setOnClickListener(v -> {
                if (listener != null) {
                    listener.openSettleDetail(row);
                }
            });
        }

        void bind(SettleOrderListBean.RowsBean row) {
            this.row = row;
            orderId.setText("订单号: " + row.getOrderId());
            status.setText(statusLabel(row.getSettlementStatus()));
            product.setText("物品: " + row.getProductName());
            // The name, the amount and the other fields are concatenated as they are, so a null
            // one shows as "null".
            member.setText("客户: " + row.getMemberName());
            amount.setText("结算金额: " + row.getSettlementAmount() + "元");
            createTime.setText("创建时间: " + row.getCreateTime());
            // Visibility is set on each bind, so a recycled card always matches showDetail.
            detail.setVisibility(showDetail ? View.VISIBLE : View.GONE);
        }
    }
}
