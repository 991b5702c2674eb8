/*
 * Lists deposit and refund orders in a RecyclerView, one inflated card per row of the caller's
 * list, and forwards taps on a card to an OnDepositOrderActionListener. onBindViewHolder hands
 * each row to DepositOrderHolder.bind, which stores it in the holder and fills the labels. The
 * holder's click handlers read that stored row when a tap arrives, so they act on the row bound
 * last. Each row's isOld flag picks deposit or refund wording, while the adapter-wide isDeposit
 * flag decides whether the copy and print controls can appear at all. Until a listener is set,
 * taps do nothing.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.DepositOrderListBean;

import java.util.List;

public class DepositOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The caller's list itself, not a copy; getItemCount and onBindViewHolder read it live, so the
     * caller changes it and then calls refreshData.
     */
    private List<DepositOrderListBean.RowsBean> items;
    private OnDepositOrderActionListener listener;
    /**
     * Fixed in the constructor; when false, bind keeps the copy icon and the print button hidden
     * on every card.
     */
    private boolean isDeposit;

    /**
     * Indexed by the row's orderStatus minus one, so orderStatus must run from 1 to 7; for example
     * "3" gives index 2. Used for rows whose isOld is not "1".
     */
    final String[] refundStatusLabels = {"退款期内", "退款期内", "逾期中", "已过期", "退款退货中", "已退款", "取消"};
    /**
     * Same indexing as refundStatusLabels, used for rows whose isOld is "1".
     */
    final String[] depositStatusLabels = {"寄存中", "寄存中", "逾期中", "未赎回", "赎回中", "已赎回", "取消"};


    public DepositOrderAdapter(List<DepositOrderListBean.RowsBean> items, Context context, boolean isDeposit) {
        this.items = items;
        this.isDeposit = isDeposit;
    }

    @Override
    public int getItemCount() {

        if (items.isEmpty()) return 0;

        return items.size();

    }

    /**
     * Position 0 gives 0, the last position gives 2 and the rest give 1. With 5 rows that is
     * 0,1,1,1,2, and with a single row position 0 gives 0 because the first check wins. An empty
     * list gives 3 for position 0 and 2 otherwise.
     */
    @Override
    public int getItemViewType(int position) {

        if (items.isEmpty()) {

            if (position == 0) {
                return 3;
            } else {
                return 2;
            }

        }

        if (position == 0) {
            return 0;
        }

        if (position == getItemCount() - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DepositOrderHolder) {

            DepositOrderListBean.RowsBean item = items.get(position);
            ((DepositOrderHolder) holder).bind(item);

        }

    }

    /**
     * Every view type gets the same deposit_order_item layout, so the value from getItemViewType
     * does not change how a card looks.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deposit_order_item, parent, false);
        return new DepositOrderHolder(view);
    }

    private class DepositOrderHolder extends RecyclerView.ViewHolder {

        private View itemView;


        private TextView expireTime;
        private TextView productName;
        private TextView phone;
        private TextView fee;
        private TextView day;
        private TextView userName;
        private TextView depositFee;
        private TextView startTime;
        private TextView orderId;
        private ImageView copyIcon;
        private TextView status;
        private TextView orderPrint;


        /**
         * Built by a field initializer, which runs before the constructor body, so it already
         * exists when the constructor registers it. The copy icon, the print button and the phone
         * each have their own callback; any other view it is attached to, which here is the whole
         * card, triggers onDetail.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.iv_copy:
                        if (listener != null) {
                            listener.onCopyOrderId(row);
                        }
                        break;
                    case R.id.tv_order_print:

                        if (listener != null) {
                            listener.onPrint(row);
                        }

                        break;

                    case R.id.tv_phone:
                        if (listener != null) {
                            // Passes the bare phone number, as the long press below does.
                            listener.onCall(row.getMemberPhone());
                        }
                        break;

                    default:


                        if (listener != null) {
                            listener.onDetail(row);
                        }

                        break;
                }
            }
        };

        /**
         * Set by bind and read by the click handlers at tap time; null until the first bind.
         */
        private DepositOrderListBean.RowsBean row;

        DepositOrderHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            expireTime = this.itemView.findViewById(R.id.tv_expire_time);
            productName = this.itemView.findViewById(R.id.tv_product_name);
            phone = this.itemView.findViewById(R.id.tv_phone);
            fee = this.itemView.findViewById(R.id.tv_fee);
            day = this.itemView.findViewById(R.id.tv_day);
            userName = this.itemView.findViewById(R.id.tv_user_name);
            depositFee = this.itemView.findViewById(R.id.tv_deposit_fee);
            copyIcon = this.itemView.findViewById(R.id.iv_copy);
            status = this.itemView.findViewById(R.id.tv_status);
            startTime = this.itemView.findViewById(R.id.tv_start_time);
            orderId = this.itemView.findViewById(R.id.tv_order_id);
            orderPrint = this.itemView.findViewById(R.id.tv_order_print);


            copyIcon.setOnClickListener(clickListener);
            orderPrint.setOnClickListener(clickListener);
            this.itemView.setOnClickListener(clickListener);

        }

        /**
         * Fills the card from the row and stores the row for the click handlers; when depositInfo
         * is null, the fee, day and start-time labels are emptied.
         */
        public void bind(DepositOrderListBean.RowsBean item) {

            this.row = item;

            orderId.setText("订单号: " + row.getOrderId());
            expireTime.setText("退款到期: " + row.getExpiryTime());

            // Amount, day count, start time and fee all come from the nested depositInfo; the
            // service-fee line is visible only for old deposit orders.
            if (row.getDepositInfo() != null) {

                if (row.getIsOld().equals("1")) {  //旧单子  寄存有服务费
                    fee.setText("寄存金额: " + row.getDepositInfo().getOrderAmount() + "元");
                    day.setText("寄存天数: " + row.getDepositInfo().getDepositDay() + "天");
                    depositFee.setVisibility(View.VISIBLE);

                } else {  //新退货单子
                    fee.setText("退款金额: " + row.getDepositInfo().getOrderAmount() + "元");
                    day.setText("退款期限: " + row.getDepositInfo().getDepositDay() + "天");
                    depositFee.setVisibility(View.GONE);
                }

                startTime.setText("开始时间: " + row.getDepositInfo().getStartTime());
                depositFee.setText("服务费: " + row.getDepositInfo().getDepositFee() + "元");
            } else {
                // A recycled holder must not keep the previous order's figures.
                fee.setText("");
                day.setText("");
                startTime.setText("");
                depositFee.setText("");
            }
            userName.setText("姓名: " + row.getMemberName());
            phone.setText("电话: " + row.getMemberPhone());

            // Turns the 1-based status string into an array index; a non-numeric status makes
            // parseInt throw. For example, "6" gives 5, which selects the sixth label of either
            // array.
            int oStatus = Integer.parseInt(row.getOrderStatus()) - 1;

            if (row.getIsOld().equals("1")) {
                status.setText(depositStatusLabels[oStatus]);
                productName.setText("寄存商品: " + row.getProductType() + "/" + row.getProductBrand() + "/" + row.getProductModel() + "/" + row.getProductColor() + "/" + row.getProductSize());
            } else {
                status.setText(refundStatusLabels[oStatus]);
                productName.setText("回收商品: " + row.getProductType() + "/" + row.getProductBrand() + "/" + row.getProductModel() + "/" + row.getProductColor() + "/" + row.getProductSize());
            }


            // The copy icon appears only for index 5 or 6, that is orderStatus "6" or "7", and
            // only when isDeposit is true.
            if ((oStatus == 5 || oStatus == 6) && isDeposit ) {
                copyIcon.setVisibility(View.VISIBLE);
            } else {
                copyIcon.setVisibility(View.GONE);
            }

            // The print button appears for index 0 or 1, that is orderStatus "1" or "2", again
            // only when isDeposit is true.
            if (oStatus < 2 && isDeposit) {
                orderPrint.setVisibility(View.VISIBLE);
            } else {
                orderPrint.setVisibility(View.GONE);
            }


            // For index 4 or 5, the service fee is rebuilt from depositInfo as the sum of the
            // absolute values of expireFee and overdueFee, replacing the text set above. For
            // example, "-12.5" and "3" give 15.5. Both strings must parse as floats, or parseFloat
            // throws.
            if (oStatus == 4 || oStatus == 5) {  //赎回中 和已赎回

                String expireFee = row.getDepositInfo().getExpireFee();
                String overdue = row.getDepositInfo().getOverdueFee();

                float totalFee = Math.abs(Float.parseFloat(expireFee)) + Math.abs(Float.parseFloat(overdue));
                depositFee.setText("服务费: " + String.valueOf(totalFee) + "元");
            }


            // Registered on each bind rather than in the constructor. Both handlers read the row
            // field at tap time, so they use the current row. Returning true from the long press
            // consumes it, so no normal click follows.
            phone.setOnClickListener(clickListener);
            phone.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (listener != null) {
                        listener.onPhoneLongClick(row.getMemberPhone());
                    }
                    return true;
                }
            });

        }

    }

    /**
     * Replaces any earlier listener; null is allowed because every handler checks for it before
     * calling.
     */
    public void setOnDepositOrderActionListener(OnDepositOrderActionListener listener) {
        this.listener = listener;
    }

    /** Shows the rows the caller's list holds now. */
    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * onCall and onPhoneLongClick get the bare number. The other methods get the bound row.
     */
    public interface OnDepositOrderActionListener {
        void onCall(String phone);

        void onDetail(DepositOrderListBean.RowsBean row);

        void onCopyOrderId(DepositOrderListBean.RowsBean row);

        void onPrint(DepositOrderListBean.RowsBean row);

        void onPhoneLongClick(String phone);
    }


}
