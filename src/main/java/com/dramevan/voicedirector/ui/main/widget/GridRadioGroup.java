/*
 * RadioGroup that arranges its children in a grid with a fixed number of columns instead of a
 * single line. onMeasure gives every child the same exact width and sizes the group from the row
 * count. onLayout places the children row by row with that same width and spacing. Both passes use
 * columns, horizontalSpacing and verticalSpacing, which the constructor reads from XML.
 */
package com.dramevan.voicedirector.ui.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.dramevan.voicedirector.R;

public class GridRadioGroup extends RadioGroup {
    public float verticalSpacing = 0;
    public float horizontalSpacing = 0;
    /**
     * columns must be at least 1, because both passes divide by it and take i % columns.
     */
    public int columns = 3;  //显示列数

    public GridRadioGroup(Context context) {
        this(context, null);
    }

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性：(在自定义属性文件中自定义属性)
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridRadioGroup);
        // Styleable index 1 is the column count, 0 the horizontal spacing and 2 the vertical
        // spacing. Missing attributes fall back to 3 columns, 10 dp and 15 dp, converted to pixels
        // and truncated to int.
        columns = typedArray.getInt(1, columns); //一行几个元素
        //横向间隔
        horizontalSpacing = typedArray.getDimension(0, (int) (10 * context.getResources().getDisplayMetrics().density));
        //竖向间隔
        verticalSpacing = typedArray.getDimension(2, (int) (15 * context.getResources().getDisplayMetrics().density));
        typedArray.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        float viewTotalWidth = (r - l) - getPaddingRight() - getPaddingLeft();
        // The int cast comes before the division, which is therefore integer division. For
        // example, 300 px of inner width, 3 columns and spacing 10 give (300 - 20) / 3 = 93.
        int childWidth = (int) (viewTotalWidth - (columns - 1) * horizontalSpacing) / columns;
        int childLeft = getPaddingLeft();
        int childTop = 0;
        int line = 0;
        //遍历每一个子View
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            int childHeight = childAt.getMeasuredHeight();
            // For a row's first child the next line overwrites this value. For other children it
            // advances by one width after the spacing added at the end of the previous step, so
            // with width 93, spacing 10 and no padding the second child spans 103 to 196.
            childLeft += childWidth; //左横坐标
            if (i % columns == 0) {//一行开始的位置
                childLeft = childWidth + getPaddingLeft();//从下一行开始,重置左横坐标
                line++; //行加1
            }
            childTop = getPaddingTop() + line * childHeight;
            if (line > 1) {
                childTop += (line - 1) * (int) verticalSpacing;
            }
            //（左，上，右，下）
            childAt.layout(childLeft - childWidth, childTop - childHeight,
                    childLeft, childTop);
            childLeft += horizontalSpacing; //重新赋值
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the loop never runs and the measured height is 0, with no padding
        // added.
        final int childCount = getChildCount();
        /*父view的总宽度*/
        int viewTotalWidth = MeasureSpec.getSize(widthMeasureSpec);

        /* 得到子view可用的总宽度*/
        float viewTotalWidth2 = (viewTotalWidth) - getPaddingRight() - getPaddingLeft();
        //子view的宽度 = （总宽度 - （一行的元素数-1）* 横向间隔值）/ 一行的元素数
        int childWidth = (int) (viewTotalWidth2 - (columns - 1) * horizontalSpacing) / columns;
        //一共的行数
        int line = 0;
        //所有子view的高度
        int totalHeight = 0;
        //遍历子view计算宽高
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            //子view使用确切尺寸
            int childMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            // A height spec of 0 means UNSPECIFIED with size 0, so each child picks its own
            // height.
            childAt.measure(childMeasureSpec, 0);

            //获取子view高度
            int measuredHeight = childAt.getMeasuredHeight();
            //一行开始的元素
            if (i % columns == 0) {
                line++;
            }
            //所有行的高度 = 行数 * 子view高度
            int rowsHeight = (line) * measuredHeight;
            //累加高度
            totalHeight = getPaddingTop() + rowsHeight;
            // totalHeight is rebuilt from scratch for each child, so the final value uses the last
            // child's height and the final row count. For example, 7 children, 3 columns, height
            // 40, vertical spacing 15 and no padding give 3 rows: 3 × 40 + 2 × 15 = 150.
            totalHeight += getPaddingBottom(); //获取总高度
            if (line > 1) {
                totalHeight += (line - 1) * (int) (verticalSpacing); //竖向间隔值*(行数-1)
            }
        }
        //设置测量的宽高
        setMeasuredDimension(viewTotalWidth, totalHeight);
    }
}
