/*
 * Binds a message list that the caller owns to msg_item rows. MsgViewHolder sets its click handler
 * once in the constructor and reports the message stored by its latest bind, so recycled rows
 * report what they show. The read state comes only from enable: "1" is read, and any other value,
 * null included, is unread. The adapter never changes enable, so a row turns to 已读 only after the
 * bean changes and the adapter is notified.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.MsgListBean;

import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * The member's messages: title, text, time and 未读 / 已读. Tapping a row reports its message.
 */
public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.MsgViewHolder> {
    /**
     * Held by reference; the adapter never copies it or adds to it.
     */
    private final List<MsgListBean.RowsBean> messages;
    private OnMsgClickListener listener;

    public MsgListAdapter(List<MsgListBean.RowsBean> messages) {
        this.messages = messages;
    }

    public void setOnMsgClickListener(OnMsgClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvContent;
        private final TextView tvTime;
        private final TextView tvStatus;
        private MsgListBean.RowsBean message;

        MsgViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMsgClick(message);
                }
            });
        }

        void bind(MsgListBean.RowsBean message) {
            this.message = message;
            tvTitle.setText(message.getTitle());
            tvContent.setText(message.getContent());
            tvTime.setText(message.getCreateTime());
            // "1".equals is safe on null, so a missing enable counts as unread.
            boolean read = "1".equals(message.getEnable());
            tvStatus.setText(read ? "已读" : "未读");
            // The colour is reset on each bind, so a recycled row that was unread does not keep
            // the app-colour highlight. The context comes from the row's view because the adapter
            // keeps none.
            tvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), read ? R.color.gray_text : R.color.app_main));
        }
    }

    /**
     * Receives the message bound to the tapped row.
     */
    public interface OnMsgClickListener {
        void onMsgClick(MsgListBean.RowsBean message);
    }
}
