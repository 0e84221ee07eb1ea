/*
 * Draws a number into a fixed 28×28 px bitmap as white, centred text on a filled green circle, and
 * shows that bitmap as the image.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import cn.telleto.android.digitize.dictionary.Dimens;

/**
 * 以小图显示的序号：绿色圆点上的白色数字
 */
public class SequenceNumberImageView extends ImageView {
	private static final int SIZE = 28;

	public SequenceNumberImageView(Context context, int number) {
		super(context);
		Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xff2e8c00);
		canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
		paint.setColor(0xffffffff);
		// Text size is 28 × 0.6 = 16.8 px.
		paint.setTextSize(SIZE * 0.6f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Subtracting half of ascent plus descent centres the glyphs vertically: with ascent -12
		// and descent 4, the baseline is 14 + 4 = 18.
		canvas.drawText(String.valueOf(number), SIZE / 2f,
				SIZE / 2f - (paint.ascent() + paint.descent()) / 2, paint);
		setImageBitmap(bitmap);
		setPadding(0, Dimens.smallPadding, Dimens.tinyPadding, 0);
	}
}
