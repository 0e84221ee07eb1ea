/*
 * TextView base whose subclasses set their size and colour through setStyle. setSpecialFont
 * switches between serif and sans-serif, and the choice of when to switch is left to the caller.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可切换字体的 TextView：含非 ASCII 文字时用特殊字体
 */
public class BaseTextView extends TextView {

	public BaseTextView(Context context) {
		super(context);
	}

	public BaseTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 大小和颜色，供子类设置各自的样式
	 */
	protected void setStyle(float sizeSp, int color) {
		// The float overload of setTextSize takes sp units.
		setTextSize(sizeSp);
		setTextColor(color);
	}

	public void setSpecialFont(boolean special) {
		setTypeface(special ? Typeface.SERIF : Typeface.SANS_SERIF);
	}
}
