/*
 * A horizontal strip of text items: the selected item is drawn bold and centred, and its
 * neighbours are laid out to the left and right of it in the normal paint. Dragging shifts the
 * strip by scrollOffset and moves selectedIndex one item each time the drag passes half an
 * itemWidth. A tap picks the item under the finger, using the start positions that onDraw recorded
 * in itemStarts. setData allocates itemStarts and itemWidths to the list size, and onDraw fills
 * them. Every selection change made by touch is reported through OnItemSelectListener.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.List;

import quanodor.AndroidUtils;
import quanodor.StringDecryptor;

public class HorizontalSelectView extends View {

    private Context context;
    private int textColor;
    private float textSize;
    private int selectedColor;
    private float selectedTextSize;
    private Paint boldPaint;            //被选中text的paint

    private TextPaint normalPaint;         //非选中text的paint

    private int viewWidth;//view宽度
    private int viewHeight;//view高度

    /**
     * Defaults to 5 until the attribute at index 0 overrides it. The first onDraw divides the view
     * width by this value to get itemWidth.
     */
    private int visibleCount = 5; //被选中text居中显示前后可以显示的项目数
    /**
     * Half of this width is the drag distance that steps the selection. For example, a 500 px wide
     * view with 5 visible items gives 100, so the threshold is 50 px.
     */
    private int itemWidth;

    private int itemPadding;  //每个文本的padding
    /**
     * Added to the centred start of the selected text in onDraw, so the whole strip follows the
     * finger. ACTION_UP sets it back to 0.
     */
    private int scrollOffset; //onTouchEvent中滑动产生的距离偏移

    /**
     * The view size and itemWidth are measured only on the first onDraw and then kept.
     */
    private boolean firstDraw=true;   //用于判断是否是第一次被绘制

    private List<String> items = new ArrayList<>();  //显示数据列表

    private OnItemSelectListener listener;
    private int selectedIndex;   //当前选中项的索引
    /**
     * Holds the positions from the last draw. Tap hit-testing in ACTION_UP reads them.
     */
    private int[] itemStarts;   //每个项目起始位置，itemStart[selectedIndex]就是第一个被选中的text的起始位置
    private int[] itemWidths;   //每个项目的宽度

    private int leftIndex;   //以被选中项目为参考，最左端显示的text的索引
    private int rightIndex;   //以被选中项目为参考，最右端显示的text的索引
    private float touchDownX;
    /**
     * The reference point for the current drag step. It is moved after each step so the offset
     * keeps following the finger. touchDownX keeps the original down position, which is used to
     * tell a tap from a drag.
     */
    private float touchStartX;

    private Rect textBounds=new Rect();
    private int minScroll=0;
    private int maxScroll=0;
    private int textHeight=0;

    public HorizontalSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes runs before initPaints because the paints take their sizes and colours from
     * the attributes. setWillNotDraw(false) lets onDraw run. Being clickable makes
     * View.onTouchEvent consume the gesture, so move and up events keep arriving.
     */
    public HorizontalSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setWillNotDraw(false);
        setClickable(true);

        readAttributes(attrs);
        initPaints();
    }

    private void initPaints() {
        normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(textColor);
        normalPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        boldPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        boldPaint.setColor(selectedColor);
        boldPaint.setTextSize(selectedTextSize);
        boldPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void readAttributes(AttributeSet attrs) {
        // Attributes are read by position in the HSelectView styleable array. The defaults are 5,
        // 14, black, 14 and dark gray, and both sizes are raw pixel floats.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HSelectView);

        this.visibleCount = typedArray.getInteger(0, 5);
        this.selectedTextSize = typedArray.getDimension(2, 14);
        this.selectedColor = typedArray.getColor(1, context.getResources().getColor(android.R.color.black));
        this.textSize = typedArray.getDimension(4, 14);
        this.textColor = typedArray.getColor(3, context.getResources().getColor(android.R.color.darker_gray));

        typedArray.recycle();

        // The padding is a fixed 8dp on each side of every item and does not come from the
        // attributes.
        this.itemPadding = AndroidUtils.dpToPx(getContext(), 8.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.e(StringDecryptor.decrypt(""),StringDecryptor.decrypt("")+ event.getAction());
        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                touchStartX=event.getX();
                touchDownX=event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX=event.getX();
                // Worked example with itemWidth 100, touchStartX 300 and the finger at 360: the
                // offset is 60, which is at least 50, so it becomes -40 and the index drops by
                // one. touchStartX becomes 400, so a move to 370 then gives an offset of -30 and
                // the drag continues smoothly.
                scrollOffset= (int) (endX-touchStartX);

                if (endX > touchStartX) {
                    if (endX - touchStartX >= itemWidth / 2) {

                        // At the first item the method returns false without calling invalidate or
                        // super.
                        if (selectedIndex <= 0) {
                            //到头了
                            return false;
                        } else {
                            scrollOffset -= itemWidth;
                            selectedIndex--;
                            touchStartX = endX - scrollOffset;
                            setListener(selectedIndex);
                        }
                    }
                } else {
                    if (touchStartX - endX >= itemWidth / 2) {
                        // At the last item the drag is refused in the same way, by returning
                        // before invalidate.
                        if (selectedIndex >= items.size() - 1) {
                            return false;
                        } else {
                            scrollOffset += itemWidth;
                            selectedIndex++;
                            touchStartX = endX - scrollOffset;
                            setListener(selectedIndex);
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Less than 10 px between down and up counts as a tap. Item i is hit when x is
                // past its start and either it is the last item or x is before the next item's
                // start.
                if(Math.abs(touchDownX-event.getX())<10){
                   //这是点击不是滑动
                    for(int i=0;i<items.size();i++){
                        if(event.getX()>itemStarts[i]){
                            if(i==items.size()-1 || event.getX()<itemStarts[i+1]){
                                //点到这个item里面了
                                selectedIndex=i;
                                setListener(selectedIndex);
                                break;
                            }
                        }
                    }
                }
                // Clearing the offset snaps the strip back so the selected item is centred.
                scrollOffset=0;
                invalidate();
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(firstDraw){
            //如果是第一次绘制,先初始化这些属性再根据这些属性来绘制
            viewWidth=this.getWidth();
            viewHeight=this.getHeight();
            // Integer division: a 403 px view with 5 items gives 80.
            itemWidth = viewWidth/visibleCount;
            firstDraw=false;
        }

        // Covers an empty list and any out-of-range index passed to setSelectItem.
        if(selectedIndex<0 || selectedIndex>items.size()-1){
            return;
        }

        //绘制正中间需要被选中的文本,这里需要注意的是要将偏移量计算进来,并且记录这个text的start作为参考的依据
        String selectedText = items.get(selectedIndex);
        boldPaint.getTextBounds(selectedText, 0, selectedText.length(), textBounds);
        int selectedTextWidth=textBounds.width();
        textHeight=textBounds.height();
        // Centred start: a 400 px wide view with 60 px of text gives 200 - 30 = 170, plus the drag
        // offset. The baseline for every item uses the height of the bold text.
        int selectedTextStart= getWidth()/2-selectedTextWidth/2+scrollOffset;
        canvas.drawText(items.get(selectedIndex), selectedTextStart, getHeight()/2+textHeight/2, boldPaint);
        itemStarts[selectedIndex] = selectedTextStart;//绘制内容的起始位置
        itemWidths[selectedIndex] = selectedTextWidth + itemPadding*2;//每个item的项目的宽度，包括padding

        //对于没有选中的左边item，它们的第一项一定是slectedItem0.getLeft - 2*itemPadding - 对应文本的宽度
        leftIndex=selectedIndex;
        rightIndex=selectedIndex;
        // Each left item ends 2*itemPadding before its right neighbour's start. With a 16 px
        // padding, a start of 170 and 40 px of text: 170 - 32 - 40 = 98.
        for(int i=selectedIndex-1;i>=0;i--) {
            String leftText = items.get(i);
            normalPaint.getTextBounds(items.get(i), 0, leftText.length(), textBounds);
            int leftTextStart = itemStarts[leftIndex] - itemPadding *2- textBounds.width();
            itemWidths[i]=textBounds.width()+itemPadding*2;
            canvas.drawText(items.get(i), leftTextStart, getHeight() / 2 + textHeight / 2, normalPaint);
            leftIndex=i;
            itemStarts[i]=leftTextStart;
        }

        //对于没有选中的右边item，它们的第一项一定是selecteritem0.getLeft+slectedItem0的宽度+2*itemPadding
        int p=selectedIndex;
        // Each right item starts at the previous item's start plus 2*itemPadding plus the previous
        // item's width, measured with normalPaint, even for the selected item. For example, 170 +
        // 32 + 58 = 260. The loop ends by returning when no items remain.
        while(true){
            if(p+1>=items.size()){
                return;
            }
            normalPaint.getTextBounds(items.get(p),0,items.get(p).length(),textBounds);
            int rightTextStart=itemStarts[rightIndex]+itemPadding*2+textBounds.width();
            itemWidths[p+1]=textBounds.width()+itemPadding*2;
            canvas.drawText(items.get(p+1),rightTextStart,getHeight()/2+textHeight/2,normalPaint);
            rightIndex=p+1;
            itemStarts[p+1]=rightTextStart;
            p++;
        }
    }

    public void setSeeSize(int size){
        if(visibleCount>0)
        {
            this.visibleCount=size;
            invalidate();
        }
    }

    /**
     * The arrays are sized to the new list so onDraw can index every item. The selection goes back
     * to the first item without notifying the listener.
     */
    public void setData(List<String> data){
        this.items=data;
        itemStarts=new int[data.size()];
        itemWidths=new int[data.size()];
        selectedIndex=0;
        invalidate();
    }

    /**
     * No range check is done here, and the listener is not called. onDraw simply draws nothing
     * while the index is out of range.
     */
    public void setSelectItem(int position){
        this.selectedIndex=position;
        invalidate();
    }

    /**
     * Returns null for an empty list.
     */
    public String getSelectedString(){
        if(items.size()!=0)
            return items.get(selectedIndex);
        else
            return null;
    }

    /**
     * Called only from touch handling. Nothing happens when no listener is set.
     */
    private void setListener(int selectIndex) {
        if (listener != null) {
            listener.itemSelect(selectIndex);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        /**
         * 回调
         */
        void itemSelect(int selectedIndex);
    }
}
