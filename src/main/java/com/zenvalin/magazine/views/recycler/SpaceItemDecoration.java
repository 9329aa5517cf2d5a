/*
 * Sets the spacing around each item of a RecyclerView grid, with an optional leading banner item
 * that gets no spacing. Offsets depend only on the adapter position, the column count and the
 * banner flag given to the constructor.
 */
package com.zenvalin.magazine.views.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * SpaceItemDecoration.java
 * <p/>
 * Decoration for RecyclerView items
 * Provides ability to add extra space to individual child views.
 * </p>
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * mSpace is the gap written into outRect. A column count of 2 or 3 gets its own rules; any
     * other count gives every grid item the full gap on left, right and bottom.
     */
    private int mSpace, mColumns;
    private boolean isShowAppBanner;
    public SpaceItemDecoration(int space, int columns, boolean showAppBanner) {
        this.mSpace = space;
        this.mColumns = columns;
        this.isShowAppBanner = showAppBanner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
         int column;

      // With the banner, position 1 is the fully spaced item and grid items start at position 2.
      // Each position rule below is therefore shifted by one compared with the branch without the
      // banner.
      if(isShowAppBanner){
        if (itemPosition == 0){
          // the app banner gets no spacing
        }else if(itemPosition ==1){
          outRect.top = mSpace;
          outRect.left = mSpace;
          outRect.right = mSpace;
          outRect.bottom = mSpace;
        }else{
          if (mColumns == 2) {
            // With the banner, the grid starts at position 2, so even positions get the full left
            // gap and odd positions get none.
            if (itemPosition%2 == 1){
              outRect.left = 0;
            }else{
              outRect.left = mSpace;
            }
            outRect.right = mSpace;
            outRect.bottom = mSpace;
          } else if (mColumns ==3){
            // Splits mSpace across three columns. With mSpace 12, position 2 is column 0 (left 12,
            // right 4), position 3 is column 1 (left 8, right 8) and position 4 is column 2 (left
            // 4, right 12).
            column = (itemPosition -2)%mColumns;
            outRect.left = mSpace - column * mSpace /mColumns;
            outRect.right = (column + 1)* mSpace /mColumns;
            outRect.bottom = mSpace;
          }
          else {
            outRect.left = mSpace;
            outRect.right = mSpace;
            outRect.bottom = mSpace;
          }
        }

      }else{
        if (itemPosition == 0){
          outRect.top = mSpace;
          outRect.left = mSpace;
          outRect.right = mSpace;
          outRect.bottom = mSpace;
        }else{
          if (mColumns == 2) {
            // Without the banner the grid starts at position 1, so the parity flips: odd positions
            // take the left gap.
            if (itemPosition%2 == 1){
              outRect.left = mSpace;
            }else{
              outRect.left = 0;
            }
            outRect.right = mSpace;
            outRect.bottom = mSpace;
          } else if (mColumns ==3){
            column = (itemPosition -1)%mColumns;
            outRect.left = mSpace - column * mSpace /mColumns;
            outRect.right = (column + 1)* mSpace /mColumns;
            outRect.bottom = mSpace;
          }
          else {
            outRect.left = mSpace;
            outRect.right = mSpace;
            outRect.bottom = mSpace;
          }
        }
      }
    }
}
