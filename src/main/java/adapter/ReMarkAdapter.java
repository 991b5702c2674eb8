/*
 * Binds a list of ReMarkBean that the caller owns to remark_item rows. It has no listener and no
 * state, so the rows are for display only. onBindViewHolder writes the remark text and joins the
 * author and the time into one line.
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
import com.elvino.jiumao.bean.ReMarkBean;

import java.util.List;

/** Lists an order's remarks: the text, who wrote it and when. */
public class ReMarkAdapter extends RecyclerView.Adapter<ReMarkAdapter.RemarkHolder> {

    /**
     * Held by reference, so the caller notifies the adapter after changing the list.
     */
    private final List<ReMarkBean> items;

    public ReMarkAdapter(List<ReMarkBean> items, Context context) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RemarkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RemarkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.remark_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RemarkHolder holder, int position) {
        ReMarkBean item = items.get(position);
        holder.remark.setText(item.getRemark());
        // Two spaces separate the name from the time. Because of string concatenation, a null name
        // or time shows as "null".
        holder.author.setText(item.getUserName() + "  " + item.getCreateTime());
    }

    static class RemarkHolder extends RecyclerView.ViewHolder {
        final TextView remark;
        /**
         * Shows the author's name and the create time together.
         */
        final TextView author;

        RemarkHolder(View itemView) {
            super(itemView);
            remark = itemView.findViewById(R.id.tv_remark);
            author = itemView.findViewById(R.id.tv_user_name);
        }
    }
}
