/*
 * Lets the user put one photo into an icon-shaped frame, restyle it and pass the result on for
 * saving. The shared UserObject holds the state: the photo (full bitmap), a second copy used for
 * cropping, the chosen frame index, a background mode id with its bitmap, and a resizing id.
 * onCreate wires a set of tool buttons (shapes, background, crop and edit, ratio, rotate, flip).
 * Each one changes that state and then starts NewTask. NewTask decodes the mask and frame
 * resources, scales the frame to the measured canvas and builds a MultiMaskImageView background
 * layer. On the next pre-draw it lays out CustomFrameLayout slots from the frame's coordinate
 * string and puts the photo in slot 0. Next copies the composed view into TransferUtilPhoto and
 * opens SaveActivity.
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
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.branerix.fotoeditor.Adapters.Bg_Adapter;
import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.For_aspect_Ratio.ColorSelectorAdapter;
import com.branerix.fotoeditor.For_aspect_Ratio.Resizing;
import com.branerix.fotoeditor.Frame_Collages.Controller;
import com.branerix.fotoeditor.Frame_Collages.Controller.TrackerName;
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

public class Gallery_Icon extends Activity {

    /**
     * body is the composed canvas that Next captures and that the pre-draw listeners measure.
     * frameLayout receives the MultiMaskImageView background layer, and rl_changeBorder is the row
     * shown by the border tool. All three are static and are assigned in onCreate.
     */
    public static RelativeLayout rl_changeBorder, body, frameLayout;

    private HorizontalListView hzl_lst_vw_fortxtures, horizontalListView, bgclr_hrzItems;
    ImageButton hzl_btn;
    public ViewFlipper ViewFlipper_bg;

    /**
     * addImageFront is the layer that holds the CustomFrameLayout photo slots, and bg_ is the
     * background tools panel. They are static, like the layouts above, and are assigned in
     * onCreate.
     */
    public static RelativeLayout addImageFront, bg_, img;

    ImageView add_temp_image, iv_black, iv_white;

    DiscreteSeekBar for_blr, for_brdr;
    /**
     * The crop view is shown only in edit mode. It crops the second bitmap, and on_ApplyClk turns
     * the result into the new full bitmap.
     */
    public static CropImageView cropImageView;//static
    AdView adView;
    /**
     * The aspect-ratio view. The ratio buttons and the shape list call setRatio on it before a
     * rebuild, so the next measurement of body reflects the new proportions.
     */
    public static Resizing resizing;

    FrameLayout bg_thngs, txture_thngs, crop_thngs, btn_Ratio;

    Spinner guidelinesSpinner;
    SeekBar aspectRatioXSeekBar, aspectRatioYSeekBar;

    /**
     * rotateImage uses scaled_bitmap as the source and scaled_bitmap1 as the rotated result.
     * croppedImage holds the last crop taken in on_ApplyClk.
     */
    Bitmap croppedImage, scaled_bitmap, scaled_bitmap1;
    Drawable drwbl_crpdImage;

    Bitmap bitmap_tocrop, btmp_toshw;
    public Matrix matrix1;

    List<String> list;
    private ImageView mImageTemp;

    /**
     * capturedScreen is the copy of body handed to the save screen. bitmap1 is the last
     * solid-colour background and bitmap12 the last tiled texture background, each 400 by 400
     * pixels.
     */
    Bitmap capturedScreen, bitmap1, bitmap12;
    /**
     * Rebuilt from scratch by every NewTask layout pass; setImage and rotateImageSlow walk it to
     * find slot 0. It stays null until the first layout pass has run.
     */
    ArrayList<CustomFrameLayout> customFrameLayouts;

    /**
     * The size of body, recorded by a pre-draw listener just before each rebuild. doInBackground
     * divides these by the frame bitmap's size to choose its scale factor.
     */
    public int viewWidth, viewHeight;

    ProgressDialog dialog;
    /**
     * Replaced by a new instance on every NewTask. The background, texture, colour and blur
     * handlers call changeBgImage on whichever instance is current.
     */
    MultiMaskImageView multiMaskImageView;
    public static AttributeSet attrs;
    public static int defStyle;
    Button btn_1, btn_2, btn_3, btn_4, btn_sqaure;
    TextView ttl;
    /**
     * Each flag being true means the next tap on its tool opens that tool's panel; false means the
     * next tap closes it. Opening one tool sets the other flags back to true, so switching tools
     * always opens the new one on the first tap.
     */
    boolean shapeboolean = true, bgboolean = true, cropboolean = true, ratioboolean = true, editboolean = true;
    boolean rttboolean = true, flipboolean = true;
    /**
     * The blur radius given to Snippet.GetBlurredBitmap for photo backgrounds. It starts at 20 and
     * takes the blur slider's value when the finger lifts.
     */
    int blr_value = 20;
    LinearLayout btn_rotate_at_90, btn_flip, img_shps, img_crop, img_dlt, Btn_rotate_slow, img_ratio, img_bg, img_Apply, btn_Edit, img_Next, img_back, btn_brdr, btn_txture, btn_bgColors, btn_blur;


    /**
     * Builds the screen, loads the ads and sends an analytics screen view. It registers every tool
     * handler and schedules the first frame build once body has been measured.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Window features must be requested before setContentView, which is why this call comes
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.nature_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        img_shps = (LinearLayout) findViewById(R.id.icn_shapes);
        img_shps.setVisibility(View.VISIBLE);

        ttl = (TextView) findViewById(R.id.ttl);
        ttl.setText("Icon Frames");

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);

        for_brdr = (DiscreteSeekBar) findViewById(R.id.for_brdr);
        // Both sliders run from 0 to 50 and start at 1. The border slider's listener turns this
        // range into a scale between 1.0 and 0.5.
        for_brdr.setMax(50);
        for_brdr.setProgress(1);

        for_blr = (DiscreteSeekBar) findViewById(R.id.for_blr);
        for_blr.setMax(50);
        for_blr.setProgress(1);

        txture_thngs = (FrameLayout) findViewById(R.id.txture_thngs);

        bg_ = (RelativeLayout) findViewById(R.id.bg_);

        mImageTemp = (ImageView) findViewById(R.id.addImageTemp);

        iv_black = (ImageView) findViewById(R.id.iv_black);
        iv_white = (ImageView) findViewById(R.id.iv_white);

        rl_changeBorder = (RelativeLayout) findViewById(R.id.rl_changeBorder);
        addImageFront = (RelativeLayout) findViewById(R.id.addImageFront);
        body = (RelativeLayout) findViewById(R.id.baseLayout);
        btn_Ratio = (FrameLayout) findViewById(R.id.ratio_thngs);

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


        // The second bitmap is set only here, so edit mode always crops the photo as it was when
        // this screen opened. Rotations and flips made since then are not part of it.
        UserObject.setSecondBitmap(UserObject.getFullBitmap());
        // The interstitial is requested only when the session reports that one is not already
        // loaded.
        if (!MainActivity._session.isAdLoadedPIP()) {
            MainActivity.interstitialAd.loadAd(MainActivity.adRequest);
        }

        adView = (AdView) findViewById(R.id.adBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // Sends one screen-view hit to the app tracker, with advertising-ID collection turned on.
        Tracker t = ((Controller) this.getApplication()).getTracker(TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Icons Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // NewTask needs the measured size of body, and that is only known after layout. The
        // listener removes itself so it runs once, stores the size and then builds the first icon
        // frame, index 0.
        ViewTreeObserver vto = body.getViewTreeObserver();
        vto.addOnPreDrawListener(new OnPreDrawListener() {

            public boolean onPreDraw() {

                body.getViewTreeObserver().removeOnPreDrawListener(this);

                viewWidth = body.getMeasuredWidth();
                viewHeight = body.getMeasuredHeight();

                new NewTask(Magzine_Parser.frames_mask_icon[0], Magzine_Parser.frames_icon[0], Magzine_Parser.Frams_Cordinates_icn[0]).execute();

                return true;
            }
        });

        // Toggles the frame picker. Opening it closes the other panels, highlights only this
        // button, fills the list from the mask array and returns the background flipper to its
        // first child.
        img_shps.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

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

                if (shapeboolean == true) {

                    horizontalListView.setVisibility(View.VISIBLE);

                    GShapes_Adapter adapter = new GShapes_Adapter(getApplicationContext(), Magzine_Parser.frames_mask_icon);
                    horizontalListView.setAdapter(adapter);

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

        // The tapped position becomes the frame id, which indexes the mask, frame and coordinate
        // arrays together. The ratio is reset to 1:1 and the frame is rebuilt. If a ratio button
        // was used before, a 300 ms "Loading..." dialog is shown and the flag is cleared.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                if (isratiobtnclkd == true) {
                    final ProgressDialog dialog = new ProgressDialog(Gallery_Icon.this);
                    dialog.setMessage("Loading...");
                    dialog.show();

                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    dialog.dismiss();
                                }
                            }, 300);

                    horizontalListView.setVisibility(View.GONE);
                    shapeboolean = false;
                    ratioboolean = true;
                    UserObject.setFrameId(position);

                    resizing.setRatio(1, 1);
                    new NewTask(Magzine_Parser.frames_mask_icon[UserObject.getFrameId()], Magzine_Parser.frames_icon[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_icn[UserObject.getFrameId()]).execute();


                    // The list is hidden and shown again within this one handler, so it stays
                    // visible after the tap.
                    horizontalListView.setVisibility(View.VISIBLE);
                    isratiobtnclkd = false;
                } else {
                    horizontalListView.setVisibility(View.GONE);
                    shapeboolean = false;
                    ratioboolean = true;
                    UserObject.setFrameId(position);

                    resizing.setRatio(1, 1);
                    new NewTask(Magzine_Parser.frames_mask_icon[UserObject.getFrameId()], Magzine_Parser.frames_icon[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_icn[UserObject.getFrameId()]).execute();
                    horizontalListView.setVisibility(View.VISIBLE);

                }
            }
        });

        // On opening, shows the background panel and the Next button and highlights only this
        // button. On closing, it either hides the panel (at the first flipper child) or steps back
        // one flipper child, and resets the sliders and lists.
        img_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgboolean == true) {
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

                    // Child 0 of the flipper is the menu of background tools, and higher children
                    // are a tool's own controls. Closing from a tool's controls returns to the
                    // menu.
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
        // Moves the flipper to the controls only from the menu, so repeated taps do not advance
        // further. It then sets the background to the photo blurred by the current radius. Mode 11
        // is not 5, so later rebuilds also use the blurred photo.
        btn_blur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // The blur is recomputed once, when the finger lifts, rather than on each step of
                // the slider. The new value is kept so later rebuilds and the reset button use the
                // same radius.
                multiMaskImageView.changeBgImage(Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), seekBar.getProgress()));

                blr_value = seekBar.getProgress();
                UserObject.setBackgroundId(11);
            }
        });

        btn_txture = (LinearLayout) findViewById(R.id.btn_txture);
        // Opens the texture list in the flipper (from the menu only) and fills it with the texture
        // resources each time it is tapped.
        btn_txture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        hzl_lst_vw_fortxtures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

                // Mode 5 makes later rebuilds use the stored background bitmap, with radius 0,
                // instead of the blurred photo.
                UserObject.setBackgroundId(5);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Magzine_Parser.txture_img[pos]);
                // The scaled copy only supplies a 400 by 400 canvas. The shader then paints the
                // texture at its native size, repeated over the whole square. For example, a 100
                // by 100 texture is drawn as a 4 by 4 grid of tiles.
                bitmap12 = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                Canvas canvas = new Canvas(bitmap12);

                Paint paint = new Paint();
                BitmapShader shader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
                paint.setShader(shader);
                paint.setAntiAlias(true);

                canvas.drawRect(0, 0, 400, 400, paint);
                multiMaskImageView.changeBgImage(bitmap12);
                // Stored so that a later rebuild, which makes a new MultiMaskImageView, brings
                // back this texture.
                UserObject.setBackgroundBitmap(bitmap12);
                body.invalidate();
                resizing.invalidate();
            }
        });

        btn_bgColors = (LinearLayout) findViewById(R.id.btn_bgColors);
        // Opens the colour list and the reset-to-photo button, from the menu only, and gives the
        // list a new colour adapter each time it is tapped.
        btn_bgColors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewFlipper_bg.getDisplayedChild() == 0) {
                    ViewFlipper_bg.showNext();
                    bgclr_hrzItems.setVisibility(View.VISIBLE);
                    hzl_btn.setVisibility(View.VISIBLE);
                    rl_changeBorder.setVisibility(View.INVISIBLE);
                }
                ColorSelectorAdapter adapter1 = new ColorSelectorAdapter(getApplicationContext());
                bgclr_hrzItems.setAdapter(adapter1);
            }
        });

        bgclr_hrzItems.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                UserObject.setBackgroundId(5);
                // hex2Rgb is called once per channel on the same entry. Indexes 0, 1 and 2 are
                // red, green and blue.
                int r = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[0];
                int g = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[1];
                int b = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[2];

                // Fills a new 400 by 400 bitmap with the chosen colour at alpha 225 and stores it
                // as the background. Mode 5 lets later rebuilds reuse this bitmap.
                bitmap1 = Bitmap.createBitmap(400, 400, Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap1);
                canvas.drawARGB(225, r, g, b);
                multiMaskImageView.changeBgImage(bitmap1);
                UserObject.setBackgroundBitmap(bitmap1);
            }
        });

        // Puts the blurred photo back as the background with mode 11. Because the mode is not 5,
        // later rebuilds blur the full bitmap again rather than use the stored bitmap.
        hzl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiMaskImageView.changeBgImage(Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
                UserObject.setBackgroundBitmap(UserObject.getFullBitmap());
                UserObject.setBackgroundId(11);
            }
        });

        btn_brdr = (LinearLayout) findViewById(R.id.btn_brdr);
        // Shows the border slider and the border row. Nothing changes if the flipper is already
        // past its first child.
        btn_brdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewFlipper_bg.getDisplayedChild() == 0) {
                    ViewFlipper_bg.showNext();
                    rl_changeBorder.setVisibility(View.VISIBLE);
                    for_blr.setVisibility(View.INVISIBLE);
                    for_brdr.setVisibility(View.VISIBLE);
                }
            }
        });

        // Sets the canvas behind the frame to black, puts the highlight colour on this swatch and
        // resets the other swatch. setImage sets black again on every rebuild, so a white choice
        // lasts only until the next rebuild.
        iv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                body.setBackgroundColor(Color.BLACK);
                iv_white.setBackgroundColor(Color.WHITE);
                iv_black.setBackgroundColor(Color.parseColor("#ffec09"));
            }
        });

        iv_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                body.setBackgroundColor(Color.WHITE);
                iv_black.setBackgroundColor(Color.BLACK);
                iv_white.setBackgroundColor(Color.parseColor("#ffec09"));
            }
        });

        for_brdr.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

                // The slider maximum is 50, so scale ranges from 1.0 down to 0.5; progress 20 gives
                // 0.8. The frame image, the slot layer and the masked layer are scaled together so
                // they stay aligned. Progress 1 gives scale = 0.99.
                float scale = (100 - seekBar.getProgress()) / 100f;

                // setScaleX and setScaleY exist only from API level 11. The three layers get the
                // same factor, which keeps the frame, the background and the photo slots lined up.
                if (scale <= 0.99f) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        mImageTemp.setScaleX(scale);
                        mImageTemp.setScaleY(scale);

                        addImageFront.setScaleX(scale);
                        addImageFront.setScaleY(scale);

                        frameLayout.setScaleX(scale);
                        frameLayout.setScaleY(scale);

                    }
                } else {


                    // Only progress 0 reaches this branch, since it gives a scale of 1.0. That
                    // case is clamped to 0.99, so the slider never returns the layers to full
                    // size.
                    if (seekBar.getProgress() == 0) {

                        mImageTemp.setScaleX(0.99f);
                        mImageTemp.setScaleY(0.99f);

                        addImageFront.setScaleX(0.99f);
                        addImageFront.setScaleY(0.99f);

                        frameLayout.setScaleX(0.99f);
                        frameLayout.setScaleY(0.99f);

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
        // Toggles the crop tools panel. Opening it closes the other panels, highlights only this
        // button and returns the flipper to its menu. Closing it hides the crop view as well and
        // brings back Next.
        img_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cropboolean == true) {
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
                    body.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_Edit = (LinearLayout) findViewById(R.id.btn_Edit);
        // Toggles edit mode. Entering it hides body, shows the crop view loaded with the second
        // bitmap and swaps Next for Apply. Leaving it without applying restores body and Next and
        // keeps the photo unchanged.
        btn_Edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editboolean == true) {
                    img_Apply.setVisibility(View.VISIBLE);
                    body.setVisibility(View.INVISIBLE);
                    img_Next.setVisibility(View.GONE);

                    cropImageView.setVisibility(View.VISIBLE);

                    on_Edit_Clk();
                    editboolean = false;
                    cropboolean = false;
                } else {
                    cropImageView.setVisibility(View.GONE);
                    body.setVisibility(View.VISIBLE);
                    img_Apply.setVisibility(View.GONE);
                    img_Next.setVisibility(View.VISIBLE);

                    editboolean = true;
                }
            }
        });

        btn_rotate_at_90 = (LinearLayout) findViewById(R.id.btn_rotate_at_90);
        // Rotates the photo 90 degrees and rebuilds the frame. The crop view is closed and Apply
        // is swapped back to Next first, so an unapplied crop is dropped.
        btn_rotate_at_90.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_Apply.setVisibility(View.GONE);
                img_Next.setVisibility(View.VISIBLE);

                cropImageView.setVisibility(View.GONE);
                rotateImage();
                body.setVisibility(View.INVISIBLE);
                body.setVisibility(View.VISIBLE);
            }
        });

        Btn_rotate_slow = (LinearLayout) findViewById(R.id.Btn_rotate_slow);
        // Turns the slot holding the photo by another 0.4 degrees for each tap, without rebuilding
        // the frame.
        Btn_rotate_slow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                cropImageView.setVisibility(View.GONE);

                img_Apply.setVisibility(View.GONE);
                body.setVisibility(View.VISIBLE);

                img_Next.setVisibility(View.VISIBLE);
                rotateImageSlow();
            }
        });

        btn_flip = (LinearLayout) findViewById(R.id.btn_flip);
        // Mirrors the stored photo left to right, then rebuilds so slot 0 shows the mirrored
        // image.
        btn_flip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                img_Apply.setVisibility(View.GONE);

                img_Next.setVisibility(View.VISIBLE);

                cropImageView.setVisibility(View.GONE);

                flip(UserObject.getFullBitmap(), Gallery_Icon.FLIP_HORIZONTAL);

                new NewTask(Magzine_Parser.frames_mask_icon[UserObject.getFrameId()], Magzine_Parser.frames_icon[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_icn[UserObject.getFrameId()]).execute();

            }
        });

        img_ratio = (LinearLayout) findViewById(R.id.ratio_options);
        // Toggles the ratio panel. Opening it (re)assigns the ratio button listeners through
        // onratioItemclk, highlights only this button and returns the flipper to its menu.
        img_ratio.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                crop_thngs.setVisibility(View.GONE);
                horizontalListView.setVisibility(View.GONE);

                cropImageView.setVisibility(View.GONE);
                bg_.setVisibility(View.GONE);

                if (ratioboolean == true) {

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
        // on_ApplyClk sets Apply visible and Next invisible at its end, so the two lines after the
        // call are what leave Apply hidden and Next shown.
        img_Apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                on_ApplyClk();
                img_Apply.setVisibility(View.GONE);
                img_Next.setVisibility(View.VISIBLE);
            }
        });

        img_back = (LinearLayout) findViewById(R.id.for_back);
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_Next = (LinearLayout) findViewById(R.id.for_next);
        // Captures body as it is on screen. The old drawing cache is dropped and the sliders and
        // lists are hidden first, so neither a stale image nor the controls end up in the capture.
        img_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                body.destroyDrawingCache();
                for_visibilities();

                body.setDrawingCacheEnabled(true);
                body.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                // The drawing cache belongs to the view, so it is copied into a mutable ARGB_8888
                // bitmap that the save screen can keep after the cache changes.
                capturedScreen = body.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

                TransferUtilPhoto.bitmap1 = capturedScreen;

                Intent intent = new Intent(Gallery_Icon.this.getApplicationContext(), SaveActivity.class);
                Gallery_Icon.this.startActivity(intent);
            }
        });
    }

    /**
     * Set by every ratio button and read by the frame list. The next frame pick then shows a short
     * loading dialog and clears the flag.
     */
    boolean isratiobtnclkd;

    /**
     * Rotates the full bitmap 90 degrees clockwise; a 800 by 600 photo becomes 600 by 800. The
     * rebuild is started before the new bitmap is stored. That still works because onPostExecute
     * and its pre-draw listener run later on the main thread, after this method has stored the
     * rotated photo.
     */
    public void rotateImage() {

        scaled_bitmap = UserObject.getFullBitmap();

        // The counter is wrapped before adding, so successive calls give 90, 180, 270, 360 and
        // then 90 again.
        if (rotation == 360) {
            rotation = 0;
        }

        rotation += 90;

        Matrix matrix = new Matrix();
        matrix.postRotate(90);// to rotate at 90
        Log.e("on rtt", scaled_bitmap.getHeight() + "m rttng");
        Log.e("on rttt", scaled_bitmap.getWidth() + "m rttng");

        scaled_bitmap1 = Bitmap.createBitmap(scaled_bitmap, 0, 0, scaled_bitmap.getWidth(), scaled_bitmap.getHeight(), matrix, true);

        new NewTask(Magzine_Parser.frames_mask_icon[UserObject.getFrameId()], Magzine_Parser.frames_icon[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_icn[UserObject.getFrameId()]).execute();

        UserObject.setFullBitmap(scaled_bitmap1);


    }

    public static final int FLIP_VERTICAL = 1;

    public static final int FLIP_HORIZONTAL = 2;

    /**
     * angle holds the total slow rotation and is never reset. Slots made by a rebuild start
     * unrotated, so the next slow-rotate tap jumps to the whole accumulated angle plus 0.4.
     */
    float angle;
    int rotation = 0;

    /**
     * Rotates only the slot with frame id 0, which is the only one that setImage gives the photo.
     * Each call adds 0.4 degrees to the shared angle; setRotation needs API 11, hence the version
     * check.
     */
    @SuppressLint("NewApi")
    public void rotateImageSlow() {
        for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
            if (customFrameLayout.getFrame_id() == 0) {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    customFrameLayout.setRotation(angle = angle + 0.4f);
                }
            }

        }
    }

    /**
     * Mirrors src with a negative scale on one axis: FLIP_VERTICAL negates y and FLIP_HORIZONTAL
     * negates x. Any other type leaves the matrix as identity, which gives a plain copy.
     * Bitmap.createBitmap maps the mirrored bounds back to the origin, so the size is unchanged.
     * The mirrored image is also stored as the full bitmap, and that stored copy is what the
     * following rebuild reads.
     */
    public static Bitmap flip(Bitmap src, int type) {
        // create new matrix object
        Matrix matrix = new Matrix();

        if (type == FLIP_VERTICAL) {
            // y = y * -1
            matrix.preScale(1.0f, -1.0f);
        }

        // if type is flip horizontal (FLIP_HORIZONTAL)
        else if (type == FLIP_HORIZONTAL) {
            // x = x * -1
            matrix.preScale(-1.0f, 1.0f);
        }
        UserObject.setFullBitmap(Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true));
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }//flip



    /**
     * Takes the crop from the crop view, which holds the second bitmap, makes it the full bitmap
     * and rebuilds the frame. It then closes edit mode. editboolean goes back to true so the next
     * edit tap opens the crop view again.
     */
    protected void on_ApplyClk() {

        croppedImage = cropImageView.getCroppedImage();
        UserObject.setFullBitmap(croppedImage);

        new NewTask(Magzine_Parser.frames_mask_icon[UserObject.getFrameId()], Magzine_Parser.frames_icon[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_icn[UserObject.getFrameId()]).execute();

        body.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.GONE);

        img_Apply.setVisibility(View.VISIBLE);
        img_Next.setVisibility(View.INVISIBLE);
        editboolean = true;
        cropboolean = false;

    }

    /**
     * Hides the tool-specific controls: both sliders, the texture and colour lists, the border
     * row, the crop view and the reset button. It leaves the main panels, the toggle flags and the
     * highlight colours as they are.
     */
    protected void for_visibilities() {
        for_blr.setVisibility(View.GONE);
        for_brdr.setVisibility(View.GONE);

        body.setVisibility(View.VISIBLE);

        hzl_lst_vw_fortxtures.setVisibility(View.GONE);
        bgclr_hrzItems.setVisibility(View.GONE);

        rl_changeBorder.setVisibility(View.INVISIBLE);

        cropImageView.setVisibility(View.GONE);
        hzl_btn.setVisibility(View.GONE);
    }

    /**
     * Closes all main panels and the crop view, and shows body. It sets every toggle flag back to
     * true and resets all four tool buttons to the normal colour, so any next tap opens a panel.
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
     * Loads the second bitmap into the crop view with an aspect ratio of 5 by 10 and guidelines
     * mode 1. Any exception is printed and the crop view keeps whatever it already showed.
     */
    protected void on_Edit_Clk() {
        img_crop.setBackgroundColor(Color.parseColor("#33786b"));
        try {
            cropImageView.setImageBitmap(UserObject.getSecondBitmap());
            cropImageView.setAspectRatio(5,10);
            cropImageView.setGuidelines(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs out one level at a time. The background panel is checked first: from a tool's controls
     * it returns to the menu, and from the menu it closes the panel and clears the gallery's
     * selected-photo views. Next an open crop panel, frame list or ratio panel closes everything
     * through for_visibility. Only when nothing is open does it ask to exit.
     */
    @Override

    public void onBackPressed() {

        if (bg_.getVisibility() == View.VISIBLE) {
            if (ViewFlipper_bg.getDisplayedChild() == 0) {
                CustomGalleryFragment.toaddView.removeAllViews();
                CustomGalleryFragment.imgcounter.setText(CustomGalleryFragment.toaddView.getChildCount() + "/1 Photo Selected");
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

            // The dialog cannot be cancelled by tapping outside it, so it closes only through Yes
            // or No.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Do you want to Exit?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Leaving clears the gallery selection and the background mode.
                    Gallery_Main.ImageList.clear();
                    CustomGalleryFragment.totalSelected = 0;
                    PreMainActivity.pip_bln = true;
                    CustomGalleryFragment.toaddView.removeAllViews();
                    CustomGalleryFragment.imgcounter.setText(CustomGalleryFragment.toaddView.getChildCount() + "/1 Photo Selected");
                    // Background mode 111 is not 5, so the next time this screen builds a frame it
                    // uses the blurred photo. The frame id goes back to 0, matching the first
                    // frame that onCreate builds.
                    UserObject.setBackgroundId(111);
                    Gallery_Icon.this.finish();
                    UserObject.setFrameId(0);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Sets a listener on each of the five ratio buttons, replacing any earlier one, each time the
     * ratio panel opens. Every button shows a "Loading..." dialog for 850 ms, applies its ratio
     * and then waits for the next pre-draw of body. That pre-draw records the new size and
     * rebuilds the frame.
     */
    public void onratioItemclk() {
        btn_sqaure = (Button) findViewById(R.id.btn_Square);
        btn_sqaure.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                final ProgressDialog dialog = new ProgressDialog(Gallery_Icon.this);
                dialog.setMessage("Loading...");
                dialog.show();

                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 850);

                btn_Ratio.setVisibility(View.GONE);
                ratioboolean = false;
                shapeboolean = true;
                cropboolean = true;
                bgboolean = true;

                // 1:1 does not change the resizing id. If no other ratio has been chosen, NewTask
                // keeps measuring the frame image view rather than body.
                resizing.setRatio(1, 1);
                body.setVisibility(View.INVISIBLE);

                // Listening for a pre-draw makes sure viewWidth and viewHeight are read after
                // setRatio has changed the layout, not before.
                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new OnPreDrawListener() {

                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);

                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();

                        new NewTask(Magzine_Parser.frames_mask_icon[UserObject.getFrameId()], Magzine_Parser.frames_icon[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_icn[UserObject.getFrameId()]).execute();

                        return true;
                    }
                });

                isratiobtnclkd = true;
                btn_Ratio.setVisibility(View.VISIBLE);
            }
        });

        btn_1 = (Button) findViewById(R.id.btn_1);
        btn_1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                final ProgressDialog dialog = new ProgressDialog(Gallery_Icon.this);
                dialog.setMessage("Loading...");
                dialog.show();

                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 850);

                btn_Ratio.setVisibility(View.GONE);
                ratioboolean = false;
                cropboolean = true;
                bgboolean = true;
                shapeboolean = true;

                // Resizing id 111 makes NewTask size its layers from body, which now follows the
                // 4:3 ratio, instead of from the frame image view.
                UserObject.setResizingId(111);
                resizing.setRatio(4, 3);
                body.setVisibility(View.INVISIBLE);

                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new OnPreDrawListener() {

                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);

                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();

                        new NewTask(Magzine_Parser.frames_mask_icon[UserObject.getFrameId()], Magzine_Parser.frames_icon[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_icn[UserObject.getFrameId()]).execute();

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
            public void onClick(View v) {
                final ProgressDialog dialog = new ProgressDialog(Gallery_Icon.this);
                dialog.setMessage("Loading...");
                dialog.show();

                new android.os.Handler().postDelayed(
                        new Runnable() {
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
                // Same flow for 4:5. This listener also redraws the ratio view before starting the
                // rebuild.
                resizing.setRatio(4, 5);
                body.setVisibility(View.INVISIBLE);

                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new OnPreDrawListener() {

                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);

                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();

                        resizing.invalidate();
                        new NewTask(Magzine_Parser.frames_mask_icon[UserObject.getFrameId()], Magzine_Parser.frames_icon[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_icn[UserObject.getFrameId()]).execute();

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
            public void onClick(View v) {
                final ProgressDialog dialog = new ProgressDialog(Gallery_Icon.this);
                dialog.setMessage("Loading...");
                dialog.show();

                new android.os.Handler().postDelayed(
                        new Runnable() {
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
                // Same flow for 16:9, except body stays visible while the new size is measured.
                // This listener redraws the ratio view after the rebuild has been started.
                resizing.setRatio(16, 9);

                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new OnPreDrawListener() {

                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);

                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();

                        new NewTask(Magzine_Parser.frames_mask_icon[UserObject.getFrameId()], Magzine_Parser.frames_icon[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_icn[UserObject.getFrameId()]).execute();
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
            public void onClick(View v) {
                final ProgressDialog dialog = new ProgressDialog(Gallery_Icon.this);
                dialog.setMessage("Loading...");
                dialog.show();

                new android.os.Handler().postDelayed(
                        new Runnable() {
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
                // Same flow for 6:5, with body hidden until setImage shows it again.
                resizing.setRatio(6, 5);
                body.setVisibility(View.INVISIBLE);

                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new OnPreDrawListener() {

                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);

                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();

                        new NewTask(Magzine_Parser.frames_mask_icon[UserObject.getFrameId()], Magzine_Parser.frames_icon[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_icn[UserObject.getFrameId()]).execute();

                        return true;
                    }
                });

                isratiobtnclkd = true;
                btn_Ratio.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * One photo slot inside the frame. It inflates the touch-image layout and shows the photo in
     * an ImageViewTouch, which the user can zoom and pan inside the slot's bounds. NewTask creates
     * one per coordinate entry, stores its position and size with setLayoutPostion, and numbers
     * slots by their index.
     */
    @SuppressLint("NewApi")
    public class CustomFrameLayout extends FrameLayout {
        private boolean isTouch = false;
        private String image_path;
        private int frame_id;
        private boolean ImageAttach = false;
        private Bitmap scaled_bitmap;
        public ImageViewTouch imageViewTouch;
        FrameLayout add_photo_layout;
        int height1, width1;
        int firstWidth = -1;
        int firstHeight = -1;
        private int rotation = 0;
        int y, x;
        float scaleY, scaleX;
        private float pos_x, pos_y, height, width;
        public float angle;
        Context context;
        CropImageView cropImageView;
        Activity activity;
        /**
         * The four corner points stored by setPoligonPostion, kept as public fields.
         */
        public float Ax, Ay, Bx, By, Cx, Cy, Dx, Dy;

        /**
         * Unlike the two-argument constructor, this one sets neither the software layer nor the
         * image display type, and leaves the context and activity fields null.
         */
        public CustomFrameLayout(Context context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.frames_touch_image, this, true);
            add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);

            imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);

        }

        /**
         * Constructor that NewTask uses. It keeps the context and activity, draws the slot in a
         * software layer and shows the image without fitting it to the view.
         */
        @SuppressLint("NewApi")
        public CustomFrameLayout(Context context, Gallery_Icon activity) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.frames_touch_image, this, true);
            this.context = context;
            this.activity = activity;


            add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);

            imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);

            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // With DisplayType.NONE the image view does not rescale the bitmap on its own, so the
            // size set by setBitmapInCollageView1 is the size shown.
            imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.NONE);
        }

        public boolean isImageAttach() {
            return ImageAttach;
        }

        /**
         * Redraws the slot whenever the attached state changes.
         */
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
         * Width and height here are the slot's pixel size. setBitmapInCollageView1 and
         * suffle_BitmapInCollageView divide them by the bitmap size to scale the photo.
         */
        public void setLayoutPostion(int x, int y, float width, float height, float angle) {
            this.pos_x = x;
            this.pos_y = y;
            this.width = width;
            this.height = height;
            this.angle = angle;
        }

        public void setPoligonPostion(float Ax, float Ay, float Bx, float By, float Cx, float Cy, float Dx, float Dy) {
            this.Ax = Ax;
            this.Ay = Ay;
            this.Bx = Bx;
            this.By = By;
            this.Cx = Cx;
            this.Cy = Cy;
            this.Dx = Dx;
            this.Dy = Dy;
        }

        /**
         * Scales the photo by the larger of the two axis factors, so it covers the slot in both
         * directions, and shows it in the touch view. Example: a 300 by 200 slot and a 600 by 800
         * photo give factors 0.5 and 0.25. The photo is drawn at 0.5, which is 300 by 400, and the
         * extra height can be panned.
         */
        public void setBitmapInCollageView1(Bitmap bitmap, int left, int top) {
            getBitmapOffset(this, true);
            imageViewTouch.setVisibility(View.VISIBLE);

            scaleX = width / bitmap.getWidth();
            scaleY = height / bitmap.getHeight();

            Log.i("tag", pos_x + "," + pos_y + "," + scaleX + "," + scaleY + "," + 0f + "," + this.getLeft() + "," + this.getTop());
            Log.i("offset", x + "," + y);

            Matrix matrix = new Matrix();
            if (scaleX > scaleY) {
                matrix.setScale(scaleX, scaleX);
            } else {
                matrix.setScale(scaleY, scaleY);
            }
            scaled_bitmap = Bitmap
                    .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            imageViewTouch.setImageBitmap(scaled_bitmap);

        }

        /**
         * Computes the same covering scale as setBitmapInCollageView1 and keeps the result in
         * scaled_bitmap. It neither sets it in the touch view nor makes that view visible.
         */
        public void suffle_BitmapInCollageView(Bitmap bitmap, int left, int top) {
            getBitmapOffset(this, true);

            scaleX = width / bitmap.getWidth();
            scaleY = height / bitmap.getHeight();

            Log.i("tag", pos_x + "," + pos_y + "," + scaleX + "," + scaleY + "," + 0f + "," + this.getLeft() + "," + this.getTop());
            Log.i("offset", x + "," + y);

            Matrix matrix = new Matrix();
            if (scaleX > scaleY) {
                matrix.setScale(scaleX, scaleX);
            } else {

                matrix.setScale(scaleY, scaleY);
            }

            scaled_bitmap = Bitmap
                    .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        }

        /**
         * offset[0] is the vertical offset and offset[1] the horizontal one, and the top and left
         * margins are added to match. The cast requires margin layout params, which the
         * RelativeLayout params set on the slots are.
         */
        public int[] getBitmapOffset(View img, Boolean includeLayout) {
            int[] offset = new int[2];
            float[] values = new float[9];
            Matrix m = img.getMatrix();
            m.getValues(values);
            offset[0] = (int) values[Matrix.MTRANS_Y];
            offset[1] = (int) values[Matrix.MTRANS_X];
            if (includeLayout) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) img
                        .getLayoutParams();
                int paddTop = img.getPaddingTop();
                int paddLeft = img.getPaddingLeft();
                offset[0] += lp.topMargin + paddTop;
                offset[1] += lp.leftMargin + paddLeft;
            }

            return offset;
        }

        /**
         * Empties the slot: hides the photo view, clears the touch and attached flags and redraws.
         */
        public void refreshView() {
            imageViewTouch.setVisibility(GONE);
            isTouch = false;
            ImageAttach = false;
            invalidate();
        }

        /**
         * Records the measured size in firstWidth and firstHeight after the normal measurement and
         * sets the same size back as the measured dimension.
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
     * Rebuilds the frame for one mask resource, one frame resource and one coordinate string.
     * onPreExecute decodes the two resources on the main thread. doInBackground scales the frame
     * to the stored canvas size. onPostExecute builds the background layer, then lays out the
     * slots and places the photo on the next pre-draw.
     */
    class NewTask extends AsyncTask<String, Void, Void> {
        int maskImage, frameImage;
        String cordinate;
        // Each task keeps its own frame, mask and frame size, so a task started while another
        // still runs cannot swap them under it.
        Bitmap mask_bitmap, frame_bitmap;
        float previousBitmapWidth, previousBitmapHeight;
        ArrayList<UserObject> allCoordinatesLists = new ArrayList<>();

        public NewTask(int maskImage, int frameImage, String cordinates) {
            allCoordinatesLists.clear();
            this.maskImage = maskImage;
            this.frameImage = frameImage;
            cordinate = cordinates;
        }

        /**
         * Runs on the main thread within the call to execute, so both resources are decoded before
         * execute returns.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            mask_bitmap = BitmapFactory.decodeResource(getResources(), maskImage);
            frame_bitmap = BitmapFactory.decodeResource(getResources(), frameImage);

            Log.e("check", "im in preexecute");

        }

        /**
         * Uses the larger of viewWidth over frame width and viewHeight over frame height, so the
         * frame covers the canvas. Example: a 1080 by 1500 canvas and a 500 by 500 frame give 2.16
         * and 3.0. The frame is drawn at 3.0, which is 1500 by 1500. The coordinates scaled here
         * with that one factor are replaced in onPostExecute, which uses the measured size.
         */
        @Override

        protected Void doInBackground(String... arg0) {
            previousBitmapWidth = frame_bitmap.getWidth();
            previousBitmapHeight = frame_bitmap.getHeight();

            Log.e("previousBitmapWidth",
                    previousBitmapWidth + "");
            Log.e("previousBitmapheight", previousBitmapHeight + "");

            float scaleX = viewWidth / previousBitmapWidth;
            float scaleY = viewHeight / previousBitmapHeight;

            Log.e("scaleX",
                    scaleX + "");
            Log.e("scaleY", scaleY + "");

            Matrix matrix = new Matrix();
            if (scaleX > scaleY) {
                matrix.setScale(scaleX, scaleX);

                frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0,
                        frame_bitmap.getWidth(),
                        frame_bitmap.getHeight(), matrix, true);
                float[] f = new float[9];
                matrix.getValues(f);

                float dx = f[Matrix.MTRANS_X];
                float dy = f[Matrix.MTRANS_Y];

                allCoordinatesLists = findDimensionListFrontImage(scaleX, scaleX, cordinate);

            } else {
                matrix.setScale(scaleY, scaleY);

                frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0,
                        frame_bitmap.getWidth(),
                        frame_bitmap.getHeight(), matrix, true);
                float[] f = new float[9];
                matrix.getValues(f);

                float dx = f[Matrix.MTRANS_X];

                float dy = f[Matrix.MTRANS_Y];

                allCoordinatesLists = findDimensionListFrontImage(scaleY, scaleY, cordinate);

            }
            return null;
        }

        /**
         * Shows the scaled frame and creates a new background layer from the mask and the frame.
         * With background mode 5 it uses the stored background bitmap at radius 0; any other mode
         * uses the photo blurred by the current radius. The slot layout waits for a pre-draw so it
         * can use real measured sizes.
         */
        @SuppressLint("NewApi")
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            mImageTemp.setImageBitmap(frame_bitmap);
            mImageTemp.invalidate();
            if (UserObject.getBackgroundId() == 5) {
                multiMaskImageView = new MultiMaskImageView(Gallery_Icon.this, mask_bitmap, frame_bitmap, Snippet.GetBlurredBitmap(UserObject.getBackgroundBitmap(), 0));

            } else {
                multiMaskImageView = new MultiMaskImageView(Gallery_Icon.this, mask_bitmap, frame_bitmap, Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
            }

            // Resizing id 111, set by the non-square ratio buttons, takes the layer size from
            // body. Otherwise it is taken from the frame image view.
            if (UserObject.getResizingId() == 111) {
                ViewTreeObserver vtos = body.getViewTreeObserver();
                vtos.addOnPreDrawListener(new OnPreDrawListener() {

                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);
                        int height = body.getMeasuredHeight();
                        int width = body.getMeasuredWidth();

                        // The background layer and the slot layer get the same size and are both
                        // centered in their parent, which keeps the mask and the slots over the
                        // frame. The old layer and slots are removed first, so rebuilds do not
                        // stack views.
                        frameLayout.removeAllViews();
                        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        ((RelativeLayout.LayoutParams) frameLayout.getLayoutParams()).addRule(
                                RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addImageFront.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                        frameLayout.invalidate();
                        frameLayout.addView(multiMaskImageView);
                        multiMaskImageView.invalidate();
                        addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        ((RelativeLayout.LayoutParams) addImageFront.getLayoutParams()).addRule(
                                RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addImageFront.setBackgroundColor(android.graphics.Color.TRANSPARENT);

                        addImageFront.invalidate();

                        // Uses a separate factor per axis: the measured size divided by the frame
                        // bitmap's original size. Example: a 500 by 400 frame measured at 1000 by
                        // 800 gives factors 2 and 2. The entry "50:40:450:360" then becomes a slot
                        // at (100, 80) sized 800 by 640.
                        allCoordinatesLists = findDimensionListFrontImage((width / previousBitmapWidth), (height / previousBitmapHeight), cordinate);

                        customFrameLayouts = new ArrayList<>();
                        customFrameLayouts.clear();

                        addImageFront.removeAllViews();
                        // Makes one slot per coordinate entry. Its size is X1 minus X0 by Y1 minus
                        // Y0, and its top-left margin is (X0, Y0). All are cut to int, so a 123.7
                        // pixel edge becomes 123. Slot ids follow list order.
                        for (int i = 0; i < allCoordinatesLists.size(); i++) {

                            CustomFrameLayout customFrameLayout = new CustomFrameLayout(
                                    getApplicationContext(), Gallery_Icon.this);

                            float X0 = allCoordinatesLists.get(i).X0;
                            float Y0 = allCoordinatesLists.get(i).Y0;
                            float X1 = allCoordinatesLists.get(i).X1;
                            float Y1 = allCoordinatesLists.get(i).Y1;

                            float scaled_width = X1 - X0;
                            float scaled_height = Y1 - Y0;

                            customFrameLayout.setLayoutPostion((int) X0, (int) Y0, scaled_width, scaled_height, 0);
                            customFrameLayout.setFrame_id(i);

                            android.widget.RelativeLayout.LayoutParams layoutParams1 = new android.widget.RelativeLayout.LayoutParams(
                                    (int) scaled_width, (int) scaled_height);

                            layoutParams1.setMargins((int) X0, (int) Y0, 0, 0);

                            customFrameLayout.setLayoutParams(layoutParams1);
                            customFrameLayouts.add(customFrameLayout);
                            addImageFront.addView(customFrameLayout);
                        }

                        // Runs only after the slots have been added, so slot 0 already exists and
                        // has its size when the photo is scaled into it.
                        setImage();

                        return true;

                    }

                });

            } else {
                // Same layout as the branch above, but the size comes from the frame image view,
                // and addImageFront's background is not set to transparent here.
                ViewTreeObserver vtos = mImageTemp.getViewTreeObserver();
                vtos.addOnPreDrawListener(new OnPreDrawListener() {

                    public boolean onPreDraw() {
                        mImageTemp.getViewTreeObserver().removeOnPreDrawListener(this);
                        int height = mImageTemp.getMeasuredHeight();
                        int width = mImageTemp.getMeasuredWidth();

                        frameLayout.removeAllViews();
                        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        ((RelativeLayout.LayoutParams) frameLayout.getLayoutParams()).addRule(
                                RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        frameLayout.invalidate();
                        frameLayout.addView(multiMaskImageView);
                        multiMaskImageView.invalidate();

                        addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        ((RelativeLayout.LayoutParams) addImageFront.getLayoutParams()).addRule(
                                RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addImageFront.invalidate();

                        // Per-axis factors from the frame image view's measured size over the
                        // frame bitmap's original size, in the same way as the branch above.
                        allCoordinatesLists = findDimensionListFrontImage((width / previousBitmapWidth), (height / previousBitmapHeight), cordinate);

                        customFrameLayouts = new ArrayList<>();
                        customFrameLayouts.clear();

                        addImageFront.removeAllViews();
                        for (int i = 0; i < allCoordinatesLists.size(); i++) {

                            CustomFrameLayout customFrameLayout = new CustomFrameLayout(
                                    getApplicationContext(), Gallery_Icon.this);

                            float X0 = allCoordinatesLists.get(i).X0;
                            float Y0 = allCoordinatesLists.get(i).Y0;
                            float X1 = allCoordinatesLists.get(i).X1;
                            float Y1 = allCoordinatesLists.get(i).Y1;

                            float scaled_width = X1 - X0;
                            float scaled_height = Y1 - Y0;

                            customFrameLayout.setLayoutPostion((int) X0, (int) Y0, scaled_width, scaled_height, 0);
                            customFrameLayout.setFrame_id(i);

                            android.widget.RelativeLayout.LayoutParams layoutParams1 = new android.widget.RelativeLayout.LayoutParams(
                                    (int) scaled_width, (int) scaled_height);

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
         * Puts the current full bitmap into the slot with id 0 and marks it attached; other slots
         * stay empty. It then shows body and sets its background to black, which overrides an
         * earlier white choice.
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

        /**
         * Parses "x0:y0:x1:y1" entries separated by commas and scales x by scaleX and y by
         * scaleY. Example: "10:20:110:220" with factors 2 and 1.5 gives 20, 30, 220, 330. An
         * entry with fewer than four parts throws IndexOutOfBoundsException, and a non-numeric
         * part throws NumberFormatException. The parsed entries are also left in the activity's
         * list field.
         */
        ArrayList<UserObject> findDimensionListFrontImage(float scaleX, float scaleY, String cordinates) {

            ArrayList<UserObject> coordinatesList = new ArrayList<UserObject>();
            Log.i("coordinates", cordinates);
            coordinatesList.clear();
            list = Arrays.asList(cordinates.split(","));
            int lenght = list.size();
            Log.i("lenght", lenght + "");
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
     * Resumes the banner ad with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    /**
     * Pauses the banner ad while the activity is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }
}
