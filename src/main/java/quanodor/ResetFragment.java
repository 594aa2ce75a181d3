package quanodor;

import android.view.View;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

/**
 * The photo editor's text tool (10003): while it is open the picture shows a placeholder text layer; "add text"
 * (or the operation's own trigger) opens the text editor; done keeps the texts added, cancel drops them.
 */
public class ResetFragment extends BaseHolder<ResetCallback> implements View.OnClickListener {
    private TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.text_tool;
    }

    @Override
    public int measureDragHeight(View container) {
        return AndroidUtils.dpToPx(container.getContext(), 96.0F);
    }

    @Override
    public void recycle() {
        itemView.findViewById(R.id.iq).setOnClickListener(this);
        itemView.findViewById(R.id.a_o).setOnClickListener(this);
        itemView.findViewById(R.id.text_tool_add).setOnClickListener(this);
        titleView = itemView.findViewById(R.id.akm);
        if (item != null) {
            titleView.setText(item.offsetX);
        }
    }

    @Override
    public void bind() {
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (item != null && titleView != null) {
            titleView.setText(item.offsetX);
        }
    }

    @Override
    public void onClick(View v) {
        if (operation == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iq) {
            ViewAnimator.hideDown(itemView, operation::close);
        } else if (id == R.id.a_o) {
            operation.save();
        } else if (id == R.id.text_tool_add) {
            operation.onReset();
        }
    }

    @Override
    public void onDetach() {
        ViewAnimator.showIn(itemView);
    }
}
