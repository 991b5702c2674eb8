/*
 * Lists dispatch orders in a RecyclerView, one dispatch_form_item row per FormOrderBean, showing
 * the creation time, a product name, the order id and a status label. When the product name is
 * empty, the row builds a name from type, brand, model, color and size. A tap on a row passes the
 * bound order to the listener set through setOnFormOrderClickListener. The adapter holds the
 * caller's list by reference, and refreshItems redraws it after the caller changes that list.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.FormOrderBean;

import java.util.List;

public class FormOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FormOrderBean> orders;
    private FormOrderClickListener listener;

    public FormOrderAdapter(List<FormOrderBean> orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        if (orders.isEmpty()) {
            return 0;
        } else {
            return orders.size();
        }
    }

    /**
     * Returns 0 for the first position, 2 for the last and 1 for the rest; two orders give 0 and
     * 2. onCreateViewHolder ignores the value and inflates the same row layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (orders.isEmpty()) {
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
        if (holder instanceof FormOrderViewHolder) {
            FormOrderBean order = orders.get(position);
            ((FormOrderViewHolder) holder).bind(order);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dispatch_form_item, parent, false);
        return new FormOrderViewHolder(view);
    }

    public void setOnFormOrderClickListener(FormOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the list size directly. For any list this equals getItemCount.
     */
    public int getDataCount() {
        return orders.size();
    }

    /** Shows the rows the caller's list holds now. */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    private class FormOrderViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView createTimeView;
        private TextView nameView;
        private TextView idView;
        private TextView statusView;
        private FormOrderBean order;

        /**
         * Indexed by the numeric status minus one. Status "1" picks the first label, and "2", "3"
         * and "4" all pick the second label.
         */
        final String[]  statusLabels = {"未处理", "已处理", "已处理", "已处理"};

        FormOrderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            nameView = itemView.findViewById(R.id.tv_name);
            idView = itemView.findViewById(R.id.tv_id);
            statusView = itemView.findViewById(R.id.tv_status);

            this.itemView.setOnClickListener(clickListener);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFormOrderClick(order);
                }
            }
        };

        /**
         * Saves the order for the click handler, then fills the row's text views.
         */
        public void bind(FormOrderBean order) {
            this.order = order;
            createTimeView.setText(order.getCreateTime());
            String name = order.getProductName();
            // For an empty or null product name, five fields are joined with slashes, for example
            // "type/brand/model/color/size". A null field appears as "null".
            if (TextUtils.isEmpty(name)) {
                name = order.getProductType() + "/" + order.getProductBrand() + "/" + order.getProductModel()
                        + "/" + order.getProductColor() + "/" + order.getProductSize();
            }
            nameView.setText(name);
            idView.setText(order.getId());
            // A status that does not parse as an int throws NumberFormatException. A parsed value
            // outside 1 to 4 throws ArrayIndexOutOfBoundsException, since the index is the value
            // minus one.
            statusView.setText(statusLabels[Integer.parseInt(order.getStatus()) - 1]);
        }
    }

    public interface FormOrderClickListener {
        void onFormOrderClick(FormOrderBean order);
    }
}
