/*
 * Places one photo, read from and written back to UserObject's full bitmap, inside a number-shaped
 * frame. The user can change the frame, aspect ratio, crop, rotation, mirror and background, and
 * Next hands a screenshot to SaveActivity. Each change that affects the layout starts a NewTask,
 * which decodes the frame and mask, scales them to the measured body, rebuilds the background and
 * slot views, and puts the photo into slot 0. The toolbar tabs share boolean flags that decide
 * whether the next tap opens or closes a panel. Background choices survive rebuilds through
 * UserObject's background id and bitmap.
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
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.SeekBar;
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

public class Gallery_Number extends Activity {

    /**
     * Shows the scaled frame image. In NewTask's default sizing branch, its measured size sets the
     * size of the background and slot layers.
     */
    private ImageView mImageTemp;
    /**
     * body is measured before every frame scaling, and its drawing cache becomes the saved image.
     */
    public static RelativeLayout img, body;
    public ViewFlipper ViewFlipper_bg;
    Spinner guidelinesSpinner;
    /**
     * Measured size of body, refreshed in a pre-draw callback before each measured rebuild.
     * doInBackground divides these by the frame size, and both are 0 until body is first measured.
     */
    public int viewWidth, viewHeight;
    Bitmap scaled_bitmap1, bitmap1, bitmap12;
    public static RelativeLayout addImageFront;
    Bitmap croppedImage;
    public static CropImageView cropImageView;
    TextView ttl;
    ImageButton hzl_btn;
    Drawable drwbl_crpdImage;
    LinearLayout Btn_rotate_slow, btn_Edit, btn_rotate_at_90, btn_bgColors, btn_txture, btn_flip, btn_brdr, btn_blur, img_Next, img_Apply, img_back, img_ratio, img_crop, img_shps, img_bg;
    /**
     * Tab toggles: true means the next tap on that tab opens its panel, and false means it closes
     * it. Opening one tab sets the others back to true, so their next tap opens rather than
     * closes. editboolean plays the same role for the crop editor.
     */
    boolean rttboolean = true, flipboolean = true, editboolean = true, shapeboolean = true, bgboolean = true, cropboolean = true, ratioboolean = true;
    ImageView add_temp_image, iv_white, iv_black, btn_sttng;
    Bitmap scaled_bitmap;
    Button btn_sqaure, btn_1, btn_2, btn_3, btn_4;
    List<String> list;
    public Matrix matrix1;
    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_HORIZONTAL = 2;
    FrameLayout bg_thngs;
    MultiMaskImageView multiMaskImageView;
    private HorizontalListView bgclr_hrzItems;
    /**
     * Quarter turns made by rotateImage, counted in degrees and cycling 90, 180, 270, 360, 90 and
     * so on.
     */
    int rotation = 0;
    SeekBar aspectRatioXSeekBar, aspectRatioYSeekBar;
    public static RelativeLayout frameLayout;
    Bitmap btmp_toshw;
    /**
     * Blur strength passed to Snippet.GetBlurredBitmap for the photo background. It starts at 20
     * and takes the blur slider's value when a drag ends, independent of the slider's starting
     * progress of 1.
     */
    public int blr_value = 20;
    public static RelativeLayout rl_changeBorder, bg_;
    DiscreteSeekBar for_blr, for_brdr;
    FrameLayout txture_thngs, crop_thngs, btn_Ratio;
    Bitmap bitmap_tocrop, capturedScreen;
    public static int defStyle;
    public static AttributeSet attrs;
    public static Resizing resizing;
    private HorizontalListView horizontalListView, hzl_lst_vw_fortxtures;
    ProgressDialog dialog;
    AdView adView;
    /**
     * Slot views built by the last NewTask, which stays null until the first build reaches its
     * pre-draw callback.
     */
    ArrayList<CustomFrameLayout> customFrameLayouts;
    /**
     * Running total in degrees that rotateImageSlow applies to slot 0, growing by 0.4 per tap.
     */
    float angle = 0;
    /**
     * Set by any ratio button so that the next shape pick shows a short loading dialog; the shape
     * pick clears it again.
     */
    boolean isratiobtnclkd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag and the no-title feature are set before setContentView.
        // requestWindowFeature must come before content is added, or the platform throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nature_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        img_shps = (LinearLayout) findViewById(R.id.num_shapes);
        img_shps.setVisibility(View.VISIBLE);
        ttl = (TextView) findViewById(R.id.ttl);
        ttl.setText("Numbers Frames");


        // Both sliders run from 0 to 50 and start at 1. The border slider's listener turns
        // progress into a scale, and the blur slider's value is applied when a drag ends.
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        for_brdr = (DiscreteSeekBar) findViewById(R.id.for_brdr);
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
        frameLayout = (RelativeLayout) findViewById(R.id.addFrame);
        img_Next = (LinearLayout) findViewById(R.id.for_next);
        iv_black = (ImageView) findViewById(R.id.iv_black);
        iv_white = (ImageView) findViewById(R.id.iv_white);
        rl_changeBorder = (RelativeLayout) findViewById(R.id.rl_changeBorder);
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

        // Keeps a snapshot of the photo as the screen opens. The crop editor in on_Edit_Clk loads
        // this snapshot, and this class sets it nowhere else, so rotations and flips made here are
        // not in what the editor shows.
        UserObject.setSecondBitmap(UserObject.getFullBitmap());

        //******** for google Admob*****************
        if (MainActivity._session.isAdLoadedPIP() == false) {
            // The shared interstitial is loaded only while the session reports none loaded. The
            // banner below is requested on every creation.
            MainActivity.interstitialAd.loadAd(MainActivity.adRequest);
        }

        adView = (AdView) findViewById(R.id.adBanner);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        // Reports this screen to the app's analytics tracker as a screen view.
        Tracker t = ((Controller) getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Number Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());

