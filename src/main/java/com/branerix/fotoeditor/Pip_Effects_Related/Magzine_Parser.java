/*
 * Holds the app's static lookup tables of drawable resource ids and coordinate strings for seven
 * frame categories: shapes, nature, icons, alphabet, road signs, numbers and religion. It also
 * holds tables for textures, border frames, collage banners, category and effect icons, and ratio
 * labels. Each category has an image array, a mask array and a coordinate array. All three are the
 * same length, so one index addresses all of them. When an entry is added, removed or reordered,
 * all three arrays must change at the same position.
 */
package com.branerix.fotoeditor.Pip_Effects_Related;

import android.content.Context;

import com.branerix.fotoeditor.frmssqnc.R;

/**
 * Every table is a public static array built once when the class loads. Each R.drawable value is
 * an id generated by the Android build, so removing one of the images breaks compilation here.
 */
public class Magzine_Parser {
	
	
	public static final String IMAGEID = "ImageId";
	public static final String THUMB_URL = "thumburl";
	public static final String CORDINATE = "cordinate";
	Context context;

	/**
	 * Holds 25 shape masks. The numbering skips sh9, sh10, sh19, sh23, sh29 and sh30, so the file
	 * number is not the position: index 8 holds sh11_mask, and index 24 holds sh31_mask.
	 */
	public static int[] frames_mask = { R.drawable.sh1_mask, R.drawable.sh2_mask, R.drawable.sh3_mask, 
			R.drawable.sh4_mask, R.drawable.sh5_mask, R.drawable.sh6_mask, R.drawable.sh7_mask,R.drawable.sh8_mask,
			R.drawable.sh11_mask,R.drawable.sh12_mask,R.drawable.sh13_mask,R.drawable.sh14_mask,
			R.drawable.sh15_mask,R.drawable.sh16_mask,R.drawable.sh17_mask,
			R.drawable.sh18_mask,R.drawable.sh20_mask,R.drawable.sh21_mask,
			R.drawable.sh22_mask,R.drawable.sh24_mask,R.drawable.sh25_mask,
			R.drawable.sh26_mask,R.drawable.sh27_mask,R.drawable.sh28_mask,
			 R.drawable.sh31_mask
			
			
			};
	
	
	/**
	 * Lists the shape images in the same order as frames_mask, so frames[8] is sh11 and matches
	 * sh11_mask.
	 */
	public static int[] frames = { R.drawable.sh1, R.drawable.sh2, R.drawable.sh3, 
			R.drawable.sh4, R.drawable.sh5, R.drawable.sh6, R.drawable.sh7,R.drawable.sh8,
			R.drawable.sh11,R.drawable.sh12,R.drawable.sh13,R.drawable.sh14,
			R.drawable.sh15,R.drawable.sh16,R.drawable.sh17,
			R.drawable.sh18,R.drawable.sh20,R.drawable.sh21,
			R.drawable.sh22,R.drawable.sh24,R.drawable.sh25,
			R.drawable.sh26,R.drawable.sh27,R.drawable.sh28,
			 R.drawable.sh31
			
			
			};
	
	
	/**
	 * Holds 23 nature images with gaps in the numbering. For example, index 3 is n6 because n5 is
	 * absent.
	 */
	public static int[] frames_Nature = { R.drawable.n2, R.drawable.n3, R.drawable.n4, 
			R.drawable.n6, R.drawable.n9, R.drawable.n10, R.drawable.n11,R.drawable.n12,
			R.drawable.n13,R.drawable.n14,R.drawable.n15,R.drawable.n16,
			R.drawable.n17,R.drawable.n18,R.drawable.n20,
			R.drawable.n23,R.drawable.n24,R.drawable.n25,
			R.drawable.n26,R.drawable.n29,R.drawable.n30,
			R.drawable.n31,R.drawable.n33};
	
	
	/**
	 * The mask names use the prefix "na" while the images use "n". Pairing is by position: index 3
	 * here is na6_mask, matching n6.
	 */
	public static int[] frames_mask_Nature = { R.drawable.na2_mask, R.drawable.na3_mask, R.drawable.na4_mask, 
			R.drawable.na6_mask, R.drawable.na9_mask, R.drawable.na10_mask, R.drawable.na11_mask,R.drawable.na12_mask,
			R.drawable.na13_mask,R.drawable.na14_mask,R.drawable.na15_mask,R.drawable.na16_mask,
			R.drawable.na17_mask,R.drawable.na18_mask,R.drawable.na20_mask,
			R.drawable.na23_mask,R.drawable.na24_mask,R.drawable.na25_mask,
			R.drawable.na26_mask,R.drawable.na29_mask,R.drawable.na30_mask,
			R.drawable.na31_mask,R.drawable.na33_mask};
	
	
	/**
	 * The entries are in string-sort order, not numeric order: icn1, icn10 to icn19, then icn2 at
	 * index 11. There is no icn7. The masks below and Frams_Cordinates_icn follow this same order,
	 * giving 24 entries each.
	 */
	public static int[] frames_icon = { R.drawable.icn1, R.drawable.icn10, R.drawable.icn11, 
		R.drawable.icn12, R.drawable.icn13, R.drawable.icn14, R.drawable.icn15,R.drawable.icn16,
		R.drawable.icn17,R.drawable.icn18,R.drawable.icn19,R.drawable.icn2,R.drawable.icn20,
		R.drawable.icn21,R.drawable.icn22,R.drawable.icn23,R.drawable.icn24,R.drawable.icn25,
		R.drawable.icn3,R.drawable.icn4,R.drawable.icn5,R.drawable.icn6,R.drawable.icn8,
		R.drawable.icn9};
	
	
	public static int[] frames_mask_icon = { R.drawable.icn1_mask, R.drawable.icn10_mask, R.drawable.icn11_mask, 
		R.drawable.icn12_mask, R.drawable.icn13_mask, R.drawable.icn14_mask, R.drawable.icn15_mask,R.drawable.icn16_mask,
		R.drawable.icn17_mask,R.drawable.icn18_mask,R.drawable.icn19_mask,R.drawable.icn2_mask,R.drawable.icn20_mask,
		R.drawable.icn21_mask,R.drawable.icn22_mask,R.drawable.icn23_mask,R.drawable.icn24_mask,R.drawable.icn25_mask,
		R.drawable.icn3_mask,R.drawable.icn4_mask,R.drawable.icn5_mask,R.drawable.icn6_mask,R.drawable.icn8_mask,
		R.drawable.icn9_mask};
	
