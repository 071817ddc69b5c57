/*
 * Binds the gold box dialog layout: it maps the dialog's views into public fields and switches six
 * drawables between two visual sets according to one Integer variable, the box type. setBoxType,
 * or setVariable with id 25, stores the value, marks bit 0x1 and schedules a rebind; invalidateAll
 * marks bit 0x2. executeBindings takes and clears those bits under the lock, then, if either was
 * set, loads the gold or the jewel drawables and applies them to the animation image, the open
 * background text view and the four count radio buttons. A box type of 1 selects the gold set; any
 * other value, null included, selects the jewel set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class GoldBoxDialogBinding extends ViewDataBinding  {
    
    /**
     * No other layouts are included, so mapBindings gets null for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    
        // Slots 7 to 40 are found by view id; slots 0 to 6 are found by binding tag and are the
        // only views executeBindings changes.
        sViewsWithIds.put(com.dratavan.cutesound.R.id.root_view, 7);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ll_top, 8);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.stv_record, 9);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.stv_jackpot, 10);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.stv_rank, 11);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ib_close, 12);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_cat_time, 13);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ll_miao, 14);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.iv_cat, 15);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_cat_num, 16);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ll_spend_gold, 17);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_spend_gold, 18);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ll_bottom, 19);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_coin, 20);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_coin_count, 21);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.stv_recharge, 22);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ib_view_pager_close, 23);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.view_pager, 24);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ll_help, 25);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.iv_close_help, 26);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.sl_help, 27);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.iv_content, 28);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.cb_not_show, 29);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.layout_text_hint, 30);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_key_price_tips, 31);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ll_key_num_hint, 32);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_key_num, 33);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.rg_count, 34);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.layout_count_down, 35);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.progress_bar_count_down, 36);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_count_down, 37);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.iv_box_crit, 38);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.stv_help, 39);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.random_layout, 40);
    }
    // views
    @NonNull
    public final android.widget.CheckBox cbNotShow;
    @NonNull
    public final android.widget.FrameLayout flContainer;
    @NonNull
    public final android.widget.ImageButton ibClose;
    @NonNull
    public final android.widget.ImageButton ibViewPagerClose;
    /**
     * Slot 6; each pass sets its image, not its background, to the animation drawable for the
     * current box type.
     */
    @NonNull
    public final android.widget.ImageView ivBoxAnim;
    @NonNull
    public final android.widget.ImageView ivBoxCrit;
    @NonNull
    public final com.dratavan.cutesound.common.widget.CircleImageView ivCat;
    @NonNull
    public final android.widget.ImageView ivCloseHelp;
    @NonNull
    public final android.widget.ImageView ivContent;
    @NonNull
    public final android.widget.LinearLayout layoutCountDown;
    @NonNull
    public final android.widget.LinearLayout layoutTextHint;
    @NonNull
    public final android.widget.LinearLayout llBottom;
    @NonNull
    public final android.widget.FrameLayout llHelp;
    @NonNull
    public final android.widget.LinearLayout llKeyNumHint;
    @NonNull
    public final android.widget.LinearLayout llMiao;
    @NonNull
    public final android.widget.LinearLayout llSpendGold;
    @NonNull
    public final android.widget.LinearLayout llTop;
    @NonNull
    public final com.dratavan.cutesound.avroom.goldbox.widget.GoldBoxCountDownProgressBar progressBarCountDown;
    @NonNull
    public final com.dratavan.cutesound.avroom.goldbox.PrizeCover randomLayout;
    /**
     * The four count buttons sit in slots 5, 4, 2 and 3; each pass gives all four the same
     * selector resource for the current box type.
     */
    @NonNull
    public final android.widget.RadioButton rbCount1;
    @NonNull
    public final android.widget.RadioButton rbCount2;
    @NonNull
    public final android.widget.RadioButton rbCount3;
    @NonNull
    public final android.widget.RadioButton rbCount4;
    @NonNull
    public final android.widget.RadioGroup rgCount;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootView;
    @NonNull
    public final android.widget.ScrollView slHelp;
    @NonNull
    public final android.widget.ImageView ivHelp;
    @NonNull
    public final com.coorchice.library.SuperTextView stvJackpot;
    @NonNull
    public final com.coorchice.library.SuperTextView stvRank;
    @NonNull
    public final android.widget.TextView tvRecharge;
    @NonNull
    public final com.coorchice.library.SuperTextView stvRecord;
    @NonNull
    public final android.widget.TextView tvCatNum;
    @NonNull
    public final android.widget.TextView tvCatTime;
    @NonNull
    public final android.widget.ImageView ivCoin;
    @NonNull
    public final android.widget.TextView tvCoinCount;
    @NonNull
    public final android.widget.TextView tvCountDown;
    @NonNull
    public final android.widget.TextView tvKeyNum;
    @NonNull
    public final android.widget.TextView tvKeyPriceTips;
    /**
     * Slot 1; its background is switched between the two open backgrounds by box type.
     */
    @NonNull
    public final android.widget.TextView tvBoxBg;
    @NonNull
    public final android.widget.TextView tvSpendGold;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    @Nullable
    private Integer mBoxType;

    public GoldBoxDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Forty-one slots: 0 is the FrameLayout root, 1 to 6 are the tagged views that follow the
        // box type, 7 to 40 come from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds);
        this.cbNotShow = (android.widget.CheckBox) bindings[29];
        this.flContainer = (android.widget.FrameLayout) bindings[0];
        // Each tagged view has its binding tag cleared right after it is mapped; views from the id
        // table are left as they are.
        this.flContainer.setTag(null);
        this.ibClose = (android.widget.ImageButton) bindings[12];
        this.ibViewPagerClose = (android.widget.ImageButton) bindings[23];
        this.ivBoxAnim = (android.widget.ImageView) bindings[6];
        this.ivBoxAnim.setTag(null);
        this.ivBoxCrit = (android.widget.ImageView) bindings[38];
        this.ivCat = (com.dratavan.cutesound.common.widget.CircleImageView) bindings[15];
        this.ivCloseHelp = (android.widget.ImageView) bindings[26];
        this.ivContent = (android.widget.ImageView) bindings[28];
        this.layoutCountDown = (android.widget.LinearLayout) bindings[35];
        this.layoutTextHint = (android.widget.LinearLayout) bindings[30];
        this.llBottom = (android.widget.LinearLayout) bindings[19];
        this.llHelp = (android.widget.FrameLayout) bindings[25];
        this.llKeyNumHint = (android.widget.LinearLayout) bindings[32];
        this.llMiao = (android.widget.LinearLayout) bindings[14];
        this.llSpendGold = (android.widget.LinearLayout) bindings[17];
        this.llTop = (android.widget.LinearLayout) bindings[8];
        this.progressBarCountDown = (com.dratavan.cutesound.avroom.goldbox.widget.GoldBoxCountDownProgressBar) bindings[36];
        this.randomLayout = (com.dratavan.cutesound.avroom.goldbox.PrizeCover) bindings[40];
        this.rbCount1 = (android.widget.RadioButton) bindings[5];
        this.rbCount1.setTag(null);
        this.rbCount2 = (android.widget.RadioButton) bindings[4];
        this.rbCount2.setTag(null);
        this.rbCount3 = (android.widget.RadioButton) bindings[2];
        this.rbCount3.setTag(null);
        this.rbCount4 = (android.widget.RadioButton) bindings[3];
        this.rbCount4.setTag(null);
        this.rgCount = (android.widget.RadioGroup) bindings[34];
        this.rootView = (android.support.constraint.ConstraintLayout) bindings[7];
        this.slHelp = (android.widget.ScrollView) bindings[27];
        this.ivHelp = (android.widget.ImageView) bindings[39];
        this.stvJackpot = (com.coorchice.library.SuperTextView) bindings[10];
        this.stvRank = (com.coorchice.library.SuperTextView) bindings[11];
        this.tvRecharge = (android.widget.TextView) bindings[22];
        this.stvRecord = (com.coorchice.library.SuperTextView) bindings[9];
        this.tvCatNum = (android.widget.TextView) bindings[16];
        this.tvCatTime = (android.widget.TextView) bindings[13];
        this.ivCoin = (android.widget.ImageView) bindings[20];
        this.tvCoinCount = (android.widget.TextView) bindings[21];
        this.tvCountDown = (android.widget.TextView) bindings[37];
        this.tvKeyNum = (android.widget.TextView) bindings[33];
        this.tvKeyPriceTips = (android.widget.TextView) bindings[31];
        this.tvBoxBg = (android.widget.TextView) bindings[1];
        this.tvBoxBg.setTag(null);
        this.tvSpendGold = (android.widget.TextView) bindings[18];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[24];
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, so a first pass runs even if no box type
        // is ever set; with mBoxType still null it shows the jewel drawables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than adds, so a pending 0x1 is lost, yet mask 0x3 in
                // executeBindings still fires on 0x2 and reads the current mBoxType.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any set bit, so both a changed box type and a full invalidate count as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 25 is the box type
        if (25 == variableId) {
            // The value must be an Integer or null; any other type fails this cast with
            // ClassCastException.
            setBoxType((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setBoxType(@Nullable Integer BoxType) {
        // Nothing is compared with the old value, so setting the same box type again still causes
        // a full pass over all six views.
        this.mBoxType = BoxType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 25 are told now; the views only change when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a setBoxType call during this pass marks 0x1 again
        // and gets its own later pass.
        Integer boxType = mBoxType;
        // Nonzero when the box type changed (0x1) or everything was invalidated (0x2); both cases
        // need the same drawable reload.
        long boxTypeDirty = dirtyFlags & 0x3L;
        Drawable rbCount3Background = null;
        Drawable ivBoxAnimDrawable;
        Drawable rbCount1Background;
        Drawable rbCount4Background;
        Drawable tvBoxBgBackground;
        Drawable rbCount2Background;
        if (boxTypeDirty != 0) {
            // box type 1 shows the gold box drawables, every other value the jewel box ones
            boolean isGoldBox = ViewDataBinding.safeUnbox(boxType) == 1;
            if (boxTypeDirty != 0) {
                // Records which branch was taken on the local copy only: bits 0x8 to 0x2000 for
                // gold, 0x4 to 0x1000 for jewel; mDirtyFlags itself is not changed here.
                dirtyFlags = isGoldBox ? dirtyFlags | 0x8L | 0x20L | 0x80L | 0x200L | 0x800L | 0x2000L
                        : dirtyFlags | 0x4L | 0x10L | 0x40L | 0x100L | 0x400L | 0x1000L;
            }
            // Each drawable is loaded through the view it is meant for. Example: boxType 1 gives
            // all four radio buttons selector_gold_box_rb, while boxType 2 or null gives them
            // selector_jewel_box_rb.
            rbCount3Background = isGoldBox ? getDrawableFromResource(this.rbCount3, com.dratavan.cutesound.R.drawable.selector_gold_box_rb)
                    : getDrawableFromResource(this.rbCount3, com.dratavan.cutesound.R.drawable.selector_jewel_box_rb);
            rbCount4Background = isGoldBox ? getDrawableFromResource(this.rbCount4, com.dratavan.cutesound.R.drawable.selector_gold_box_rb)
                    : getDrawableFromResource(this.rbCount4, com.dratavan.cutesound.R.drawable.selector_jewel_box_rb);
            // The open background follows the same test: box_open_bg for 1, box_jewel_open_bg
            // otherwise.
            tvBoxBgBackground = isGoldBox ? getDrawableFromResource(this.tvBoxBg, com.dratavan.cutesound.R.drawable.box_open_bg)
                    : getDrawableFromResource(this.tvBoxBg, com.dratavan.cutesound.R.drawable.box_jewel_open_bg);
            rbCount2Background = isGoldBox ? getDrawableFromResource(this.rbCount2, com.dratavan.cutesound.R.drawable.selector_gold_box_rb)
                    : getDrawableFromResource(this.rbCount2, com.dratavan.cutesound.R.drawable.selector_jewel_box_rb);
            // The animation image gets box_anim_00 for 1 and box_jewel_anim_00 otherwise, set as
            // its image rather than its background.
            ivBoxAnimDrawable = isGoldBox ? getDrawableFromResource(this.ivBoxAnim, com.dratavan.cutesound.R.drawable.box_anim_00)
                    : getDrawableFromResource(this.ivBoxAnim, com.dratavan.cutesound.R.drawable.box_jewel_anim_00);
            rbCount1Background = isGoldBox ? getDrawableFromResource(this.rbCount1, com.dratavan.cutesound.R.drawable.selector_gold_box_rb)
                    : getDrawableFromResource(this.rbCount1, com.dratavan.cutesound.R.drawable.selector_jewel_box_rb);
        } else {
            // These nulls are never applied, because the setter block below uses the same 0x3 test
            // as the branch that loads the drawables.
            ivBoxAnimDrawable = null;
            rbCount1Background = null;
            rbCount4Background = null;
            tvBoxBgBackground = null;
            rbCount2Background = null;
        }
        // Runs exactly when the drawables above were loaded, so the views are only touched on a
        // box type change or a full invalidate.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivBoxAnim, ivBoxAnimDrawable);
            // The four radio buttons and the open background view all go through the same
            // background adapter, one call per view.
            ViewBindingAdapter.setBackground(this.rbCount1, rbCount1Background);
            ViewBindingAdapter.setBackground(this.rbCount2, rbCount2Background);
            ViewBindingAdapter.setBackground(this.rbCount3, rbCount3Background);
            ViewBindingAdapter.setBackground(this.rbCount4, rbCount4Background);
            ViewBindingAdapter.setBackground(this.tvBoxBg, tvBoxBgBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): box_type
        flag 1 (0x2L): null
    flag mapping end*/
}