//*************************Calculating body width and height********

        ViewTreeObserver vto = body.getViewTreeObserver();
        // body has no size until its first layout, so the first build waits for the pre-draw that
        // follows it. The listener removes itself first so it runs once, and returns true so the
        // frame still draws. This first build uses index 0 directly; later rebuilds index the
        // three Magzine_Parser arrays with UserObject.getFrameId().
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                body.getViewTreeObserver().removeOnPreDrawListener(this);
                viewWidth = body.getMeasuredWidth();
                viewHeight = body.getMeasuredHeight();

                new NewTask(Magzine_Parser.frames_mask_Numbers[0], Magzine_Parser.frames_Numbers[0], Magzine_Parser.Frams_Cordinates_numbers[0]).execute();

                return true;
            }
        });

        //*************SHAPES CLICK**********************************
        img_shps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // img_crop and img_Apply are looked up further down in onCreate. That works
                // because this listener only runs after onCreate has returned. for_visibilities
                // clears the background sub-controls before the shapes panel opens.
                for_visibilities();
                body.setVisibility(View.VISIBLE);
                btn_Ratio.setVisibility(View.GONE);
                crop_thngs.setVisibility(View.GONE);
                bg_thngs.setVisibility(View.GONE);
                cropImageView.setVisibility(View.GONE);
                bg_.setVisibility(View.GONE);

                // '#33786b' marks the tab whose panel is open and '#44a692' the others. Each tab's
                // opening branch repaints all four tabs.
                img_ratio.setBackgroundColor(Color.parseColor("#44a692"));
                img_shps.setBackgroundColor(Color.parseColor("#33786b"));
                img_crop.setBackgroundColor(Color.parseColor("#44a692"));
                img_bg.setBackgroundColor(Color.parseColor("#44a692"));

                if (shapeboolean) {
                    horizontalListView.setVisibility(View.VISIBLE);
                    // The list is built from the mask array, so a picked position indexes
                    // frames_mask_Numbers. frames_Numbers and Frams_Cordinates_numbers must be at
                    // least as long for the same index to work in NewTask. setDisplayedChild(0)
                    // returns the background flipper to its first page.
                    GShapes_Adapter adapter = new GShapes_Adapter(getApplicationContext(), Magzine_Parser.frames_mask_Numbers);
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
        // Picking a shape stores its index as the frame id and rebuilds with that frame, mask and
        // coordinate string. The two branches differ only in the loading dialog and in clearing
        // isratiobtnclkd.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int position, long id) {


                if (isratiobtnclkd) {


                    // The handler dismisses the dialog after a fixed 300 ms, however long NewTask
                    // takes.
                    final ProgressDialog dialog = new ProgressDialog(Gallery_Number.this);
                    dialog.setMessage("Loading...");
                    dialog.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 300);

                    horizontalListView.setVisibility(View.GONE);
                    shapeboolean = false;
                    ratioboolean = true;

                    UserObject.setFrameId(position);
                    // A shape pick sets the ratio back to 1:1, but getResizingId stays as the
                    // last ratio button left it.
                    resizing.setRatio(1, 1);

                    new NewTask(Magzine_Parser.frames_mask_Numbers[UserObject.getFrameId()], Magzine_Parser.frames_Numbers[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_numbers[UserObject.getFrameId()]).execute();


                    // The list is hidden and shown again within the same click, so it ends up
                    // visible.
                    horizontalListView.setVisibility(View.VISIBLE);

                    isratiobtnclkd = false;
                } else {
                    horizontalListView.setVisibility(View.GONE);
                    shapeboolean = false;
                    ratioboolean = true;

                    UserObject.setFrameId(position);
                    resizing.setRatio(1, 1);

                    new NewTask(Magzine_Parser.frames_mask_Numbers[UserObject.getFrameId()], Magzine_Parser.frames_Numbers[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_numbers[UserObject.getFrameId()]).execute();

                    horizontalListView.setVisibility(View.VISIBLE);

                }
            }
        });

        //*************BG_OPTIONS CLICK**********************************
        img_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opening shows the background panel and the Next button, and closes the other
                // tabs' panels.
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
                    // Closing hides bg_ in both cases. At page 0 it also resets the sub-controls,
                    // and on a later page the flipper first steps back one page. bgboolean returns
                    // to true either way, so the next tap reopens the panel.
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

//***************BG_Blur*********************************************************
        btn_blur = (LinearLayout) findViewById(R.id.btn_blur);
        btn_blur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blur, texture, colour and border each advance the flipper from page 0 to the
                // next page, then pick which control shows there by visibility. From any later
                // page they leave the flipper where it is.
                if (ViewFlipper_bg.getDisplayedChild() == 0) {
                    ViewFlipper_bg.showNext();
                    for_blr.setVisibility(View.VISIBLE);
                    rl_changeBorder.setVisibility(View.INVISIBLE);
                }

                // Applies the current blr_value at once. Id 11 is not 5, so later rebuilds in
                // onPostExecute rebuild a blurred photo background rather than reusing the stored
                // background bitmap.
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
                // The blur is recomputed once, when the drag ends, not on each step. The value is
                // kept in blr_value so later rebuilds use the same strength.
                multiMaskImageView.changeBgImage(Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), seekBar.getProgress()));
                blr_value = seekBar.getProgress();
                UserObject.setBackgroundId(11);
            }
        });