	/**
	 * Holds letters a to z, so the index is the letter's position in the alphabet: index 0 is a
	 * and index 25 is z.
	 */
	public static int[] frames_alpha = { R.drawable.a, R.drawable.b, R.drawable.c, 
		R.drawable.d, R.drawable.e, R.drawable.f, R.drawable.g,R.drawable.h,
		R.drawable.i,R.drawable.j,R.drawable.k,R.drawable.l, R.drawable.m,
		R.drawable.n,R.drawable.o,R.drawable.p,R.drawable.q, R.drawable.r,
		R.drawable.s,R.drawable.t,R.drawable.u,R.drawable.v, R.drawable.w,
		R.drawable.x,R.drawable.y,R.drawable.z};
	
	/**
	 * The first mask is named m_a, while the rest use the pattern letter_m. Index 0 still pairs
	 * with the image a.
	 */
	public static int[] frames_mask_Alpha = { R.drawable.m_a, R.drawable.b_m, R.drawable.c_m, 
		R.drawable.d_m, R.drawable.e_m, R.drawable.f_m, R.drawable.g_m,R.drawable.h_m,
		R.drawable.i_m,R.drawable.j_m,R.drawable.k_m,R.drawable.l_m, R.drawable.m_m,
		R.drawable.n_m,R.drawable.o_m,R.drawable.p_m,R.drawable.q_m, R.drawable.r_m,
		R.drawable.s_m,R.drawable.t_m,R.drawable.u_m,R.drawable.v_m, R.drawable.w_m,
		R.drawable.x_m,R.drawable.y_m,R.drawable.z_m};
	
	
	
	/**
	 * Holds 19 road signs in string-sort order: roadsign1, then roadsign10 to roadsign19, then
	 * roadsign2 to roadsign9. Index 11 is roadsign2.
	 */
	public static int[] frames_road_sign = { R.drawable.roadsign1, R.drawable.roadsign10, R.drawable.roadsign11, 
		R.drawable.roadsign12, R.drawable.roadsign13, R.drawable.roadsign14, R.drawable.roadsign15,R.drawable.roadsign16,
		R.drawable.roadsign17,R.drawable.roadsign18,R.drawable.roadsign19,R.drawable.roadsign2,R.drawable.roadsign3,
		R.drawable.roadsign4,R.drawable.roadsign5,R.drawable.roadsign6,R.drawable.roadsign7,R.drawable.roadsign8,
		R.drawable.roadsign9};
	
	
	/**
	 * The first entry is roadsign_m, with no digit. It sits at index 0, so it pairs with
	 * roadsign1.
	 */
	public static int[] frames_mask_roadsign = { R.drawable.roadsign_m, R.drawable.roadsign10_m, R.drawable.roadsign11_m, 
		R.drawable.roadsign12_m, R.drawable.roadsign13_m, R.drawable.roadsign14_m, R.drawable.roadsign15_m,R.drawable.roadsign16_m,
		R.drawable.roadsign17_m,R.drawable.roadsign18_m,R.drawable.roadsign19_m,R.drawable.roadsign2_m,R.drawable.roadsign3_m,
		R.drawable.roadsign4_m,R.drawable.roadsign5_m,R.drawable.roadsign6_m,R.drawable.roadsign7_m,R.drawable.roadsign8_m,
		R.drawable.roadsign9_m};
	
