/*
 * Pager adapter that gives each page its own GuiBox holding one piece and uses the position
 * Integer as the page key object. instantiateItem creates the box, or for a cached position binds
 * the existing box to a new GuiTable over the container. destroyItem removes the piece and drops
 * the box.
 */
package com.syvotro.android.block.gui;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

class GuiPieceViewPagerAdapter extends PagerAdapter {
    private List<GuiPiece> pieces;
    private SparseArray<GuiBox> boxes;

    GuiPieceViewPagerAdapter() {
        pieces = new ArrayList<>();
        boxes = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return pieces.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only when the view belongs to the piece at exactly that position.
        Integer position = (Integer) object;
        for (int i = 0; i < pieces.size(); i++) {
            GuiPiece piece = pieces.get(i);
            View pieceView = piece.getView();
            if (pieceView != null && pieceView.equals(view) && i == position) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (boxes.indexOfKey(position) >= 0) {
            GuiBox box = boxes.get(position);
            // setTable here also installs a new background provider for the new container.
            box.setTable(new GuiTable(container));
        } else {
            GuiBox box = new GuiBox(container);
            GuiPiece piece = pieces.get(position);
            box.add(piece);
            boxes.put(position, box);
        }

        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (boxes.indexOfKey(position) >= 0) {
            GuiBox box = boxes.get(position);
            GuiPiece piece = pieces.get(position);
            box.remove(piece);
            // After this, the position is rebuilt from scratch on the next instantiateItem.
            boxes.remove(position);
        }
    }

    /**
     * Nothing here calls notifyDataSetChanged, so pieces should be added before the pager reads
     * the count.
     */
    public void addPiece(GuiPiece piece) {
        this.pieces.add(piece);
    }

    public void addPieces(List<GuiPiece> pieces) {
        if (pieces != null) {
            this.pieces.addAll(pieces);
        }
    }
}