//*****************BG_Texture*********************************************

        btn_txture = (LinearLayout) findViewById(R.id.btn_txture);
        btn_txture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ViewFlipper_bg.getDisplayedChild() == 0) {
                    ViewFlipper_bg.showNext();
                    hzl_lst_vw_fortxtures.setVisibility(View.VISIBLE);
                    rl_changeBorder.setVisibility(View.INVISIBLE);
                    for_blr.setVisibility(View.INVISIBLE);
                }

                // A fresh adapter over Magzine_Parser.txture_img is set on every tap, and picked
                // positions index that same array.
                Bg_Adapter adapter = new Bg_Adapter(getApplicationContext(), Magzine_Parser.txture_img);
                hzl_lst_vw_fortxtures.setAdapter(adapter);
            }
        });

        hzl_lst_vw_fortxtures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
                // Id 5, together with the bitmap stored below, makes onPostExecute reuse this
                // texture on later rebuilds instead of the photo.
                UserObject.setBackgroundId(5);
                Bitmap btmp = BitmapFactory.decodeResource(getResources(), Magzine_Parser.txture_img[pos]);
                // The texture is first scaled to 400x400 and then overdrawn with a repeating
                // shader of the unscaled decode, anchored at the top-left. A 200x200 decode is
                // tiled 2x2 across the square. A decode larger than 400 on a side shows only its
                // top-left 400x400 part.
                bitmap12 = Bitmap.createScaledBitmap(btmp, 400, 400, true);

                Canvas canvas = new Canvas(bitmap12);
                Paint p = new Paint();
                BitmapShader shader = new BitmapShader(btmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                p.setShader(shader);
                p.setAntiAlias(true);

                canvas.drawRect(0, 0, 400, 400, p);

                multiMaskImageView.changeBgImage(bitmap12);
                UserObject.setBackgroundBitmap(bitmap12);
                body.invalidate();
                resizing.invalidate();
            }
        });

//*****************BG_Colors********************************************
        btn_bgColors = (LinearLayout) findViewById(R.id.btn_bgColors);
        btn_bgColors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        bgclr_hrzItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
                // Kept across rebuilds the same way as a texture: id 5 plus the stored bitmap.
                UserObject.setBackgroundId(5);
                // hex2Rgb is called once per channel on the same entry, and pos must lie within
                // ColorSelectorAdapter.array.
                int r = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[0];
                int g = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[1];
                int b = ColorSelectorAdapter.hex2Rgb(ColorSelectorAdapter.array[pos])[2];

                // Fills a 400x400 square with the colour at alpha 225 of 255, about 88 percent
                // opaque.
                bitmap1 = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap1);
                canvas.drawARGB(225, r, g, b);

                multiMaskImageView.changeBgImage(bitmap1);
                UserObject.setBackgroundBitmap(bitmap1);
            }
        });

        // Returns to the blurred photo background. With id 11, onPostExecute rebuilds the
        // background from the full bitmap and blr_value, not from the stored background bitmap.
        hzl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiMaskImageView.changeBgImage(Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
                UserObject.setBackgroundBitmap(UserObject.getFullBitmap());
                UserObject.setBackgroundId(11);
            }
        });

//*************BG_Boder******************************************************
        btn_brdr = (LinearLayout) findViewById(R.id.btn_brdr);
        btn_brdr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Border only opens the border panel. The scale itself comes from the border
                // slider, and the colour from the black and white swatches.
                if (ViewFlipper_bg.getDisplayedChild() == 0) {
                    ViewFlipper_bg.showNext();
                    rl_changeBorder.setVisibility(View.VISIBLE);
                    for_blr.setVisibility(View.INVISIBLE);
                    for_brdr.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sets the colour behind the frame and marks this swatch with '#ffec09'. setImage
                // paints body black on every rebuild, so this choice holds only until the next
                // NewTask finishes.
                body.setBackgroundColor(Color.BLACK);
                iv_white.setBackgroundColor(Color.WHITE);
                iv_black.setBackgroundColor(Color.parseColor("#ffec09"));
            }
        });

        iv_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the black swatch with the colours swapped. The next rebuild also resets
                // it to black.
                body.setBackgroundColor(Color.WHITE);
                iv_black.setBackgroundColor(Color.parseColor("#000000"));
                iv_white.setBackgroundColor(Color.parseColor("#ffec09"));
            }
        });

        for_brdr.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The slider runs 0 to 50, so the scale runs from 1.0 down to 0.5. Progress 20
                // gives 0.8, shrinking the frame, mask and slots together. Progress 1 and progress 0
                // both give 0.99.
                float scale = ((float) (100 - seekBar.getProgress())) / 100;
                // setScaleX and setScaleY scale around each view's pivot, by default its centre,
                // so frame, mask and slots shrink in place together. Layout sizes and margins stay
                // unchanged, so the slots need no recomputation.
                if (scale <= 0.99f) {
                    // setScaleX and setScaleY exist only from Honeycomb on, hence the check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mImageTemp.setScaleX(scale);
                        mImageTemp.setScaleY(scale);

                        addImageFront.setScaleX(scale);
                        addImageFront.setScaleY(scale);

                        frameLayout.setScaleX(scale);
                        frameLayout.setScaleY(scale);
                    }

                } else if (seekBar.getProgress() == 0) {
                    mImageTemp.setScaleX(0.99f);
                    mImageTemp.setScaleY(0.99f);

                    addImageFront.setScaleX(0.99f);
                    addImageFront.setScaleY(0.99f);

                    frameLayout.setScaleX(0.99f);
                    frameLayout.setScaleY(0.99f);
                }


            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }

        });

//***************  IMAGE CROP **************************
        img_crop = (LinearLayout) findViewById(R.id.crop_options);
        img_crop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opening shows crop_thngs, closes the other tabs' panels and resets the
                // background flipper to page 0.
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
                    // Closing also hides the crop editor and puts Next back in place of Apply.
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

//***************EDIT***********************************
        btn_Edit = (LinearLayout) findViewById(R.id.btn_Edit);
        btn_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the editor hides body behind the CropImageView and swaps Next for Apply,
                // so the crop is confirmed with Apply. cropboolean is set to false so that the
                // next crop-tab tap runs its closing branch.
                if (editboolean) {
                    img_Apply.setVisibility(View.VISIBLE);
                    body.setVisibility(View.INVISIBLE);
                    img_Next.setVisibility(View.GONE);
                    cropImageView.setVisibility(View.VISIBLE);

                    on_Edit_Clk();
                    editboolean = false;
                    cropboolean = false;
                } else {
                    // Closing without Apply leaves UserObject's full bitmap unchanged.
                    cropImageView.setVisibility(View.GONE);
                    body.setVisibility(View.VISIBLE);
                    img_Apply.setVisibility(View.GONE);
                    img_Next.setVisibility(View.VISIBLE);
                    editboolean = true;
                }
            }
        });
