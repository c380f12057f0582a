// Stand-in for recyclerview-swipe 1.0.x: a RecyclerView whose items open a right-hand menu (made by the creator)
// when swiped; a tap on a menu button goes to the listener. swipeAndClick does what the user's swipe + tap does.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView implements Closeable {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator creator;
    private OnSwipeMenuItemClickListener itemClickListener;
    private int openPosition = NO_POSITION;
    private SwipeMenu openMenu;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void openRightMenu(int position) {
        openPosition = position;
        openMenu = new SwipeMenu();
        if (creator != null) {
            creator.onCreateMenu(new SwipeMenu(), openMenu, getAdapter() == null ? 0 : getAdapter().getItemViewType(position));
        }
    }

    public int getOpenPosition() {
        return openPosition;
    }

    public SwipeMenu getOpenMenu() {
        return openMenu;
    }

    @Override
    public void smoothCloseMenu() {
        openPosition = NO_POSITION;
        openMenu = null;
    }

    /** the user swipes the item at position open and taps the menu's button menuPosition */
    public void swipeAndClick(int position, int menuPosition) {
        openRightMenu(position);
        if (itemClickListener != null && menuPosition < openMenu.getMenuItems().size()) {
            itemClickListener.onItemClick(this, position, menuPosition, RIGHT_DIRECTION);
        }
    }
}