	/**
	 * The index equals the digit shown: no0 is at 0 and no9 is at 9. The masks below keep this
	 * mapping.
	 */
	public static int[] frames_Numbers = { R.drawable.no0, R.drawable.no1, R.drawable.no2, 
		R.drawable.no3, R.drawable.no4, R.drawable.no5, R.drawable.no6,R.drawable.no7,
		R.drawable.no8, R.drawable.no9};
	
	
	public static int[] frames_mask_Numbers = { R.drawable.no0m, R.drawable.no1m, R.drawable.no2m, 
		R.drawable.no3m, R.drawable.no4m, R.drawable.no5m, R.drawable.no6m,R.drawable.no7m,
		R.drawable.no8m, R.drawable.no9m};
	
	
	
	/**
	 * Holds nine religion images. Index 8 is shinto, which lacks the "rel" prefix used by the
	 * others.
	 */
	public static int[] frames_Religion = { R.drawable.rel1, R.drawable.rel2, R.drawable.relbudha, 
		R.drawable.relbudhisam, R.drawable.relchirstian, R.drawable.reljudaism, R.drawable.relkhanda,R.drawable.relom,
		R.drawable.shinto};
	
	/**
	 * The mask suffixes mix _m and _mask. Pairing is by position only, so index 2 relbudha_mask
	 * goes with relbudha.
	 */
	public static int[] frames_mask_Religion = { R.drawable.rel1_m, R.drawable.rel2_m, R.drawable.relbudha_mask, 
		R.drawable.relbudhisam_mask, R.drawable.relchirstian_mask, R.drawable.reljudaism_mask, R.drawable.relkhanda_mask,R.drawable.relom_mask,
		R.drawable.shinto_m};
	
	
	
	
	/**
	 * Each string holds four colon-separated integers, so a reader splits on ':' to get four
	 * values. There are 26 strings, one per letter in frames_alpha order. For example, index 8 (i)
	 * is "122:34:276:366".
	 */
	public static String[] Frams_Cordinates_alpha = {"23:31:374:371",   "52:34:349:366",  "39:34:363:367",   "41:32:362:366",    "57:33:342:365",
		 "61:35:342:366", "34:34:372:368", "51:34:350:365", "122:34:276:366", "49:34:342:368",
		"44:35:361:365","61:34:343:368","10:34:389:363","38:33:362:367","47:33:353:367",
		"41:33:361:367","49:34:366:383","32:35:377:364","46:30:363:370","36:35:361:368",
		"49:31:355:367","20:31:376:364","12:33:387:365","31:32:367:365","18:30:376:365",
		"76:32:330:366"};
	
	/**
	 * Holds 24 strings in the string-sort order of frames_icon. For example, index 11 (icn2) is
	 * "8:28:388:370".
	 */
	public static String[] Frams_Cordinates_icn = {"118:5:269:390",  "21:23:375:383",  "13:13:390:385",   "5:2:394:386",    "17:29:392:386",
		 "4:2:396:393", "62:5:344:389", "12:8:387:390", "9:42:390:369", "11:5:392:392",
		"29:9:372:389","8:28:388:370","49:5:363:392","4:10:395:385","72:4:316:391",
		"14:82:391:339","26:3:367:397","3:10:397:386","10:13:393:374","7:61:388:336",
		"11:61:388:336","3:36:395:354","12:20:382:385","7:11:389:387"};
	
	/**
	 * Holds 19 strings aligned with frames_road_sign. For example, index 11 (roadsign2) is
	 * "4:6:397:397".
	 */
	public static String[] Frams_Cordinates_rdsign = {"14:54:388:370",  "12:5:369:399",  "1:3:397:399",   "11:3:387:398",    "0:27:399:372",
		 "18:5:397:394", "34:3:328:393", "12:27:388:390", "1:2:396:399", "0:28:398:378",
		"3:20:398:382","4:6:397:397","13:15:387:389","46:2:299:399","34:3:333:398",
		"4:77:393:321", "2:57:395:331", "1:2:398:399", "0:7:397:392"};
	
	
	/**
	 * Holds 23 strings aligned with frames_Nature. For example, index 3 (n6) is "23:3:379:395".
	 */
	public static String[] Frams_Cordinates_nature = {"7:88:393:301",  "5:46:396:281",  "5:53:397:344",   "23:3:379:395",    "29:18:369:390",
		 "28:13:377:386", "11:9:385:389", "6:4:392:392", "12:9:388:387", "82:7:327:390",
		"18:9:370:383","5:8:396:395","25:7:355:390","73:8:347:393","9:7:395:390",
		"56:2:358:395", "8:34:387:374", "69:2:324:395", "10:5:374:389", "44:9:358:389",
		"3:7:388:395","25:7:378:393","25:14:368:391"};
	
	
	/**
	 * Holds ten strings, indexed by digit like frames_Numbers.
	 */
	public static String[] Frams_Cordinates_numbers = {"63:24:341:375",  "119:21:281:374",  "63:24:339:373",   "66:25:345:371",    "55:25:347:376",
		 "60:25:352:375", "51:21:341:374", "81:27:315:376", "60:23:340:379", "56:23:346:372"};
	
	
	/**
	 * Holds nine strings aligned with frames_Religion. Some values here reach 410, higher than in
	 * the other tables.
	 */
	public static String[] Frams_Cordinates_religion = {"9:10:391:391",  "6:6:386:395",  "3:3:402:398",   "5:3:399:404",    "1:3:402:410",
		 "17:4:379:402", "13:2:385:404", "2:2:396:406", "4:7:396:386"};
	
