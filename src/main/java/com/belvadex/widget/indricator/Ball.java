/*
 * Draws a filled, antialiased circle whose diameter is the view's height, in a color that can be
 * changed after creation, and redraws when that color changes.
 */
package com.belvadex.widget.indricator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class Ball extends View {

	private int colorBall = Color.WHITE;
	private Paint paint;

	public Ball(Context context) {
		super(context);
		init();
	}
	public Ball(Context context,int color) {
		super(context);
		this.colorBall = color;
		init();
	}
	private void init() {
		paint = new Paint();
		paint.setColor(colorBall);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}
	
	public void setColor(int color){
		this.colorBall=color;
		init();
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The width is ignored. Integer halving rounds the center and radius down for odd heights,
		// so a height of 31 gives center 15 and radius 15.
		int diameterBall = getHeight();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(diameterBall/2,diameterBall/2,diameterBall/2, paint);
	}
}
