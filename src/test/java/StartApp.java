import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does, with Robolectric as the host, and writes the home screen to
 * target/screens/home.png. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		PreMainActivity home = Robolectric.buildActivity(PreMainActivity.class).setup().get();
		View screen = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screens/home.png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Home screen written to " + file.getAbsolutePath());
	}
}
