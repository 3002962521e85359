/*
 * Runs a square name-art editor screen. The user picks a background (a bundled drawable or a
 * gallery photo), adds one editable text item, places drawable and asset stickers, draws with a
 * pen over the canvas, then saves. onCreate finds views, starts ads and builds adapters, and it
 * must run before any click or item handler, because they read editorFrame, textView and the
 * adapters it creates. Shared state lives in static AppState fields: isReady is true while no text
 * item exists, and the selected indices, picked image and final bitmap are kept there. Saving
 * copies editorFrame's drawing cache, stamps a watermark, stores the result in AppState.bitmap and
 * opens ArtSaveImage, possibly after an interstitial ad.
 */
package com.zalraria.nameart248;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.ui.BaseActivity;
import c.a.b.b.BorderedView;
import c.a.c.a.StickerView;
import c.a.d.EditableTextView;
import c.a.d.TextSelectionListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zalraria.nameart248.b.ColorAdapter;
import com.zalraria.nameart248.b.FontAdapter;
import com.zalraria.nameart248.b.ImageAdapter;
import com.zalraria.nameart248.b.ImageRecyclerAdapter;
import com.zalraria.nameart248.c.AppState;
import com.zalraria.nameart248.c.DimensUtil;
import com.zalraria.nameart248.c.ImageUtil;
import com.zalraria.nameart248.model.ImageUploadInfo;
import com.zalraria.notknow.demo.view.ComponentInfo;
import com.zalraria.notknow.demo.view.ComponentView;
import com.zalraria.notknow.demo.view.TabHost;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements the text-selection, click, list-item, component-touch and seek-bar callbacks itself.
 * Every listener registered with `this` in onCreate and bindClickListeners therefore arrives at
 * the handler methods further down in this class.
 */