//***************rotate90***********************************************************


        btn_rotate_at_90 = (LinearLayout) findViewById(R.id.btn_rotate_at_90);
        btn_rotate_at_90.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap turns the photo itself a quarter turn clockwise and rebuilds. body is
                // hidden and shown within the same click, so it ends up visible.
                img_Apply.setVisibility(View.GONE);
                img_Next.setVisibility(View.VISIBLE);
                cropImageView.setVisibility(View.GONE);

                rotateImage();
                body.setVisibility(View.INVISIBLE);
                body.setVisibility(View.VISIBLE);
            }
        });

        Btn_rotate_slow = (LinearLayout) findViewById(R.id.Btn_rotate_slow);
        Btn_rotate_slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tilts only the slot view in small steps; the bitmap is not changed.
                cropImageView.setVisibility(View.GONE);
                body.setVisibility(View.VISIBLE);
                img_Apply.setVisibility(View.GONE);
                img_Next.setVisibility(View.VISIBLE);

                rotateImageSlow();
            }
        });


//***************flip Image*******************************************************
        btn_flip = (LinearLayout) findViewById(R.id.btn_flip);
        btn_flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                img_Apply.setVisibility(View.GONE);
                img_Next.setVisibility(View.VISIBLE);
                cropImageView.setVisibility(View.GONE);

                // flip stores the mirrored bitmap in UserObject before the rebuild reads it, so
                // its return value is not needed here.
                flip(UserObject.getFullBitmap(), FLIP_HORIZONTAL);
                new NewTask(Magzine_Parser.frames_mask_Numbers[UserObject.getFrameId()], Magzine_Parser.frames_Numbers[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_numbers[UserObject.getFrameId()]).execute();
            }
        });

//***********RATIO*****************************************************************************
        img_ratio = (LinearLayout) findViewById(R.id.ratio_options);
        img_ratio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // These panels close whichever way the ratio tab toggles.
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

                    // onratioItemclk registers the ratio buttons' listeners each time the tab
                    // opens, and each call replaces the earlier listeners.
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
//******************Apply CLick*******************************************************
        img_Apply = (LinearLayout) findViewById(R.id.Apply);
        img_Apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // on_ApplyClk leaves Apply visible and Next invisible. The two lines after it
                // reverse that, so Next shows after Apply.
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
        img_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dropping the old cache first makes getDrawingCache render body as it looks now.
                // for_visibilities runs before the capture so the crop editor and background
                // controls are hidden and body is visible. copy gives a separate mutable ARGB_8888
                // bitmap that does not depend on the cache afterwards.
                body.destroyDrawingCache();
                for_visibilities();
                body.setDrawingCacheEnabled(true);
                body.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                capturedScreen = body.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

                // The capture reaches SaveActivity through the static TransferUtilPhoto.bitmap1,
                // not through the intent.
                TransferUtilPhoto.bitmap1 = capturedScreen;

                Intent intent = new Intent(getApplicationContext(), SaveActivity.class);
                startActivity(intent);

            }

        });
    }

    //*****************ROTATE Image*********************************************************

    public void rotateImage() {
        // Rotates the current full bitmap 90 degrees, which swaps its sides, so a 1200x900 photo
        // becomes 900x1200. NewTask starts before the rotated bitmap is stored. setImage still
        // places the rotated photo, because it runs later on the main thread, inside a pre-draw
        // callback, after this method has returned.
        scaled_bitmap = UserObject.getFullBitmap();

        // The reset happens before the addition, so rotation reaches 360 once before it wraps to
        // 90.
        if (rotation == 360) {
            rotation = 0;
        }
        rotation = rotation + 90;
        Matrix matrix = new Matrix();
        matrix.postRotate(90);

        Log.e("on rtt", scaled_bitmap.getHeight() + "m rttng");
        Log.e("on rttt", scaled_bitmap.getWidth() + "m rttng");
        //rotated bitmap

        scaled_bitmap1 = Bitmap.createBitmap(scaled_bitmap, 0, 0, scaled_bitmap.getWidth(), scaled_bitmap.getHeight(), matrix, true);
        new NewTask(Magzine_Parser.frames_mask_Numbers[UserObject.getFrameId()], Magzine_Parser.frames_Numbers[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_numbers[UserObject.getFrameId()]).execute();

        UserObject.setFullBitmap(scaled_bitmap1);
    }

    @SuppressLint("NewApi")
    public void rotateImageSlow() {
        // Only slot 0 holds the photo, so only that slot turns. angle belongs to the activity, so
        // its total outlives a rebuild even though the new slot views start at 0 degrees. The next
        // tap after a rebuild sets the old total plus 0.4.
        for (CustomFrameLayout customFrameLayout : customFrameLayouts) {
            if (customFrameLayout.getFrame_id() == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    angle += 0.4;
                    customFrameLayout.setRotation(angle);
                }
            }
        }

    }

    //****************FlipImage*************************************************************
    public static Bitmap flip(Bitmap src, int type) {
        // FLIP_VERTICAL mirrors top to bottom and FLIP_HORIZONTAL left to right, each through a
        // scale of -1 on one axis. Any other type leaves the matrix at identity and the photo
        // unmirrored. The result is stored as UserObject's full bitmap and is also returned.
        Matrix matrix = new Matrix();

        if (type == FLIP_VERTICAL) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == FLIP_HORIZONTAL) {
            matrix.preScale(-1.0f, 1.0f);
        }

        UserObject.setFullBitmap(Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true));
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    //******************Image_Crop**************************************************************************
    protected void on_ApplyClk() {
        // getCroppedImage returns the area selected in the editor. That area becomes the full
        // bitmap that the rebuild places in slot 0.
        croppedImage = cropImageView.getCroppedImage();
        UserObject.setFullBitmap(croppedImage);

        new NewTask(Magzine_Parser.frames_mask_Numbers[UserObject.getFrameId()], Magzine_Parser.frames_Numbers[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_numbers[UserObject.getFrameId()]).execute();
        body.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.GONE);
        // Apply stays visible and Next hidden here; the Apply click handler swaps them right after
        // this call.
        img_Apply.setVisibility(View.VISIBLE);
        img_Next.setVisibility(View.INVISIBLE);
        // editboolean true makes the next edit tap reopen the editor. cropboolean false makes the
        // next crop-tab tap close the crop panel.
        editboolean = true;
        cropboolean = false;
    }

