/*
 * Displays a list of forms that the caller owns, one card per FormOrderBean. FormHolder sets its
 * click handlers once in the constructor, and they report whichever bean bind last stored in form,
 * so a recycled card reports what it shows. The dispatch flag is fixed at construction and shows
 * or hides the customer and phone lines. The status text comes from statusLabel. refreshData only
 * notifies, so the caller changes the list first.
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
import com.elvino.jiumao.bean.FormOrderBean;

import java.util.List;

/**
 * Lists forms: create time, product, customer and status. Rows of the clerk's dispatch forms
 * (dispatch true) also show the customer's phone, which a tap dials.
 */
public class FormListAdapter extends RecyclerView.Adapter<FormListAdapter.FormHolder> {

    /** A row tapped, or its phone. */
    public interface FormItemListener {
        /**
         * Called when the whole card is tapped, with the bound form.
         */
        void onFormClick(FormOrderBean form);

        /**
         * Called when the phone line is tapped, with the bound form's phone as stored, without the
         * "电话: " prefix.
         */
        void onDial(String phone);
    }

    /** Indexed by status minus one: "1" is unhandled, "2" to "4" handled. */
    private static final String[] STATUS_LABELS = {"未处理", "已处理", "已处理", "已处理"};

    private final List<FormOrderBean> items;
    /**
     * Fixed for the adapter's lifetime and applied to every card on each bind.
     */
    private final boolean dispatch;
    private FormItemListener listener;

    public FormListAdapter(List<FormOrderBean> items, Context context, boolean dispatch) {
        this.items = items;
        this.dispatch = dispatch;
    }

    public void setOnFormItemListener(FormItemListener listener) {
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
    public FormHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FormHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.form_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FormHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Example: "1" gives index 0, 未处理, and "3" gives index 2, 已处理. A null or non-numeric status
     * throws NumberFormatException, and one outside 1 to 4 (such as "0", which gives index -1)
     * throws an index error. Both are caught, and the raw status is shown instead.
     */
    static String statusLabel(String status) {
        try {
            return STATUS_LABELS[Integer.parseInt(status) - 1];
        } catch (RuntimeException e) {
            return status;
        }
    }

    class FormHolder extends RecyclerView.ViewHolder {
        private final TextView createTime;
        private final TextView product;
        private final TextView member;
        private final TextView phone;
        private final TextView status;
        private FormOrderBean form;

        FormHolder(View itemView) {
            super(itemView);
            createTime = itemView.findViewById(R.id.tv_create_time);
            product = itemView.findViewById(R.id.tv_product_name);
            member = itemView.findViewById(R.id.tv_user_name);
            phone = itemView.findViewById(R.id.tv_phone);
            status = itemView.findViewById(R.id.tv_status);
            // Handlers are set once per holder rather than on every bind. They read form at tap
            // time, so they always reflect the latest bind.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFormClick(form);
                }
            });
            // The phone line is GONE unless dispatch is true, so this handler can only fire on
            // dispatch lists.
            phone.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDial(form.getMemberPhone());
                }
            });
        }

        void bind(FormOrderBean form) {
            this.form = form;
            createTime.setText("提交时间: " + form.getCreateTime());
            product.setText("物品: " + form.getProductType() + "/" + form.getProductBrand() + "/" + form.getProductModel()
                    + "/" + form.getProductColor() + "/" + form.getProductSize());
            // A null customer name shows as an empty value. The other fields are concatenated as
            // they are, so a null field shows as "null".
            member.setText("客户: " + (form.getMemberName() == null ? "" : form.getMemberName()));
            // Visibility is set on every bind, so a recycled card never keeps an earlier state.
            member.setVisibility(dispatch ? View.VISIBLE : View.GONE);
            phone.setText("电话: " + form.getMemberPhone());
            phone.setVisibility(dispatch ? View.VISIBLE : View.GONE);
            status.setText(statusLabel(form.getStatus()));
        }
    }
}
