/*
 * Lays out a horizontal row of Ball children, one per page, and gives the child at the selected
 * index the selected color while the rest keep the unselected color. The XML constructors read
 * colors, spacing, ball size and count from styleable attributes, then build the row. The
 * single-argument constructor builds nothing until setPages is called. setPages rebuilds every
 * ball and then reapplies the stored selection. lastBall tracks the highlighted ball so the next
 * selection can revert it.
 */
package com.belvadex.widget.indricator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norsara.app.commonui.R;

public class BallIndicator extends RelativeLayout{
	private static final int DEFAULT_DIMENSION=30;
	private static final int DEFAULT_SELECT_COLOR=Color.parseColor("#ffffff");
	private static final int DEFAULT_UNSELECT_COLOR=Color.parseColor("#90ffffff");
	private static final int DEFAULT_MARGIN=30;
	private static final int DEFAULT_PAGES=3;
	private static final int DEFAULT_PAGE_SELECTED=0;
	private int ballDimension=DEFAULT_DIMENSION;
	private int colorSelected =DEFAULT_SELECT_COLOR;
	private int colorUnSelected =DEFAULT_UNSELECT_COLOR;
	private int marginBall=DEFAULT_MARGIN;
	private int pages=4;
	private int pageSelected;
	private Ball lastBall;

	public BallIndicator(Context context) {
		super(context);
	}

	public BallIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.GSIndicator);
		try {
			colorSelected = a.getColor(R.styleable.GSIndicator_color_selected, DEFAULT_SELECT_COLOR);
			colorUnSelected = a.getColor(R.styleable.GSIndicator_color_unselected, DEFAULT_UNSELECT_COLOR);
			marginBall = a.getDimensionPixelOffset(R.styleable.GSIndicator_margin, DEFAULT_MARGIN);
			ballDimension = a.getDimensionPixelOffset(R.styleable.GSIndicator_balldimension, DEFAULT_DIMENSION);
			pages=a.getInt(R.styleable.GSIndicator_pages, DEFAULT_PAGES);
		} finally {
			a.recycle();
		}
		init();
	}
	public BallIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.GSIndicator);
		try {
			colorSelected = a.getColor(R.styleable.GSIndicator_color_selected, DEFAULT_SELECT_COLOR);
			colorUnSelected = a.getColor(R.styleable.GSIndicator_color_unselected, DEFAULT_UNSELECT_COLOR);
			marginBall = a.getDimensionPixelOffset(R.styleable.GSIndicator_margin, DEFAULT_MARGIN);
			ballDimension = a.getDimensionPixelOffset(R.styleable.GSIndicator_balldimension, DEFAULT_DIMENSION);
			pages=a.getInt(R.styleable.GSIndicator_pages, DEFAULT_PAGES);
			// Only this constructor reads the initial selection; the two-argument one starts at
			// index 0.
			pageSelected=a.getInt(R.styleable.GSIndicator_pageselected, DEFAULT_PAGE_SELECTED);
		} finally {
			a.recycle();
		}
		init();
	}
	private void init(){
		createBalls();
	}

	public void setPages(int number){
		this.pages=number;
		resetBalls();
	}
	private void resetBalls() {
		removeAllViews();
		createBalls();
	}

	private void createBalls(){
		for (int i = 0; i < pages; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ballDimension, ballDimension);
			// Left edges are spaced 1.5 margins apart: with margin 30 the offsets are 0, 45, 90.
			// For margin 31 integer halving gives 31 + 15, a 46 step.
			params.leftMargin = i
					* (marginBall + (marginBall / 2));
			this.addView(new Ball(this.getContext(),colorUnSelected), params);
		}
		// Reapplies the stored index so a rebuilt row keeps its highlight.
		setPageSelected(pageSelected);
	}
	public void setPageSelected(int pos) {
		pageSelected=pos;
		// Reverts the previously highlighted ball before the new one is looked up.
		if(lastBall!=null)lastBall.setColor(colorUnSelected);
		try{
		// getChildAt returns null for an index outside 0 to childCount - 1. Such a position
		// highlights nothing but stays stored in pageSelected.
		lastBall=(Ball) this.getChildAt(pos);
		
		
		if(lastBall!=null){
			lastBall.setColor(colorSelected);
		}
		}catch(Exception e){
			// child is not a Ball; selection is left unchanged
		}
	}

}
