package magiceffects.rgb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The colour tone curve: one channel, from the original, 127 for no change. */
@RunWith(RobolectricTestRunner.class)
public class EffectTest {

	@Test
	public void theCurveMovesOneChannelsMidTonesFromTheOriginal() {
		Bitmap original = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
		original.setPixel(0, 0, Color.rgb(0, 0, 0));
		original.setPixel(1, 0, Color.rgb(100, 100, 100));
		original.setPixel(2, 0, Color.rgb(255, 255, 255));
		original.setPixel(3, 0, Color.rgb(200, 200, 200));
		Bitmap current = original.copy(Bitmap.Config.ARGB_8888, true);

		assertSame(current, Effect.getChangedBitmap(original, current, 177, 1));
		// 100 + 50 sin(100 pi / 255) = 146.9; black and white stay.
		assertEquals(Color.rgb(0, 0, 0), current.getPixel(0, 0));
		assertEquals(Color.rgb(147, 100, 100), current.getPixel(1, 0));
		assertEquals(Color.rgb(255, 255, 255), current.getPixel(2, 0));

		// Blue goes down, red keeps its change; red again starts from the original.
		Effect.getChangedBitmap(original, current, 77, 3);
		assertEquals(Color.rgb(147, 100, 53), current.getPixel(1, 0));
		Effect.getChangedBitmap(original, current, 177, 1);
		assertEquals(Color.rgb(147, 100, 53), current.getPixel(1, 0));
		Effect.getChangedBitmap(original, current, 127, 1);
		Effect.getChangedBitmap(original, current, 127, 3);
		assertEquals(Color.rgb(100, 100, 100), current.getPixel(1, 0));
		// The top of the curve: 100 + 128 sin(100 pi / 255) = 221; 200 would go past 255 and is held.
		Effect.getChangedBitmap(original, current, 255, 2);
		assertEquals(Color.rgb(100, 221, 100), current.getPixel(1, 0));
		assertEquals(Color.rgb(200, 255, 200), current.getPixel(3, 0));
	}
}
