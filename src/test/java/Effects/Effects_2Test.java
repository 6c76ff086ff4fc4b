package Effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Soft light of a colour over pixels, as the sparkles and fireworks are tinted. */
public class Effects_2Test {

	@Test
	public void softLightTintsGreysAndKeepsWhiteBlackAndAlpha() {
		int[] pixels = { 0xFFFFFFFF, 0xFF000000, 0x00000000, 0x80808080, 0xFF404040 };
		int[] out = Effects_2.applySoftLight(0xFF, 0x80, 0x00, pixels);
		assertSame(pixels, out);
		// Grey 128 (b = 0.502): red 2(1)(0.502) - 0.252 = 0.752, green stays, blue 0.252.
		// Grey 64 (b = 0.251): red 0.439, green 0.251, blue 0.063.
		assertArrayEquals(new int[] { 0xFFFFFFFF, 0xFF000000, 0x00000000, 0x80C08040, 0xFF704010 }, out);
	}
}