	/**
	 * Holds 25 strings aligned with frames and frames_mask. For example, index 8 (sh11) is
	 * "9:33:391:337".
	 */
	public static String[] Frams_Cordinates_shapes = {"5:6:393:392",  "11:8:389:386",  "6:12:392:391",   "27:37:368:366",    "9:6:390:389",
		 "91:13:310:390", "6:5:392:395", "12:3:386:394", "9:33:391:337", "14:3:388:396",
		"10:7:391:367","12:11:391:392","7:6:393:395","41:4:367:393","22:12:378:395",
		"32:12:371:392", "15:11:390:392", "16:9:385:391", "63:9:353:390", "18:18:380:385",
		"4:54:394:350","12:59:392:344","13:14:385:389","8:24:391:381","3:31:391:364"};
	
	
	
	
	/**
	 * Holds 20 texture ids in string-sort order, from t1, t10 onward to t8. There is no t2, t3, t9
	 * or t21, and there is no matching mask or coordinate array.
	 */
	public static int[] txture_img = new int[] { R.drawable.t1, 
			R.drawable.t10, R.drawable.t11, R.drawable.t12, R.drawable.t13,
			R.drawable.t14, R.drawable.t15, R.drawable.t16, R.drawable.t17,
			R.drawable.t18, R.drawable.t19, R.drawable.t20, R.drawable.t22,
			R.drawable.t23, R.drawable.t24, R.drawable.t4,
			R.drawable.t5,  R.drawable.t6,
			R.drawable.t7, R.drawable.t8 };
	

	/**
	 * Holds ten thumbnails in string-sort order (f1, f10, f2 to f9), matching brdrfrm_img by
	 * position. Index 1 is f10, which pairs with bg_frame_10.
	 */
	public static int[] brdrfrm_img_thmbnl = new int[] { R.drawable.f1, R.drawable.f10,
			R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
			R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9 };
	
	
	/**
	 * Uses the same order as brdrfrm_img_thmbnl, so a thumbnail index can be used here directly.
	 */
	public static int[] brdrfrm_img = new int[] { R.drawable.bg_frame_1, R.drawable.bg_frame_10,
			R.drawable.bg_frame_2, R.drawable.bg_frame_3, R.drawable.bg_frame_4, R.drawable.bg_frame_5,
			R.drawable.bg_frame_6, R.drawable.bg_frame_7, R.drawable.bg_frame_8, R.drawable.bg_frame_9 };

	
	/**
	 * Holds three ids. The trailing comma is legal in a Java array initializer and adds no
	 * element.
	 */
	public static int[] cllg_bnnr = new int[] {
			R.drawable.grid_cllg, R.drawable.free_style_cllg, R.drawable.strp_cllg,
			

	};
	
	
	
	/**
	 * Holds seven ids, one for each frame category above, in the order alphabet, nature, number,
	 * shapes, religion, road signs, icons. This order differs from the order in which the category
	 * arrays are declared.
	 */
	public  static int[] categoryImages = new int[] {
		R.drawable.alphabet, R.drawable.nature,R.drawable.number, R.drawable.shapes,R.drawable.relgion,R.drawable.road_signsss, R.drawable.icons
	};
	
	/**
	 * Holds seven effect icon ids. No parallel name or mask array exists in this class.
	 */
	public  static int[] effectIcons = new int[] {
		R.drawable.light_paint,  R.drawable.fireworks_icon, R.drawable.steamy, R.drawable.pixel, R.drawable.prespective, R.drawable.mirror, R.drawable.color
	};
	
	/**
	 * Holds five strings. All but "Square" are two integers joined by a dot; for example, "16.9"
	 * splits into 16 and 9.
	 */
	public static  String[] ratio = new String[] {
		"Square", "4.3", "4.5", "5.6", "16.9"
	};
	
	
}