//***********************Common
    protected void for_visibilities() {
        // Hides the background sub-controls and the crop editor and shows body. It leaves the tab
        // panels, flags and tab colours as they are; for_visibility is the wider reset.
        for_blr.setVisibility(View.GONE);
        for_brdr.setVisibility(View.GONE);
        body.setVisibility(View.VISIBLE);
        hzl_lst_vw_fortxtures.setVisibility(View.GONE);
        bgclr_hrzItems.setVisibility(View.GONE);
        rl_changeBorder.setVisibility(View.INVISIBLE);
        hzl_btn.setVisibility(View.GONE);
        cropImageView.setVisibility(View.GONE);
    }

    protected void for_visibility() {
        // Closes every tab panel and the crop editor and shows body. It sets all four tab flags
        // back to true so each next tap opens, and paints every tab unselected.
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

    //*****************Image_Edit*******************************************************
    protected void on_Edit_Clk() {
        // Marks the crop tab selected while the editor is open. The editor loads the snapshot
        // taken in onCreate, not the current full bitmap, and then applies aspect ratio 5:10 and
        // guideline mode 1. Any exception from the cropper is printed and swallowed.
        img_crop.setBackgroundColor(Color.parseColor("#33786b"));
        try {

            cropImageView.setImageBitmap(UserObject.getSecondBitmap());

            cropImageView.setAspectRatio(5, 10);
            cropImageView.setGuidelines(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes the innermost open layer first. It checks the background panel, then the
        // crop, shape and ratio panels in that order, and asks before leaving only when none of
        // them is open.
        if (bg_.getVisibility() == View.VISIBLE) {

            if (ViewFlipper_bg.getDisplayedChild() == 0) {

                // At page 0, Back also empties the gallery selection views, so the counter reads
                // 0/1 Photo Selected, and closes the background panel.
                CustomGalleryFragment.toaddView.removeAllViews();

                CustomGalleryFragment.imgcounter.setText(CustomGalleryFragment.toaddView.getChildCount() + "/" + 1 + " Photo Selected");

                bg_.setVisibility(View.INVISIBLE);
                bgboolean = true;
                for_visibilities();

            } else if (ViewFlipper_bg.getDisplayedChild() > 0) {
                // On a deeper page, Back returns one page and leaves the background panel open.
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

            // setCancelable(false) means only Yes or No dismisses the question.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Do you want to Exit?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Leaving clears the gallery selection and the background mode.
                    Gallery_Main.ImageList.clear();
                    CustomGalleryFragment.totalSelected = 0;
                    PreMainActivity.pip_bln = true;
                    CustomGalleryFragment.toaddView.removeAllViews();
                    CustomGalleryFragment.imgcounter.setText(CustomGalleryFragment.toaddView.getChildCount() + "/" + 1 + " Photo Selected");
                    UserObject.setBackgroundId(111);
                    finish();

                    // finish only schedules the end of the activity, so this line still runs and
                    // the stored frame id goes back to 0.
                    UserObject.setFrameId(0);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    //***************************RatioDeclarations**********************************************************
    public void onratioItemclk() {

        // All five ratio buttons follow the same steps. Each shows a loading dialog that closes
        // after a fixed 850 ms, and hides and re-shows the ratio panel within the click so it ends
        // visible. Each then sets the new ratio on resizing and registers a one-shot pre-draw
        // listener that re-measures body and rebuilds. isratiobtnclkd is set so that the next
        // shape pick shows its own dialog.
        btn_sqaure = (Button) findViewById(R.id.btn_Square);
        btn_sqaure.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {

                final ProgressDialog dialog = new ProgressDialog(Gallery_Number.this);
                dialog.setMessage("Loading...");
                dialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, 850);

                btn_Ratio.setVisibility(View.GONE);
                ratioboolean = false;
                shapeboolean = true;
                cropboolean = true;
                bgboolean = true;
                // Square is the only ratio that does not set getResizingId to 111, so
                // onPostExecute keeps any earlier value.
                resizing.setRatio(1, 1);
                // body stays hidden until the rebuild's setImage shows it again, so the old layout
                // is not seen at the new size.
                body.setVisibility(View.INVISIBLE);
                // Measuring in the next pre-draw reads body after the layout pass that follows
                // setRatio. That way viewWidth and viewHeight match the new ratio when NewTask
                // scales the frame.
                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);
                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();
                        new NewTask(Magzine_Parser.frames_mask_Numbers[UserObject.getFrameId()], Magzine_Parser.frames_Numbers[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_numbers[UserObject.getFrameId()]).execute();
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
            public void onClick(View view) {

                final ProgressDialog dialog = new ProgressDialog(Gallery_Number.this);
                dialog.setMessage("Loading...");
                dialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, 850);

                btn_Ratio.setVisibility(View.GONE);
                ratioboolean = false;
                cropboolean = true;
                bgboolean = true;
                shapeboolean = true;

                // Id 111 makes onPostExecute size the layers from body's measured size instead of
                // the frame image view's.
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
                        new NewTask(Magzine_Parser.frames_mask_Numbers[UserObject.getFrameId()], Magzine_Parser.frames_Numbers[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_numbers[UserObject.getFrameId()]).execute();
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
                final ProgressDialog dialog = new ProgressDialog(Gallery_Number.this);
                dialog.setMessage("Loading...");
                dialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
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
                        new NewTask(Magzine_Parser.frames_mask_Numbers[UserObject.getFrameId()], Magzine_Parser.frames_Numbers[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_numbers[UserObject.getFrameId()]).execute();

                        return true;
                    }
                });
                btn_Ratio.setVisibility(View.VISIBLE);
                isratiobtnclkd = true;
            }
        });

        btn_3 = (Button) findViewById(R.id.btn_3);
        btn_3.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                final ProgressDialog dialog = new ProgressDialog(Gallery_Number.this);
                dialog.setMessage("Loading...");
                dialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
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
                // Unlike the other ratio buttons, this one leaves body visible while the new size
                // is measured.
                ViewTreeObserver vto = body.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);
                        viewWidth = body.getMeasuredWidth();
                        viewHeight = body.getMeasuredHeight();
                        new NewTask(Magzine_Parser.frames_mask_Numbers[UserObject.getFrameId()], Magzine_Parser.frames_Numbers[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_numbers[UserObject.getFrameId()]).execute();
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

                final ProgressDialog dialog = new ProgressDialog(Gallery_Number.this);
                dialog.setMessage("Loading...");
                dialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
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
                        new NewTask(Magzine_Parser.frames_mask_Numbers[UserObject.getFrameId()], Magzine_Parser.frames_Numbers[UserObject.getFrameId()], Magzine_Parser.Frams_Cordinates_numbers[UserObject.getFrameId()]).execute();
                        return true;
                    }
                });

                isratiobtnclkd = true;
                btn_Ratio.setVisibility(View.VISIBLE);
            }
        });
    }
