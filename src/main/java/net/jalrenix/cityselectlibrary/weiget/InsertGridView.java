/*
 * GridView that reports its full content height instead of scrolling, so it can be placed inside
 * another scrolling list.
 */
package net.jalrenix.cityselectlibrary.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class InsertGridView extends GridView {
    public InsertGridView(Context context){
        super(context);
    }
    public InsertGridView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }
    public InsertGridView(Context context,AttributeSet attributeSet,int attrNum){
        super(context,attributeSet,attrNum);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure at full content height so the grid can sit inside a scrolling list
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits; AT_MOST then lets the grid report its whole height.
        super.onMeasure(widthMeasureSpec,expandSpec);
    }
}
