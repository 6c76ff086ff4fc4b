/*
 * Places one photo into a shape frame and lets the user adjust the frame's background, border,
 * aspect ratio and the photo itself before saving. Each shape is an index into the parallel
 * Magzine_Parser arrays of masks, frames and coordinate strings, and NewTask turns that index into
 * a layout. NewTask scales the frame to the measured body, builds a MultiMaskImageView backdrop
 * and creates one CustomFrameLayout slot per coordinate rectangle; slot 0 receives UserObject's
 * full bitmap. The tool tabs open and close panels through paired boolean flags, and every edit
 * writes the result back to UserObject, then either reruns NewTask or swaps the backdrop in place.
 * Next renders body to a bitmap and passes it to SaveActivity through a static field.
 */
package com.branerix.fotoeditor.Nav_Pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.branerix.fotoeditor.Adapters.Bg_Adapter;
import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.For_aspect_Ratio.ColorSelectorAdapter;
import com.branerix.fotoeditor.For_aspect_Ratio.Resizing;
import com.branerix.fotoeditor.Frame_Collages.Controller;
import com.branerix.fotoeditor.Frame_Collages.CustomGalleryFragment;
import com.branerix.fotoeditor.Frame_Collages.Gallery_Main;
import com.branerix.fotoeditor.Frame_Collages.MainActivity;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser;
import com.branerix.fotoeditor.Pip_Effects_Related.MultiMaskImageView;
import com.branerix.fotoeditor.For_collages.Snippet;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;
import com.branerix.fotoeditor.hlprfile.UserObject;
import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Every listener and the inner NewTask read and write the same fields directly. A layout pass, a
 * tool tap and a background change therefore always see the current bitmaps, views and toggle
 * flags.
 */
public class Gallery_Shapes extends Activity {

    Bitmap croppedImage;
    TextView ttl;
    Button btn_1, btn_2, btn_3, btn_4, btn_sqaure;
    boolean isratiobtnclkd;
    LinearLayout btn_blur, btn_txture, btn_bgColors, btn_brdr;
    /**
     * Each flag is true while its tool panel is closed, so the next tap on that tab opens the
     * panel and clears the flag. Opening one tab sets the other tabs' flags back to true, so a
     * later tap on them opens rather than closes.
     */
    boolean shapeboolean = true, bgboolean = true, cropboolean = true, ratioboolean = true, editboolean = true, rttboolean = true, flipboolean = true;
    LinearLayout img_ratio, img_bg, img_crop, img_shps, img_back, img_dlt, img_Apply, img_Next, Btn_rotate_slow, btn_rotate_at_90, btn_flip, btn_Edit;
    ImageView btn_sttng, iv_white, iv_black;
    FrameLayout btn_Ratio, crop_thngs, txture_thngs, bg_thngs;
    public static RelativeLayout addImageFront;
    public static RelativeLayout img, rl_changeBorder, bg_;
    private HorizontalListView hzl_lst_vw_fortxtures, bgclr_hrzItems;
    DiscreteSeekBar for_blr, for_brdr;
    private HorizontalListView horizontalListView;
    List<String> list;
    /**
     * Shows the scaled frame bitmap; unless a ratio button changed the resizing id, its measured
     * size also sets the size of the mask view and of the slot container placed over it.
     */
    private ImageView mImageTemp;
    public static RelativeLayout frameLayout, body;
    ImageButton hzl_btn;
    Drawable drwbl_crpdImage;
    public static CropImageView cropImageView;
    public static Resizing resizing;
    Spinner guidelinesSpinner;
    AdView adView;
    /**
     * These are the two mirror modes flip accepts; any other value leaves its matrix as identity
     * and yields an unmirrored copy.
     */
    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_HORIZONTAL = 2;
    /**
     * Backdrop that combines mask, frame and background; each NewTask replaces it, and the blur,
     * texture and color pickers change its background in place through changeBgImage.
     */
    MultiMaskImageView multiMaskImageView;
    /**
     * Photo slots built by the latest layout pass, one per rectangle in the shape's coordinate
     * string; null until the first pass finishes, and replaced as a whole on every later pass.
     */
    ArrayList<CustomFrameLayout> customFrameLayouts;
    Bitmap scaled_bitmap, scaled_bitmap1, btmp_toshw;
    /**
     * Running rotation in degrees kept by rotateImage: it goes 90, 180, 270, 360 and then back to
     * 90, while the bitmap itself is always turned by a fixed 90 degrees per call.
     */
    int rotation = 0;
    public static AttributeSet attrs;
    public static int defStyle;
    public Matrix matrix1;
    ImageView add_temp_image;
    Bitmap bitmap1, bitmap12, bitmap_tocrop;
    /**
     * Measured size of body, written by pre-draw listeners just before each NewTask starts;
     * doInBackground divides it by the frame bitmap size to get its scale, so it must be nonzero
     * by then.
     */
    public int viewWidth;
    public int viewHeight;
    public ViewFlipper ViewFlipper_bg;
    /**
     * Blur strength used whenever the backdrop is rebuilt from the full photo; it starts at 20 and
     * takes the blur seek bar's value when the user lets go of the bar.
     */
    public int blr_value = 20;
    ProgressDialog dialog;
    /**
     * Accumulated tilt for rotateImageSlow, growing by 0.4 degrees per tap.
     */
    float angle = 0;

    Bitmap capturedScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and the no-title feature are set before setContentView, because Android
        // rejects requestWindowFeature once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nature_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        img_shps = (LinearLayout) findViewById(R.id._shapes);
        img_shps.setVisibility(View.VISIBLE);
        ttl = (TextView) findViewById(R.id.ttl);
        ttl.setText("Shapes Frames");
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        for_brdr = (DiscreteSeekBar) findViewById(R.id.for_brdr);
        // Both seek bars run from 0 to 50; starting the border bar at 1 puts it on the position
        // its listener maps to scale 0.99.
        for_brdr.setMax(50);
        for_brdr.setProgress(1);
        for_blr = (DiscreteSeekBar) findViewById(R.id.for_blr);
        for_blr.setMax(50);
        for_blr.setProgress(1);
        txture_thngs = (FrameLayout) findViewById(R.id.txture_thngs);
        bg_ = (RelativeLayout) findViewById(R.id.bg_);
        mImageTemp = (ImageView) findViewById(R.id.addImageTemp);
        addImageFront = (RelativeLayout) findViewById(R.id.addImageFront);
        body = (RelativeLayout) findViewById(R.id.baseLayout);
        btn_Ratio = (FrameLayout) findViewById(R.id.ratio_thngs);
        iv_black = (ImageView) findViewById(R.id.iv_black);
        iv_white = (ImageView) findViewById(R.id.iv_white);
        rl_changeBorder = (RelativeLayout) findViewById(R.id.rl_changeBorder);
        frameLayout = (RelativeLayout) findViewById(R.id.addFrame);
        img_Next = (LinearLayout) findViewById(R.id.for_next);
        img_bg = (LinearLayout) findViewById(R.id.bg_color_options);
        img_ratio = (LinearLayout) findViewById(R.id.ratio_options);
        resizing = (Resizing) findViewById(R.id.aspect_ratios);
        crop_thngs = (FrameLayout) findViewById(R.id.crop_thngs);
        bg_thngs = (FrameLayout) findViewById(R.id.bg_thngs);
        ViewFlipper_bg = (ViewFlipper) findViewById(R.id.ViewFlipper_bg);
        hzl_lst_vw_fortxtures = (HorizontalListView) findViewById(R.id.txture_hrzItems);
        horizontalListView = (HorizontalListView) findViewById(R.id.hrzItems);
        bgclr_hrzItems = (HorizontalListView) findViewById(R.id.bgclr_hrzItems);
        hzl_btn = (ImageButton) findViewById(R.id.hzl_btn);