@SuppressLint("NewApi")
public class ArtEditorActivity extends BaseActivity implements TextSelectionListener, View.OnClickListener,
        AdapterView.OnItemClickListener, ComponentView.ComponentTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Erase-size bar found in onCreate, given a max of 100 and a starting progress of 25. Its
     * progress handler only writes the value back to this same bar.
     */
    public SeekBar resizeEraseSeek;
    /**
     * Bundled backgrounds shown in backgroundList through ImageAdapter. onItemClick decodes
     * backgroundIds[position], so the list order and this array's order must stay identical.
     */
    int[] backgroundIds = new int[]{R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4, R.drawable.back5,
            R.drawable.back6, R.drawable.back7, R.drawable.back8, R.drawable.back9, R.drawable.back10, R.drawable.back11,
            R.drawable.back12, R.drawable.back13, R.drawable.back14, R.drawable.back15, R.drawable.back16,
            R.drawable.back17, R.drawable.back18, R.drawable.back19, R.drawable.back20, R.drawable.back21,
            R.drawable.back22, R.drawable.back23, R.drawable.back24, R.drawable.back25, R.drawable.back26,
            R.drawable.back27, R.drawable.back28, R.drawable.back29, R.drawable.back30, R.drawable.back31,
            R.drawable.back32, R.drawable.back33, R.drawable.back34, R.drawable.back35, R.drawable.back36,
            R.drawable.back37, R.drawable.back38, R.drawable.back39, R.drawable.back40, R.drawable.back41,
            R.drawable.back42, R.drawable.back43, R.drawable.back44, R.drawable.back45, R.drawable.back46,
            R.drawable.back47, R.drawable.back48, R.drawable.back49, R.drawable.back50, R.drawable.back51,
            R.drawable.back52, R.drawable.back53, R.drawable.back54, R.drawable.back55, R.drawable.back56,
            R.drawable.back57, R.drawable.back58, R.drawable.back59, R.drawable.back60, R.drawable.back61,
            R.drawable.back62, R.drawable.back63, R.drawable.back64, R.drawable.back65, R.drawable.back66,
            R.drawable.back67, R.drawable.back68, R.drawable.back69, R.drawable.back70, R.drawable.back71,
            R.drawable.back72, R.drawable.back73, R.drawable.back74, R.drawable.back75, R.drawable.back76,
            R.drawable.back77};
    /**
     * The activity kept as a Context so that anonymous listeners, where `this` means the listener,
     * can still build dialogs, views and resource lookups.
     */
    final Context activityContext = this;
    /**
     * Font file names from assets/fonts with the .ttf part cut off, filled by loadFontNames. Font
     * picks rebuild the asset path as fonts/<name>.ttf from these names.
     */
    ArrayList<String> fontNames = new ArrayList<>();
    /**
     * String resource read in onCreate and handed to FontAdapter together with fontNames.
     */
    String directory;
    /**
     * Screen size in pixels from the default display metrics. screenWidth also becomes the side
     * length of the square editor.
     */
    int screenHeight;
    int screenWidth;
    /**
     * Editor size, read back from the layout params set on editorFrame in onCreate. Both equal
     * screenWidth because that frame is made square.
     */
    int editorHeight;
    int editorWidth;
    ImageView backButton;
    ImageView nextButton;
    ImageView addWallpaperButton;
    ImageView addTextButton;
    ImageView addColorButton;
    /**
     * Pattern bitmaps handed to drawView. onCreate starts the list with the single a1 drawable,
     * and loadDecoImages replaces its contents on each pattern pick.
     */
    ArrayList<Bitmap> decoBitmaps = new ArrayList<>();
    ImageView addFontButton;
    ImageView addGalleryButton;
    ImageView addStickerButton;
    ImageView backgroundImage;
    ImageView penButton;
    SeekBar penSeek;
    /**
     * Pen brush range: sizes run from minPenSize to maxPenSize in steps of penStep. The pen bar's
     * max becomes (10 - 4) / 1 = 6.
     */
    int maxPenSize = 10;
    int minPenSize = 4;
    int penStep = 1;
    View fontStyleScroll;
    View colorStyleScroll;
    View backgroundStyleScroll;
    FrameLayout textLayer;
    /**
     * Drawing surface over the editor. Its drawMode starts as FALSE and becomes PAINT when the pen
     * button is tapped.
     */
    DrawView drawView;
    HorizontalListView fontList;
    HorizontalListView colorList;
    LinearLayout adContainer;
    HorizontalListView backgroundList;
    ColorAdapter colorAdapter;
    FontAdapter fontAdapter;
    ImageAdapter backgroundAdapter;
    FrameLayout editorFrame;
    /**
     * The text item built by createTextView. Font and colour picks are applied to it, and
     * showTextDialog reads and writes its text.
     */
    EditableTextView textView;
    /**
     * Background taken from a picked gallery photo, scaled to the square editor size and copied
     * into a mutable ARGB_8888 bitmap before it is shown.
     */
    Bitmap backgroundBitmap;
    /**
     * Colour ints from R.array.google_colors. The same array backs ColorAdapter, so a colorList
     * position indexes straight into it.
     */
    int[] googleColors;
    Uri selectedImageUri;
    /**
     * temp.jpg decoded as the background when a gallery result carries no uri. It is placed on
     * external storage when mounted, otherwise in the app's files directory.
     */
    private File tempImageFile;
    /**
     * Asset bitmap loaded in onActivityResult and then wrapped by addStickerFromAsset.
     */
    Bitmap stickerBitmap;
    /**
     * Drawables for sticker tab 0, shown through decoAdapter. Each entry is one list item, and its
     * id comes back as resId when the item is tapped.
     */
    private final int[] decoIds = new int[]{R.drawable.deco_1, R.drawable.deco_3,
            R.drawable.deco_5, R.drawable.deco_9, R.drawable.deco_10,
            R.drawable.deco_11, R.drawable.deco_13, R.drawable.deco_14,
            R.drawable.deco_15, R.drawable.deco_16, R.drawable.deco_17,
            R.drawable.deco_19, R.drawable.deco_21, R.drawable.deco_22,
            R.drawable.deco_23, R.drawable.deco_24, R.drawable.deco_25,
            R.drawable.deco_26, R.drawable.deco_27, R.drawable.deco_28,
            R.drawable.deco_29, R.drawable.deco_30, R.drawable.deco_31,
            R.drawable.deco_32, R.drawable.deco_33, R.drawable.deco_34,
            R.drawable.deco_35, R.drawable.deco_34, R.drawable.deco_41,
            R.drawable.deco_42, R.drawable.deco_43, R.drawable.deco_44,
            R.drawable.deco_45, R.drawable.deco_46, R.drawable.deco_47,
            R.drawable.deco_48, R.drawable.deco_49, R.drawable.deco_50,
            R.drawable.deco_51, R.drawable.deco_52, R.drawable.deco_53,
            R.drawable.deco_54, R.drawable.deco_55, R.drawable.deco_56,
            R.drawable.deco_57, R.drawable.deco_58, R.drawable.deco_59,
            R.drawable.deco_60};

    /**
     * Drawables for sticker tab 1, shown through butterflyAdapter.
     */
    private final int[] butterflyIds = new int[]{R.drawable.butterfly_1, R.drawable.butterfly_2, R.drawable.butterfly_3, R.drawable.butterfly_4, R.drawable.butterfly_5, R.drawable.butterfly_6, R.drawable.butterfly_7, R.drawable.butterfly_8, R.drawable.butterfly_9, R.drawable.butterfly_10, R.drawable.butterfly_11, R.drawable.butterfly_12, R.drawable.butterfly_13, R.drawable.butterfly_14, R.drawable.butterfly_15, R.drawable.butterfly_16, R.drawable.butterfly_17, R.drawable.butterfly_18, R.drawable.butterfly_19, R.drawable.butterfly_20, R.drawable.butterfly_21, R.drawable.butterfly_22, R.drawable.butterfly_23, R.drawable.butterfly_24, R.drawable.butterfly_25, R.drawable.butterfly_26, R.drawable.butterfly_27, R.drawable.butterfly_28, R.drawable.butterfly_29, R.drawable.butterfly_30, R.drawable.butterfly_31, R.drawable.butterfly_32, R.drawable.butterfly_33, R.drawable.butterfly_34, R.drawable.butterfly_35, R.drawable.butterfly_36, R.drawable.butterfly_37, R.drawable.butterfly_38, R.drawable.butterfly_39, R.drawable.butterfly_40, R.drawable.butterfly_41, R.drawable.butterfly_42, R.drawable.butterfly_43, R.drawable.butterfly_44, R.drawable.butterfly_45, R.drawable.butterfly_46, R.drawable.butterfly_47, R.drawable.butterfly_48, R.drawable.butterfly_49, R.drawable.butterfly_50, R.drawable.butterfly_51, R.drawable.butterfly_52, R.drawable.butterfly_53, R.drawable.butterfly_54, R.drawable.butterfly_55, R.drawable.butterfly_56, R.drawable.butterfly_57, R.drawable.butterfly_58, R.drawable.butterfly_59, R.drawable.butterfly_60, R.drawable.butterfly_61, R.drawable.butterfly_62, R.drawable.butterfly_63, R.drawable.butterfly_64, R.drawable.butterfly_65, R.drawable.butterfly_66, R.drawable.butterfly_67, R.drawable.butterfly_68, R.drawable.butterfly_69, R.drawable.butterfly_70, R.drawable.butterfly_71, R.drawable.butterfly_72, R.drawable.butterfly_73, R.drawable.butterfly_74, R.drawable.butterfly_75, R.drawable.butterfly_76, R.drawable.butterfly_77, R.drawable.butterfly_78, R.drawable.butterfly_79, R.drawable.butterfly_80, R.drawable.butterfly_81, R.drawable.butterfly_82, R.drawable.butterfly_83, R.drawable.butterfly_84, R.drawable.butterfly_85, R.drawable.butterfly_86, R.drawable.butterfly_87, R.drawable.butterfly_88, R.drawable.butterfly_89, R.drawable.butterfly_90, R.drawable.butterfly_91, R.drawable.butterfly_92, R.drawable.butterfly_93, R.drawable.butterfly_94, R.drawable.butterfly_95, R.drawable.butterfly_96, R.drawable.butterfly_97, R.drawable.butterfly_98, R.drawable.butterfly_99, R.drawable.butterfly_100, R.drawable.butterfly_101, R.drawable.butterfly_102, R.drawable.butterfly_103, R.drawable.butterfly_104, R.drawable.butterfly_105, R.drawable.butterfly_106, R.drawable.butterfly_107, R.drawable.butterfly_108, R.drawable.butterfly_109, R.drawable.butterfly_110, R.drawable.butterfly_111, R.drawable.butterfly_112, R.drawable.butterfly_113, R.drawable.butterfly_114, R.drawable.butterfly_115, R.drawable.butterfly_116, R.drawable.butterfly_117, R.drawable.butterfly_118, R.drawable.butterfly_119, R.drawable.butterfly_120, R.drawable.butterfly_121, R.drawable.butterfly_122, R.drawable.butterfly_123, R.drawable.butterfly_124, R.drawable.butterfly_125, R.drawable.butterfly_126, R.drawable.butterfly_127, R.drawable.butterfly_128, R.drawable.butterfly_129, R.drawable.butterfly_130, R.drawable.butterfly_131, R.drawable.butterfly_132, R.drawable.butterfly_133, R.drawable.butterfly_134, R.drawable.butterfly_135, R.drawable.butterfly_136, R.drawable.butterfly_137, R.drawable.butterfly_138, R.drawable.butterfly_139, R.drawable.butterfly_140, R.drawable.butterfly_141, R.drawable.butterfly_142, R.drawable.butterfly_143, R.drawable.butterfly_144, R.drawable.butterfly_145, R.drawable.butterfly_146, R.drawable.butterfly_147, R.drawable.butterfly_148, R.drawable.butterfly_149, R.drawable.butterfly_150, R.drawable.butterfly_151, R.drawable.butterfly_152, R.drawable.butterfly_153, R.drawable.butterfly_154, R.drawable.butterfly_155, R.drawable.butterfly_156, R.drawable.butterfly_157, R.drawable.butterfly_158, R.drawable.butterfly_159};//159

    /**
     * Drawables for sticker tab 2, shown through lineAdapter.
     */
    private final int[] lineIds = new int[]{R.drawable.line_1, R.drawable.line_2,
            R.drawable.line_3, R.drawable.line_5, R.drawable.line_7,
            R.drawable.line_8, R.drawable.line_10, R.drawable.line_11,
            R.drawable.line_12, R.drawable.line_13, R.drawable.line_14,
            R.drawable.line_15, R.drawable.line_21, R.drawable.line_22,
            R.drawable.line_23, R.drawable.line_24, R.drawable.line_25,
            R.drawable.line_26, R.drawable.line_27, R.drawable.line_28,
            R.drawable.line_29, R.drawable.line_30, R.drawable.line_31,
            R.drawable.line_32, R.drawable.line_33, R.drawable.line_34,
            R.drawable.line_35, R.drawable.line_36, R.drawable.line_37,
            R.drawable.line_38, R.drawable.line_39, R.drawable.line_40,
            R.drawable.line_41, R.drawable.line_42, R.drawable.line_43,
            R.drawable.line_44, R.drawable.line_45, R.drawable.line_46,
            R.drawable.line_47, R.drawable.line_48, R.drawable.line_49,
            R.drawable.line_50, R.drawable.line_51, R.drawable.line_52,
            R.drawable.line_53, R.drawable.line_54, R.drawable.line_55,
            R.drawable.line_56, R.drawable.line_57, R.drawable.line_58,
            R.drawable.line_59, R.drawable.line_60, R.drawable.line_61,
            R.drawable.line_62, R.drawable.line_63, R.drawable.line_64,
            R.drawable.line_65, R.drawable.line_66};

    /**
     * Drawables for sticker tab 3, shown through flowerAdapter.
     */
    private final int[] flowerIds = new int[]{R.drawable.flower_1, R.drawable.flower_2,
            R.drawable.flower_3, R.drawable.flower_4, R.drawable.flower_5,
            R.drawable.flower_6, R.drawable.flower_7, R.drawable.flower_8,
            R.drawable.flower_9, R.drawable.flower_10, R.drawable.flower_11,
            R.drawable.flower_12, R.drawable.flower_13, R.drawable.flower_14,
            R.drawable.flower_15, R.drawable.flower_16, R.drawable.flower_17,
            R.drawable.flower_18, R.drawable.flower_19, R.drawable.flower_20,
            R.drawable.flower_21, R.drawable.flower_22, R.drawable.flower_23,
            R.drawable.flower_24, R.drawable.flower_25, R.drawable.flower_26,
            R.drawable.flower_27, R.drawable.flower_28, R.drawable.flower_29,
            R.drawable.flower_30, R.drawable.flower_31, R.drawable.flower_32,
            R.drawable.flower_33, R.drawable.flower_34, R.drawable.flower_35,
            R.drawable.flower_36};//36

    /**
     * Drawables for sticker tab 4, shown through chaseAdapter.
     */
    private final int[] chaseIds = new int[]{R.drawable.chase_1, R.drawable.chase_2,
            R.drawable.chase_3, R.drawable.chase_4, R.drawable.chase_5,
            R.drawable.chase_6, R.drawable.chase_7, R.drawable.chase_8,
            R.drawable.chase_9, R.drawable.chase_10, R.drawable.chase_11,
            R.drawable.chase_12, R.drawable.chase_13, R.drawable.chase_14,
            R.drawable.chase_15, R.drawable.chase_16, R.drawable.chase_17,
            R.drawable.chase_18, R.drawable.chase_19, R.drawable.chase_20,
            R.drawable.chase_21, R.drawable.chase_22, R.drawable.chase_23,
            R.drawable.chase_24, R.drawable.chase_25, R.drawable.chase_26,
            R.drawable.chase_27, R.drawable.chase_28, R.drawable.chase_29,
            R.drawable.chase_30, R.drawable.chase_31, R.drawable.chase_32,
            R.drawable.chase_33, R.drawable.chase_34, R.drawable.chase_35,
            R.drawable.chase_36, R.drawable.chase_37, R.drawable.chase_38,
            R.drawable.chase_39, R.drawable.chase_40, R.drawable.chase_41,
            R.drawable.chase_42, R.drawable.chase_43, R.drawable.chase_44,
            R.drawable.chase_45, R.drawable.chase_46, R.drawable.chase_47,
            R.drawable.chase_48, R.drawable.chase_49, R.drawable.chase_50,
            R.drawable.chase_51, R.drawable.chase_52, R.drawable.chase_53,
            R.drawable.chase_54, R.drawable.chase_55, R.drawable.chase_56,
            R.drawable.chase_57, R.drawable.chase_58, R.drawable.chase_59,
            R.drawable.chase_50};

    /**
     * Drawables for sticker tab 5, shown through heartAdapter.
     */
    private final int[] heartIds = new int[]{R.drawable.heart_1, R.drawable.heart_2,
            R.drawable.heart_3, R.drawable.heart_4, R.drawable.heart_5,
            R.drawable.heart_6, R.drawable.heart_7, R.drawable.heart_8,
            R.drawable.heart_9, R.drawable.heart_10, R.drawable.heart_11,
            R.drawable.heart_12, R.drawable.heart_13, R.drawable.heart_14,
            R.drawable.heart_15, R.drawable.heart_16, R.drawable.heart_17,
            R.drawable.heart_18, R.drawable.heart_19, R.drawable.heart_20,
            R.drawable.heart_21, R.drawable.heart_22, R.drawable.heart_23,
            R.drawable.heart_24, R.drawable.heart_25, R.drawable.heart_26,
            R.drawable.heart_27, R.drawable.heart_28, R.drawable.heart_29,
            R.drawable.heart_30, R.drawable.heart_31, R.drawable.heart_32,
            R.drawable.heart_33, R.drawable.heart_34, R.drawable.heart_35,
            R.drawable.heart_36, R.drawable.heart_37, R.drawable.heart_38,
            R.drawable.heart_39, R.drawable.heart_40, R.drawable.heart_41,
            R.drawable.heart_42, R.drawable.heart_43, R.drawable.heart_44,
            R.drawable.heart_45, R.drawable.heart_46, R.drawable.heart_47,
            R.drawable.heart_48, R.drawable.heart_49, R.drawable.heart_50,
            R.drawable.heart_51, R.drawable.heart_52, R.drawable.heart_53,
            R.drawable.heart_54, R.drawable.heart_55, R.drawable.heart_56,
            R.drawable.heart_57, R.drawable.heart_58, R.drawable.heart_59,
            R.drawable.heart_60, R.drawable.heart_61, R.drawable.heart_62,
            R.drawable.heart_63, R.drawable.heart_64, R.drawable.heart_65,
            R.drawable.heart_66, R.drawable.heart_67, R.drawable.heart_68,
            R.drawable.heart_69, R.drawable.heart_70};//70

    /**
     * Drawables for sticker tab 6, shown through loveAdapter.
     */
    private final int[] loveIds = new int[]{R.drawable.love_1, R.drawable.love_2,
            R.drawable.love_3, R.drawable.love_4, R.drawable.love_5,
            R.drawable.love_6, R.drawable.love_7, R.drawable.love_8,
            R.drawable.love_9, R.drawable.love_10, R.drawable.love_11,
            R.drawable.love_12, R.drawable.love_13, R.drawable.love_14,
            R.drawable.love_15, R.drawable.love_16, R.drawable.love_17,
            R.drawable.love_18, R.drawable.love_19, R.drawable.love_20,
            R.drawable.love_21, R.drawable.love_22, R.drawable.love_23,
            R.drawable.love_24, R.drawable.love_25, R.drawable.love_26,
            R.drawable.love_27, R.drawable.love_28, R.drawable.love_29,
            R.drawable.love_30, R.drawable.love_31, R.drawable.love_32,
            R.drawable.love_33, R.drawable.love_34, R.drawable.love_35,
            R.drawable.love_36, R.drawable.love_37, R.drawable.love_38,
            R.drawable.love_39};//39

    /**
     * Drawables for sticker tab 7, shown through starsAdapter.
     */
    private final int[] starIds = new int[]{R.drawable.stars_1, R.drawable.stars_2,
            R.drawable.stars_3, R.drawable.stars_4, R.drawable.stars_5,
            R.drawable.stars_6, R.drawable.stars_7, R.drawable.stars_8,
            R.drawable.stars_9, R.drawable.stars_10, R.drawable.stars_11,
            R.drawable.stars_12, R.drawable.stars_13, R.drawable.stars_14};//14

    /**
     * Drawables for sticker tab 8, shown through coupleAdapter.
     */
    private final int[] coupleIds = new int[]{R.drawable.couple_1, R.drawable.couple_2,
            R.drawable.couple_3, R.drawable.couple_4, R.drawable.couple_5,
            R.drawable.couple_6, R.drawable.couple_7, R.drawable.couple_8,
            R.drawable.couple_9, R.drawable.couple_10, R.drawable.couple_11,
            R.drawable.couple_12, R.drawable.couple_13, R.drawable.couple_14,
            R.drawable.couple_15, R.drawable.couple_16, R.drawable.couple_17,
            R.drawable.couple_18, R.drawable.couple_19, R.drawable.couple_20,
            R.drawable.couple_21, R.drawable.couple_22, R.drawable.couple_23,
            R.drawable.couple_24, R.drawable.couple_25, R.drawable.couple_26,
            R.drawable.couple_27, R.drawable.couple_28, R.drawable.couple_29,
            R.drawable.couple_30, R.drawable.couple_31, R.drawable.couple_32,
            R.drawable.couple_33, R.drawable.couple_34, R.drawable.couple_35,
            R.drawable.couple_36, R.drawable.couple_37, R.drawable.couple_38,
            R.drawable.couple_39, R.drawable.couple_40, R.drawable.couple_41,
            R.drawable.couple_42, R.drawable.couple_43, R.drawable.couple_44,
            R.drawable.couple_45, R.drawable.couple_46, R.drawable.couple_47,
            R.drawable.couple_48, R.drawable.couple_49, R.drawable.couple_50,
            R.drawable.couple_51, R.drawable.couple_52, R.drawable.couple_53,
            R.drawable.couple_54, R.drawable.couple_55, R.drawable.couple_56,
            R.drawable.couple_57, R.drawable.couple_58, R.drawable.couple_59,
            R.drawable.couple_60, R.drawable.couple_61, R.drawable.couple_62,
            R.drawable.couple_63, R.drawable.couple_64, R.drawable.couple_65,
            R.drawable.couple_66, R.drawable.couple_67, R.drawable.couple_68,
            R.drawable.couple_69, R.drawable.couple_70, R.drawable.couple_71,
            R.drawable.couple_72, R.drawable.couple_73, R.drawable.couple_74,
            R.drawable.couple_75, R.drawable.couple_76, R.drawable.couple_77,
            R.drawable.couple_78, R.drawable.couple_79, R.drawable.couple_80,
            R.drawable.couple_81, R.drawable.couple_82, R.drawable.couple_83,
            R.drawable.couple_84, R.drawable.couple_85, R.drawable.couple_86,
            R.drawable.couple_87, R.drawable.couple_88, R.drawable.couple_89,
            R.drawable.couple_90, R.drawable.couple_91, R.drawable.couple_92,
            R.drawable.couple_93, R.drawable.couple_94, R.drawable.couple_95,
            R.drawable.couple_96, R.drawable.couple_97, R.drawable.couple_98,
            R.drawable.couple_99, R.drawable.couple_100, R.drawable.couple_101,
            R.drawable.couple_102, R.drawable.couple_103, R.drawable.couple_104,
            R.drawable.couple_105, R.drawable.couple_106, R.drawable.couple_107,
            R.drawable.couple_108, R.drawable.couple_109, R.drawable.couple_110,
            R.drawable.couple_111, R.drawable.couple_112, R.drawable.couple_113,
            R.drawable.couple_114, R.drawable.couple_115, R.drawable.couple_116,
            R.drawable.couple_117, R.drawable.couple_118};//118

    /**
     * Drawables for sticker tab 9, shown through birthAdapter.
     */
    private final int[] birthIds = new int[]{R.drawable.birth_1, R.drawable.birth_2,
            R.drawable.birth_3, R.drawable.birth_4, R.drawable.birth_5,
            R.drawable.birth_6, R.drawable.birth_7, R.drawable.birth_8,
            R.drawable.birth_9, R.drawable.birth_10, R.drawable.birth_11,
            R.drawable.birth_12, R.drawable.birth_13, R.drawable.birth_14,
            R.drawable.birth_15, R.drawable.birth_16, R.drawable.birth_17,
            R.drawable.birth_18, R.drawable.birth_19, R.drawable.birth_20,
            R.drawable.birth_21, R.drawable.birth_22, R.drawable.birth_23,
            R.drawable.birth_24, R.drawable.birth_25, R.drawable.birth_26};//26
    /**
     * The 22 pattern buttons, filled in onCreate from imgLay1 to imgLay22. highlightColorButton
     * reads every slot, so all 22 must be set before any pattern tap.
     */
    private View[] colorButtons = new View[22];
    /**
     * Rebuilt by loadAdMobInterstitial. It stays null when prefs has no imageUploadInfo, and
     * saveWithAds checks for that before using it.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Facebook banner, created in onCreate only when imageUploadInfo exists, and destroyed in
     * onDestroy.
     */
    private AdView fbBanner;
    /**
     * One adapter per sticker tab. All are built in setupAdapters and all share itemSelectListener
     * through bindClickListeners. onTabClick swaps which one stickerRecycler shows.
     */
    private ImageRecyclerAdapter decoAdapter;
    private ImageRecyclerAdapter chaseAdapter;
    private ImageRecyclerAdapter butterflyAdapter;
    private ImageRecyclerAdapter lineAdapter;
    private ImageRecyclerAdapter flowerAdapter;
    private ImageRecyclerAdapter heartAdapter;
    private ImageRecyclerAdapter loveAdapter;
    private ImageRecyclerAdapter starsAdapter;
    private ImageRecyclerAdapter coupleAdapter;
    private ImageRecyclerAdapter birthAdapter;
    /**
     * Horizontal sticker strip that shows the adapter of the selected tab.
     */
    private RecyclerView stickerRecycler;
    private TabHost tabHost;
    /**
     * Created and loaded by loadFacebookInterstitial, replaced after a dismissed ad, and destroyed
     * in onDestroy.
     */
    private InterstitialAd fbInterstitial;
    /**
     * Singleton whose imageUploadInfo supplies every ad unit key used here. When imageUploadInfo
     * is null, no ad objects are created.
     */
    private PrefData prefs;
    private com.google.android.gms.ads.AdView adMobBanner;
    /**
     * Panel holding the tabs and the sticker strip. addStickerButton shows it, and the font,
     * colour and background buttons hide it.
     */
    private RelativeLayout stickerContainer;
    /**
     * Pen options panel, slid in and out by toggleSlide when the pen button is tapped.
     */
    private LinearLayout penLayout;
    /**
     * Bar with id seek_pen. Its progress divided by 255 becomes drawView's alpha.
     */
    private SeekBar alphaSeek;
    View patternLayout;


    /**
     * Shared by every sticker adapter. The position argument is ignored; only the drawable id
     * decides which sticker is added.
     */
    private ImageRecyclerAdapter.OnItemClickListener itemSelectListener = new ImageRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, int resId) {
            addDecoration(resId);
        }
    };


    /**
     * Places a 140 dp square ComponentView at the centre of editorFrame. x is half the frame width
     * minus 70 dp, so if dpToPx(70) returns 210 on a 1080 px frame, x = 540 - 210 = 330. Existing
     * borders are cleared first, so only the new sticker shows its border. The frame must already
     * be laid out, because its width and height are read here.
     */
    private void addDecoration(int img_id) {
        clearSelections();
        ComponentInfo sticker = new ComponentInfo();
        sticker.setX(editorFrame.getWidth() / 2 - DimensUtil.dpToPx(ArtEditorActivity.this, 70));
        sticker.setY(editorFrame.getHeight() / 2 - DimensUtil.dpToPx(ArtEditorActivity.this, 70));
        sticker.setWidth(DimensUtil.dpToPx(ArtEditorActivity.this, 140));
        sticker.setHeight(DimensUtil.dpToPx(ArtEditorActivity.this, 140));
        sticker.setRotation(0);
        sticker.setResourceId(img_id);
        sticker.setType("STICKER");

        ComponentView view = new ComponentView(ArtEditorActivity.this);
        view.setComponentInfo(sticker);
        editorFrame.addView(view);
        // Touches on the sticker are reported to this activity. The onTapListener, onTouchDown and
        // onTouchUp bodies below are empty.
        view.setTouchListener(this);
        view.setBorderVisibility(true);
    }

    /**
     * The StickerView in edit mode, or null before any asset sticker is added. The save routes and
     * editor taps turn its edit mode off, after a null check.
     */
    private StickerView activeSticker;
    /**
     * Asset stickers in stacking order, with the last entry on top. The list is created in
     * onCreate, so addStickerFromAsset must not run before that.
     */
    private ArrayList<View> stickerViews;

    /**
     * Wraps stickerBitmap in a new StickerView, adds it to editorFrame and to stickerViews, and
     * makes it the active sticker. Callers must load stickerBitmap first, as onActivityResult does
     * just before calling this.
     */
    private void addStickerFromAsset() {
        final StickerView stickerview = new StickerView(this);
        stickerview.setBitmap(stickerBitmap);
        stickerview.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onStickerSelected(StickerView stickerView) {
                // Moves edit mode from the current sticker to the tapped one. activeSticker is set
                // by setActiveSticker when the sticker is added, so it is not null by the time any
                // sticker can be tapped.
                activeSticker.setInEdit(false);
                activeSticker = stickerView;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onStickerRemoved() {
                // Removes the captured view from both the list and the frame, so the stacking list
                // keeps matching the views on screen.
                stickerViews.remove(stickerview);
                editorFrame.removeView(stickerview);
            }

            @Override
            public void onStickerRaised(StickerView stickerView) {
                int position = stickerViews.indexOf(stickerView);
                if (position != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.size(), stickerViews.remove(position));
                }
            }
        });
        // Added at MATCH_PARENT in both directions, so the sticker view spans the whole editor
        // frame.
        editorFrame.addView(stickerview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickerViews.add(stickerview);
        setActiveSticker(stickerview);
    }


    /**
     * Marks text as present by setting isReady to false. The layer and the text view are created
     * only when no text item is currently selected.
     */
    private void startTextEdit() {
        AppState.isReady = false;
        if (selectedText == null) {
            createTextLayer(screenWidth, screenHeight);
            createTextView();
        }
    }

    /**
     * Builds the text item with placeholder text, adds it to textLayer and gives it the CANDY font
     * in black. createTextLayer must run first, because textLayer is used directly.
     */
    private void createTextView() {
        textView = new EditableTextView(activityContext, "DOUBLE TAP TO EDIT TEXT HERE...");
        // Resize, close and border drawables, plus an icon size of 25 dp converted by this class's
        // xdpi-based dpToPx.
        textView.setIcons(R.drawable.resize, R.drawable.close, R.drawable.border_textview,
                dpToPx(25));

        // With clipping turned off, the text item's border and corner icons can draw outside the
        // layer's bounds.
        textLayer.setClipToPadding(false);
        textLayer.setClipChildren(false);

        textLayer.addView(textView);
        textView.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/CANDY___.ttf"));
        textView.setTextColor(Color.BLACK);
        // overlay is static on EditableTextView, so this transparent background applies through
        // the class rather than through this one instance.
        EditableTextView.overlay.setBackgroundColor(Color.TRANSPARENT);
        textView.setHints("Double Tap to Edit Text", "add text");
    }

    /**
     * Adds a FrameLayout of editorWidth by editorHeight, centred in editorFrame, to hold the text
     * item. The width and height arguments are not read; the size comes from the editor fields.
     */
    private void createTextLayer(int width, int height) {
        textLayer = new FrameLayout(getApplicationContext());
        // Only this second instance, built on the activity context, is kept in textLayer and added
        // to the frame.
        textLayer = new FrameLayout(this);
        textLayer.setLayoutParams(new FrameLayout.LayoutParams(editorWidth, editorHeight));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(editorWidth, editorHeight);
        // Centres the layer in editorFrame.
        params.gravity = Gravity.CENTER;
        textLayer.setLayoutParams(params);
        editorFrame.addView(textLayer);
    }

    /**
     * Returns a new ARGB_8888 copy of bitmap with the watermark drawable in its bottom-right
     * corner, scaled so that the watermark's height is a tenth of the image height. The decoded
     * watermark is recycled afterwards; the input bitmap is not.
     */
    public static Bitmap addWatermark(Resources resource, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Flag value 7 is ANTI_ALIAS_FLAG, FILTER_BITMAP_FLAG and DITHER_FLAG combined (1 + 2 +
        // 4), which gives smooth scaled drawing.
        Paint paint = new Paint(7);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        Bitmap watermark = BitmapFactory.decodeResource(resource, R.drawable.watermark);
        // For a 1080 px tall image and a 216 px tall watermark, scale = 108 / 216 = 0.5.
        float scale = (float)(height * 0.1 / (float) watermark.getHeight());

        Matrix m = new Matrix();
        m.postScale(scale, scale);
        // Starting the rect at -62, -80 makes it 62 px wider and 80 px taller than the watermark,
        // so the translate below leaves scaled margins. At scale 0.5 the watermark ends 31 px from
        // the right edge and 40 px from the bottom edge.
        RectF src = new RectF(-62, -80, watermark.getWidth(), watermark.getHeight());
        m.mapRect(src);
        m.postTranslate(width - src.width(), height - src.height());
        canvas.drawBitmap(watermark, m, paint);

        watermark.recycle();
        return result;
    }

    /**
     * Decodes an asset path into a bitmap. It returns null when the asset cannot be opened,
     * because the IOException is caught and ignored. BitmapFactory also returns null for data it
     * cannot decode.
     */
    public static Bitmap loadAssetBitmap(Context mContext, String oFile_Name) {
        Bitmap oBitmap = null;
        try {
            InputStream oInputStream = mContext.getAssets().open(oFile_Name);
            oBitmap = BitmapFactory.decodeStream(oInputStream);
            oInputStream.close();
        } catch (IOException e) {
        }

        return oBitmap;
    }

    /**
     * Adds ten tabs, and onTabClick maps positions 0 to 9 to the ten sticker adapters. onCreate
     * runs this before setupAdapters, which selects tab 0, and the adapters exist before any tab
     * can be tapped.
     */
    private void setupTabs() {
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.addTab(getResources().getString(R.string.decoration));
        tabHost.addTab(getResources().getString(R.string.circle_decoration));
        tabHost.addTab(getResources().getString(R.string.line_decoration));
        tabHost.addTab(getResources().getString(R.string.flower));
        tabHost.addTab(getResources().getString(R.string.music));
        tabHost.addTab(getResources().getString(R.string.hearts));
        tabHost.addTab(getResources().getString(R.string.love));
        tabHost.addTab(getResources().getString(R.string.stars));
        tabHost.addTab(getResources().getString(R.string.festival));
        tabHost.addTab(getResources().getString(R.string.birthday));
        tabHost.setOnTabClickListener(new TabHost.OnTabClickListener() {
            @Override
            public void onTabClick(int position, String title) {
                // Highlights the tapped tab, then points stickerRecycler at that tab's adapter. A
                // position outside 0 to 9 only changes the highlight.
                tabHost.setTabSelected(position);
                if (position == 0) {
                    stickerRecycler.setAdapter(decoAdapter);
                }
                if (position == 1) {
                    stickerRecycler.setAdapter(butterflyAdapter);
                }
                if (position == 2) {
                    stickerRecycler.setAdapter(lineAdapter);
                }
                if (position == 3) {
                    stickerRecycler.setAdapter(flowerAdapter);
                }
                if (position == 4) {
                    stickerRecycler.setAdapter(chaseAdapter);
                }
                if (position == 5) {
                    stickerRecycler.setAdapter(heartAdapter);
                }
                if (position == 6) {
                    stickerRecycler.setAdapter(loveAdapter);
                }
                if (position == 7) {
                    stickerRecycler.setAdapter(starsAdapter);
                }
                if (position == 8) {
                    stickerRecycler.setAdapter(coupleAdapter);
                }
                if (position == 9) {
                    stickerRecycler.setAdapter(birthAdapter);
                }
            }
        });
    }

    /**
     * Captures the editor, watermarks it and opens ArtSaveImage. Only the first matching route
     * runs: the AdMob interstitial when isLoaded() is true, otherwise the Facebook interstitial when
     * isAdLoaded() is true, otherwise an immediate capture with no ad.
     */
    private void saveWithAds() {
        Log.i("DD", "enter show inters..");
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            Log.i("DD2","enter show2.");
            // Borders are cleared before the delay, so the capture taken when the ad ends holds no
            // selection frames.
            clearSelections();
            // The posted runnable uses the Handler of the thread that calls this method, here the
            // main thread, and runs after 1000 ms. The capture and the hand-off wait for the
            // listener set just after show().
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                    adMobInterstitial.show();
                    adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            hideLoadingDialog();
                            super.onAdClosed();
                            loadAdMobInterstitial();
                            // Ends sticker and text editing first, so their handles are not drawn
                            // into the capture.
                            if (activeSticker != null)
                                activeSticker.setInEdit(false);
                            EditableTextView.clearEditFocus();
                            // The drawing cache is turned on, copied with createBitmap and turned
                            // off again. Turning it off destroys the cache, so only the
                            // independent copy survives.
                            editorFrame.setDrawingCacheEnabled(true);
                            Bitmap ss = Bitmap.createBitmap(editorFrame.getDrawingCache());
                            editorFrame.setDrawingCacheEnabled(false);
                            // The watermarked capture reaches ArtSaveImage through the static
                            // AppState.bitmap, not through the Intent.
                            AppState.bitmap = addWatermark(activityContext.getResources(), ss);
                            Intent i = new Intent(ArtEditorActivity.this, ArtSaveImage.class);
                            // With NEW_TASK and CLEAR_TOP, any activities above an existing
                            // ArtSaveImage in its task are cleared when it is brought forward.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }

                        // Runs the same capture and hand-off as onAdClosed, except that it does not
                        // call hideLoadingDialog or reload the interstitial. A save that goes this way still
                        // reaches the save screen.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            if (activeSticker != null)
                                activeSticker.setInEdit(false);
                            EditableTextView.clearEditFocus();
                            editorFrame.setDrawingCacheEnabled(true);
                            Bitmap ss = Bitmap.createBitmap(editorFrame.getDrawingCache());
                            editorFrame.setDrawingCacheEnabled(false);
                            AppState.bitmap = addWatermark(activityContext.getResources(), ss);
                            Intent i = new Intent(ArtEditorActivity.this, ArtSaveImage.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }

                        @Override
                        public void M() {}

                        @Override
                        public void O() {}

                        @Override
                        public void P() {}

                        @Override
                        public void t() {}
                    });
                }
            }, 1000);
        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            Log.i("DD3", "enter show3.");
            clearSelections();
            // After 500 ms the already loaded Facebook ad is shown. The listener that captures and
            // hands off is attached afterwards, through a second loadAd on the same object.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fbInterstitial.show();
                    hideLoadingDialog();
                    InterstitialAdListener listener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                            Log.e("DD::", "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial ad dismissed callback
                            loadFacebookInterstitial();
                            // loadFacebookInterstitial first swaps fbInterstitial for a new,
                            // loading object, then the capture runs as in the no-ad branch.
                            if (activeSticker != null)
                                activeSticker.setInEdit(false);
                            EditableTextView.clearEditFocus();
                            editorFrame.setDrawingCacheEnabled(true);
                            Bitmap ss = Bitmap.createBitmap(editorFrame.getDrawingCache());
                            editorFrame.setDrawingCacheEnabled(false);
                            AppState.bitmap = addWatermark(activityContext.getResources(), ss);
                            Intent i = new Intent(ArtEditorActivity.this, ArtSaveImage.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Log.e("DD::", "Interstitial ad failed to load: " + adError.getErrorMessage());
                            // An error still captures the editor and opens the save screen, so a
                            // failing ad does not stop the save on this route.
                            if (activeSticker != null)
                                activeSticker.setInEdit(false);
                            EditableTextView.clearEditFocus();
                            editorFrame.setDrawingCacheEnabled(true);
                            Bitmap ss = Bitmap.createBitmap(editorFrame.getDrawingCache());
                            editorFrame.setDrawingCacheEnabled(false);
                            AppState.bitmap = addWatermark(activityContext.getResources(), ss);
                            Intent i = new Intent(ArtEditorActivity.this, ArtSaveImage.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d("DD::", "Interstitial ad is loaded and ready to be displayed!");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            Log.d("DD::", "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                            Log.d("DD:", "Interstitial ad impression logged!");
                        }
                    };

                    // The listener can only be attached through a load config, so a new load
                    // config is built with it and loadAd is called again after show().
                    InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbInterstitial.buildLoadAdConfig()
                            .withAdListener(listener)
                            .build();

                    fbInterstitial.loadAd(loadAdConfig);
                }
            }, 500);
        } else {
            // With neither ad ready, the capture runs at once inside this call, with no delay.
            Log.i("DD4","enter show4.");
            hideLoadingDialog();
            if (activeSticker != null) activeSticker.setInEdit(false);
            EditableTextView.clearEditFocus();
            editorFrame.setDrawingCacheEnabled(true);
            Bitmap ss = Bitmap.createBitmap(editorFrame.getDrawingCache());
            editorFrame.setDrawingCacheEnabled(false);
            AppState.bitmap = addWatermark(activityContext.getResources(), ss);
            Intent i = new Intent(this, ArtSaveImage.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    private Animation slideUpAnim;
    private Animation slideDownAnim;

    /**
     * Shows a GONE view with the slide-up animation. A VISIBLE or INVISIBLE view gets the
     * slide-down animation and is set to GONE as soon as that animation starts.
     */
    private void toggleSlide(View v) {
        if (v.getVisibility() == View.GONE) {
            v.setVisibility(View.VISIBLE);
            v.startAnimation(this.slideUpAnim);
            return;
        }
        v.startAnimation(this.slideDownAnim);
        v.setVisibility(View.GONE);
    }

    /**
     * Replaces decoBitmaps with drawables named prefix1 to prefixN, looked up by name at run time.
     * When fixColor is not empty, fix1 and fix2 are appended, and the list then goes to drawView.
     * For prefix b, count 2 and white, the list is b1, b2, fix1, fix2. fixColor is only tested for
     * emptiness.
     */
    private void loadDecoImages(String prefix, int count, String fixColor) {
        decoBitmaps.clear();
        for (int j = 0; j < count; ++j)
            decoBitmaps.add(BitmapFactory.decodeResource(getResources(),
                    getResources().getIdentifier(prefix + (j + 1), "drawable", getPackageName())));
        if (!fixColor.equals(""))
            for (int j = 0; j < 2; ++j)
                decoBitmaps.add(BitmapFactory.decodeResource(getResources(),
                        getResources().getIdentifier("fix" + (j + 1), "drawable", getPackageName())));
        drawView.setBitmap(decoBitmaps);
    }

    /**
     * Moves edit mode to the given sticker, turning it off on the previous one when there is one.
     */
    private void setActiveSticker(StickerView stickerview) {
        if (activeSticker != null)
            activeSticker.setInEdit(false);
        activeSticker = stickerview;
        activeSticker.setInEdit(true);
    }

    /**
     * Routes button taps and list-item taps to this activity's onClick and onItemClick, and every
     * sticker adapter to itemSelectListener. It reads editorFrame, backgroundList, addColorButton,
     * addStickerButton and the adapters, so onCreate calls it only after all of them are set.
     */
    private void bindClickListeners() {
        editorFrame.setOnClickListener(this);
        addFontButton.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        fontList.setOnItemClickListener(this);
        colorList.setOnItemClickListener(this);
        addColorButton.setOnClickListener(this);
        backgroundList.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        addGalleryButton.setOnClickListener(this);
        addStickerButton.setOnClickListener(this);
        penButton.setOnClickListener(this);
        decoAdapter.setOnItemClickListener(itemSelectListener);
        butterflyAdapter.setOnItemClickListener(itemSelectListener);
        lineAdapter.setOnItemClickListener(itemSelectListener);
        flowerAdapter.setOnItemClickListener(itemSelectListener);
        chaseAdapter.setOnItemClickListener(itemSelectListener);
        heartAdapter.setOnItemClickListener(itemSelectListener);
        loveAdapter.setOnItemClickListener(itemSelectListener);
        starsAdapter.setOnItemClickListener(itemSelectListener);
        coupleAdapter.setOnItemClickListener(itemSelectListener);
        birthAdapter.setOnItemClickListener(itemSelectListener);
    }

    /**
     * Builds a horizontal sticker strip and one ImageRecyclerAdapter per drawable array. The
     * decoration set is selected on tab 0 and shown first. tabHost must already exist, because
     * setupTabs creates it.
     */
    private void setupAdapters() {
        stickerRecycler = (RecyclerView) findViewById(R.id.sticker_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerRecycler.setLayoutManager(layoutManager);

        decoAdapter = new ImageRecyclerAdapter(this, decoIds);
        tabHost.setTabSelected(0);
        stickerRecycler.setAdapter(decoAdapter);
        butterflyAdapter = new ImageRecyclerAdapter(ArtEditorActivity.this, butterflyIds);
        lineAdapter = new ImageRecyclerAdapter(ArtEditorActivity.this, lineIds);
        flowerAdapter = new ImageRecyclerAdapter(ArtEditorActivity.this, flowerIds);
        chaseAdapter = new ImageRecyclerAdapter(ArtEditorActivity.this, chaseIds);
        heartAdapter = new ImageRecyclerAdapter(ArtEditorActivity.this, heartIds);
        loveAdapter = new ImageRecyclerAdapter(ArtEditorActivity.this, loveIds);
        starsAdapter = new ImageRecyclerAdapter(ArtEditorActivity.this, starIds);
        coupleAdapter = new ImageRecyclerAdapter(ArtEditorActivity.this, coupleIds);
        birthAdapter = new ImageRecyclerAdapter(ArtEditorActivity.this, birthIds);
    }

    /**
     * Lists assets/fonts and keeps each name up to its first .ttf. For CANDY___.ttf that gives
     * CANDY___, and a name without .ttf is kept whole.
     */
    private void loadFontNames() {
        String[] font = null;
        try {
            font = getResources().getAssets().list("fonts");

            int font_length = font.length;
        } catch (Exception e) {
        }
        int font_length = font.length;
        for (int j = 0; j < font_length; j++) {
            String fileName = font[j];
            fontNames.add(fileName.split("\\.ttf")[0]);
        }
    }


    /**
     * Opens a dialog pre-filled with textView's text. OK writes the typed text back and Cancel
     * leaves it unchanged. The dialog works on textView, the last created item, not on
     * selectedText.
     */
    private void showTextDialog() {
        AppState.isReady = false;
        AlertDialog.Builder alert = new AlertDialog.Builder(activityContext);
        alert.setMessage("Enter Your Name Here");
        final EditText input = new EditText(activityContext);
        alert.setView(input);
        input.setText(textView.getTextString());
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setTextString(input.getEditableText().toString());
            }
        });
        alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alert.create().show();


    }

    /**
     * Multiplies dp by the screen's horizontal physical dpi over 160 (DENSITY_DEFAULT) and rounds
     * the result. On a 480 xdpi screen, 25 dp gives 75 px.
     */
    public int dpToPx(int i) {
        return Math.round((float) i
                * (getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }


    /**
     * Replaces fbInterstitial with a new ad for the fbFullKey2 unit and starts loading it. With no
     * imageUploadInfo it returns and leaves the previous value in place.
     */
    public void loadFacebookInterstitial() {
        ImageUploadInfo uploadInfo = prefs.imageUploadInfo;
        if (uploadInfo == null) {
            return;
        }
        fbInterstitial = new InterstitialAd(this, uploadInfo.fbFullKey2);
        fbInterstitial.loadAd();
    }

    /**
     * Hides the border on direct children of editorFrame that are BorderedView or ComponentView
     * instances. Children of textLayer are not visited by this loop.
     */
    public void clearSelections() {
        int count = editorFrame.getChildCount();
        for (int ii = 0; ii < count; ii++) {
            View v = editorFrame.getChildAt(ii);
            if (v instanceof BorderedView) {
                ((BorderedView) v).setBorderVisibility(false);

            }
            if (v instanceof ComponentView) {
                ((ComponentView) v).setBorderVisibility(false);
            }
        }
    }

    /**
     * Gives the theme colour background to the button whose id matches and the trans colour to all
     * others, so at most one pattern button looks selected.
     */
    public void highlightColorButton(int id) {
        for (int i = 0; i < colorButtons.length; i++) {
            if (colorButtons[i].getId() == id)
                colorButtons[i]
                        .setBackgroundColor(getResources().getColor(R.color.colorTheme));
            else
                colorButtons[i]
                        .setBackgroundColor(getResources().getColor(R.color.trans));
        }
    }

    /**
     * Puts the plain border drawable back on the text item last reported through setSelectedText.
     */
    @Override
    public void resetTextBorder() {
        selectedText.setBorder(R.drawable.border_textview);
    }

    /**
     * Text item reported by EditableTextView through setSelectedText. It is null until then and
     * again after deleteSelectedText.
     */
    EditableTextView selectedText = null;

    @Override
    public void setSelectedText(EditableTextView element) {
        selectedText = element;
    }

    @Override
    public void onLabelPicked(View sticker, String label) {
    }

    /**
     * The dialog is opened before the border is reset. The reset is skipped when nothing is
     * selected.
     */
    @Override
    public void editSelectedText() {
        showTextDialog();
        if (selectedText != null)
            selectedText.setBorder(R.drawable.border_textview);
    }

    /**
     * Returns false whatever value is passed in.
     */
    @Override
    public boolean isTextEditable(boolean editable) {
        return false;
    }

    @Override
    public void onSelectionReset() {
    }

    /**
     * Removing the text item sets isReady back to true. That lets the add-text button create a new
     * item, and font and colour picks show the toast again.
     */
    @Override
    public void deleteSelectedText() {
        if (selectedText != null) {
            textLayer.removeView(selectedText);
            AppState.isReady = true;
            selectedText = null;
        }
    }

    @Override
    public void updateSelectedLayout(FrameLayout.LayoutParams layoutParameters) {
        if (selectedText != null) {
            selectedText.setLayoutParmasExistView(layoutParameters);
        }
    }

    /**
     * Returns without touching adMobInterstitial when prefs has no imageUploadInfo, so an earlier
     * instance, or null, stays in place.
     */
    public void loadAdMobInterstitial() {
        if (prefs.imageUploadInfo == null)
            return;

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Each call builds a new InterstitialAd from the fbFullKey6 key. It is called again from
        // onAdClosed after a shown ad, so the next save has a fresh one.
        adMobInterstitial.setAdUnitId(prefs.imageUploadInfo.fbFullKey6);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Handles two cases. A gallery pick (request 1, OK, with data) replaces the background. Then
     * any OK result with non-empty AppState.text adds an asset sticker from sticker/<text>, so one
     * result can trigger both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Uri selectedImageURI = data.getData();
            // Reads the picked image's file path from the MediaStore DATA column into
            // AppState.fileName, and stores the uri in AppState.imageUri.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImageURI,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            AppState.fileName = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            AppState.imageUri = selectedImageURI;
            cursor.close();
            // With a uri, the photo is decoded from it at a size bounded by screenHeight.
            // Otherwise temp.jpg is decoded and rotated by ImageUtil before use.
            if (AppState.imageUri != null) {
                selectedImageUri = AppState.imageUri;
                try {
                    Bitmap scaledbitmap = ImageUtil.loadBitmapFromUri(this.getApplicationContext(),
                            selectedImageUri, screenHeight);
                    // Scaled to a square of editorWidth on each side to match the square editor,
                    // so a non-square photo is stretched to fit.
                    backgroundBitmap = Bitmap.createScaledBitmap(scaledbitmap, editorWidth, editorWidth, false);
                    // copy produces a mutable ARGB_8888 bitmap that is independent of the scaled
                    // one.
                    this.backgroundBitmap = this.backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // mounted is the value of Environment.MEDIA_MOUNTED. The temp file's location
                // therefore depends on whether external storage is available.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    this.tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                } else {
                    this.tempImageFile = new File(getFilesDir(), "temp.jpg");
                }
                backgroundBitmap = ImageUtil.decodeScaledFile(tempImageFile, editorHeight, editorWidth);
                this.backgroundBitmap = ImageUtil.fixOrientation(tempImageFile, this.backgroundBitmap);
                this.backgroundBitmap = this.backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            this.backgroundImage.setImageBitmap(this.backgroundBitmap);
        }
        if (resultCode == RESULT_OK && AppState.text != null && AppState.text.length() > 0) {
            // The sticker file name comes from AppState.text, which is set outside this class.
            stickerBitmap = loadAssetBitmap(getApplicationContext(), "sticker/" + AppState.text);
            addStickerFromAsset();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Clears borders and text focus on every tap, then acts on the tapped view. Panel buttons show
     * one of the font, colour or sticker panels and hide the rest. img1 to img22 highlight the
     * matching imgLay button and reload the pen pattern bitmaps.
     */
    @Override
    public void onClick(View v) {
        clearSelections();
        EditableTextView.clearEditFocus();
        if (v == addFontButton) {
            fontStyleScroll.setVisibility(View.VISIBLE);
            colorStyleScroll.setVisibility(View.GONE);
            backgroundStyleScroll.setVisibility(View.GONE);
            stickerContainer.setVisibility(View.GONE);
            // Both AppState selection indices are set to 100 here in place of a list position,
            // replacing any earlier pick.
            AppState.selectedColorIndex = 100;
            AppState.selectedFontIndex = 100;
        } else if (v == editorFrame) {
            clearSelections();
            EditableTextView.clearEditFocus();
            if (activeSticker == null) return;
            activeSticker.setInEdit(false);
        } else if (v == addTextButton) {
            // isReady true means no text item exists yet. Once text is added, a further tap only
            // shows a toast.
            if (AppState.isReady) {
                startTextEdit();
                return;
            }
            if (!AppState.isReady) {
                Toast.makeText(this.getApplicationContext(), "Text is Already Added",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v == addColorButton) {
            fontStyleScroll.setVisibility(View.GONE);
            colorStyleScroll.setVisibility(View.VISIBLE);
            backgroundStyleScroll.setVisibility(View.GONE);
            stickerContainer.setVisibility(View.GONE);
            AppState.selectedColorIndex = 100;
            AppState.selectedFontIndex = 100;
        } else if (v == backButton) {
            onBackPressed();
        } else if (v == addGalleryButton) {
            // Request code 1 is the one onActivityResult checks before loading the picked photo as
            // the background.
            Intent i = new Intent("android.intent.action.PICK",
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            startActivityForResult(i, 1);
        } else if (v == addStickerButton) {
            fontStyleScroll.setVisibility(View.GONE);
            colorStyleScroll.setVisibility(View.GONE);
            backgroundStyleScroll.setVisibility(View.GONE);
            stickerContainer.setVisibility(View.VISIBLE);
        } else if (v == penButton) {
            clearSelections();
            // Sets paint mode on every tap, including a tap that hides the pen panel again.
            drawView.drawMode = DrawView.DrawMode.PAINT;
            toggleSlide(penLayout);
        } else if (v.getId() == R.id.img1) {
            highlightColorButton(R.id.imgLay1);
            // Pattern a gives a1 to a6 followed by fix1 and fix2, eight bitmaps in all. The first
            // seven pattern buttons pass white and so get the fix pair.
            loadDecoImages("a", 6, "white");
        } else if (v.getId() == R.id.img2) {
            highlightColorButton(R.id.imgLay2);
            loadDecoImages("b", 2, "white");
        } else if (v.getId() == R.id.img3) {
            highlightColorButton(R.id.imgLay3);
            loadDecoImages("c", 1, "white");
        } else if (v.getId() == R.id.img4) {
            highlightColorButton(R.id.imgLay4);
            loadDecoImages("d", 2, "white");
        } else if (v.getId() == R.id.img5) {
            highlightColorButton(R.id.imgLay5);
            loadDecoImages("e", 2, "white");
        } else if (v.getId() == R.id.img6) {
            highlightColorButton(R.id.imgLay6);
            loadDecoImages("f", 1, "white");
        } else if (v.getId() == R.id.img7) {
            highlightColorButton(R.id.imgLay7);
            loadDecoImages("g", 1, "white");
        } else if (v.getId() == R.id.img8) {
            highlightColorButton(R.id.imgLay8);
            // An empty fixColor leaves out fix1 and fix2, so pattern h gives only h1 to h4.
            loadDecoImages("h", 4, "");
        } else if (v.getId() == R.id.img9) {
            highlightColorButton(R.id.imgLay9);
            loadDecoImages("i", 4, "");
        } else if (v.getId() == R.id.img10) {
            highlightColorButton(R.id.imgLay10);
            loadDecoImages("j", 4, "");
        } else if (v.getId() == R.id.img11) {
            highlightColorButton(R.id.imgLay11);
            loadDecoImages("k", 4, "");
        } else if (v.getId() == R.id.img12) {
            highlightColorButton(R.id.imgLay12);
            loadDecoImages("l", 4, "");
        } else if (v.getId() == R.id.img13) {
            highlightColorButton(R.id.imgLay13);
            loadDecoImages("m", 4, "");
        } else if (v.getId() == R.id.img14) {
            highlightColorButton(R.id.imgLay14);
            loadDecoImages("n", 4, "");
        } else if (v.getId() == R.id.img15) {
            highlightColorButton(R.id.imgLay15);
            loadDecoImages("o", 4, "");
        } else if (v.getId() == R.id.img16) {
            highlightColorButton(R.id.imgLay16);
            loadDecoImages("p", 4, "");
        } else if (v.getId() == R.id.img17) {
            highlightColorButton(R.id.imgLay17);
            loadDecoImages("q", 4, "");
        } else if (v.getId() == R.id.img18) {
            highlightColorButton(R.id.imgLay18);
            loadDecoImages("r", 4, "");
        } else if (v.getId() == R.id.img19) {
            highlightColorButton(R.id.imgLay19);
            loadDecoImages("t", 4, "");
        } else if (v.getId() == R.id.img20) {
            highlightColorButton(R.id.imgLay20);
            loadDecoImages("u", 4, "");
        } else if (v.getId() == R.id.img21) {
            highlightColorButton(R.id.imgLay21);
            loadDecoImages("v", 5, "");
        } else if (v.getId() == R.id.img22) {
            highlightColorButton(R.id.imgLay22);
            loadDecoImages("w", 5, "");
        } else if (v.getId() == R.id.main) {
            // Tapping the main layout deselects in the same way as a tap on the editor frame.
            clearSelections();
            EditableTextView.clearEditFocus();
            if (activeSticker == null) return;
            activeSticker.setInEdit(false);
        }
    }

    /**
     * Sets a full-screen, keep-screen-on window, starts the ads, reads the screen size, and then
     * finds views and builds adapters in the order later steps depend on. Finally it sets isReady
     * to true, so the first add-text tap creates a text item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);

        // Read before the ad calls below, because every one of them needs imageUploadInfo from it.
        prefs = PrefData.getInstance();

        adContainer = (LinearLayout) findViewById(R.id.adView);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Both interstitial loaders return quietly when prefs.imageUploadInfo is null. The banners
        // that follow are skipped then, so the editor runs with no ads.
        loadAdMobInterstitial();
        loadFacebookInterstitial();
        if (prefs.imageUploadInfo != null) {
            // Created and placed in banner_container without any loadAd call at this point.
            fbBanner = new AdView(this, prefs.imageUploadInfo.fbBannerKey2, AdSize.BANNER_HEIGHT_50);
            LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
            bannerContainer.addView(fbBanner);


            adMobBanner = new com.google.android.gms.ads.AdView(this);
            adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.g);
            adMobBanner.setAdUnitId(prefs.imageUploadInfo.fbBannerKey7);
            final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // When onAdFailedToLoad is called, the AdMob container is hidden and the Facebook
                    // banner, already added to banner_container, is loaded in its place.
                    adContainer.setVisibility(View.GONE);
                    fbBanner.loadAd();
                }

                @Override
                public void M() {
                }

                @Override
                public void O() {
                }

                @Override
                public void P() {
                }

                @Override
                public void t() {

                }
            });
            // The request is sent only when a size or a unit id is present. Both are set just above,
            // so the request is always sent here.
            if (adMobBanner.getAdSize() != null || adMobBanner.getAdUnitId() != null) {
                adMobBanner.loadAd(adRequest);
            }

            // The AdMob banner goes into the adView container, which is separate from
            // banner_container where the Facebook banner sits.
            adContainer.addView(adMobBanner);
        }


        // Pixel size of the default display, read before editorFrame is sized from screenWidth.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        getApplicationContext();
        // Animations used by toggleSlide for the pen panel.
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        directory = getResources().getString(R.string.directory);
        nextButton = (ImageView) findViewById(R.id.next);
        addGalleryButton = (ImageView) findViewById(R.id.addgallarybg);
        backgroundImage = (ImageView) findViewById(R.id.backgroundimg);
        backButton = (ImageView) findViewById(R.id.back);
        addWallpaperButton = (ImageView) findViewById(R.id.addwallpaper);
        addTextButton = (ImageView) findViewById(R.id.addtexteditor);
        fontList = (HorizontalListView) findViewById(R.id.fontlist);
        colorList = (HorizontalListView) findViewById(R.id.color_list);
        addFontButton = (ImageView) findViewById(R.id.addfont);
        fontStyleScroll = findViewById(R.id.fontstyle_scroll);
        colorStyleScroll = findViewById(R.id.colorstyle_scroll);
        backgroundStyleScroll = findViewById(R.id.backstyle_scroll);
        stickerContainer = (RelativeLayout) findViewById(R.id.sticker_container);
        penLayout = (LinearLayout) findViewById(R.id.layViewPen);
        drawView = (DrawView) findViewById(R.id.draw);
        alphaSeek = (SeekBar) findViewById(R.id.seek_pen);
        patternLayout = findViewById(R.id.lay_pattern);
        // Both pen bars report to this activity's onProgressChanged, which tells them apart by
        // view id.
        alphaSeek.setOnSeekBarChangeListener(this);

        penSeek = (SeekBar) findViewById(R.id.pen_seek);
        penSeek.setOnSeekBarChangeListener(this);

        // (10 - 4) / 1 = 6, so the pen bar has seven positions, 0 to 6.
        penSeek.setMax((maxPenSize - minPenSize) / penStep);
        penButton = (ImageView) findViewById(R.id.lay_pen);
        // Fills all 22 slots that highlightColorButton walks, matching img1 to img22 in onClick.
        colorButtons[0] = findViewById(R.id.imgLay1);
        colorButtons[1] = findViewById(R.id.imgLay2);
        colorButtons[2] = findViewById(R.id.imgLay3);
        colorButtons[3] = findViewById(R.id.imgLay4);
        colorButtons[4] = findViewById(R.id.imgLay5);
        colorButtons[5] = findViewById(R.id.imgLay6);
        colorButtons[6] = findViewById(R.id.imgLay7);
        colorButtons[7] = findViewById(R.id.imgLay8);
        colorButtons[8] = findViewById(R.id.imgLay9);
        colorButtons[9] = findViewById(R.id.imgLay10);
        colorButtons[10] = findViewById(R.id.imgLay11);
        colorButtons[11] = findViewById(R.id.imgLay12);
        colorButtons[12] = findViewById(R.id.imgLay13);
        colorButtons[13] = findViewById(R.id.imgLay14);
        colorButtons[14] = findViewById(R.id.imgLay15);
        colorButtons[15] = findViewById(R.id.imgLay16);
        colorButtons[16] = findViewById(R.id.imgLay17);
        colorButtons[17] = findViewById(R.id.imgLay18);
        colorButtons[18] = findViewById(R.id.imgLay19);
        colorButtons[19] = findViewById(R.id.imgLay20);
        colorButtons[20] = findViewById(R.id.imgLay21);
        colorButtons[21] = findViewById(R.id.imgLay22);

        // drawView starts with the single a1 pattern and drawing off (FALSE) until the pen button
        // sets PAINT.
        decoBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.a1));
        drawView.setBitmap(decoBitmaps);
        drawView.drawMode = DrawView.DrawMode.FALSE;
        // The erase size bar starts at 25 out of 100.
        resizeEraseSeek=(SeekBar) findViewById(R.id.resize_EraseSeek);
        resizeEraseSeek.setOnSeekBarChangeListener(this);
        resizeEraseSeek.setMax(100);
        resizeEraseSeek.setProgress(25);
        // setupTabs must come before setupAdapters, which calls tabHost.setTabSelected(0).
        setupTabs();
        setupAdapters();
        backgroundList = (HorizontalListView) findViewById(R.id.back_list);
        this.editorFrame = (FrameLayout) findViewById(R.id.fl_editor);
        // The editor is made a square with the screen width as both sides, using LinearLayout
        // params. That is why editorWidth and editorHeight, read just below, both equal
        // screenWidth.
        this.editorFrame.setLayoutParams(new android.widget.LinearLayout.LayoutParams(this.screenWidth, this.screenWidth));
        this.addColorButton = (ImageView) findViewById(R.id.addcolor);
        this.addStickerButton = (ImageView) findViewById(R.id.addsticker);
        TextView tv = (TextView) findViewById(R.id.namearttext);
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "font/AvenirLTStd-Medium.otf"));
        editorHeight = editorFrame.getLayoutParams().height;
        editorWidth = editorFrame.getLayoutParams().width;
        new FrameLayout(this);
        // Must run before FontAdapter is built below, because the adapter receives the fontNames
        // list.
        loadFontNames();
        googleColors = getApplicationContext().getResources().getIntArray(R.array.google_colors);
        colorAdapter = new ColorAdapter(getApplicationContext(), googleColors);
        colorList.setAdapter(colorAdapter);
        // ImageAdapter receives backgroundIds, so list positions match the array that onItemClick
        // indexes.
        backgroundAdapter = new ImageAdapter(getApplicationContext(), backgroundIds);
        backgroundList.setAdapter(backgroundAdapter);
        Log.i("DD", "font==" + fontNames.toString() + "==path==" + directory.toString());
        fontAdapter = new FontAdapter(fontNames, this, directory);
        fontList.setAdapter(fontAdapter);
        // Created before any sticker can be added, since addStickerFromAsset and the sticker
        // callbacks use it.
        stickerViews = new ArrayList<>();
        bindClickListeners();

        // The background button sets both AppState indices to 100 and shows only the background
        // panel, like the font and colour buttons in onClick.
        addWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontStyleScroll.setVisibility(View.GONE);
                colorStyleScroll.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                backgroundStyleScroll.setVisibility(View.VISIBLE);
                AppState.selectedColorIndex = 100;
                AppState.selectedFontIndex = 100;
            }
        });

        PopupWindow popWindow = new PopupWindow(this);
        popWindow.setBackgroundDrawable(new BitmapDrawable());


        // Next clears borders and then starts the save flow, with or without an ad.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelections();
                saveWithAds();
            }
        });

        // Set last, after everything above is built; true means no text item has been added yet.
        AppState.isReady = true;
    }

    /**
     * Destroys the Facebook interstitial and banner before the base class's onDestroy, then calls
     * hideLoadingDialog from the base class.
     */
    @Override
    protected void onDestroy() {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        if (fbBanner != null) {
            fbBanner.destroy();
        }
        super.onDestroy();
        hideLoadingDialog();
    }

    /**
     * Font and colour picks apply to textView only after text has been added, when isReady is
     * false; before that they show a toast. A background pick needs no text and replaces the image
     * with the drawable scaled to a square of editorWidth.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long l) {
        if (adapter == fontList) {
            if (!AppState.isReady) {
                AppState.selectedFontIndex = position;
                fontAdapter.notifyDataSetChanged();
                // The item's string is taken as the font name and rebuilt as fonts/<name>.ttf; for
                // CANDY___ the path is fonts/CANDY___.ttf.
                String font = fontList.getItemAtPosition(position).toString();
                AppState.filePath = font;
                this.textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf"));
            }
            if (AppState.isReady) Toast.makeText(getApplicationContext(), "First Add Text...",
                    Toast.LENGTH_SHORT).show();
        } else if (adapter == colorList) {
            if (!AppState.isReady) {
                AppState.selectedColorIndex = position;
                colorAdapter.notifyDataSetChanged();
                // The position maps straight into googleColors, the same array that backs
                // ColorAdapter.
                textView.setTextColor(googleColors[position]);
            }
            if (AppState.isReady)
                Toast.makeText(getApplicationContext(), "First Add Text...", Toast.LENGTH_SHORT)
                .show();
        } else if (adapter == backgroundList) {
            backgroundImage.setImageBitmap(Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(this.getResources(), backgroundIds[position]),
                    editorWidth, editorWidth, false));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each of the three bars is told apart by its view id.
        switch (seekBar.getId()) {
            case R.id.pen_seek:
                // With minPenSize 4, maxPenSize 10 and penStep 1, the brush size is 10 - progress.
                // Progress 0 gives 10 and the bar's top value 6 gives 4, so moving right makes the
                // brush thinner.
                if (progress != maxPenSize) {
                    drawView.setPenBrushSize(maxPenSize - (progress * penStep));
                }
                break;
            case R.id.resize_EraseSeek:
                resizeEraseSeek.setProgress(progress);
                break;
            case R.id.seek_pen:
                // Progress is divided by 255 to give a 0 to 1 alpha, so 255 is fully opaque and
                // 128 gives about 0.5.
                drawView.setAlpha(progress / 255f);
                break;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The activity takes no action on component taps or on touch down and touch up; these three
     * bodies are empty.
     */
    @Override
    public void onTapListener(View subview) {

    }

    @Override
    public void onTouchDown(View subview) {

    }

    @Override
    public void onTouchUp(View subview) {

    }
}
