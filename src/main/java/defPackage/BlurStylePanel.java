/*
 * Bottom panel with a strength slider and a horizontal list of four blur styles, forwarding each
 * user choice to the ViewStateCallback in operation. recycle looks up the views, wires the
 * listeners and builds the list. Picking a style reports its order through onHideAt and shows the
 * touch area only for orders above 0. Slider progress goes to onShowAt, and the start and end of a
 * drag go to onShow and onHide. Cancel animates the panel down before close is called, and save
 * calls save at once.
 */
package defPackage;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.bean.TrackSettings;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

import quanodor.BlurMenuAdapter;
import quanodor.BaseHolder;
import quanodor.ItemNode;
import quanodor.StringDecryptor;
import quanodor.ViewAnimator;
import quanodor.ViewStateCallback;

public class BlurStylePanel extends BaseHolder<ViewStateCallback> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private final static String TAG3 = StringDecryptor.decrypt("");
    /**
     * Large touch area that passes touches near the slider on to it. It is hidden while the
     * order-0 style is selected.
     */
    private View hintView;

    /**
     * 取消按钮
     */
    private View cancelButton;

    /**
     * 确定按钮
     */
    private View saveButton;

    /**
     * 标题
     */
    private TextView titleText;

    /**
     * recycler 列表
     */
    private RecyclerView recyclerView;

    /**
     * seekBar
     */
    private SeekBar seekBar;

    @Override
    public void bind() {
        // Removing the listener stops later progress changes from reaching operation until recycle
        // attaches it again.
        if(seekBar!=null){
            seekBar.setOnSeekBarChangeListener(null);
        }
    }

    /**
     * 初始化view
     */
    @Override
    public void recycle() {
        /*取消按钮*/
        cancelButton = itemView.findViewById(R.id.iq);

        /*确定按钮*/
        saveButton = itemView.findViewById(R.id.a_o);

        /*标题*/
        titleText = (TextView) itemView.findViewById(R.id.akm);

        /*recyclerView*/
        recyclerView = (RecyclerView) itemView.findViewById(R.id.a80);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        initRecycler();

        seekBar = (SeekBar) itemView.findViewById(R.id.ach);
        seekBar.setOnSeekBarChangeListener(this);
        // The title is taken from the item's offsetX when an item is already set. setItem covers
        // an item that arrives later.
        if (item != null) {
            titleText.setText(item.offsetX);
        }
        // The listener is already attached, so if the bar was at another value this reports 10 to
        // onShowAt as the starting strength.
        seekBar.setProgress(10);
        hintView=itemView.findViewById(R.id.ab4);
        hintView.setOnTouchListener((v, event) -> {
            Rect seekRect = new Rect();
            seekBar.getHitRect(seekRect);
            // Touches count when they fall within 50 px above or below the slider's hit rect.
            // Touches outside that range are not consumed.
            if (event.getY() >= (seekRect.top - 50) && event.getY() <= (seekRect.bottom + 50)) {
                // The event is rebuilt at the slider's vertical centre, with x taken relative to
                // its left edge and clamped to its width. For example, with left 40 and width 600,
                // a touch at x 700 gives 660, clamped to 600 (the far end).
                float y = seekRect.top + (seekRect.height() / 2);

                float x = event.getX() - seekRect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > seekRect.width()) {
                    x = seekRect.width();
                }
                MotionEvent ev2 = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event
                        .getAction(), x, y, event.getMetaState());
                // The slider's own answer is returned, so the gesture continues only if the slider
                // accepted it.
                boolean onTouchEvent = seekBar.onTouchEvent(ev2);
                return onTouchEvent;
            }
            return false;
        });
        // Starts hidden, the same state that picking the order-0 style produces.
        hintView.setVisibility(View.GONE);
    }

    private void initRecycler() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        BlurMenuAdapter adapter = new BlurMenuAdapter(itemView.getContext(), buildStyleItems());
        recyclerView.setAdapter(adapter);
        adapter.setListener(style -> {
            // Order 0 hides the touch area. Any other order shows it so the strength can be
            // adjusted.
            if(style.getOrder()==0){
                hintView.setVisibility(View.GONE);
            }else {
                hintView.setVisibility(View.VISIBLE);
            }
            if (operation != null) {
                operation.onHideAt(style.getOrder());
            }
        });
    }

    /**
     * 列表item数据
     */
    private List<TrackSettings> buildStyleItems() {
        // Builds four entries with orders 0 to 3. The first is marked hidden and orders 2 and 3
        // are marked locked; each entry carries an icon drawable and a title string.
        List<TrackSettings> trackSettingsList = new ArrayList<>();
        TrackSettings style1 = new TrackSettings();
        style1.setStartOffset(R.drawable.rq);
    
        style1.setTitle(itemView.getContext().getString(R.string.q8));
        style1.setHidden(true);
        style1.setOrder(0);
        trackSettingsList.add(style1);
        TrackSettings style2 = new TrackSettings();
        style2.setStartOffset(R.drawable.ro);
        style2.setTitle(itemView.getContext().getString(R.string.kc));
        style2.setOrder(1);
        trackSettingsList.add(style2);
        TrackSettings style3 = new TrackSettings();
        style3.setStartOffset(R.drawable.rr);
        style3.setTitle(itemView.getContext().getString(R.string.cu));
        style3.setLocked(true);
        style3.setOrder(2);
        trackSettingsList.add(style3);
        TrackSettings style4 = new TrackSettings();
        style4.setStartOffset(R.drawable.rp);
        style4.setTitle(itemView.getContext().getString(R.string.ls));
        style4.setLocked(true);
        style4.setOrder(3);
        trackSettingsList.add(style4);
        return trackSettingsList;
    }

    /**
     * 监听事件实现方法
     */
    @Override
    public void onClick(View v) {
        // iq is the cancel button and a_o the save button, the same ids looked up in recycle.
        switch (v.getId()) {
            case R.id.iq: {
                /*关闭面板*/
                ViewAnimator.hideDown(itemView, this::closePanel);
            }
            break;
            case R.id.a_o: {
                /*保存数据*/
                if (operation != null) {
                    operation.save();
                }
            }
            break;
        }
    }

    /**
     * 关闭面板
     */
    private void closePanel() {
        /*关闭面板*/
        if (operation != null) {
            operation.close();
        }
    }

    /**
     * 设置image 数据信息
     */
    @Override
    public void setItem(ItemNode item) {
        // Before recycle has run, titleText is still null, so the title is set later in recycle
        // instead.
        this.item = item;
        if (this.item != null) {
            if (titleText != null) {
                titleText.setText(this.item.offsetX);
            }
        }
    }

    /**
     * seekBar 进度改变
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (operation != null) {
            operation.onShowAt(progress);
        }
    }

    /**
     * 开始操作seekBar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            operation.onShow();
        }
    }

    /**
     * 停止操作seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            operation.onHide();
        }
    }

    @Override
    public void onDetach() {
        // Runs the show-in animation on the panel's view when it detaches.
        ViewAnimator.showIn(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gr;
    }
}
