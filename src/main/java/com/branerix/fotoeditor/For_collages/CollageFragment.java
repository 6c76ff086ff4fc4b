/*
 * Runs the collage editing screen. It reads UserObject.getId() once in onCreateView, puts one
 * child fragment into R.id.collage_frame (DynamicCollageFragment for GRID, FreeCollage for FREE,
 * FilmStrip for STRIP) and shows the button row for that mode. Button taps reach onClick, which
 * switches which tool panel is visible and forwards actions to the active child. Seek bar moves
 * reach onProgressChanged, which turns progress into scale, spacing, corner or border values on
 * that child. The children, several panels and the flags are static, so other classes and the
 * static helpers at the end can reach them. Saving copies the active collage view's drawing cache
 * into TransferUtilPhoto.bitmap1 and then starts SaveActivity.
 */
package com.branerix.fotoeditor.For_collages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branerix.fotoeditor.Collg_Strip.CollageTouchView;
import com.branerix.fotoeditor.Collg_Strip.FilmStrip;
import com.branerix.fotoeditor.Collg_Strip.Strip_StrokeLayout;
import com.branerix.fotoeditor.For_Magictools.TransferUtilPhoto;
import com.branerix.fotoeditor.Frame_Collages.Collage_Bannrs;
import com.branerix.fotoeditor.Frame_Collages.Controller;
import com.branerix.fotoeditor.For_collages.SaveActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.HorizontalListView;
import com.branerix.fotoeditor.hlprfile.UserObject;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class CollageFragment extends Fragment implements View.OnClickListener, DiscreteSeekBar.OnProgressChangeListener {


	private static final String FOLDER_NAME = "CRE_Photo_Editor";
    /**
     * Mode codes compared with UserObject.getId(). The same three values pick the child fragment
     * in onCreateView and the capture branch in onClick's save case.
     */
    public static final int GRID = 0, FREE = 1, STRIP = 2;
    public static int  CURRENT_OPTION = GRID;
    /**
     * Set to true only by returnPage, just before the activity is sent back.
     */
    public static boolean for_free_rtrnpg;
    /**
     * Set to true by the frame background button and to false by the shared btn_Hide case. While
     * true, the seekBar_outer case clamps the grid scale from above as well as from below.
     */
    public static boolean for_bg_frms;
    TextView titleText;
    /**
     * Banner view. It loads in onCreateView and follows the fragment's onResume and onPause.
     */
    AdView adView;

    /**
     * Every one of these buttons is registered with this fragment as its listener, so taps on them
     * all end in onClick and are told apart by view id.
     */
    LinearLayout bnt_strips_styles_Horizontal, bnt_strips_styles_Vertical, btn_strip_bg, btn_strip_stroke, btnFreeBg, btnFreeBorder, btnFreeEffect, btnFreeBorderBg, btnFrameBG, btnBack, btnNext, btnGridStyle, btnGridEffect, btnGridBG, btnBorder;
    TextView save_text;
    ImageView save_icon;


    /**
     * Static so that the static returnPage can call onBackPressed. It is reassigned each time
     * onCreateView runs.
     */
    static Activity activity;
    /**
     * Each onCreateView creates only the child for the chosen mode. The other two static
     * references keep whatever they held before, which is null on a first run.
     */
    public  static FreeCollage freeCollage;
    public static FilmStrip filmStrip;
    public static DynamicCollageFragment dynamicCollageFragment;

    public BorderLayout borderLayout;
    /**
     * These panels, along with free_option_bar, freeToolsClose and free_designLayout, are static
     * because the static methods showFreeOptions and returnPage-era callers reach them without an
     * instance.
     */
    public static Strip_StrokeLayout strip_strokeLayout;
    public static Free_BorderLayout free_borderLayout;
    public static BG_Layout bg_Layout;
    public BG_Frame_Layout bg_Frame_Layout;
    public StyleLayout styleLayout;
    public FrameLayout_Top frameLayout_top;
    public static FrameLayout_FreeOptions free_option_bar;
    public static ImageView freeToolsClose;
    public ImageView mToolsClose;
    public DesignLayout designLayout;
    public static Free_DesignLayout free_designLayout;
    /**
     * Choose which strip orientation the STRIP save captures. They start as vertical and are
     * switched only by the two strip style buttons.
     */
    public boolean isVerticalShow = true, isHorizontalShow = false, isfree=true;
    public ArrayList<CollageTouchView> horizontalImageList;


    /**
     * Starting progress records for the grid design bars. Of the three, only
     * PROGRESS_seekBarBorder is updated later, in the seekBar_outer case.
     */
    int PROGRESS_seekBarBorder, PROGRESS_seekBarInnerBorder, PROGRESS_seekBarInnerRound;



    DisplayMetrics displayMetrics;
    private int displayWidth;
    private int displayHeight;


    /**
     * Mode button rows and free option buttons. onCreateView makes exactly one of the three panels
     * visible, according to the mode.
     */
    LinearLayout grid_panel,free_panel,strips_panel,free_option_effect,free_option_crop;
    FrameLayout btnHide,btnHideEffect,btnHideFreeBorder,btn_Hide_strip_stroke, btnHideBorder, btnHideFrame, btnHideStyle, btnHide_Free_designLayout;
    /**
     * All of these bars report to onProgressChanged, which tells them apart by view id. Their
     * ranges are set in onCreateView.
     */
    DiscreteSeekBar seekBarBorder, seekBarInnerRound, seekBarInnerBorder,aroundBorderSeekbar, aroundShadowSeekbar, strip_seekBar_inner,free_seekBarBorder,freeBorderSeekbar,strip_seekBar_outer,free_seekBarInnerBorder;
    LinearLayout img_btn_effect, img_btn_rotate,img_btn_flip;
    public FrameLayout inner_round_layout_pager;
    private HorizontalListView  frame_listView;

    /**
     * Holds the most recent capture. The same bitmap is also handed on through
     * TransferUtilPhoto.bitmap1.
     */
    Bitmap capturedScreen;
    Intent intent;
    /**
     * Inflates the screen, looks up every panel, bar and button and sets the bar ranges. It then
     * creates the child fragment for the current mode and only after that registers the listeners.
     * The order matters because some listeners call straight into the static child references.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collage, container, false);

        activity = getActivity();
        displayMetrics = getActivity().getResources().getDisplayMetrics();

        // displayWidth sets the maximum of the two inner bars further down. On a 1080 px wide
        // screen that maximum is 360.
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;


        titleText = (TextView) view.findViewById(R.id.cllg_txt);




        // The collage interstitial is requested only when the session object reports that it has
        // not already been loaded.
        if (!Collage_Bannrs._session.isAdLoadedCOLLAGES()) {
            Collage_Bannrs.interstitialAd.loadAd(Collage_Bannrs.adRequest);
        }


        // The Application object must be the Controller class, or this cast fails. Its app tracker
        // sends one screen view hit named "Collage Screen" each time the view is created.
        Controller controller = (Controller) getActivity().getApplication();
        Tracker t = controller.getTracker(Controller.TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Collage Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());


        btnBack = (LinearLayout) view.findViewById(R.id.fl_back);
        btnNext = (LinearLayout) view.findViewById(R.id.fl_save);
        save_text = (TextView) view.findViewById(R.id.save_Text);
        save_icon = (ImageView) view.findViewById(R.id.save_icon);

        btnGridStyle = (LinearLayout) view.findViewById(R.id.btn_grid_styles);
        btnGridEffect = (LinearLayout) view.findViewById(R.id.btn_grid_effect);
        btnGridBG = (LinearLayout) view.findViewById(R.id.btn_grid_bg);
        btnBorder = (LinearLayout) view.findViewById(R.id.btn_grid_border_styles);
        btnFrameBG = (LinearLayout) view.findViewById(R.id.btn_frame_bg);

        btnFreeBg = (LinearLayout) view.findViewById(R.id.bnt_free_bg);
        btnFreeBorderBg = (LinearLayout) view.findViewById(R.id.bnt_free_border_bg);
        btnFreeBorder = (LinearLayout) view.findViewById(R.id.btn_free_border_styles);
        btnFreeEffect = (LinearLayout) view.findViewById(R.id.btn_free_effect);

        bnt_strips_styles_Horizontal = (LinearLayout) view.findViewById(R.id.bnt_strips_styles_Horizontal);
        bnt_strips_styles_Vertical = (LinearLayout) view.findViewById(R.id.bnt_strips_styles_Vertical);
        btn_strip_bg = (LinearLayout) view.findViewById(R.id.btn_strip_bg);
        btn_strip_stroke = (LinearLayout) view.findViewById(R.id.btn_strip_stroke);




        borderLayout = (BorderLayout) view.findViewById(R.id.borderLayout);
        // The border bar and the shadow bar of the grid border panel both run from 0 to 25 and
        // start at 0.
        aroundBorderSeekbar = (DiscreteSeekBar) borderLayout.findViewById(R.id.seekBar_border_border);
        aroundBorderSeekbar.setMax(25);
        aroundBorderSeekbar.setProgress(0);
        aroundShadowSeekbar = (DiscreteSeekBar) borderLayout.findViewById(R.id.seekBar_shadow_border);
        aroundShadowSeekbar.setMax(25);
        aroundShadowSeekbar.setProgress(0);


        btnHideBorder = (FrameLayout) borderLayout.findViewById(R.id.btn_Hide_border);
        btnHideBorder.setOnClickListener(this);

        aroundBorderSeekbar.setOnProgressChangeListener(this);
        aroundShadowSeekbar.setOnProgressChangeListener(this);

        free_borderLayout=(Free_BorderLayout) view.findViewById(R.id.freeBorderLayout);
        strip_strokeLayout=(Strip_StrokeLayout) view.findViewById(R.id.strip_strokeLayout);





        // Border width bar for the selected free image, range 0 to 50. Its value is halved for the
        // margin and doubled for the padding in onProgressChanged.
        freeBorderSeekbar=(DiscreteSeekBar) free_borderLayout.findViewById(R.id.seekBar_free_border);
        freeBorderSeekbar.setMax(50);
        freeBorderSeekbar.setProgress(1);
        freeBorderSeekbar.setOnProgressChangeListener(this);


        btnHideFreeBorder=(FrameLayout) free_borderLayout.findViewById(R.id.btn_Hide_freeborder);
        btnHideFreeBorder.setOnClickListener(this);


        free_designLayout=(Free_DesignLayout)view.findViewById(R.id.free_designLayout);

        free_seekBarBorder=(DiscreteSeekBar)free_designLayout.findViewById(R.id.free_seekBar_outer);
        // Range 0 to 100. onProgressChanged halves the progress before scaling, so the free
        // container scale runs from 1.0 down to 0.5.
        free_seekBarBorder.setMax(100);
        free_seekBarBorder.setProgress(1);
        free_seekBarBorder.setOnProgressChangeListener(this);



        free_seekBarInnerBorder=(DiscreteSeekBar)free_designLayout.findViewById(R.id.free_seekBar_inner);
        // Range 0 to displayWidth / 3. onProgressChanged passes a quarter of the progress to
        // resizeChildren, so the starting value of 8 becomes 2.
        free_seekBarInnerBorder.setMax(displayWidth/3);
        free_seekBarInnerBorder.setProgress(8);
        free_seekBarInnerBorder.setOnProgressChangeListener(this);

        strip_seekBar_inner=(DiscreteSeekBar)strip_strokeLayout.findViewById(R.id.strip_seekBar_inner);
        strip_seekBar_inner.setMax(displayWidth/3);
        strip_seekBar_inner.setProgress(8);
        strip_seekBar_inner.setOnProgressChangeListener(this);

        strip_seekBar_outer=(DiscreteSeekBar)strip_strokeLayout.findViewById(R.id.strip_seekBar_outer);
        // Range 0 to 50. Halved in onProgressChanged, this gives a strip scale from 1.0 down to
        // 0.75; for example, progress 50 becomes 25 and then 0.75.
        strip_seekBar_outer.setMax(50);
        strip_seekBar_outer.setProgress(8);
        strip_seekBar_outer.setOnProgressChangeListener(this);


        btnHide_Free_designLayout =(FrameLayout)free_designLayout.findViewById(R.id.btn_Hide_free_design);
        btnHide_Free_designLayout.setOnClickListener(this);

        designLayout = (DesignLayout) view.findViewById(R.id.designLayout);

        inner_round_layout_pager = (FrameLayout) designLayout.findViewById(R.id.layout_pager);
        seekBarBorder = (DiscreteSeekBar) designLayout.findViewById(R.id.seekBar_outer);
        // The outer bar gives a scale of (100 - progress) / 100, which is 1.0 to 0.5 over the
        // range 0 to 50, before clamping. The scale starts at progress 1.
        seekBarBorder.setMax(50);
        seekBarBorder.setProgress(1);
        PROGRESS_seekBarBorder = 1;
        // dynamicCollageFragment is static, so it can still exist from an earlier screen. In that
        // case the shared scale is reset to 1.0 so the new bar position and the layout scale start
        // together.
        if (dynamicCollageFragment != null) {
            DynamicCollageFragment.scale = 1.0f;
        }
        seekBarInnerBorder = (DiscreteSeekBar) designLayout.findViewById(R.id.seekBar_inner);
        seekBarInnerBorder.setMax(50);
        seekBarInnerBorder.setProgress(11);

        PROGRESS_seekBarInnerBorder = 1;
        // innerSpacing is set to 11 to match the starting progress of seekBarInnerBorder just
        // above.
        if (dynamicCollageFragment != null) {
            dynamicCollageFragment.innerSpacing = 11;
            dynamicCollageFragment.selectedSeekBar = DynamicCollageFragment.SEEKBAR_INNER;
        }

        seekBarInnerRound = (DiscreteSeekBar) designLayout.findViewById(R.id.seekBar_round);
        // Rounded corner bar, range 0 to 50. Its progress goes to applyRoundCorners and is also
        // stored in roundProgress.
        seekBarInnerRound.setMax(50);
        seekBarInnerRound.setProgress(11);
        PROGRESS_seekBarInnerRound = 1;
        if (dynamicCollageFragment != null) {
            dynamicCollageFragment.roundProgress = 0;
        }


        // bg_Layout, bg_Frame_Layout, designLayout and styleLayout each contain a button with the
        // same id R.id.btn_Hide. All four therefore reach the single btn_Hide case in onClick, and
        // that case closes all five panels at once.
        bg_Layout = (BG_Layout) view.findViewById(R.id.bg_bar);
        btnHide = (FrameLayout) bg_Layout.findViewById(R.id.btn_Hide);

        bg_Frame_Layout = (BG_Frame_Layout) view.findViewById(R.id.bg_frame_bar);
        btnHideFrame = (FrameLayout) bg_Frame_Layout.findViewById(R.id.btn_Hide);

        btnHideEffect = (FrameLayout) designLayout.findViewById(R.id.btn_Hide);


        btn_Hide_strip_stroke = (FrameLayout)strip_strokeLayout.findViewById(R.id.btn_Hide_strip_stroke);


        styleLayout = (StyleLayout) view.findViewById(R.id.styleLayout);
        btnHideStyle = (FrameLayout) styleLayout.findViewById(R.id.btn_Hide);
        frame_listView = (HorizontalListView) styleLayout.findViewById(R.id.styleListView);


        grid_panel=(LinearLayout)view.findViewById(R.id.grid_panel);
        free_panel=(LinearLayout)view.findViewById(R.id.free_panel);
        strips_panel=(LinearLayout)view.findViewById(R.id.strips_panel);

        frameLayout_top = (FrameLayout_Top) view.findViewById(R.id.top_layout_bar);
        mToolsClose = (ImageView) view.findViewById(R.id.mtoolclose);



        // Per-image actions for the grid mode (effect, rotate and flip). They live on the top bar
        // and are forwarded to dynamicCollageFragment.
        img_btn_effect = (LinearLayout) frameLayout_top.findViewById(R.id.imgbtn_effect);
        img_btn_rotate = (LinearLayout) frameLayout_top.findViewById(R.id.imgbtn_rotate);
        img_btn_flip=(LinearLayout)frameLayout_top.findViewById(R.id.imgbtn_flip);


        // The shuffle button uses this fragment as its listener. In onClick it deselects the
        // frames before shuffling.
        frameLayout_top.findViewById(R.id.shuffleLL).setOnClickListener(this);

        free_option_bar = (FrameLayout_FreeOptions) view.findViewById(R.id.free_option_bar);
        freeToolsClose = (ImageView) view.findViewById(R.id.freemtoolclose);
        free_option_effect = (LinearLayout) free_option_bar.findViewById(R.id.freebtn_effect);
        free_option_crop = (LinearLayout) free_option_bar.findViewById(R.id.cropImage);

        // Closes the grid per-image bar. It calls dynamicCollageFragment, so it expects the grid
        // child to exist.
        mToolsClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dynamicCollageFragment.deselectFrames();
                dynamicCollageFragment.removeTopBar();
            }
        });

        freeToolsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freeToolsClose.setVisibility(View.INVISIBLE);
                free_option_bar.setVisibility(View.INVISIBLE);
                // The last element of stickerImgList is treated as the current free image, so the
                // list must not be empty here. Setting touchMode to false ends the crop mode that
                // the cropImage button switches on.
                FreeCollage.stickerImgList.get(FreeCollage.stickerImgList.size() - 1).touchMode = false;
            }
        });


        // The three mode checks are separate ifs. The ids 0, 1 and 2 match exactly one of them;
        // any other id creates no child and leaves every panel as inflated.
        if (UserObject.getId()==GRID){
            titleText.setText("GRID");
                frameLayout_top.setVisibility(View.INVISIBLE);
                grid_panel.setVisibility(View.VISIBLE);
                strips_panel.setVisibility(View.GONE);
                free_panel.setVisibility(View.GONE);
                styleLayout.setVisibility(View.INVISIBLE);
                designLayout.setVisibility(View.INVISIBLE);
                borderLayout.setVisibility(View.INVISIBLE);
                bg_Layout.setVisibility(View.INVISIBLE);

                dynamicCollageFragment = new DynamicCollageFragment();
                Bundle bundle = new Bundle();
                // The child reads this "index" argument; its value 2 is passed on as it stands.
                bundle.putInt("index", 2);
                dynamicCollageFragment.setArguments(bundle);

                // The tags "grid", "free" and "strips" given here are what setBackground and
                // setBackgroundColor compare to find the active child. commit() is asynchronous,
                // so the child is attached later rather than at once.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.collage_frame, dynamicCollageFragment,"grid").commit();

        }
        if (UserObject.getId()==FREE){
            titleText.setText("FREE");
                frameLayout_top.setVisibility(View.INVISIBLE);
                grid_panel.setVisibility(View.GONE);
                strips_panel.setVisibility(View.GONE);
                free_panel.setVisibility(View.VISIBLE);
                styleLayout.setVisibility(View.INVISIBLE);
                designLayout.setVisibility(View.INVISIBLE);
                borderLayout.setVisibility(View.INVISIBLE);
                bg_Layout.setVisibility(View.INVISIBLE);
                bg_Frame_Layout.setVisibility(View.INVISIBLE);
                freeCollage = new FreeCollage();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.collage_frame, freeCollage,"free").commit();
        }

        if (UserObject.getId()==STRIP){
            titleText.setText("STRIPS");
                frameLayout_top.setVisibility(View.INVISIBLE);
                grid_panel.setVisibility(View.GONE);
                strips_panel.setVisibility(View.VISIBLE);
                free_panel.setVisibility(View.GONE);
                styleLayout.setVisibility(View.INVISIBLE);
                designLayout.setVisibility(View.INVISIBLE);
                borderLayout.setVisibility(View.INVISIBLE);
                bg_Layout.setVisibility(View.INVISIBLE);
                filmStrip = new FilmStrip();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.collage_frame, filmStrip,"strips").commit();

        }
        // The listeners are registered only after the child fragment has been created, because
        // several handlers call straight into that static reference.
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnGridStyle.setOnClickListener(this);
        btnGridEffect.setOnClickListener(this);
        btnGridBG.setOnClickListener(this);
        btnFrameBG.setOnClickListener(this);
        btnBorder.setOnClickListener(this);
        btnFreeBg.setOnClickListener(this);

        btnFreeBorderBg.setOnClickListener(this);

        btnFreeBorder.setOnClickListener(this);
        btnFreeEffect.setOnClickListener(this);



        bnt_strips_styles_Horizontal.setOnClickListener(this);
        bnt_strips_styles_Vertical.setOnClickListener(this);
        btn_strip_stroke.setOnClickListener(this);
        btn_strip_bg.setOnClickListener(this);

        btnHide.setOnClickListener(this);
        btnHideFrame.setOnClickListener(this);
        btnHideEffect.setOnClickListener(this);
        btnHideStyle.setOnClickListener(this);
        btn_Hide_strip_stroke.setOnClickListener(this);


        seekBarBorder.setOnProgressChangeListener(this);
        seekBarInnerRound.setOnProgressChangeListener(this);
        seekBarInnerBorder.setOnProgressChangeListener(this);

        img_btn_effect.setOnClickListener(this);
        img_btn_rotate.setOnClickListener(this);
        img_btn_flip.setOnClickListener(this);
        free_option_effect.setOnClickListener(this);
        free_option_crop.setOnClickListener(this);


        // A tap on a style row passes its position to the host activity's onClickStyle. The host
        // must be Collage_MainActivity; any exception, including a failed cast, is caught and
        // ignored.
        frame_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                try {
                    Collage_MainActivity activity = (Collage_MainActivity) getActivity();


                    activity.onClickStyle(position);

                } catch (Exception e) {
                }
            }
        });
//Ad
        adView = (AdView) view.findViewById(R.id.adBanner);
        // A default AdRequest built fresh for the banner on each view creation.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        return view;
    }


    /**
     * Resumes the banner together with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    /**
     * Pauses the banner together with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        adView.pause();
    }

    /**
     * Handles every button registered in onCreateView, using the view id. Several ids are shared
     * across panels, as explained in onCreateView. Handlers for one mode call the static child of
     * that mode, so they depend on that mode having been chosen.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {



            case R.id.fl_back:
                // The picked images are cleared before going back, so they do not carry over to
                // the next time the screen is opened.
                Collage_MainActivity.ImageList.clear();
                getActivity().onBackPressed();
                break;
            case R.id.fl_save:



                // Every save path follows the same order. It hides the dividers, rebuilds the
                // drawing cache, copies it, passes the copy through TransferUtilPhoto.bitmap1,
                // starts SaveActivity and then shows the dividers again. The copy is a mutable
                // ARGB_8888 bitmap that no longer depends on the view's cache.
                switch (UserObject.getId()) {
                    case GRID:
                        if (UserObject.getId() == GRID) {
                            // The dividers are hidden before the capture so that they do not
                            // appear in the saved image.
                            for (int i = 0; i < dynamicCollageFragment.dividerImageList.size(); i++) {
                                dynamicCollageFragment.dividerImageList.get(i).setVisibility(View.INVISIBLE);
                            }
                            // destroyDrawingCache runs first, so getDrawingCache renders the
                            // layout as it is now instead of returning an older cached bitmap.
                            DynamicCollageFragment.baseLayout.destroyDrawingCache();
                            DynamicCollageFragment.baseLayout.setDrawingCacheEnabled(true);
                            DynamicCollageFragment.baseLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            capturedScreen = DynamicCollageFragment.baseLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);



                            // The bitmap goes to SaveActivity through this static field, not
                            // through the Intent.
                            TransferUtilPhoto.bitmap1 = capturedScreen;




                            intent = new Intent(getActivity(), SaveActivity.class);
                            startActivity(intent);








                            // startActivity returns without waiting for SaveActivity, so the
                            // dividers come back right after the capture has been handed off.
                            for (int i = 0; i < dynamicCollageFragment.dividerImageList.size(); i++) {
                                dynamicCollageFragment.dividerImageList.get(i).setVisibility(View.VISIBLE);
                            }



                        }





                        break;
                    case FREE:

                        if (UserObject.getId()==FREE){

                            // save() runs before the drawing cache is rebuilt, so whatever it
                            // changes on the free layout is in the capture.
                            freeCollage.save();

                            FreeCollage.free_mainBackground.destroyDrawingCache();
                            FreeCollage.free_mainBackground.setDrawingCacheEnabled(true);
                            FreeCollage.free_mainBackground.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            capturedScreen = FreeCollage.free_mainBackground.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

                            TransferUtilPhoto.bitmap1 = capturedScreen;
                            intent = new Intent(getActivity(),SaveActivity.class);
                            startActivity(intent);
                            // The capture is taken, so the selected photo shows its mark again.
                            if (Collage_MainActivity.getSelectedView() != null) {
                                ((FreeCollage.StickerView) Collage_MainActivity.getSelectedView()).mark(true);
                            }


                        }


                        break;

                    case STRIP:

                        // The vertical strip is checked first. If neither flag is set, nothing is
                        // captured and SaveActivity is not started.
                        if (isVerticalShow) {

                            for (int i = 0; i < FilmStrip.verticalDividerList.size(); i++) {
                                FilmStrip.verticalDividerList.get(i).setVisibility(View.INVISIBLE);
                            }

                            FilmStrip.verticalLayout.destroyDrawingCache();
                            FilmStrip.verticalLayout.setDrawingCacheEnabled(true);
                            FilmStrip.verticalLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            capturedScreen = FilmStrip.verticalLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

                            TransferUtilPhoto.bitmap1 = capturedScreen;
                            intent = new Intent(getActivity(), SaveActivity.class);
                            startActivity(intent);

                            for (int i = 0; i < FilmStrip.verticalDividerList.size(); i++) {
                                FilmStrip.verticalDividerList.get(i).setVisibility(View.VISIBLE);

                            }

                        } else if (isHorizontalShow) {

                            // Same order as the vertical branch, but using the horizontal layout
                            // and its own divider list.
                            for (int i = 0; i < FilmStrip.horizontalDividerList.size(); i++) {
                                FilmStrip.horizontalDividerList.get(i).setVisibility(View.INVISIBLE);
                            }

                            FilmStrip.horizontalLayout.destroyDrawingCache();
                            FilmStrip.horizontalLayout.setDrawingCacheEnabled(true);
                            FilmStrip.horizontalLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            capturedScreen = FilmStrip.horizontalLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

                            TransferUtilPhoto.bitmap1 = capturedScreen;
                            intent = new Intent(getActivity(), SaveActivity.class);
                            startActivity(intent);

                            for (int i = 0; i < FilmStrip.horizontalDividerList.size(); i++) {
                                FilmStrip.horizontalDividerList.get(i).setVisibility(View.VISIBLE);

                            }


                        }
                        break;


                }

                break;
            // Reached from all four R.id.btn_Hide buttons. It closes all five grid panels and
            // clears for_bg_frms, so the outer bar goes back to clamping the scale only from
            // below.
            case R.id.btn_Hide:
                bg_Layout.setVisibility(View.GONE);
                bg_Frame_Layout.setVisibility(View.GONE);
                designLayout.setVisibility(View.GONE);
                borderLayout.setVisibility(View.GONE);
                styleLayout.setVisibility(View.GONE);
                for_bg_frms=false;
                break;

            // Closes the same five panels as the btn_Hide case but leaves for_bg_frms unchanged.
            case R.id.btn_Hide_border:
                bg_Layout.setVisibility(View.GONE);
                bg_Frame_Layout.setVisibility(View.GONE);
                designLayout.setVisibility(View.GONE);
                borderLayout.setVisibility(View.GONE);
                styleLayout.setVisibility(View.GONE);
                break;


            // Opens the layout style list and closes the other grid panels. It also sets the
            // border and shadow bars back to 0.
            case R.id.btn_grid_styles:
                styleLayout.setVisibility(View.VISIBLE);
                designLayout.setVisibility(View.INVISIBLE);
                borderLayout.setVisibility(View.INVISIBLE);
                borderLayout.setVisibility(View.INVISIBLE);
                bg_Layout.setVisibility(View.INVISIBLE);
                bg_Frame_Layout.setVisibility(View.INVISIBLE);
                // Each grid panel button first deselects any frame and removes the per-image top
                // bar. This way only the newly chosen panel is shown.
                dynamicCollageFragment.deselectFrames();
                dynamicCollageFragment.removeTopBar();
                aroundBorderSeekbar.setProgress(0);
                aroundShadowSeekbar.setProgress(0);
                break;

            case R.id.btn_grid_effect:
                styleLayout.setVisibility(View.INVISIBLE);
                designLayout.setVisibility(View.VISIBLE);
                borderLayout.setVisibility(View.INVISIBLE);
                bg_Layout.setVisibility(View.INVISIBLE);
                bg_Frame_Layout.setVisibility(View.INVISIBLE);
                dynamicCollageFragment.deselectFrames();
                dynamicCollageFragment.removeTopBar();
                break;
            case R.id.btn_grid_border_styles:
                styleLayout.setVisibility(View.INVISIBLE);
                designLayout.setVisibility(View.INVISIBLE);
                borderLayout.setVisibility(View.VISIBLE);
                bg_Layout.setVisibility(View.INVISIBLE);
                bg_Frame_Layout.setVisibility(View.INVISIBLE);
                dynamicCollageFragment.deselectFrames();
                dynamicCollageFragment.removeTopBar();
                break;
            case R.id.btn_grid_bg:
                styleLayout.setVisibility(View.INVISIBLE);
                designLayout.setVisibility(View.INVISIBLE);
                borderLayout.setVisibility(View.INVISIBLE);
                bg_Layout.setVisibility(View.VISIBLE);
                bg_Frame_Layout.setVisibility(View.INVISIBLE);
                dynamicCollageFragment.deselectFrames();
                dynamicCollageFragment.removeTopBar();
                break;

            // Opens the frame background panel and sets for_bg_frms. From then on the outer bar
            // also keeps the scale at or below 0.88.
            case R.id.btn_frame_bg:
                styleLayout.setVisibility(View.INVISIBLE);
                designLayout.setVisibility(View.INVISIBLE);
                borderLayout.setVisibility(View.INVISIBLE);
                bg_Layout.setVisibility(View.INVISIBLE);
                bg_Frame_Layout.setVisibility(View.VISIBLE);
                dynamicCollageFragment.deselectFrames();
                dynamicCollageFragment.removeTopBar();
                for_bg_frms=true;
                break;

            // Each free mode panel button also hides the per-image option bar and its close icon,
            // so only one free tool row shows at a time.
            case R.id.btn_free_effect:
                bg_Layout.setVisibility(View.INVISIBLE);
                free_borderLayout.setVisibility(View.INVISIBLE);
                free_designLayout.setVisibility(View.VISIBLE);
                freeToolsClose.setVisibility(View.INVISIBLE);
                free_option_bar.setVisibility(View.INVISIBLE);
                break;

            case R.id.btn_free_border_styles:
                bg_Layout.setVisibility(View.INVISIBLE);
                free_borderLayout.setVisibility(View.VISIBLE);
                free_designLayout.setVisibility(View.INVISIBLE);

                freeToolsClose.setVisibility(View.INVISIBLE);
                free_option_bar.setVisibility(View.INVISIBLE);



                break;

            // Both free background buttons open the same bg_Layout. Only the backgroundToBorder
            // flag set here tells them apart: true for the border button, false for the background
            // button.
            case R.id.bnt_free_border_bg:
                bg_Layout.setVisibility(View.VISIBLE);
                free_borderLayout.setVisibility(View.INVISIBLE);
                free_designLayout.setVisibility(View.INVISIBLE);

                freeCollage.backgroundToBorder =true;
                freeToolsClose.setVisibility(View.INVISIBLE);
                free_option_bar.setVisibility(View.INVISIBLE);

                break;
            case R.id.bnt_free_bg:
                bg_Layout.setVisibility(View.VISIBLE);
                free_borderLayout.setVisibility(View.INVISIBLE);
                free_designLayout.setVisibility(View.INVISIBLE);
                freeCollage.backgroundToBorder =false;
                freeToolsClose.setVisibility(View.INVISIBLE);
                free_option_bar.setVisibility(View.INVISIBLE);


                break;
            // In strip mode the stroke panel and the background panel replace each other.
            case R.id.btn_strip_stroke:

                strip_strokeLayout.setVisibility(View.VISIBLE);
                bg_Layout.setVisibility(View.GONE);

                break;

            case R.id.btn_strip_bg:
                strip_strokeLayout.setVisibility(View.GONE);
                bg_Layout.setVisibility(View.VISIBLE);
                break;

            // Switches the strip to vertical and records it in the flags that the STRIP save
            // reads, so the capture uses the orientation currently on screen.
            case R.id.bnt_strips_styles_Vertical:
                filmStrip.button_verticalClicked();
                bg_Layout.setVisibility(View.GONE);
                strip_strokeLayout.setVisibility(View.GONE);
                isHorizontalShow = false;
                isVerticalShow = true;
                break;

            // Same as the vertical case, but for the horizontal orientation.
            case R.id.bnt_strips_styles_Horizontal:
                filmStrip.button_HorizontalClicked();
                bg_Layout.setVisibility(View.GONE);
                strip_strokeLayout.setVisibility(View.GONE);
                isHorizontalShow = true;
                isVerticalShow = false;

                break;

            case R.id.btn_Hide_free_design:
                bg_Layout.setVisibility(View.GONE);
                free_borderLayout.setVisibility(View.GONE);
                free_designLayout.setVisibility(View.GONE);
                break;

            // Puts the last image in stickerImgList into touch mode. The freeToolsClose listener
            // and invisibleFreeBtn clear it again.
            case R.id.cropImage:
                FreeCollage.stickerImgList.get(FreeCollage.stickerImgList.size() - 1).touchMode = true;
                break;
            case R.id.freebtn_effect:
                freeCollage.clickEffect();
                break;
            case R.id.btn_Hide_strip_stroke:
                strip_strokeLayout.setVisibility(View.GONE);
                break;
            // Frames are deselected before the shuffle.
            case R.id.shuffleLL:
                dynamicCollageFragment.deselectFrames();
                dynamicCollageFragment.shuffleImages();

                break;

            case R.id.imgbtn_effect:
                dynamicCollageFragment.ImageEffectAviary();

                break;
            case R.id.imgbtn_rotate:
                dynamicCollageFragment.rotateImage();
                break;

            case R.id.imgbtn_flip:
                dynamicCollageFragment.flipImage();
                break;

            case R.id.btn_Hide_freeborder:
                bg_Layout.setVisibility(View.GONE);
                free_borderLayout.setVisibility(View.GONE);
                free_designLayout.setVisibility(View.GONE);
                break;
        }

    }





    /**
     * Finds the child in R.id.collage_frame and sends the drawable to the matching static
     * reference by comparing its tag with the tags set in onCreateView. The tag checks are
     * independent, and a child with no tag or an unknown tag gets nothing.
     */
    public void setBackground(BitmapDrawable bitmapDrawable) {

        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.collage_frame);


        if (currentFragment.getTag().contentEquals("grid")) {
            dynamicCollageFragment.setBackground(bitmapDrawable);
        }
        if (currentFragment.getTag().contentEquals("free")) {
            freeCollage.setBackground(bitmapDrawable);
        }
        if (currentFragment.getTag().contentEquals("strips")) {
            filmStrip.setBackground(bitmapDrawable);
        }

    }

    /**
     * Uses the same tag lookup as setBackground, but passes a color int instead of a drawable.
     */
    public void setBackgroundColor(int color) {
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.collage_frame);
        if (currentFragment.getTag().contentEquals("grid")) {
            dynamicCollageFragment.setBackgroundColor(color);
        }
        if (currentFragment.getTag().contentEquals("free")) {
            freeCollage.setBackgroundColor(color);
        }
        if (currentFragment.getTag().contentEquals("strips")) {
            filmStrip.setBackgroundColor(color);
        }
    }


    /**
     * Turns bar progress into edits on the active child, choosing the branch by the bar's view id.
     * Each grid branch first sets selectedSeekBar so the grid child knows which bar is moving. The
     * HONEYCOMB checks guard setScaleX and setScaleY, which need that API level.
     */
    @SuppressLint("NewApi")
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {

            // The border and shadow bars both mark SEEKBAR_INNER, then send their progress to
            // border() and inner() on the grid child.
            case R.id.seekBar_border_border:
                dynamicCollageFragment.selectedSeekBar = DynamicCollageFragment.SEEKBAR_INNER;
                dynamicCollageFragment.border(progress);
                break;

            case R.id.seekBar_shadow_border:
                dynamicCollageFragment.selectedSeekBar = DynamicCollageFragment.SEEKBAR_INNER;
                dynamicCollageFragment.inner(progress);
                break;
            case R.id.seekBar_round:
                dynamicCollageFragment.selectedSeekBar = DynamicCollageFragment.SEEKBAR_ROUND;
                dynamicCollageFragment.roundProgress = progress;
                dynamicCollageFragment.applyRoundCorners(progress);
                break;
            // innerSpacing keeps the latest value, the one onCreateView sets to 11 at startup, and
            // applyInnerSpacing applies it.
            case R.id.seekBar_inner:
                dynamicCollageFragment.selectedSeekBar = DynamicCollageFragment.SEEKBAR_INNER;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    dynamicCollageFragment.innerSpacing = progress;
                    dynamicCollageFragment.applyInnerSpacing(progress);
                }
                break;
            case R.id.seekBar_outer:
                PROGRESS_seekBarBorder = progress;
                // For example, progress 10 gives 0.90. Without frame backgrounds that is used as
                // it is. With them it is above 0.88 and clamped to 0.88. Progress 30 gives 0.70
                // and is used in both cases, and progress 50 gives 0.50, which becomes 0.55.
                float scale = (float) (100 - progress) / 100;
                // frame backgrounds keep the scale between 0.55 and 0.88
                if (for_bg_frms) {
                    if (scale > .55 && scale < .88) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            DynamicCollageFragment.scale = scale;
                            DynamicCollageFragment.addframeLayout.setScaleX(scale);
                            DynamicCollageFragment.addframeLayout.setScaleY(scale);
                        }
                    } else if (scale > .88) {
                        DynamicCollageFragment.scale = .88f;
                        DynamicCollageFragment.addframeLayout.setScaleX(.88f);
                        DynamicCollageFragment.addframeLayout.setScaleY(.88f);
                    } else {
                        DynamicCollageFragment.scale = .55f;
                        DynamicCollageFragment.addframeLayout.setScaleX(.55f);
                        DynamicCollageFragment.addframeLayout.setScaleY(.55f);

                    }
                } else {
                    // Without frame backgrounds there is only a lower limit, so any scale from
                    // 0.55 up to 1.0 is applied. The static DynamicCollageFragment.scale is kept
                    // in step with the layout's real scale.
                    if (scale > .55) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            DynamicCollageFragment.scale = scale;
                            DynamicCollageFragment.addframeLayout.setScaleX(scale);
                            DynamicCollageFragment.addframeLayout.setScaleY(scale);
                        }
                    } else {
                        DynamicCollageFragment.scale = .55f;
                        DynamicCollageFragment.addframeLayout.setScaleX(.55f);
                        DynamicCollageFragment.addframeLayout.setScaleY(.55f);
                    }
                }
                break;

            case R.id.free_seekBar_outer:
                // Integer halving followed by the scale formula: progress 100 gives 50 and so
                // 0.50, and progress 1 gives 0 and so 1.0.
                int progressx = progress / 2;
                float scaleFree = (float) (100 - progressx) / 100;

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    FreeCollage.rl_imagesContainer.setScaleX(scaleFree);
                    FreeCollage.rl_imagesContainer.setScaleY(scaleFree);
                }


                break;


            case R.id.free_seekBar_inner:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    // A quarter of the progress is passed on; the bar's start of 8 gives 2.
                    freeCollage.resizeChildren(progress / 4);
                }
                break;

            case R.id.strip_seekBar_outer:
                // Both orientation views are scaled together, so switching between vertical and
                // horizontal keeps the chosen size.
                int progressStrip = progress / 2;
                float stripScale = (float) (100 - progressStrip) / 100;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    filmStrip.stripViewVertical.setScaleX(stripScale);
                    filmStrip.stripViewVertical.setScaleY(stripScale);
                    filmStrip.stripViewHorizontal.setScaleX(stripScale);
                    filmStrip.stripViewHorizontal.setScaleY(stripScale);
                }

                break;
            case R.id.strip_seekBar_inner:

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    // The max is displayWidth / 3, and a quarter of that is the corner value. On a
                    // 1080 px wide screen the max is 360, so the value runs 0 to 90, and the
                    // starting progress of 8 gives 2. roundProgress also keeps the value, and
                    // both strip lists are redrawn.
                    filmStrip.roundProgress = progress / 4;
                    for (int i = 0; i < filmStrip.verticalImageList.size(); i++){
                        filmStrip.verticalImageList.get(i).progress = progress / 4;
                        filmStrip.verticalImageList.get(i).invalidate();
                    }
                    for (int i = 0; i < filmStrip.horizontalImageList.size(); i++){
                        filmStrip.horizontalImageList.get(i).progress = progress / 4;
                        filmStrip.horizontalImageList.get(i).invalidate();
                    }
                }
                break;
            case R.id.seekBar_free_border:
                // border width of the selected free collage image

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    // Nothing happens when no free image is selected. For example, progress 10
                    // gives the last image a margin of 5 and the selected view 20 px of padding on
                    // each side.
                    if (Collage_MainActivity.getSelectedView() != null) {
                        FreeCollage.stickerImgList.get(FreeCollage.stickerImgList.size() - 1).setMargin(progress / 2);
                        Collage_MainActivity.getSelectedView().setPadding(progress * 2, progress * 2, progress * 2, progress * 2);
                    }
                }

                break;

        }
    }




    /**
     * Left empty; DiscreteSeekBar.OnProgressChangeListener requires it, and every change is
     * handled in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    /**
     * Left empty for the same reason as onStartTrackingTouch.
     */
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

    /**
     * Static pass-through that lets callers reach the free collage's selection through this class.
     */
    public static void selectObject() {
        FreeCollage.selectObject();
    }

    /**
     * Shows the per-image option bar for the free mode and hides the three free tool panels so
     * they do not overlap it. It is static because it uses only the static panel fields.
     */
    public static void showFreeOptions() {

        bg_Layout.setVisibility(View.INVISIBLE);
        free_borderLayout.setVisibility(View.INVISIBLE);
        free_designLayout.setVisibility(View.INVISIBLE);
        freeToolsClose.setVisibility(View.VISIBLE);
        free_option_bar.setVisibility(View.VISIBLE);

    }

    /**
     * Static way back out of the screen. It clears the picked images, sets for_free_rtrnpg and
     * goes back through the saved activity reference, so onCreateView must have run first.
     */
    public static void returnPage(){

        Collage_MainActivity.ImageList.clear();
        CollageFragment.for_free_rtrnpg=true;
        activity.onBackPressed();

    }

    /**
     * Hides every free mode panel and the option bar. It leaves crop touch mode on the last image
     * only when no view is selected.
     */
    public  void invisibleFreeBtn(){
        bg_Layout.setVisibility(View.INVISIBLE);
        free_borderLayout.setVisibility(View.INVISIBLE);
        free_designLayout.setVisibility(View.INVISIBLE);

        freeToolsClose.setVisibility(View.INVISIBLE);
        free_option_bar.setVisibility(View.INVISIBLE);
        if (Collage_MainActivity.getSelectedView() != null) {
            FreeCollage.stickerImgList.get(FreeCollage.stickerImgList.size() - 1).touchMode = false;
        }

    }

}
