/*
 * Lists delivery records from an ExpressFormBean in a RecyclerView, one delivery_manage_item row
 * per record. Each row shows the tracking number, courier company, creation time, product brand
 * and model, IMEI, address, recipient name and phone. A tap on a row sends the bound record to the
 * listener set through setOnExpressClickListener. The holder stores the record in bind and the
 * click handler reads it, so the two stay tied to the row's current position after recycling.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.ExpressFormBean;

import java.util.List;

public class ExpressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ExpressFormBean.RowsBean> expresses;
    private ExpressClickListener listener;

    /**
     * Only the list is kept; the Context parameter is not stored.
     */
    public ExpressAdapter(List<ExpressFormBean.RowsBean> expresses, Context context) {
        this.expresses = expresses;
    }

    @Override
    public int getItemCount() {
        if (expresses.isEmpty()) {
            return 0;
        } else {
            return expresses.size();
        }
    }

    /**
     * The first position gets 0, the last gets 2 and the others get 1; a single record gets 0.
     * onCreateViewHolder inflates one layout for all of these values.
     */
    @Override
    public int getItemViewType(int position) {
        if (expresses.isEmpty()) {
            if (position == 0) {
                return 3;
            }
            return 2;
        } else if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpressViewHolder) {
            ExpressFormBean.RowsBean express = expresses.get(position);
            ((ExpressViewHolder) holder).bind(express);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_manage_item, parent, false);
        return new ExpressViewHolder(view);
    }

    public void setOnExpressClickListener(ExpressClickListener listener) {
        this.listener = listener;
    }

    private class ExpressViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView serialNumberView;
        private TextView modelView;
        private TextView timeView;
        private TextView companyView;
        private TextView numberView;
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private ExpressFormBean.RowsBean express;

        /**
         * The click listener field is set up before this body runs, so it can be attached at
         * construction. After that, bind only has to change the record it reports.
         */
        ExpressViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(clickListener);

            serialNumberView = this.itemView.findViewById(R.id.tv_serial_number);
            modelView = this.itemView.findViewById(R.id.tv_model);
            timeView = this.itemView.findViewById(R.id.tv_time);
            companyView = this.itemView.findViewById(R.id.tv_delivery_com);
            numberView = this.itemView.findViewById(R.id.tv_delivery_number);
            nameView = this.itemView.findViewById(R.id.tv_delivery_name);
            phoneView = this.itemView.findViewById(R.id.tv_delivery_phone);
            addressView = this.itemView.findViewById(R.id.tv_delivery_address);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExpressClick(express);
                }
            }
        };

        /**
         * Sets the record that clicks will report before any view is filled.
         */
        public void bind(ExpressFormBean.RowsBean express) {
            this.express = express;
            // TextUtils.isEmpty is true for both null and "", so either case shows the fixed
            // placeholder text in place of the tracking number. The company line below applies the
            // same rule, with the test inverted.
            numberView.setText(TextUtils.isEmpty(express.getExpressNo()) ? "还未填写" : express.getExpressNo());
            companyView.setText(!TextUtils.isEmpty(express.getExpressCompany()) ? express.getExpressCompany() : "还未填写");
            // Concatenation writes "null" after the label when the creation time is null.
            timeView.setText("时间：" + express.getCreateTime());
            // Joins brand and model with a slash, so brand X and model Y show as "X/Y". A missing
            // part shows as the text "null".
            modelView.setText(express.getProductBrand() + "/" + express.getProductModel());
            serialNumberView.setText(express.getProductImei());
            addressView.setText(express.getAddress());
            nameView.setText(express.getUsername());
            phoneView.setText(express.getPhone());
        }
    }

    public interface ExpressClickListener {
        void onExpressClick(ExpressFormBean.RowsBean value);
    }
}
