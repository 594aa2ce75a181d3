/*
 * Builds a bubble-style popup menu of rows, each with an optional icon and text, separated by thin
 * dividers. It is shown in a PopupWindow beside an anchor view. Builder records the anchor's
 * screen position when created. Its show() creates and fills the menu, measures it, and places the
 * window below, above or to the lower left of the anchor depending on the direction code. Each row
 * carries its index as a tag, and a click reports that index to the callback unless ClickThrottle
 * rejects it.
 */
package defPackage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.AndroidUtils;
import quanodor.ClickThrottle;

public class MenuPopup extends LinearLayout implements View.OnClickListener {

    //menu点击事件回调
    private OnMenuItemClickListener menuClickCallback;
    private Context context;
    /**
     * Row side padding, row height, divider thickness and divider side margin, each converted from
     * dp once in the constructor.
     */
    private final int paddingHorizontal;
    private final int itemHeight;
    private final int dividerHeight;
    private final int itemMargin;
    /**
     * The anchor's screen position is read when the builder is created, not in show(), so a later
     * move is not reflected.
     */
    public static Builder builder(View rootView) {
        return new Builder(rootView);
    }

    //增加Item
    private void addItem(int textId, int iconId, int position) {
        // The row's tag is its array index, which onClick passes to the callback. An iconId of 0
        // or less means no icon, and icons are drawn at 20 dp square.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Rows are a fixed itemHeight of 40 dp tall. The upward placement in Builder.show assumes
        // the same 40 dp per row.
        addView(linearLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));