// ********** class for loading images in Pip shape*********************************************************

    class NewTask extends AsyncTask<String, Void, Void> {
        /**
         * Slot rectangles for this build. doInBackground fills them using the uniform frame scale,
         * and onPostExecute replaces them using factors from the measured layer size.
         */
        ArrayList<UserObject> allCoordinatesLists = new ArrayList<>();
        int maskImage, frameImage;
        String cordinate;
        // Each task keeps its own frame, mask and frame size, so a task started while another
        // still runs cannot swap them under it.
        Bitmap mask_bitmap, frame_bitmap;
        /**
         * The unscaled frame size is kept so onPostExecute can compute its own factors after
         * doInBackground has replaced frame_bitmap with a scaled copy.
         */
        float previousBitmapWidth, previousBitmapHeight;

        /**
         * The three arguments are the drawable ids of the mask and the frame, plus the frame's
         * slot coordinate string. All three come from the same index of the Magzine_Parser arrays.
         */
        public NewTask(int maskImage, int frameImage, String cordinates) {
            allCoordinatesLists.clear();
            this.maskImage = maskImage;
            this.frameImage = frameImage;
            cordinate = cordinates;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Decoding runs in onPreExecute, which is called on the main thread inside execute(),
            // so both bitmaps exist before doInBackground reads frame_bitmap.
            mask_bitmap = BitmapFactory.decodeResource(getResources(), maskImage);
            frame_bitmap = BitmapFactory.decodeResource(getResources(), frameImage);
            Log.e("check", "im in preexecute");
        }

        @Override
        protected Void doInBackground(String... params) {
            float scaleX, scaleY;
            previousBitmapWidth = frame_bitmap.getWidth();
            previousBitmapHeight = frame_bitmap.getHeight();
            Log.e("previousBitmapWidth", previousBitmapWidth + "");
            Log.e("previousBitmapheight", previousBitmapHeight + "");

            // viewWidth and viewHeight are ints divided by floats, which gives float factors. The
            // larger factor is used on both axes so the frame covers body. A 600x600 frame in a
            // 1080x1440 body gives 1.8 and 2.4, so it becomes 1440x1440 and overflows sideways.
            scaleX = (viewWidth / previousBitmapWidth);
            scaleY = (viewHeight / previousBitmapHeight);

            Log.e("scaleX", scaleX + "");
            Log.e("scaleY", scaleY + "");

            Matrix matrix = new Matrix();
            if (scaleX > scaleY) {
                matrix.setScale(scaleX, scaleX);
                frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0, frame_bitmap.getWidth(), frame_bitmap.getHeight(), matrix, true);
                // For a matrix built only by setScale, the translation terms are always 0 here.
                float[] f = new float[9];
                matrix.getValues(f);

                float x = f[Matrix.MTRANS_X];
                float y = f[Matrix.MTRANS_Y];
                // The slot rectangles here use the same uniform factor as the frame.
                allCoordinatesLists = findDimensionListFrontImage(scaleX, scaleX, cordinate);

            } else {
                matrix.setScale(scaleY, scaleY);
                frame_bitmap = Bitmap.createBitmap(frame_bitmap, 0, 0, frame_bitmap.getWidth(), frame_bitmap.getHeight(), matrix, true);
                float[] f = new float[9];
                matrix.getValues(f);

                float x = f[Matrix.MTRANS_X];
                float y = f[Matrix.MTRANS_Y];
                allCoordinatesLists = findDimensionListFrontImage(scaleY, scaleY, cordinate);
            }

            return null;
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // mImageTemp shows the scaled frame, and the else branch below measures this view to
            // size the other layers.
            mImageTemp.setImageBitmap(frame_bitmap);
            mImageTemp.invalidate();


            // Id 5 means a texture or colour was chosen, so its stored bitmap is reused. Any other
            // id builds the background from the current full bitmap at blr_value, so rotations,
            // flips and crops show in it.
            if (UserObject.getBackgroundId() == 5) {
                multiMaskImageView = new MultiMaskImageView(Gallery_Number.this, mask_bitmap, frame_bitmap, Snippet.GetBlurredBitmap(UserObject.getBackgroundBitmap(), 0));

            } else {
                multiMaskImageView = new MultiMaskImageView(Gallery_Number.this, mask_bitmap, frame_bitmap, Snippet.GetBlurredBitmap(UserObject.getFullBitmap(), blr_value));
            }

            // Id 111, set by the non-square ratio buttons, sizes the layers to body; otherwise
            // they take mImageTemp's measured size. Either way the work waits for a pre-draw, so
            // the sizes used are measured ones.
            if (UserObject.getResizingId() == 111) {
                ViewTreeObserver vtos = body.getViewTreeObserver();
                vtos.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        body.getViewTreeObserver().removeOnPreDrawListener(this);
                        int measuredHeight = body.getMeasuredHeight();
                        int measuredWidth = body.getMeasuredWidth();
                        // removeAllViews clears the previous build's mask view before the new one
                        // is added, so repeated rebuilds do not stack layers.
                        frameLayout.removeAllViews();
                        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
                        ((RelativeLayout.LayoutParams) frameLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addImageFront.setBackgroundColor(Color.TRANSPARENT);

                        frameLayout.invalidate();
                        frameLayout.addView(multiMaskImageView);
                        multiMaskImageView.invalidate();
                        addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
                        ((RelativeLayout.LayoutParams) addImageFront.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addImageFront.setBackgroundColor(Color.TRANSPARENT);
                        addImageFront.invalidate();
                        // Slots are rescaled with separate x and y factors: the measured size over
                        // the unscaled frame size. For a 600x600 frame measured at 1080x1080 the
                        // factor is 1.8 each way, so a record 100:50:300:250 becomes a 360x360
                        // slot at margins 180, 90.
                        allCoordinatesLists = findDimensionListFrontImage(measuredWidth / previousBitmapWidth, measuredHeight / previousBitmapHeight, cordinate);
                        // A new list replaces the old slots, so rotateImageSlow and setImage see
                        // only this build's views.
                        customFrameLayouts = new ArrayList<>();
                        customFrameLayouts.clear();
                        addImageFront.removeAllViews();
                        for (int i = 0; i < allCoordinatesLists.size(); i++) {
                            CustomFrameLayout customFrameLayout = new CustomFrameLayout(getApplicationContext(), Gallery_Number.this);
                            float x = allCoordinatesLists.get(i).X0;
                            float y = allCoordinatesLists.get(i).Y0;
                            float x1 = allCoordinatesLists.get(i).X1;
                            float y1 = allCoordinatesLists.get(i).Y1;
                            float width = x1 - x;
                            float height = y1 - y;

                            // Positions and sizes are truncated to whole pixels for the layout
                            // params, while the slot keeps the float size for scaling the photo.
                            customFrameLayout.setLayoutPostion((int) x, (int) y, width, height, 0);
                            // Slot ids follow the order of the records in the coordinate string,
                            // and id 0 is the slot that receives the photo.
                            customFrameLayout.setFrame_id(i);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
                            layoutParams.setMargins((int) x, (int) y, 0, 0);

                            customFrameLayout.setLayoutParams(layoutParams);

                            customFrameLayouts.add(customFrameLayout);

                            addImageFront.addView(customFrameLayout);

                        }

                        // setImage runs after all slots are added. setBitmapInCollageView1 sizes
                        // the photo from the stored float size, so the slots need not be laid out
                        // yet.
                        setImage();

                        return true;
                    }
                });
            } else {

                // Same rebuild as above, but sized from the frame image view instead of body.
                ViewTreeObserver vtos = mImageTemp.getViewTreeObserver();
                vtos.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mImageTemp.getViewTreeObserver().removeOnPreDrawListener(this);
                        int height = mImageTemp.getMeasuredHeight();
                        int width = mImageTemp.getMeasuredWidth();
                        frameLayout.removeAllViews();
                        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        ((RelativeLayout.LayoutParams) frameLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                        frameLayout.invalidate();
                        frameLayout.addView(multiMaskImageView);
                        multiMaskImageView.invalidate();
                        addImageFront.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        ((RelativeLayout.LayoutParams) addImageFront.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addImageFront.invalidate();
                        // Here the factors are the frame view's measured size over the unscaled
                        // frame size, one per axis.
                        allCoordinatesLists = findDimensionListFrontImage(width / previousBitmapWidth, height / previousBitmapHeight, cordinate);
                        customFrameLayouts = new ArrayList<>();
                        customFrameLayouts.clear();
                        addImageFront.removeAllViews();
                        for (int i = 0; i < allCoordinatesLists.size(); i++) {
                            CustomFrameLayout customFrameLayout = new CustomFrameLayout(getApplicationContext(), Gallery_Number.this);
                            float x = allCoordinatesLists.get(i).X0;
                            float y = allCoordinatesLists.get(i).Y0;
                            float x1 = allCoordinatesLists.get(i).X1;
                            float y1 = allCoordinatesLists.get(i).Y1;
                            float width1 = x1 - x;
                            float height1 = y1 - y;

                            customFrameLayout.setLayoutPostion((int) x, (int) y, width1, height1, 0);
                            customFrameLayout.setFrame_id(i);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width1, (int) height1);
                            layoutParams.setMargins((int) x, (int) y, 0, 0);

                            customFrameLayout.setLayoutParams(layoutParams);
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
         * Puts UserObject's current full bitmap into slot 0 only and leaves any other slots empty.
         * It then shows body and paints it black, which also resets a white border choice.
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
         * Parses records of the form x0:y0:x1:y1 separated by commas, multiplying the x values by
         * scaleX and the y values by scaleY; fields after the fourth are ignored. A record with
         * fewer than four fields throws IndexOutOfBoundsException and a non-numeric field throws
         * NumberFormatException, and nothing here catches either. The split records are also left
         * in the activity's list field.
         */
        ArrayList<UserObject> findDimensionListFrontImage(float scaleX, float scaleY, String coordinates) {
            ArrayList<UserObject> coordinatesList = new ArrayList<>();
            Log.i("coordinates", coordinates);
            coordinatesList.clear();
            list = Arrays.asList(coordinates.split(","));
            int lenght = list.size();
            Log.i("lenght", lenght + "");
            for (int i = 0; i < list.size(); i++) {
                List<String> array = Arrays.asList(list.get(i).split(":"));

                Log.i("arrays", list.get(i));

                UserObject object = new UserObject();
                object.X0 = (Float.parseFloat(array.get(0))) * scaleX;
                object.Y0 = (Float.parseFloat(array.get(1))) * scaleY;
                object.X1 = (Float.parseFloat(array.get(2))) * scaleX;
                object.Y1 = (Float.parseFloat(array.get(3))) * scaleY;

                coordinatesList.add(object);

            }
            return coordinatesList;
        }
    }

    /**
     * One photo slot. It inflates frames_touch_image and holds an ImageViewTouch that shows the
     * photo scaled to cover the slot's stored size.
     */
    @SuppressLint("NewApi")
    public class CustomFrameLayout extends FrameLayout {
        private int frame_id;
        public ImageViewTouch imageViewTouch;
        private String image_path;
        private float pos_x;
        private float pos_y;
        private float width, height;
        public float angle;
        float scaleX, scaleY;
        int x, y;
        int width1, height1;
        FrameLayout add_photo_layout;
        /**
         * The measured size recorded on every onMeasure, -1 until the first pass.
         */
        int firstWidth = -1;
        int firstHeight = -1;
        private Bitmap scaled_bitmap;
        private boolean isTouch = false;
        private int rotation = 0;
        private boolean ImageAttach = false;
        CropImageView cropImageView;
        public float Ax, Ay, Bx, By, Cx, Cy, Dx, Dy;
        Context context;
        Activity activity;

        /**
         * This constructor leaves context and activity null and skips the software layer and
         * display-type setup done by the other constructor.
         */
        public CustomFrameLayout(Context context) {
            super(context);

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.frames_touch_image, this, true);
            add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);
            imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);
        }

        @SuppressLint("NewApi")
        public CustomFrameLayout(Context context, Gallery_Number activity) {
            super(context);

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.frames_touch_image, this, true);
            this.context = context;
            this.activity = activity;
            add_photo_layout = (FrameLayout) findViewById(R.id.add_photo_layout);
            imageViewTouch = (ImageViewTouch) findViewById(it.sephiroth.android.library.R.id.image);

            // Display type NONE keeps ImageViewTouch from refitting the bitmap, which
            // setBitmapInCollageView1 has already scaled to cover the slot.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.NONE);

        }

        public boolean isImageAttach() {
            return ImageAttach;
        }

        /**
         * Setting the flag also requests a redraw.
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
         * Stores the slot's position, float size and angle. setBitmapInCollageView1 and
         * suffle_BitmapInCollageView read width and height from here.
         */
        public void setLayoutPostion(int pos_x, int pos_y, float width, float height, float angle_vl) {
            this.pos_x = pos_x;
            this.pos_y = pos_y;
            this.width = width;
            this.height = height;
            this.angle = angle_vl;
        }

        public void setPoligonPostion(float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy) {
            this.Ax = ax;
            this.Ay = ay;
            this.Bx = bx;
            this.By = by;
            this.Cx = cx;
            this.Cy = cy;
            this.Dx = dx;
            this.Dy = dy;
        }

        /**
         * Scales by the larger of the two ratios so the photo covers the whole slot. A 1200x900
         * photo in a 300x400 slot gives 0.25 and 0.44, so it is scaled to about 533x400 and
         * overflows horizontally. left and top do not affect the result.
         */
        public void setBitmapInCollageView1(Bitmap bitmap, int left, int top) {
            getBitmapOffset(this, true);
            // Shows the image view again in case refreshView hid it.
            imageViewTouch.setVisibility(VISIBLE);
            scaleX = this.width / bitmap.getWidth();
            scaleY = this.height / bitmap.getHeight();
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
         * Computes the same covering copy as setBitmapInCollageView1 into scaled_bitmap. It does
         * not set that copy on imageViewTouch or change the view's visibility.
         */
        public void suffle_BitmapInCollageView(Bitmap bitmap, int left, int top) {
            getBitmapOffset(this, true);
            scaleX = width / bitmap.getWidth();
            scaleY = height / bitmap.getHeight();
            Log.i("tag", pos_x + "," + pos_y + "," + scaleX + "," + scaleY + "," + 0.0F + "," + getLeft() + "," + getTop());
            Log.i("offset", this.x + "," + this.y);
            Matrix matrix = new Matrix();
            if (scaleX > scaleY) {
                matrix.setScale(scaleX, scaleX);
            } else {
                matrix.setScale(scaleY, scaleY);
            }
            scaled_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        /**
         * Returns {vertical, horizontal}: offset[0] is the view's y translation and offset[1] its
         * x translation. When includeLayout is true, the top and left margin and padding are
         * added. A slot with margins 180, 90, no padding and no translation gives {90, 180}. The
         * cast needs MarginLayoutParams, which the RelativeLayout params given to slots are.
         */
        public int[] getBitmapOffset(View img, Boolean includeLayout) {
            int[] offset = new int[2];
            float[] values = new float[9];

            Matrix m = img.getMatrix();
            m.getValues(values);

            offset[0] = (int) values[Matrix.MTRANS_Y];
            offset[1] = (int) values[Matrix.MTRANS_X];

            if (includeLayout) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) img.getLayoutParams();
                int paddingTop = img.getPaddingTop();
                int paddingLeft = img.getPaddingLeft();

                offset[0] += lp.topMargin + paddingTop;
                offset[1] += lp.leftMargin + paddingLeft;
            }

            return offset;
        }

        /**
         * Hides the photo, clears the touch and attach flags, then redraws.
         */
        public void refreshView() {
            imageViewTouch.setVisibility(GONE);
            isTouch = false;
            ImageAttach = false;
            invalidate();
        }

        @SuppressLint("WrongCall")
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Records the size the superclass measured. setMeasuredDimension with the same values
            // leaves the result unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            firstWidth = getMeasuredWidth();
            firstHeight = getMeasuredHeight();

            setMeasuredDimension(firstWidth, firstHeight);
        }

    }

    @Override
    protected void onResume() {
        // The banner is paused and resumed with the activity. adView is bound in onCreate, which
        // runs before the first onResume.
        super.onResume();  // Always call the superclass method first
        adView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();  // Always call the superclass method first
        adView.pause();
    }

}
