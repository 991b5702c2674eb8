/*
 * Shows plain strings as RecyclerView rows using the string_item layout, one text view per row. A
 * tap on a row passes both the string and the position it was bound at to the listener set through
 * setOnStringClickListener. The holder records the string and position in bind, and the shared
 * click handler reads them when the row is tapped.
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

import java.util.List;

public class StringAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> strings;
    private StringClickListener listener;

    public StringAdapter(List<String> strings, Context context) {
        this.strings = strings;
    }

    @Override
    public int getItemCount() {
        if (strings.isEmpty()) {
            return 0;
        } else {
            return strings.size();
        }
    }

    /**
     * Position 0 gives 0, the last position 2 and the rest 1; with three strings that is 0, 1 and
     * 2. onCreateViewHolder uses one layout for all of these values.
     */
    @Override
    public int getItemViewType(int position) {
        if (strings.isEmpty()) {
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
        // The check always passes, since onCreateViewHolder only creates StringViewHolder.
        if (holder instanceof StringViewHolder) {
            String string = strings.get(position);
            ((StringViewHolder) holder).bind(string, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.string_item, parent, false);
        return new StringViewHolder(view);
    }

    public void setOnStringClickListener(StringClickListener listener) {
        this.listener = listener;
    }

    private class StringViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView textView;
        private String string;
        /**
         * Holds the adapter position from the latest bind. If items are inserted or removed
         * without a rebind, the reported position stays the one given at bind time.
         */
        private int position = 0;

        StringViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textView = itemView.findViewById(R.id.tv_value);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStringClick(string, position);
                }
            }
        };

        /**
         * Records the position and string before setting the text, then attaches the row listener,
         * which reads both fields when the row is tapped.
         */
        public void bind(String string, int position) {
            this.position = position;
            this.string = string;
            textView.setText(string);
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface StringClickListener {
        void onStringClick(String value, int position);
    }
}
