/*
 * Lists contract rows in a RecyclerView, filling each row with the contract id, product name and
 * signing time taken from a ContractListBean row. Each holder keeps the row it was last bound to.
 * A tap on the row sends that stored row to the listener set through setOnContractClickListener,
 * and nothing happens while no listener is set. The list passed to the constructor is held by
 * reference, so the caller can change it and then notify the adapter.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.ContractListBean;

import java.util.List;

public class ContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ContractListBean.RowsBean> contracts;
    private ContractClickListener listener;

    public ContractAdapter(List<ContractListBean.RowsBean> contracts) {
        this.contracts = contracts;
    }

    @Override
    public int getItemCount() {
        if (contracts.isEmpty()) {
            return 0;
        } else {
            return contracts.size();
        }
    }

    /**
     * Marks position 0 as 0, the last position as 2 and any other position as 1. For instance,
     * four contracts give 0, 1, 1, 2. The value is passed to onCreateViewHolder, which inflates
     * contract_item for each of them.
     */
    @Override
    public int getItemViewType(int position) {
        if (contracts.isEmpty()) {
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
        // Only ContractViewHolder is created by this adapter, so the cast below is reached for
        // every holder.
        if (holder instanceof ContractViewHolder) {
            ContractListBean.RowsBean contract = contracts.get(position);
            ((ContractViewHolder) holder).bind(contract);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contract_item, parent, false);
        return new ContractViewHolder(view);
    }

    public void setOnContractClickListener(ContractClickListener listener) {
        this.listener = listener;
    }

    private class ContractViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView contractIdView;
        private TextView productView;
        private TextView signTimeView;
        private ContractListBean.RowsBean contract;

        ContractViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // clickListener is an instance field initialised before the constructor body runs, so
            // it is already non-null when it is attached here, once per holder.
            itemView.setOnClickListener(clickListener);

            contractIdView = this.itemView.findViewById(R.id.tv_contract_id);
            productView = this.itemView.findViewById(R.id.tv_product);
            signTimeView = this.itemView.findViewById(R.id.tv_sign_time);
        }

        /**
         * Uses the contract field at tap time. A tap before the first bind would pass null to the
         * listener.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContractClick(contract);
                }
            }
        };

        /**
         * Saves the row for the click handler and copies three string fields straight into their
         * text views, without any placeholder for empty values.
         */
        public void bind(ContractListBean.RowsBean contract) {
            this.contract = contract;
            contractIdView.setText(contract.getFadadaContractId());
            productView.setText(contract.getProductName());
            signTimeView.setText(contract.getFadadaDateTime());
        }
    }

    public interface ContractClickListener {
        void onContractClick(ContractListBean.RowsBean contract);
    }
}
