/*
 * Shows the history records of one deposit or refund order as numbered cards, one per record in
 * the caller's list, and reports a tap on a card to an OnRecordClickListener. Two adapter-wide
 * settings shape every card. mode, set through setMode, picks deposit or refund wording, and
 * refundFlag, fixed in the constructor, hides some amounts in refund mode. Within a card, the
 * record's type chooses which rows of the shared layout are shown: redemption, first deposit,
 * extension or overdue. bind stores the record so the click handler can pass it on. Because bind
 * reads mode every time, cards already on screen keep their old wording until they are bound
 * again.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.DepositRecordBean;

import java.util.List;

public class DepositRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The caller's list, read directly by getItemCount and onBindViewHolder.
     */
    private List<DepositRecordBean> items;
    private OnRecordClickListener listener;


    /**
     * Indexed by the record's type minus one in deposit mode, so type "1" shows the first entry
     * and type must run from 1 to 4.
     */
    String[] typeLabels = {"寄存", "延期", "逾期", "赎回"};
    /**
     * Same indexing as typeLabels, used when mode is not "1".
     */
    String[] refundTypeLabels = {"寄存回收", "延期", "逾期", "退货"};

    /**
     * Indexed by payStatus minus one, so payStatus must be "1" or "2".
     */
    String[] payStatusLabels = {"未支付", "已支付"};
    /**
     * Only the exact string "1" selects deposit wording; any other value selects refund wording.
     */
    private String mode = "1"; //1 寄存  其他 退款

    /**
     * Checked only in refund mode. "1" hides the expire-fee row of redemption records and the
     * deposit-amount and service-fee rows of first-deposit records.
     */
    private String refundFlag = "1";



    public DepositRecordAdapter(List<DepositRecordBean> items , String refundFlag ,Context context) {
        this.items = items;
        this.refundFlag = refundFlag ;
    }

    @Override
    public int getItemCount() {

        if (items.isEmpty()) return 0;

        return items.size();

    }

    /**
     * 0 for the first position, 2 for the last and 1 between; on an empty list, 3 for position 0
     * and 2 otherwise. onCreateViewHolder does not look at it.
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



    /**
     * Passes the position too, because bind numbers the card from it and shows the section title
     * only at position 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DepositRecordHolder) {

            DepositRecordBean item = items.get(position);
            ((DepositRecordHolder) holder).bind(item ,position);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xuqi_item, parent, false);
        return new DepositRecordHolder(view);
    }

    public void setOnRecordClickListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect on the next bind only; nothing here asks the RecyclerView to redraw.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    private class DepositRecordHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private FrameLayout titleTag;
        private TextView staticTitle;
        private TextView tag;
        private TextView depositAmount;
        private TextView orderAmount;
        private TextView serviceFee;
        private TextView xuqiDiff;
        private TextView xuqiDay;
        private TextView depositDay;
        private TextView startTime;
        private TextView endTime;
        private TextView status;
        private TextView type;
        private TextView applyTime;
        private TextView expireFee;
        private TextView expireFeeTitle;
        private TextView overdueFee;
        private TextView payTime;

        private RelativeLayout expireFeeRow;
        private RelativeLayout overdueFeeRow;
        private RelativeLayout payTimeRow;
        private RelativeLayout xuqiDiffRow;
        private RelativeLayout serviceFeeRow;
        private RelativeLayout xuqiDayRow;
        private RelativeLayout startTimeRow;
        private RelativeLayout endTimeRow;
        private RelativeLayout depositDayRow;
        private RelativeLayout statusRow;
        private RelativeLayout applyTimeRow;

        private TextView staticTitleText;
        private TextView serviceFeeTitle;

        private RelativeLayout depositAmountRow;
        private RelativeLayout orderAmountRow;

        private TextView depositDayTitle;

        /**
         * Reads the bean field at tap time, so it reports the record bound last, or null before
         * the first bind.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecordClick(bean);
                }
            }
        };

        private DepositRecordBean bean;

        /**
         * The card itself is the only view given the click listener. The RelativeLayout rows are
         * looked up so that bind can show or hide a label and its value together.
         */
        DepositRecordHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setOnClickListener(clickListener);

            titleTag = this.itemView.findViewById(R.id.iv_title_tag2);
            staticTitle = this.itemView.findViewById(R.id.tv_static_jicun_title);
            tag = this.itemView.findViewById(R.id.tv_tag);
            depositAmount = this.itemView.findViewById(R.id.tv_deposit_amount);
            orderAmount = this.itemView.findViewById(R.id.tv_order_amount);
            serviceFee = this.itemView.findViewById(R.id.tv_service_fee);
            xuqiDiff = this.itemView.findViewById(R.id.tv_xuqi_chajia);
            xuqiDay = this.itemView.findViewById(R.id.tv_xuqi_day);
            depositDay = this.itemView.findViewById(R.id.tv_deposit_day);
            startTime = this.itemView.findViewById(R.id.tv_start_time);
            endTime = this.itemView.findViewById(R.id.tv_end_time);
            status = this.itemView.findViewById(R.id.tv_status);
            type = this.itemView.findViewById(R.id.tv_type);
            applyTime = this.itemView.findViewById(R.id.tv_apply_time);
            expireFee = this.itemView.findViewById(R.id.tv_expire_fee);
            expireFeeTitle = this.itemView.findViewById(R.id.tv_expire_fee_title);
            overdueFee = this.itemView.findViewById(R.id.tv_overdue_fee);
            payTime = this.itemView.findViewById(R.id.tv_pay_time);

            expireFeeRow = this.itemView.findViewById(R.id.rl_expire_fee);
            overdueFeeRow = this.itemView.findViewById(R.id.rl_overdue_fee);
            payTimeRow = this.itemView.findViewById(R.id.rl_pay_time);
            xuqiDiffRow = this.itemView.findViewById(R.id.rl_xuqi_chajia);
            serviceFeeRow = this.itemView.findViewById(R.id.rl_service_fee);
            xuqiDayRow = this.itemView.findViewById(R.id.rl_xuqi_day);
            startTimeRow = this.itemView.findViewById(R.id.rl_start_time);
            endTimeRow = this.itemView.findViewById(R.id.rl_end_time);
            depositDayRow = this.itemView.findViewById(R.id.rl_deposit_day);
            statusRow = this.itemView.findViewById(R.id.rl_status);
            applyTimeRow = this.itemView.findViewById(R.id.rl_apply_time);
            staticTitleText = this.itemView.findViewById(R.id.tv_static_jicun_title);
            depositAmountRow = this.itemView.findViewById(R.id.rl_deposit_amount);
            orderAmountRow = this.itemView.findViewById(R.id.rl_order_amount);
            serviceFeeTitle = this.itemView.findViewById(R.id.tv_service_fee_title);
            serviceFeeRow = this.itemView.findViewById(R.id.rl_service_fee);
            depositDayTitle = this.itemView.findViewById(R.id.tv_deposit_day_title);


        }



        /**
         * Sets the shared labels first, then the mode wording, then one branch per record type
         * that writes values and sets row visibility. Later steps override earlier ones, so the
         * order of the steps matters.
         */
        public void bind(DepositRecordBean bean, int position) {

            this.bean = bean;

            // Only the first card turns on the section title and its tag.
            if (position == 0) {
                titleTag.setVisibility(View.VISIBLE);
                staticTitle.setVisibility(View.VISIBLE);
            }



            // Card numbers are 1-based: position 0 shows "1" and position 4 shows "5".
            tag.setText(String.valueOf(position + 1));
            // Default status text; in refund mode the redemption branch replaces it with a review
            // state.
            status.setText(payStatusLabels[Integer.parseInt(bean.getPayStatus()) - 1]);
            // For example, type "4" gives 3 and the redemption branch, while type "2" gives 1 and
            // the extension branch. Any index other than 0, 1 or 3 falls to the last branch.
            int typeIndex = Integer.parseInt(bean.getType()) - 1;


            // Deposit mode shows the deposit-amount row and refund mode the order-amount row. Both
            // modes also title the service-fee and day rows, and the branches below may retitle
            // them.
            if (mode.equals("1")) {  //  寄存记录
                type.setText(typeLabels[typeIndex]);
                staticTitleText.setText("寄存记录");
                depositAmount.setText(bean.getDepositAmount() + "元");
                orderAmountRow.setVisibility(View.GONE);
                depositAmountRow.setVisibility(View.VISIBLE);
                serviceFeeTitle.setText("服务费:");
                depositDayTitle.setText("寄存天数:");
            } else { //退货记录
                type.setText(refundTypeLabels[typeIndex]);
                staticTitleText.setText("退款退货记录");
                orderAmount.setText(bean.getOrderAmount() + "元");
                depositAmount.setText(bean.getDepositAmount() + "元");
                orderAmountRow.setVisibility(View.VISIBLE);
                depositAmountRow.setVisibility(View.GONE);
                serviceFeeTitle.setText("延期费:");
                depositDayTitle.setText("退款期限:");
            }

            // Hidden up front so each branch only has to turn it on when needed.
            serviceFeeRow.setVisibility(View.GONE);

            // Redemption shows the fee and payment rows and hides the period rows. The overdue fee
            // is shown as its absolute value, so "-8" reads "8.0元".
            if (typeIndex == 3) {  //赎回
                expireFee.setText(bean.getExpireFee() + "元");
                overdueFee.setText(String.valueOf(Math.abs(Float.parseFloat(bean.getOverdueFee()))) + "元");
                payTime.setText(bean.getPayTime());

                expireFeeRow.setVisibility(View.VISIBLE);
                payTimeRow.setVisibility(View.VISIBLE);
                overdueFeeRow.setVisibility(View.VISIBLE);
                statusRow.setVisibility(View.VISIBLE);



                // An unpaid redemption shows the apply time, taken from the creation time, instead
                // of the status and the pay time.
                if (Integer.parseInt(bean.getPayStatus()) - 1 == 0) { //未支付
                    statusRow.setVisibility(View.GONE);
                    payTimeRow.setVisibility(View.GONE);
                    applyTimeRow.setVisibility(View.VISIBLE);
                    applyTime.setText(bean.getCreateTime());
                } else { //已支付
                    applyTimeRow.setVisibility(View.GONE);
                }


                // In refund mode the status row is shown again, even for unpaid records. Its text
                // becomes the review state instead of the payment state: an empty redeemStatus
                // means pending, "1" means approved, and any other value means rejected.
                if (!mode.equals("1")) { //退款


                    // Written as "1".equals, so a null refundFlag counts as not "1".
                    if ("1".equals(refundFlag)) {
                        expireFeeRow.setVisibility(View.GONE);
                    }

                    statusRow.setVisibility(View.VISIBLE);
                    String redeemStatus = bean.getRedeemStatus();

                    if (TextUtils.isEmpty(redeemStatus)) {
                        status.setText("审核中");
                    } else {
                        if (redeemStatus.equals("1")) {
                            status.setText("已审核");
                        } else {
                            status.setText("未通过");
                        }
                    }


                }



                xuqiDiffRow.setVisibility(View.GONE);
                xuqiDayRow.setVisibility(View.GONE);
                startTimeRow.setVisibility(View.GONE);
                endTimeRow.setVisibility(View.GONE);
                depositDayRow.setVisibility(View.GONE);

            } else if (typeIndex == 0) {  //寄存


                // A first deposit shows the start, end and deposit-day rows and the service fee,
                // and hides the fee and payment rows used by redemption.
                serviceFeeRow.setVisibility(View.VISIBLE);
                serviceFee.setText(bean.getDepositFee() + "元");
                xuqiDiff.setText(bean.getRenewalPrice() + "元");
                xuqiDay.setText(bean.getDepositDay() + "天");
                startTime.setText(bean.getStartTime());
                endTime.setText(bean.getExpireTime());
                depositDay.setText(bean.getDepositDay() + "天");
                // Same text as the default set earlier in bind.
                status.setText(payStatusLabels[Integer.parseInt(bean.getPayStatus()) - 1]);


                expireFeeRow.setVisibility(View.GONE);
                payTimeRow.setVisibility(View.GONE);
                overdueFeeRow.setVisibility(View.GONE);
                applyTimeRow.setVisibility(View.GONE);
                statusRow.setVisibility(View.VISIBLE);
                xuqiDiffRow.setVisibility(View.GONE);
                xuqiDayRow.setVisibility(View.GONE);
                startTimeRow.setVisibility(View.VISIBLE);
                endTimeRow.setVisibility(View.VISIBLE);
                depositDayRow.setVisibility(View.VISIBLE);




                // Deposit mode keeps the service fee. Refund mode shows the deposit amount and the
                // service fee together only when refundFlag is not "1", which overrides the
                // deposit-amount row that refund mode hid above.
                if (mode.equals("1")) {   //寄存
                    serviceFeeRow.setVisibility(View.VISIBLE);
                } else { //退款

                    if (refundFlag.equals("1")) {
                        depositAmountRow.setVisibility(View.GONE);
                        serviceFeeRow.setVisibility(View.GONE);
                    } else {
                        depositAmountRow.setVisibility(View.VISIBLE);
                        serviceFeeRow.setVisibility(View.VISIBLE);
                    }

                }

            } else if (typeIndex == 1) {  //延期

                // For an extension, both fees carry a note that they were paid with this
                // extension.
                serviceFee.setText(bean.getDepositFee() + "元(本次已支付)");
                xuqiDiff.setText(bean.getRenewalPrice() + "元(本次已支付)");
                xuqiDiffRow.setVisibility(View.VISIBLE);
                xuqiDay.setText(bean.getDepositDay() + "天");
                startTime.setText(bean.getStartTime());
                endTime.setText(bean.getExpireTime());

                // Deposit mode reuses the expire-fee row, under a changed title, for the previous
                // period's fee. Refund mode instead shows the service-fee row and retitles it over
                // the title set for the mode above.
                if (mode.equals("1")) { //寄存
                    expireFeeTitle.setText("上期服务费:");
                    expireFee.setText(bean.getExpireFee() + "元(本次已支付)"); //上次延期服务费
                    expireFeeRow.setVisibility(View.VISIBLE);

                } else { //退货
                    serviceFeeRow.setVisibility(View.VISIBLE);
                    serviceFeeTitle.setText("延期服务费:");
                    expireFeeRow.setVisibility(View.GONE);
                }


                payTimeRow.setVisibility(View.GONE);
                overdueFeeRow.setVisibility(View.GONE);
                applyTimeRow.setVisibility(View.GONE);
                statusRow.setVisibility(View.VISIBLE);

                xuqiDayRow.setVisibility(View.VISIBLE);
                startTimeRow.setVisibility(View.VISIBLE);
                endTimeRow.setVisibility(View.VISIBLE);
                depositDayRow.setVisibility(View.GONE);

            } else {  //逾期
                // Overdue, and any type outside the other branches: like a first deposit it shows
                // the period rows, but it uses the extension-day row instead of the deposit-day
                // row, and shows the price-difference row only in deposit mode.
                serviceFeeRow.setVisibility(View.VISIBLE);
                serviceFee.setText(bean.getDepositFee() + "元");
                xuqiDiff.setText(bean.getRenewalPrice() + "元");
                xuqiDay.setText(bean.getDepositDay() + "天");
                startTime.setText(bean.getStartTime());
                endTime.setText(bean.getExpireTime());

                expireFeeRow.setVisibility(View.GONE);
                payTimeRow.setVisibility(View.GONE);
                overdueFeeRow.setVisibility(View.GONE);
                applyTimeRow.setVisibility(View.GONE);
                statusRow.setVisibility(View.VISIBLE);

                if (mode.equals("1")) { //寄存
                    xuqiDiffRow.setVisibility(View.VISIBLE);
                } else {
                    xuqiDiffRow.setVisibility(View.GONE);
                }

                xuqiDayRow.setVisibility(View.VISIBLE);
                startTimeRow.setVisibility(View.VISIBLE);
                endTimeRow.setVisibility(View.VISIBLE);
                depositDayRow.setVisibility(View.GONE);
            }


        }



    }

    /**
     * Receives the record bound to the tapped card.
     */
    public interface OnRecordClickListener {
        void onRecordClick(DepositRecordBean item);
    }


}