        if (iconId > 0){

            ImageView imageView = new ImageView(context);
            int dpToPx = AndroidUtils.dpToPx(context, 20.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx, dpToPx);
            params.gravity = Gravity.CENTER_VERTICAL;
            imageView.setImageDrawable(context.getResources().getDrawable(iconId));
            linearLayout.addView(imageView, params);

        }
        TextView textView = new TextView(context);
        textView.setText(textId);
        textView.setTextSize(14.0f);
        textView.setTextColor(Color.BLACK);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER_VERTICAL;
        textViewParams.setMarginStart(AndroidUtils.dpToPx(context, 4.0f));
        linearLayout.addView(textView, textViewParams);
        linearLayout.setOnClickListener(this);
        linearLayout.setTag(Integer.valueOf(position));
    }

    //设置Item的集合
    private void setItems(int[] texts, int[] iconIds) {
        // Existing rows are cleared first, and a null texts array leaves the menu empty. A missing
        // or short iconIds gives -1, meaning no icon. Dividers go only between rows, so n items
        // get n-1 dividers.
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (int i = 0; i < texts.length; i++) {
            addItem(texts[i], (iconIds == null || i >= iconIds.length) ? -1 : iconIds[i], i);
            if (i != texts.length - 1) {
                addDivider();
            }
        }
    }

    //增加分隔线
    private void addDivider() {
        View view = new View(context);
        // -1052689 equals 0xFFEFEFEF as an ARGB color.
        view.setBackgroundColor(-1052689);
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
        params.rightMargin = itemMargin;
        params.leftMargin = itemMargin;
        addView(view, params);
    }

    //根据弹出的方向设置气泡背景
    private void setDirection(int direction) {
        // Direction 6 uses the left-down bubble and 1 the up bubble. Any other value uses the down
        // bubble, matching the placement branches in Builder.show.
        if (direction == 6) {
            setBackground(context.getResources().getDrawable(R.drawable.square_direction_left_down_bubble_bg));
            return;
        }
        if (direction == 1) {
            setBackground(context.getResources().getDrawable(R.drawable.square_direction_up_bubble_bg));
        } else {
            setBackground(context.getResources().getDrawable(R.drawable.square_direction_down_bubble_bg));
        }
    }

    //setting callback
    private void setMenuClickCallback(OnMenuItemClickListener callback) {
        this.menuClickCallback = callback;
    }

    /**
     * Only rows get this listener, so the tag is always the Integer set in addItem.
     */
    @Override public void onClick(View view) {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        if (menuClickCallback != null) {
            menuClickCallback.onItemClick(((Integer) view.getTag()).intValue());
        }
    }

    //回调函数
    public interface OnMenuItemClickListener {
        void onItemClick(int position);
    }


    //Menu的静态内部类Builder用来构建Menu的参数
    public static class Builder {
        //锚View的上下文
        private Context context;
        //其中anchorView应该是你用来讲PopupWindow显示到的View，Menu的锚View
        private View anchorView;
        // 方向
        private int direction;
        // item点击回调
        private OnMenuItemClickListener callback;
        // 文字
        private int[] itemTexts;
        // 图标
        private int[] iconIds;
        // 锚View在屏幕上的坐标
        private int[] location;

        private Builder(View rootView) {
            this.location = new int[2];
            this.context = rootView.getContext();
            this.anchorView = rootView;
            // Fills location with the anchor's x and y on screen.
            rootView.getLocationOnScreen(this.location);
        }
        // 设置Menu的文字
        public Builder setItemTexts(int[] itemTexts) {
            this.itemTexts = itemTexts;
            return this;
        }
        // 设置icon
        public Builder setIconIds(int[] iconIds) {
            this.iconIds = iconIds;
            return this;
        }
        // 设置弹出的方向
        public Builder setDirection2(int direction2) {
            this.direction = direction2;
            return this;
        }
        // 回调函数
        public Builder setCallback(OnMenuItemClickListener callback2) {
            this.callback = callback2;
            return this;
        }
        // 显示Menu的弹窗
        public PopupWindow show() {
            //1.定义并设置Menu
            MenuPopup menu = new MenuPopup(anchorView.getContext());
            //2.配置menu
            menu.setDirection(this.direction);
            // Rows must exist before the measure call that follows, because the direction 6
            // placement uses the measured width. itemTexts must be set before show(), since its
            // length is read below even though setItems tolerates null.
            menu.setItems(itemTexts, iconIds);
            menu.setMenuClickCallback(this.callback);
            //测量menu的尺寸
            menu.measure(0, 0);

            //3.1.定义PopupWindow并设置宽和高
            final PopupWindow popWindow = new PopupWindow(menu, -2, -2);

            //3.2.设置点击窗口外边窗口消失
            final PopupWindow popupWindow = popWindow;
            // The window was created WRAP_CONTENT (-2) in both dimensions.
            popupWindow.setOutsideTouchable(true);
            // 3.3.设置此参数获得焦点，否则无法点击Item项
            final PopupWindow popupWindow2 = popWindow;
            popupWindow2.setFocusable(true);
            //3.4.设置弹窗的背景
            final PopupWindow popupWindow3 = popWindow;
            // The empty BitmapDrawable draws nothing, so the visible bubble is the menu's own
            // background.
            popupWindow3.setBackgroundDrawable(new BitmapDrawable());

            //4.1.获取menu的Item的个数
            int itemCount = this.itemTexts.length;
            //4.2.水平方向的偏移量
            int horizontalOffset = AndroidUtils.dpToPx(context, 16.0f);
            //5.根据方向显示Menu（弹窗）
            if (direction == 6) {
                // Aligns the menu's right edge with the anchor's right edge, shifts it 16 dp
                // right, and puts its top 4 dp above the anchor's bottom. For example, anchor x
                // 500 and width 100, menu width 300 and 48 px offset give x = 500-300+100+48 =
                // 348.
                popWindow.showAtLocation(this.anchorView, Gravity.START | Gravity.TOP, ((this.location[0] - popWindow.getContentView().getMeasuredWidth()) + this.anchorView.getMeasuredWidth()) + horizontalOffset, this.location[1] + (this.anchorView.getMeasuredHeight() - AndroidUtils.dpToPx(this.context, 4.0f)));
            } else if (direction == 1) {
                // Raises the menu by an estimated height of 40 dp per item plus 6 dp twice, not
                // its measured height. Three items come to 132 dp above the anchor's top.
                popWindow.showAtLocation(this.anchorView, Gravity.START | Gravity.TOP, this.location[0] - horizontalOffset, this.location[1] - (itemCount * AndroidUtils.dpToPx(this.context, 40.0f) + AndroidUtils.dpToPx(this.context, 6.0f) + AndroidUtils.dpToPx(this.context, 6.0f)));
            } else {
                // Other directions place the menu directly below the anchor, shifted 16 dp left.
                popWindow.showAtLocation(this.anchorView, Gravity.START | Gravity.TOP, this.location[0] - horizontalOffset, this.location[1] + this.anchorView.getMeasuredHeight());
            }

            //6.返回PopupWindow
            return popWindow;
        }
    }

    public MenuPopup(Context context) {
        super(context);
        this.context = context;
        // Rows and dividers stack top to bottom.
        setOrientation(VERTICAL);
        //水平方向的填充
        paddingHorizontal = AndroidUtils.dpToPx(this.context, 25.0f);
        //Item高度
        itemHeight = AndroidUtils.dpToPx(this.context, 40.0f);
        //分隔线的高度
        dividerHeight = AndroidUtils.dpToPx(this.context, 0.5f);
        //分隔线的左右边距
        itemMargin = AndroidUtils.dpToPx(this.context, 8.0f);
    }
}