        // The interstitial is requested only when the shared session reports that none is loaded
        // yet, so reopening this screen does not start a second load.
        if (!MainActivity._session.isAdLoadedPIP()) {
            MainActivity.interstitialAd.loadAd(MainActivity.adRequest);
        }
        adView = (AdView) findViewById(R.id.adBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Tracker t = ((Controller) getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Shapes Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // body has no size during onCreate, so the first layout pass waits for the first pre-draw,
        // records the measured size and only then starts NewTask. The listener removes itself so
        // later frames do not rebuild the layout again.
        ViewTreeObserver vto = body.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                body.getViewTreeObserver().removeOnPreDrawListener(this);
                viewWidth = body.getMeasuredWidth();
                viewHeight = body.getMeasuredHeight();
                Log.e("Width", viewWidth + "");
                Log.e("height", viewHeight + "");
                // Index 0 loads the first shape; this first pass does not set UserObject's frame
                // id, and later rebuilds read the shape index from there.
                new NewTask(Magzine_Parser.frames_mask[0], Magzine_Parser.frames[0], Magzine_Parser.Frams_Cordinates_shapes[0]).execute();
                return true;
            }
        });


        // Toggles the shape picker. Opening hides the ratio, crop and background panels, marks
        // this tab with the darker selected color and fills the list with one entry per mask in
        // Magzine_Parser.frames_mask; closing hides the list and restores the normal tab color.
        img_shps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for_visibilities();
                body.setVisibility(View.VISIBLE);
                btn_Ratio.setVisibility(View.GONE);
                crop_thngs.setVisibility(View.GONE);
                bg_thngs.setVisibility(View.GONE);
                cropImageView.setVisibility(View.GONE);
                bg_.setVisibility(View.GONE);
                img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
                img_shps.setBackgroundColor(Color.parseColor("#33786b"));
                img_crop.setBackgroundColor(Color.parseColor("#44a692"));
                img_bg.setBackgroundColor(Color.parseColor("#44a692"));
                if (shapeboolean) {
                    horizontalListView.setVisibility(View.VISIBLE);
                    GShapes_Adapter adapter = new GShapes_Adapter(getApplicationContext(), Magzine_Parser.frames_mask);
                    horizontalListView.setAdapter(adapter);
                    // Returns the background flipper to its first child, so a sub-panel left open
                    // under the background tab does not reappear later.
                    ViewFlipper_bg.setDisplayedChild(0);
                    shapeboolean = false;
                    bgboolean = true;
                    ratioboolean = true;
                    cropboolean = true;

                } else {
                    body.setVisibility(View.VISIBLE);
                    horizontalListView.setVisibility(View.GONE);
                    img_shps.setBackgroundColor(Color.parseColor("#44a692"));
                    shapeboolean = true;

                }
            }
        });

        // Picking a shape stores its index in UserObject, resets the ratio to 1:1 and runs NewTask
        // with the mask, frame and coordinates at that same index, so the three Magzine_Parser
        // arrays must line up by index. After a ratio button tap, a short loading dialog covers
        // the rebuild and the flag is cleared, so the dialog shows only on the first pick after a
        // ratio change.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, long l) {
                if (isratiobtnclkd) {
                    final ProgressDialog dialog = new ProgressDialog(Gallery_Shapes.this);
                    dialog.setMessage("Loading...");
                    dialog.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 300);

                    // The list is hidden and shown again within this same call, so it ends
                    // visible; NewTask runs asynchronously and lays out the new shape only on a
                    // later frame.
                    horizontalListView.setVisibility(View.GONE);
                    shapeboolean = false;
                    ratioboolean = true;
                    UserObject.setFrameId(position);
                    resizing.setRatio(1, 1);
                    new NewTask(Magzine_Parser.frames_mask[UserObject.getFrameId()], Magzine_Parser.frames[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_shapes[UserObject.getFrameId()]).execute();
                    horizontalListView.setVisibility(View.VISIBLE);
                    isratiobtnclkd = false;

                } else {
                    horizontalListView.setVisibility(View.GONE);
                    shapeboolean = false;
                    ratioboolean = true;
                    UserObject.setFrameId(position);
                    resizing.setRatio(1, 1);
                    new NewTask(Magzine_Parser.frames_mask[UserObject.getFrameId()], Magzine_Parser.frames[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_shapes[UserObject.getFrameId()]).execute();
                    horizontalListView.setVisibility(View.VISIBLE);
                }

            }
        });


        // Toggles the background panel. Opening shows bg_ and its option strip and swaps Apply for
        // Next. Closing hides bg_ when the flipper is on its first child; from a sub-panel it
        // steps the flipper back one child instead. Either way the background sub-controls are
        // reset.
        img_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bgboolean) {
                    body.setVisibility(View.VISIBLE);
                    img_Apply.setVisibility(View.GONE);
                    img_Next.setVisibility(View.VISIBLE);
                    img_bg.setBackgroundColor(Color.parseColor("#33786b"));
                    img_crop.setBackgroundColor(Color.parseColor("#44a692"));
                    btn_Ratio.setVisibility(View.GONE);
                    horizontalListView.setVisibility(View.GONE);
                    img_shps.setBackgroundColor(Color.parseColor("#44a692"));
                    img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
                    crop_thngs.setVisibility(View.GONE);
                    bg_.setVisibility(View.VISIBLE);
                    cropImageView.setVisibility(View.GONE);
                    bg_thngs.setVisibility(View.VISIBLE);
                    bgboolean = false;
                    shapeboolean = true;
                    ratioboolean = true;
                    cropboolean = true;
                } else {
                    body.setVisibility(View.VISIBLE);
                    bg_.setVisibility(View.INVISIBLE);
                    if (ViewFlipper_bg.getDisplayedChild() == 0) {
                        bg_.setVisibility(View.INVISIBLE);
                        for_visibilities();
                    } else if (ViewFlipper_bg.getDisplayedChild() > 0) {
                        ViewFlipper_bg.showPrevious();
                        for_visibilities();
                        img_bg.setBackgroundColor(Color.parseColor("#44a692"));
                    }
                    bgboolean = true;
                    img_bg.setBackgroundColor(Color.parseColor("#44a692"));
                }
            }
        });


        btn_blur = (LinearLayout) findViewById(R.id.btn_blur);
        // Blur opens its seek bar on the first tap by moving the flipper off its first child. On
        // every tap it rebuilds the backdrop as the full photo blurred by blr_value. Background id
        // 11 makes later NewTask runs rebuild the backdrop the same way instead of using a stored
        // background bitmap.
        btn_blur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewFlipper_bg.getDisplayedChild() == 0) {
                    ViewFlipper_bg.showNext();
                    for_blr.setVisibility(View.VISIBLE);
                    rl_changeBorder.setVisibility(View.INVISIBLE);
                }

                multiMaskImageView.changeBgImage(Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
                UserObject.setBackgroundId(11);
            }
        });
        for_blr.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(final DiscreteSeekBar discreteSeekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(final DiscreteSeekBar discreteSeekBar) {
                // The blur is applied only when the finger lifts, so a drag produces one blur of
                // the full-size photo instead of one per step; the released value then becomes
                // blr_value for later rebuilds.
                multiMaskImageView.changeBgImage(Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), discreteSeekBar.getProgress()));
                blr_value = discreteSeekBar.getProgress();
                UserObject.setBackgroundId(11);
            }
        });


        btn_txture = (LinearLayout) findViewById(R.id.btn_txture);
        // Opens the texture strip on the first tap and refills it from Magzine_Parser.txture_img
        // on each tap.
        btn_txture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewFlipper_bg.getDisplayedChild() == 0) {
                    ViewFlipper_bg.showNext();
                    hzl_lst_vw_fortxtures.setVisibility(View.VISIBLE);
                    rl_changeBorder.setVisibility(View.INVISIBLE);
                    for_blr.setVisibility(View.INVISIBLE);
                }

                Bg_Adapter adapter = new Bg_Adapter(getApplicationContext(), Magzine_Parser.txture_img);
                hzl_lst_vw_fortxtures.setAdapter(adapter);

            }
        });

        // A texture tap builds a 400x400 backdrop. The scaled copy is painted over by a rectangle
        // whose shader repeats the original decoded texture at its own size, so a texture smaller
        // than 400 pixels tiles across the square. The result is stored with background id 5,
        // which makes later NewTask runs reuse this bitmap at blur radius 0.
        hzl_lst_vw_fortxtures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UserObject.setBackgroundId(5);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Magzine_Parser.txture_img[i]);
                bitmap12 = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                Canvas canvas = new Canvas(bitmap12);
                Paint p = new Paint();
                p.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT));
                p.setAntiAlias(true);
                canvas.drawRect(0, 0, 400, 400, p);
                multiMaskImageView.changeBgImage(bitmap12);
                UserObject.setBackgroundBitmap(bitmap12);
                body.invalidate();
                resizing.invalidate();
            }
        });

        btn_bgColors = (LinearLayout) findViewById(R.id.btn_bgColors);
        // Opens the color strip together with hzl_btn, the button that returns to the blurred
        // photo, and refills the strip on each tap.
        btn_bgColors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Chckng", "m in bgclr btn");
                if (ViewFlipper_bg.getDisplayedChild() == 0) {
                    ViewFlipper_bg.showNext();
                    bgclr_hrzItems.setVisibility(View.VISIBLE);
                    hzl_btn.setVisibility(View.VISIBLE);
                    rl_changeBorder.setVisibility(View.INVISIBLE);
                    for_blr.setVisibility(View.INVISIBLE);
                }
                ColorSelectorAdapter adapter1 = new ColorSelectorAdapter(getApplicationContext());
                bgclr_hrzItems.setAdapter(adapter1);
            }
        });


        // A color tap converts the adapter's hex entry at the tapped index to r, g and b, then
        // fills a new 400x400 bitmap with that color at alpha 225 out of 255. It is stored as the
        // background with id 5, so layout rebuilds keep the flat color.
        bgclr_hrzItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UserObject.setBackgroundId(5);
                int r = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[i])[0];
                int g = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[i])[1];
                int b = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[i])[2];
                bitmap1 = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap1);
                canvas.drawARGB(225, r, g, b);
                multiMaskImageView.changeBgImage(bitmap1);
                UserObject.setBackgroundBitmap(bitmap1);
            }
        });

        // Returns from a color or texture to the blurred photo: the full photo becomes the stored
        // background, and id 11 makes NewTask blur it with blr_value again.
        hzl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiMaskImageView.changeBgImage(Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
                UserObject.setBackgroundBitmap(UserObject.getFullBitmap());
                UserObject.setBackgroundId(11);
            }
        });

        btn_brdr = (LinearLayout) findViewById(R.id.btn_brdr);
        // The border tab only opens its controls; the border seek bar applies the shrink and the
        // black and white swatches set the color.
        btn_brdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewFlipper_bg.getDisplayedChild() == 0) {
                    ViewFlipper_bg.showNext();
                    rl_changeBorder.setVisibility(View.VISIBLE);
                    for_blr.setVisibility(View.INVISIBLE);
                    for_brdr.setVisibility(View.VISIBLE);
                }

            }
        });

        // Sets the area behind the shrunken frame to black and marks the black swatch with the
        // yellow highlight, giving the white swatch its plain color back. setImage also sets body
        // black at the end of every layout pass.
        iv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                body.setBackgroundColor(Color.BLACK);
                iv_white.setBackgroundColor(Color.WHITE);
                iv_black.setBackgroundColor(Color.parseColor("#ffec09"));

            }
        });
        // Same as the black swatch with the roles swapped: body turns white, the white swatch gets
        // the highlight and the black swatch its plain color.
        iv_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                body.setBackgroundColor(Color.WHITE);
                iv_black.setBackgroundColor(Color.parseColor("#000000"));
                iv_white.setBackgroundColor(Color.parseColor("#ffec09"));

            }
        });

        // Shrinks the frame image, the slot container and the mask view together about their
        // centers, so body's background shows around them as a border. For example, progress 20
        // gives (100 - 20) / 100 = 0.8, so all three views draw at 80 percent; the top progress of
        // 50 gives 0.5.
        for_brdr.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress,
                                          boolean arg2) {


                float scale = (float) (100 - seekBar.getProgress()) / 100;
                // Progress 1 gives 0.99, and progress 0 is set to 0.99 too.
                if (scale <= 0.99f) {
                    // setScaleX and setScaleY exist only from Honeycomb on, so older devices skip
                    // the shrink.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mImageTemp.setScaleX(scale);
                        mImageTemp.setScaleY(scale);

                        addImageFront.setScaleX(scale);
                        addImageFront.setScaleY(scale);

                        frameLayout.setScaleX(scale);
                        frameLayout.setScaleY(scale);
                    }
                } else {
                    if (seekBar.getProgress() == 0) {
                        mImageTemp.setScaleX(.99f);
                        mImageTemp.setScaleY(.99f);

                        addImageFront.setScaleX(.99f);
                        addImageFront.setScaleY(.99f);
                        frameLayout.setScaleX(.99f);
                        frameLayout.setScaleY(.99f);

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });

        img_crop = (LinearLayout) findViewById(R.id.crop_options);
        // Toggles the crop tool strip. Opening selects this tab, hides the other panels and resets
        // the flipper; closing hides the strip and any crop view left open by Edit, and shows Next
        // again.
        img_crop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (cropboolean) {
                    img_crop.setBackgroundColor(Color.parseColor("#33786b"));
                    btn_Ratio.setVisibility(View.GONE);
                    horizontalListView.setVisibility(View.GONE);
                    img_Next.setVisibility(View.VISIBLE);
                    img_Apply.setVisibility(View.GONE);
                    img_shps.setBackgroundColor(Color.parseColor("#44a692"));
                    img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
                    img_bg.setBackgroundColor(Color.parseColor("#44a692"));
                    crop_thngs.setVisibility(View.VISIBLE);
                    bg_.setVisibility(View.GONE);
                    bg_thngs.setVisibility(View.GONE);
                    ViewFlipper_bg.setDisplayedChild(0);
                    cropboolean = false;
                    bgboolean = true;
                    shapeboolean = true;
                    ratioboolean = true;
                    for_visibilities();
                } else {
                    img_crop.setBackgroundColor(Color.parseColor("#44a692"));
                    crop_thngs.setVisibility(View.GONE);
                    cropImageView.setVisibility(View.GONE);
                    img_Apply.setVisibility(View.GONE);
                    img_Next.setVisibility(View.VISIBLE);
                    for_visibilities();
                    cropboolean = true;

                    Log.e("abcd", "onclick crop else");
                    body.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_Edit = (LinearLayout) findViewById(R.id.btn_Edit);
        // Edit switches between the layout and the crop view. Entering hides body, shows Apply
        // instead of Next and loads the crop view through on_Edit_Clk. Leaving hides the crop view
        // and brings back body and Next without applying anything.
        btn_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editboolean) {
                    img_Apply.setVisibility(View.VISIBLE);
                    body.setVisibility(View.INVISIBLE);
                    img_Next.setVisibility(View.GONE);
                    cropImageView.setVisibility(View.VISIBLE);
                    on_Edit_Clk();
                    editboolean = false;
                    // Keeping cropboolean false leaves the crop tab counted as open while editing,
                    // so its next tap closes it.
                    cropboolean = false;
                } else {

                    cropImageView.setVisibility(View.GONE);
                    body.setVisibility(View.VISIBLE);
                    img_Apply.setVisibility(View.GONE);
                    img_Next.setVisibility(View.VISIBLE);
                    editboolean = true;
                    Log.e("abcd", "onclick edit else");
                }
            }
        });

        btn_rotate_at_90 = (LinearLayout) findViewById(R.id.btn_rotate_at_90);
        // Rotating first drops the crop view and Apply state, because rotateImage rebuilds the
        // layout from the full photo and any open crop selection no longer matches it.
        btn_rotate_at_90.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                img_Apply.setVisibility(View.GONE);
                img_Next.setVisibility(View.VISIBLE);
                cropImageView.setVisibility(View.GONE);
                rotateImage();
                body.setVisibility(View.INVISIBLE);
                body.setVisibility(View.VISIBLE);

            }
        });


        Btn_rotate_slow = (LinearLayout) findViewById(R.id.Btn_rotate_slow);
        // Slow rotate tilts only the on-screen slot and leaves the stored photo unchanged, so the
        // next layout pass shows the photo unrotated again.
        Btn_rotate_slow.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {

                cropImageView.setVisibility(View.GONE);
                body.setVisibility(View.VISIBLE);
                img_Apply.setVisibility(View.GONE);
                img_Next.setVisibility(View.VISIBLE);
                rotateImageSlow();
            }
        });


        btn_flip = (LinearLayout) findViewById(R.id.btn_flip);
        // Flip mirrors the full photo left to right. flip stores the result in UserObject, and
        // NewTask then rebuilds the layout so that setImage places the mirrored photo.
        btn_flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_Apply.setVisibility(View.GONE);
                img_Next.setVisibility(View.VISIBLE);
                cropImageView.setVisibility(View.GONE);
                flip(UserObject.getFullBitmap(), FLIP_HORIZONTAL);
                new NewTask(Magzine_Parser.frames_mask[UserObject.getFrameId()], Magzine_Parser.frames[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_shapes[UserObject.getFrameId()]).execute();

            }
        });


        img_ratio = (LinearLayout) findViewById(R.id.ratio_options);
        // Toggles the ratio buttons. Opening hides the other panels, shows the buttons and
        // attaches their listeners through onratioItemclk; closing only hides the buttons.
        img_ratio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                crop_thngs.setVisibility(View.GONE);
                horizontalListView.setVisibility(View.GONE);
                cropImageView.setVisibility(View.GONE);
                bg_.setVisibility(View.GONE);
                if (ratioboolean) {
                    btn_Ratio.setVisibility(View.VISIBLE);
                    body.setVisibility(View.VISIBLE);
                    img_shps.setBackgroundColor(Color.parseColor("#44a692"));
                    img_ratio.setBackgroundColor(Color.parseColor("#33786b"));
                    img_crop.setBackgroundColor(Color.parseColor("#44a692"));
                    img_bg.setBackgroundColor(Color.parseColor("#44a692"));
                    onratioItemclk();
                    for_visibilities();
                    ViewFlipper_bg.setDisplayedChild(0);
                    cropboolean = true;
                    bgboolean = true;
                    shapeboolean = true;
                    ratioboolean = false;

                } else {
                    body.setVisibility(View.VISIBLE);
                    btn_Ratio.setVisibility(View.GONE);
                    ratioboolean = true;
                    img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
                    for_visibilities();
                }
            }
        });

        img_Apply = (LinearLayout) findViewById(R.id.Apply);
        // on_ApplyClk ends by showing Apply and hiding Next, so the two lines after it set the
        // final state: Apply hidden and Next shown.
        img_Apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                on_ApplyClk();
                img_Apply.setVisibility(View.GONE);
                img_Next.setVisibility(View.VISIBLE);
            }
        });
        img_back = (LinearLayout) findViewById(R.id.for_back);
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        img_Next = (LinearLayout) findViewById(R.id.for_next);
        // Next renders body into its drawing cache and hands a copy to SaveActivity through the
        // static TransferUtilPhoto.bitmap1. The old cache is destroyed first so the capture
        // reflects the current layout. The cache bitmap is copied as a mutable ARGB_8888 bitmap
        // because the view owns its cache and can redraw or release it.
        img_Next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                body.destroyDrawingCache();

                // Closes the seek bars and strips and makes sure body is visible before it is
                // captured.
                for_visibilities();
                body.setDrawingCacheEnabled(true);
                body.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                capturedScreen = body.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

                TransferUtilPhoto.bitmap1 = capturedScreen;

                Intent intent = new Intent(getApplicationContext(), SaveActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Turns the stored full photo 90 degrees clockwise and rebuilds the layout; a 400x300 photo,
     * for example, becomes 300x400. NewTask starts before setFullBitmap stores the turned copy,
     * yet still uses it: the backdrop and the slot image read UserObject only in onPostExecute and
     * the pre-draw after it, and both run on the UI thread after this method returns.
     */
    public void rotateImage() {

        scaled_bitmap = UserObject.getFullBitmap();
        if (rotation == 360) {
            rotation = 0;
        }
        rotation = rotation + 90;
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Log.e("on rtt", scaled_bitmap.getHeight() + "m rttng");
        Log.e("on rttt", scaled_bitmap.getWidth() + "m rttng");
        scaled_bitmap1 = Bitmap.createBitmap(scaled_bitmap, 0, 0, scaled_bitmap.getWidth(), scaled_bitmap.getHeight(), matrix, true);
        new NewTask(Magzine_Parser.frames_mask[UserObject.getFrameId()], Magzine_Parser.frames[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_shapes[UserObject.getFrameId()]).execute();

        UserObject.setFullBitmap(scaled_bitmap1);
        body.invalidate();
        resizing.invalidate();

    }

    /**
     * Tilts only the slot with frame id 0, adding 0.4 degrees per call through setRotation; the
     * photo bitmap itself is not changed. It needs customFrameLayouts, which exists only after a
     * layout pass has finished.
     */
    @SuppressLint("NewApi")
    public void rotateImageSlow() {

        for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
            if (customFrameLayout.getFrame_id() == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    angle += 0.4F;
                    customFrameLayout.setRotation(angle);
                }
            }

        }


    }

    /**
     * Mirrors src with a negative scale on one axis: FLIP_VERTICAL negates y, FLIP_HORIZONTAL
     * negates x, and any other type keeps the identity. One createBitmap result is stored as
     * UserObject's full photo and a second, separate one is returned; both come from the same src
     * and matrix.
     */
    public static Bitmap flip(Bitmap src, int type) {
        // create new matrix object
        Matrix matrix = new Matrix();

        // if vertical
        if (type == FLIP_VERTICAL) {
            // y = y * -1
            matrix.preScale(1.0f, -1.0f);
        }
        // if horizonal
        else if (type == FLIP_HORIZONTAL) {
            // x = x * -1
            matrix.preScale(-1.0f, 1.0f);
        }
        UserObject.setFullBitmap(Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true));
        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }


    /**
     * Takes the crop view's current selection as the new full photo and rebuilds the layout with
     * the current shape. Afterwards edit counts as closed and the crop tab as open.
     */
    protected void on_ApplyClk() {


        bg_.setVisibility(View.GONE);
        croppedImage = cropImageView.getCroppedImage();
        Log.e("on crppng", croppedImage.getHeight() + "I m in apply bttn");
        Log.e("on crppng", croppedImage.getWidth() + "I m in apply bttn");
        UserObject.setFullBitmap(croppedImage);

        new NewTask(Magzine_Parser.frames_mask[UserObject.getFrameId()], Magzine_Parser.frames[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_shapes[UserObject.getFrameId()]).execute();

        body.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.GONE);
        img_Apply.setVisibility(View.VISIBLE);
        img_Next.setVisibility(View.INVISIBLE);
        editboolean = true;
        cropboolean = false;

    }

    /**
     * Hides the background sub-controls (both seek bars, the texture and color strips, the photo
     * button and the border row) and the crop view, and shows body; tab flags and tab colors are
     * left as they are.
     */
    protected void for_visibilities() {
        for_blr.setVisibility(View.GONE);
        for_brdr.setVisibility(View.GONE);
        hzl_lst_vw_fortxtures.setVisibility(View.GONE);
        bgclr_hrzItems.setVisibility(View.GONE);
        rl_changeBorder.setVisibility(View.INVISIBLE);
        cropImageView.setVisibility(View.GONE);
        body.setVisibility(View.VISIBLE);
        hzl_btn.setVisibility(View.GONE);
    }

    /**
     * Closes every top-level panel, sets all four tab flags back to closed and gives each tab the
     * unselected color. Back handling uses it to return to the bare layout.
     */
    protected void for_visibility() {
        btn_Ratio.setVisibility(View.GONE);
        horizontalListView.setVisibility(View.GONE);
        crop_thngs.setVisibility(View.GONE);
        bg_.setVisibility(View.GONE);
        bg_thngs.setVisibility(View.GONE);
        body.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.GONE);
        bgboolean = true;
        cropboolean = true;
        ratioboolean = true;
        shapeboolean = true;
        img_crop.setBackgroundColor(Color.parseColor("#44a692"));
        img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
        img_bg.setBackgroundColor(Color.parseColor("#44a692"));
        img_shps.setBackgroundColor(Color.parseColor("#44a692"));
    }


    /**
     * Loads UserObject's second bitmap, not the full photo, into the crop view with a 5:10 aspect
     * and guidelines setting 1. Any exception is printed, and the crop view keeps whatever it
     * showed before.
     */
    protected void on_Edit_Clk() {

        img_crop.setBackgroundColor(Color.parseColor("#33786b"));
        try {
            cropImageView.setImageBitmap(UserObject.getSecondBitmap());
            cropImageView.setAspectRatio(5, 10);
            cropImageView.setGuidelines(1);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Back closes the innermost open element first. A background sub-panel steps the flipper back,
     * and the background panel on its first child closes itself. Any other open panel is closed
     * with for_visibility. The exit dialog appears only when no panel is open.
     */
    @Override
    public void onBackPressed() {
        if (bg_.getVisibility() == View.VISIBLE) {
            if (ViewFlipper_bg.getDisplayedChild() == 0) {
                // Leaving the background panel from its first child also empties the gallery's
                // selected-photo strip. The count is read after the removal, so the counter reads
                // "0/1 Photo Selected".
                CustomGalleryFragment.toaddView.removeAllViews();
                CustomGalleryFragment.imgcounter.setText("" + CustomGalleryFragment.toaddView.getChildCount() + "/1 Photo Selected");
                bg_.setVisibility(View.INVISIBLE);
                bgboolean = true;
                for_visibilities();
            } else if (ViewFlipper_bg.getDisplayedChild() > 0) {
                ViewFlipper_bg.showPrevious();
                for_visibilities();
                img_bg.setBackgroundColor(Color.parseColor("#44a692"));
            } else {
                for_visibility();
            }
        } else if (crop_thngs.getVisibility() == View.VISIBLE) {
            for_visibility();
        } else if (horizontalListView.getVisibility() == View.VISIBLE) {
            for_visibility();
        } else if (btn_Ratio.getVisibility() == View.VISIBLE) {
            for_visibility();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Do you want to Exit?");

            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Leaving clears the gallery selection and the background mode.
                            Gallery_Main.ImageList.clear();
                            CustomGalleryFragment.totalSelected = 0;
                            CustomGalleryFragment.toaddView.removeAllViews();
                            PreMainActivity.pip_bln = true;
                            CustomGalleryFragment.imgcounter.setText(CustomGalleryFragment.toaddView.getChildCount() + "/" + 1 + " Photo Selected");
                            UserObject.setBackgroundId(111);
                            // finish only schedules the activity to close, so the frame id reset
                            // below still runs.
                            finish();
                            UserObject.setFrameId(0);
                        }
                    });

            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }

    }


    /**
     * Attaches listeners to the five ratio buttons and runs every time the ratio tab opens,
     * replacing the previous listeners. Each button sets its ratio on resizing (1:1, 4:3, 4:5,
     * 16:9, 6:5), measures body again on the next pre-draw and reruns NewTask for the current
     * shape. The loading dialog closes on an 850 ms timer, not when the layout finishes.
     */
    public void onratioItemclk() {


        // Unlike the other four buttons, square leaves the resizing id unchanged, so NewTask sizes
        // the layout from body only if an earlier ratio button has already set that id.
        btn_sqaure = (Button) findViewById(R.id.btn_Square);
        btn_sqaure.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                final ProgressDialog dialog = new ProgressDialog(Gallery_Shapes.this);
                dialog.setMessage("Loading...");
                dialog.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();

                    }
                }, 850);

                btn_Ratio.setVisibility(View.GONE);
                ratioboolean = false;
                shapeboolean = true;
                cropboolean = true;
                bgboolean = true;
                resizing.setRatio(1, 1);
                // body stays hidden while it is laid out again; setImage shows it at the end of
                // the layout pass.
                body.setVisibility(View.INVISIBLE);
                // The new ratio changes body's size only at the next layout, so the size is read
                // in a one-shot pre-draw listener before NewTask starts; the old viewWidth and
                // viewHeight would scale the frame to the previous ratio.
                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);
                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();
                        new NewTask(Magzine_Parser.frames_mask[UserObject.getFrameId()], Magzine_Parser.frames[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_shapes[UserObject.getFrameId()]).execute();
                        return true;
                    }
                });
                // Makes the next shape pick show its own loading dialog.
                isratiobtnclkd = true;
                btn_Ratio.setVisibility(View.VISIBLE);

            }
        });
        btn_1 = (Button) findViewById(R.id.btn_1);
        btn_1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                final ProgressDialog dialog = new ProgressDialog(Gallery_Shapes.this);
                dialog.setMessage("Loading...");
                dialog.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();

                    }
                }, 850);
                btn_Ratio.setVisibility(View.GONE);
                ratioboolean = false;
                cropboolean = true;
                bgboolean = true;
                shapeboolean = true;
                // Id 111 makes NewTask size frameLayout and addImageFront from body's measured
                // size instead of from mImageTemp's.
                UserObject.setResizingId(111);
                resizing.setRatio(4, 3);
                body.setVisibility(View.INVISIBLE);
                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);
                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();
                        new NewTask(Magzine_Parser.frames_mask[UserObject.getFrameId()], Magzine_Parser.frames[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_shapes[UserObject.getFrameId()]).execute();
                        return true;
                    }
                });
                btn_Ratio.setVisibility(View.VISIBLE);
                isratiobtnclkd = true;

            }
        });

        btn_2 = (Button) findViewById(R.id.Btn_2);
        btn_2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                final ProgressDialog dialog = new ProgressDialog(Gallery_Shapes.this);
                dialog.setMessage("Loading...");
                dialog.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();

                    }
                }, 850);
                btn_Ratio.setVisibility(View.GONE);
                ratioboolean = false;
                cropboolean = true;
                bgboolean = true;
                shapeboolean = true;
                UserObject.setResizingId(111);
                resizing.setRatio(4, 5);
                body.setVisibility(View.INVISIBLE);
                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);
                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();
                        resizing.invalidate();
                        new NewTask(Magzine_Parser.frames_mask[UserObject.getFrameId()], Magzine_Parser.frames[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_shapes[UserObject.getFrameId()]).execute();
                        return true;
                    }
                });
                isratiobtnclkd = true;
                btn_Ratio.setVisibility(View.VISIBLE);
            }
        });

        btn_3 = (Button) findViewById(R.id.btn_3);
        btn_3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                final ProgressDialog dialog = new ProgressDialog(Gallery_Shapes.this);
                dialog.setMessage("Loading...");
                dialog.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 850);

                btn_Ratio.setVisibility(View.GONE);
                ratioboolean = false;
                cropboolean = true;
                bgboolean = true;
                shapeboolean = true;
                UserObject.setResizingId(111);
                resizing.setRatio(16, 9);
                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);
                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();
                        new NewTask(Magzine_Parser.frames_mask[UserObject.getFrameId()], Magzine_Parser.frames[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_shapes[UserObject.getFrameId()]).execute();
                        resizing.invalidate();
                        return true;
                    }
                });
                isratiobtnclkd = true;
                btn_Ratio.setVisibility(View.VISIBLE);

            }
        });


        btn_4 = (Button) findViewById(R.id.btn_4);
        btn_4.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {

                final ProgressDialog dialog = new ProgressDialog(Gallery_Shapes.this);
                dialog.setMessage("Loading...");
                dialog.show();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 850);
                btn_Ratio.setVisibility(View.GONE);
                ratioboolean = false;
                shapeboolean = true;
                cropboolean = true;
                bgboolean = true;
                UserObject.setResizingId(111);
                resizing.setRatio(6, 5);
                body.setVisibility(View.INVISIBLE);
                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);
                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();
                        new NewTask(Magzine_Parser.frames_mask[UserObject.getFrameId()], Magzine_Parser.frames[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_shapes[UserObject.getFrameId()]).execute();

                        return true;
                    }
                });
                isratiobtnclkd = true;
                btn_Ratio.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Rebuilds the whole shape layout for one mask, frame and coordinate string. onPreExecute
     * decodes the bitmaps, doInBackground scales the frame, and onPostExecute builds the backdrop
     * and then places the slots on the next pre-draw. Several tasks can be in flight at once; each
     * placement clears frameLayout and addImageFront before adding, so the last placement to run
     * sets what is shown.
     */
    class NewTask extends AsyncTask<String, Void, Void> {
        int maskImage, frameImage;
        /**
         * Comma-separated rectangles in the decoded frame bitmap's pixel space, which
         * onPostExecute maps onto the measured view.
         */
        String cordinate;
        // Each task keeps its own frame, mask and frame size, so a task started while another
        // still runs cannot swap them under it.
        Bitmap mask_bitmap, frame_bitmap;
        /**
         * Frame size before scaling; onPostExecute divides the measured view size by it to map the
         * rectangle coordinates.
         */
        float previousBitmapWidth, previousBitmapHeight;
        ArrayList<UserObject> allCoordinatesLists = new ArrayList<>();


        public NewTask(int maskImage, int frameImage, String cordinates) {
            allCoordinatesLists.clear();
            this.maskImage = maskImage;
            this.frameImage = frameImage;
            this.cordinate = cordinates;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // These are decoded on the UI thread into this task's own fields, and doInBackground
            // then replaces frame_bitmap with its scaled copy.
            mask_bitmap = BitmapFactory.decodeResource(getResources(), maskImage);
            frame_bitmap = BitmapFactory.decodeResource(getResources(), frameImage);
            Log.e("check", "im in preexecute");

        }

        @Override
        protected Void doInBackground(String... params) {
            previousBitmapWidth = frame_bitmap.getWidth();
            previousBitmapHeight = frame_bitmap.getHeight();
            Log.e("previousBitmapWidth", String.valueOf(previousBitmapWidth));
            Log.e("previousBitmapheight", String.valueOf(previousBitmapHeight));

            // For example, body 1080x1500 and a 600x800 frame give scaleX 1.8 and scaleY 1.875.
            // The larger factor, 1.875, is used on both axes, so the frame becomes 1125x1500 and
            // covers body, running past its width. viewWidth and viewHeight must already be
            // measured: at 0 the scaled size is 0 and createBitmap throws.
            float scaleX = viewWidth / previousBitmapWidth;
            float scaleY = viewHeight / previousBitmapHeight;
            Log.e("scaleX", String.valueOf(scaleX));
            Log.e("scaleY", String.valueOf(scaleY));

            Matrix matrix = new Matrix();
            if (scaleX > scaleY) {
                matrix.setScale(scaleX, scaleX);
                frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0, frame_bitmap.getWidth(), frame_bitmap.getHeight(), matrix, true);

                float[] f = new float[9];
                matrix.getValues(f);
                float dx = f[Matrix.MTRANS_X];
                float dy = f[Matrix.MTRANS_Y];
                // This list uses the uniform scale; onPostExecute replaces it with one scaled
                // separately per axis from the measured size.
                allCoordinatesLists = findDimensionListFrontImage(scaleX, scaleX, cordinate);
            } else {
                matrix.setScale(scaleY, scaleY);
                frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0, frame_bitmap.getWidth(), frame_bitmap.getHeight(), matrix, true);
                float[] f = new float[9];
                matrix.getValues(f);
                float dx = f[Matrix.MTRANS_X];
                float dy = f[Matrix.MTRANS_Y];
                allCoordinatesLists = findDimensionListFrontImage(scaleY, scaleY, cordinate);
            }


            return null;
        }


        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // In the default branch, the measured size of mImageTemp after it takes this scaled
            // frame becomes the size of the mask view and of the slot container.
            mImageTemp.setImageBitmap(frame_bitmap);
            mImageTemp.invalidate();

            // Id 5, set by the texture and color pickers, passes the stored background through
            // GetBlurredBitmap at radius 0. Any other id blurs the full photo with blr_value.
            if (UserObject.getBackgroundId() == 5) {
                multiMaskImageView = new MultiMaskImageView(Gallery_Shapes.this, mask_bitmap, frame_bitmap, Snippet.GetBlurredBitmap(UserObject.getBackgroundBitmap(), 0));

            } else {
                multiMaskImageView = new MultiMaskImageView(Gallery_Shapes.this, mask_bitmap, frame_bitmap, Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));

            }


            // Id 111, set by the non-square ratio buttons, sizes the layout from body; otherwise
            // mImageTemp supplies the size, and that follows the frame bitmap just set on it. Both
            // branches wait for a pre-draw so the measured size reflects the change.
            if (UserObject.getResizingId() == 111) {
                ViewTreeObserver vtos = body.getViewTreeObserver();
                vtos.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);
                        int measuredHeight = body.getMeasuredHeight();
                        int measuredWidth = body.getMeasuredWidth();
                        // frameLayout ends up with exactly one child: the new mask view, added
                        // after the previous one is removed.
                        frameLayout.removeAllViews();
                        // The fresh LayoutParams carry no rules, so CENTER_IN_PARENT is added to
                        // the params object the view now holds, and it takes effect at the next
                        // layout.
                        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addImageFront.setBackgroundColor(Color.TRANSPARENT);
                        frameLayout.invalidate();
                        frameLayout.addView(multiMaskImageView);
                        multiMaskImageView.invalidate();


                        addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
                        RelativeLayout.LayoutParams layoutParams_update = (RelativeLayout.LayoutParams) addImageFront.getLayoutParams();
                        layoutParams_update.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addImageFront.setBackgroundColor(Color.TRANSPARENT);
                        addImageFront.invalidate();

                        // Rectangles are scaled from frame pixels to this measured size,
                        // separately per axis. For example, "100:50:300:450" with a 600x800 frame
                        // measured at 1080x1500 gives scales 1.8 and 1.875, so the slot spans x
                        // 180 to 540 and y 93.75 to 843.75. That makes it 360 by 750, placed with
                        // margins 180 and 93.
                        allCoordinatesLists = findDimensionListFrontImage(measuredWidth / previousBitmapWidth, measuredHeight / previousBitmapHeight, cordinate);

                        customFrameLayouts = new ArrayList<>();
                        customFrameLayouts.clear();
                        addImageFront.removeAllViews();

                        // One slot per rectangle, with its index as frame_id. Margins from the
                        // container's top-left corner position it, and its width and height are
                        // truncated to whole pixels.
                        for (int i = 0; i < allCoordinatesLists.size(); i++) {
                            CustomFrameLayout customFrameLayout = new CustomFrameLayout(getApplicationContext(), Gallery_Shapes.this);
                            float X0 = allCoordinatesLists.get(i).X0;
                            float Y0 = allCoordinatesLists.get(i).Y0;
                            float X1 = allCoordinatesLists.get(i).X1;
                            float Y1 = allCoordinatesLists.get(i).Y1;
                            float width = X1 - X0;
                            float height = Y1 - Y0;
                            customFrameLayout.setLayoutPostion((int) X0, (int) Y0, width, height, 0);
                            customFrameLayout.setFrame_id(i);
                            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((int) width, (int) height);
                            layoutParams1.setMargins((int) X0, (int) Y0, 0, 0);
                            customFrameLayout.setLayoutParams(layoutParams1);
                            customFrameLayouts.add(customFrameLayout);
                            addImageFront.addView(customFrameLayout);

                        }
                        // Runs only after all slots exist, because it looks for the slot with
                        // frame id 0.
                        setImage();
                        return true;
                    }
                });


            } else {


                ViewTreeObserver vtos = mImageTemp.getViewTreeObserver();
                vtos.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        mImageTemp.getViewTreeObserver().removeOnPreDrawListener(this);
                        int measuredHeight = mImageTemp.getMeasuredHeight();
                        int measuredWidth = mImageTemp.getMeasuredWidth();

                        frameLayout.removeAllViews();
                        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        frameLayout.invalidate();
                        frameLayout.addView(multiMaskImageView);
                        multiMaskImageView.invalidate();


                        addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
                        RelativeLayout.LayoutParams layoutParams_update = (RelativeLayout.LayoutParams) addImageFront.getLayoutParams();
                        layoutParams_update.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addImageFront.invalidate();

                        allCoordinatesLists = findDimensionListFrontImage(measuredWidth / previousBitmapWidth, measuredHeight / previousBitmapHeight, cordinate);

                        customFrameLayouts = new ArrayList<>();
                        customFrameLayouts.clear();
                        addImageFront.removeAllViews();

                        for (int i = 0; i < allCoordinatesLists.size(); i++) {
                            CustomFrameLayout customFrameLayout = new CustomFrameLayout(getApplicationContext(), Gallery_Shapes.this);
                            float X0 = allCoordinatesLists.get(i).X0;
                            float Y0 = allCoordinatesLists.get(i).Y0;
                            float X1 = allCoordinatesLists.get(i).X1;
                            float Y1 = allCoordinatesLists.get(i).Y1;
                            float width = X1 - X0;
                            float height = Y1 - Y0;
                            customFrameLayout.setLayoutPostion((int) X0, (int) Y0, width, height, 0);
                            customFrameLayout.setFrame_id(i);
                            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((int) width, (int) height);
                            layoutParams1.setMargins((int) X0, (int) Y0, 0, 0);
                            customFrameLayout.setLayoutParams(layoutParams1);
                            customFrameLayouts.add(customFrameLayout);
                            addImageFront.addView(customFrameLayout);

                        }
                        setImage();

                        return true;
                    }
                });
            }
        }


        /**
         * Puts UserObject's full photo into the slot with frame id 0 and marks it attached; any
         * other slots stay empty. It then shows body, which the ratio buttons hid, with a black
         * background.
         */
        public void setImage() {
            for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
                if (customFrameLayout.getFrame_id() == 0) {
                    customFrameLayout.setBitmapInCollageView1(UserObject.getFullBitmap(), customFrameLayout.getLeft(), customFrameLayout.getTop());
                    customFrameLayout.setImageAttach(true);
                }

            }

            body.setVisibility(View.VISIBLE);
            body.setBackgroundColor(Color.parseColor("#000000"));

        }


        // Parses comma-separated "x0:y0:x1:y1" rectangles and scales them to the view.
        ArrayList<UserObject> findDimensionListFrontImage(float scaleX, float scaleY, String coordinates) {

            // For example, "10:20:110:220" at scale 2 gives X0 20, Y0 40, X1 220, Y1 440. Each
            // entry needs at least four numeric parts; fewer parts or a part that is not a number
            // throws and ends the layout pass. String.split keeps empty entries between commas but
            // drops trailing ones.
            ArrayList<UserObject> coordinatesList = new ArrayList<>();
            Log.i("coordinates", coordinates);
            coordinatesList.clear();
            list = Arrays.asList(coordinates.split(","));
            int lenght = list.size();
            Log.i("lenght", String.valueOf(lenght));
            for (int i = 0; i < list.size(); i++) {
                List<String> array = Arrays.asList(list.get(i).split(":"));
                Log.i("arrays", list.get(i));

                UserObject object = new UserObject();
                object.X0 = Float.parseFloat(array.get(0)) * scaleX;
                object.Y0 = Float.parseFloat(array.get(1)) * scaleY;
                object.X1 = Float.parseFloat(array.get(2)) * scaleX;
                object.Y1 = Float.parseFloat(array.get(3)) * scaleY;
                coordinatesList.add(object);
            }
            return coordinatesList;
        }

    }

    /**
     * One photo slot. It inflates frames_touch_image and keeps that layout's ImageViewTouch, the
     * slot's index and the target size given by setLayoutPostion. setBitmapInCollageView1 scales
     * by that size, so setLayoutPostion must be called first, as the layout pass does.
     */
    public class CustomFrameLayout extends FrameLayout {
        private int frame_id;
        private String image_path;
        private float pos_x, pos_y, width, height;
        public float angle, Ax, Ay, Bx, By, Cx, Cy, Dx, Dy;
        /**
         * firstWidth and firstHeight stay -1 until the first measure pass.
         */
        int width1, firstWidth = -1, firstHeight = -1, height1;
        private boolean isTouch = false;
        private int rotation = 0;
        private boolean ImageAttach = false;
        Context context;
        Activity activity;
        CropImageView cropImageView;
        FrameLayout add_photo_layout;
        public ImageViewTouch imageViewTouch;
        private Bitmap scaled_bitmap;
        float scaleX, scaleY;
        int x, y;


        public boolean isImageAttach() {
            return ImageAttach;
        }

        public void setImageAttach(boolean imageAttach) {
            ImageAttach = imageAttach;
            invalidate();
        }

        public int getFrame_id() {
            return frame_id;
        }

        public void setFrame_id(int frame_id) {
            this.frame_id = frame_id;
        }


        /**
         * Stores the geometry only; it neither moves nor resizes the view, which the caller does
         * with LayoutParams.
         */
        public void setLayoutPostion(int pos_x, int pos_y, float width, float height, float angle) {
            this.pos_x = pos_x;
            this.pos_y = pos_y;
            this.width = width;
            this.height = height;
            this.angle = angle;

        }

        public void setPoligonPostion(float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy) {
            Ax = ax;
            Ay = ay;
            Bx = bx;
            By = by;
            Cx = cx;
            Cy = cy;
            Dx = dx;
            Dy = dy;
        }

        /**
         * Leaves the layer type and the image display type at their defaults, unlike the
         * two-argument constructor the layout pass uses.
         */
        public CustomFrameLayout(Context context) {
            super(context);
            ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.frames_touch_image, this, true);
            add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);
            imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);
        }

        @SuppressLint("NewApi")
        public CustomFrameLayout(Context context, Gallery_Shapes activity) {
            super(context);
            ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.frames_touch_image, this, true);
            this.context = context;
            this.activity = activity;


            add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);
            imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // With display type NONE the library shows the bitmap at its own size, so the copy
            // that setBitmapInCollageView1 scales to cover the slot is not fitted a second time.
            imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.NONE);

        }


        /**
         * Scales the bitmap by the larger of the width and height ratios so it covers the slot on
         * both axes, then shows it. For example, a 200x400 slot and a 1000x500 photo give 0.2 and
         * 0.8; 0.8 wins, producing an 800x400 copy that fills the height and runs 600 pixels past
         * the width.
         */
        public void setBitmapInCollageView1(Bitmap bitmap, int left, int top) {
            getBitmapOffset(this, true);
            imageViewTouch.setVisibility(View.VISIBLE);
            scaleX = width / bitmap.getWidth();
            scaleY = height / bitmap.getHeight();

            Log.i("tag", pos_x + "," + pos_y + "," + scaleX + "," + scaleY + "," + 0.0F + "," + getLeft() + "," + getTop());
            Log.i("offset", x + "," + y);

            Matrix matrix = new Matrix();
            if (scaleX > scaleY) {
                matrix.setScale(scaleX, scaleX);
            } else {
                matrix.setScale(scaleY, scaleY);
            }

            scaled_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageViewTouch.setImageBitmap(scaled_bitmap);
        }

        /**
         * Uses the same cover scaling as setBitmapInCollageView1, but only keeps the result in
         * scaled_bitmap, without showing it or making the image visible.
         */
        public void suffle_BitmapInCollageView(Bitmap bitmap, int left, int top) {
            getBitmapOffset(this, true);
            scaleX = width / bitmap.getWidth();
            scaleY = height / bitmap.getHeight();

            Log.i("tag", pos_x + "," + pos_y + "," + scaleX + "," + scaleY + "," + 0.0F + "," + getLeft() + "," + getTop());
            Log.i("offset", x + "," + y);

            Matrix matrix = new Matrix();
            if (scaleX > scaleY) {
                matrix.setScale(scaleX, scaleX);
            } else {
                matrix.setScale(scaleY, scaleY);
            }

            scaled_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }


        @SuppressLint("NewApi")
        public int[] getBitmapOffset(View img, Boolean includeLayout) {
            int[] offset = new int[2];
            float[] values = new float[9];

            Matrix m = img.getMatrix();
            m.getValues(values);

            offset[0] = (int) values[Matrix.MTRANS_Y];
            offset[1] = (int) values[Matrix.MTRANS_X];

            if (includeLayout) {
                MarginLayoutParams lp = (MarginLayoutParams) img.getLayoutParams();
                int paddingTop = img.getPaddingTop();
                int paddingLeft = img.getPaddingLeft();

                offset[0] += lp.topMargin + paddingTop;
                offset[1] += lp.leftMargin + paddingLeft;
            }

            return offset;
        }


        /**
         * Clears the slot on screen by hiding its image and resetting both flags; the bitmap stays
         * set on the image view.
         */
        public void refreshView() {
            imageViewTouch.setVisibility(View.GONE);
            isTouch = false;
            ImageAttach = false;
            invalidate();

        }


        /**
         * Records the size the parent gave during the normal measure pass; setMeasuredDimension
         * receives those same values, so the measured result is unchanged.
         */
        @SuppressLint("WrongCall")
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            firstWidth = getMeasuredWidth();
            firstHeight = getMeasuredHeight();
            setMeasuredDimension(firstWidth, firstHeight);
        }

    }

    /**
     * The banner ad follows the activity lifecycle: it resumes here and pauses in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

}
