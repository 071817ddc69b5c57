/*
 * Keeps one inflated layout in step with a HomeViewModel: a banner, a horizontal list, four panels
 * driven by PanelItem objects, family texts and images, two visibility switches and seven tap
 * targets. The constructor captures views with mapBindings, creates seven click listeners and asks
 * for a full first pass. Observables registered in executeBindings call back through
 * onFieldChange, whose handlers each set one bit of mDirtyFlags, while setViewModel and
 * invalidateAll set bits 24 and 25. executeBindings takes and clears those bits under the lock,
 * recomputes only the values their masks select and writes the matching views. Taps come back
 * through _internalCallbackOnClick, which reads the model at that moment.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.R;

/**
 * Implementing OnClickListener.Listener lets each of the seven listener objects hold only this
 * binding and a numeric source id; a tap calls back into _internalCallbackOnClick, which picks the
 * action from that id.
 */
public class FindHomeBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    /**
     * With sIncludes null there are no nested bindings for mapBindings to build, so
     * hasPendingBindings needs to look only at this object's own flags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots 26-32 of the array that mapBindings fills, for views that
     * carry an id but no bound expression; slots 0-25 hold the views located by binding tag. The
     * array size 33 passed in the constructor must cover the highest slot used here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIds = new android.util.SparseIntArray();
    static {
        sViewIds.put(R.id.tv_title, 26);
        sViewIds.put(R.id.tv_sub_title, 27);
        sViewIds.put(R.id.tv_more, 28);
        sViewIds.put(R.id.rl_msg_hall_container, 29);
        sViewIds.put(R.id.tv_new_ait_tip, 30);
        sViewIds.put(R.id.rv_hall_msg_list, 31);
        sViewIds.put(R.id.tv_find, 32);
    }
    // views
    @NonNull
    public final com.dratavan.cutesound.ui.widget.Banner banner;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    /**
     * msgContainer, msgList, titleText, subTitleText, moreText, newTipText and findText are the
     * id-only views from sViewIds; no expression in executeBindings writes to them, and being
     * public they can be driven by the code that holds this binding.
     */
    @NonNull
    public final com.dratavan.cutesound.ui.widget.RectLayout msgContainer;
    @NonNull
    public final android.support.v7.widget.RecyclerView msgList;
    @NonNull
    public final android.widget.TextView moreText;
    @NonNull
    public final android.widget.TextView newTipText;
    @NonNull
    public final android.widget.TextView subTitleText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView findText;
    /**
     * The private views are written only by executeBindings, each taken from the array slot the
     * constructor assigns; the seven clickable layouts among them receive their listeners in the
     * static pass that only bit 25 opens.
     */
    @NonNull
    private final android.widget.FrameLayout topFrame;
    @NonNull
    private final com.dratavan.cutesound.ui.widget.RectLayout topPanel;
    @NonNull
    private final android.widget.LinearLayout starLayout;
    @NonNull
    private final android.widget.ImageView starIcon;
    @NonNull
    private final android.widget.TextView starName;
    @NonNull
    private final android.widget.LinearLayout familyLayout;
    @NonNull
    private final android.widget.ImageView familyIcon;
    @NonNull
    private final android.widget.TextView familyName;
    @NonNull
    private final android.widget.LinearLayout familyPlazaLayout;
    @NonNull
    private final android.widget.LinearLayout createFamilyLayout;
    @NonNull
    private final android.widget.LinearLayout myFamilyLayout;
    @NonNull
    private final com.makeramen.roundedimageview.RoundedImageView avatar;
    @NonNull
    private final android.widget.TextView idText;
    @NonNull
    private final android.widget.TextView memberHintText;
    @NonNull
    private final android.widget.TextView memberCountText;
    @NonNull
    private final android.widget.LinearLayout rankingLayout;
    @NonNull
    private final android.widget.LinearLayout panelTwo;
    @NonNull
    private final android.widget.LinearLayout panel1Layout;
    @NonNull
    private final android.widget.ImageView panel1Icon;
    @NonNull
    private final android.widget.TextView panel1Title;
    @NonNull
    private final android.widget.LinearLayout panel2Layout;
    @NonNull
    private final android.widget.ImageView panel2Icon;
    @NonNull
    private final android.widget.TextView panel2Title;
    // variables
    @Nullable
    private com.dratavan.cutesound.home.viewmodel.HomeViewModel viewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener listenerSeven;
    @Nullable
    private final android.view.View.OnClickListener listenerSix;
    @Nullable
    private final android.view.View.OnClickListener listenerFive;
    @Nullable
    private final android.view.View.OnClickListener listenerFour;
    @Nullable
    private final android.view.View.OnClickListener listenerThree;
    @Nullable
    private final android.view.View.OnClickListener listenerTwo;
    @Nullable
    private final android.view.View.OnClickListener listenerOne;

    /**
     * Works in a fixed order: super with the observable slot count, mapBindings to collect views,
     * field assignment from the returned slots, root tagging, listener creation and finally
     * invalidateAll. The field initializer of mDirtyFlags has already run when this body starts,
     * and invalidateAll replaces its all-ones value with bit 25 alone.
     */
    public FindHomeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the number of observable slots (local field ids 0-24). It must stay equal to the
        // highest updateRegistration id plus one.
        super(bindingComponent, root, 25);
        // Slot indices must agree with both the binding tags in the layout and sViewIds; 33 covers
        // slots 0 through 32.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewIds);
        // Views found by binding tag have that tag cleared once captured, so View.getTag is left
        // free; the id-only views from slot 26 on are found without a tag and are not touched.
        this.banner = (com.dratavan.cutesound.ui.widget.Banner) bindings[2];
        this.banner.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[25];
        this.rootLayout.setTag(null);
        this.topFrame = (android.widget.FrameLayout) bindings[0];
        this.topFrame.setTag(null);
        this.topPanel = (com.dratavan.cutesound.ui.widget.RectLayout) bindings[1];
        this.topPanel.setTag(null);
        this.starLayout = (android.widget.LinearLayout) bindings[10];
        this.starLayout.setTag(null);
        this.starIcon = (android.widget.ImageView) bindings[11];
        this.starIcon.setTag(null);
        this.starName = (android.widget.TextView) bindings[12];
        this.starName.setTag(null);
        this.familyLayout = (android.widget.LinearLayout) bindings[13];
        this.familyLayout.setTag(null);
        this.familyIcon = (android.widget.ImageView) bindings[14];
        this.familyIcon.setTag(null);
        this.familyName = (android.widget.TextView) bindings[15];
        this.familyName.setTag(null);
        this.familyPlazaLayout = (android.widget.LinearLayout) bindings[16];
        this.familyPlazaLayout.setTag(null);
        this.createFamilyLayout = (android.widget.LinearLayout) bindings[17];
        this.createFamilyLayout.setTag(null);
        this.myFamilyLayout = (android.widget.LinearLayout) bindings[18];
        this.myFamilyLayout.setTag(null);
        this.avatar = (com.makeramen.roundedimageview.RoundedImageView) bindings[19];
        this.avatar.setTag(null);
        this.idText = (android.widget.TextView) bindings[20];
        this.idText.setTag(null);
        this.memberHintText = (android.widget.TextView) bindings[21];
        this.memberHintText.setTag(null);
        this.memberCountText = (android.widget.TextView) bindings[22];
        this.memberCountText.setTag(null);
        this.rankingLayout = (android.widget.LinearLayout) bindings[24];
        this.rankingLayout.setTag(null);
        this.panelTwo = (android.widget.LinearLayout) bindings[3];
        this.panelTwo.setTag(null);
        this.panel1Layout = (android.widget.LinearLayout) bindings[4];
        this.panel1Layout.setTag(null);
        this.panel1Icon = (android.widget.ImageView) bindings[5];
        this.panel1Icon.setTag(null);
        this.panel1Title = (android.widget.TextView) bindings[6];
        this.panel1Title.setTag(null);
        this.panel2Layout = (android.widget.LinearLayout) bindings[7];
        this.panel2Layout.setTag(null);
        this.panel2Icon = (android.widget.ImageView) bindings[8];
        this.panel2Icon.setTag(null);
        this.panel2Title = (android.widget.TextView) bindings[9];
        this.panel2Title.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[23];
        this.recyclerView.setTag(null);
        // Slots 26-32 come from sViewIds, so these fields are assigned without clearing any tag.
        this.msgContainer = (com.dratavan.cutesound.ui.widget.RectLayout) bindings[29];
        this.msgList = (android.support.v7.widget.RecyclerView) bindings[31];
        this.findText = (android.widget.TextView) bindings[32];
        this.moreText = (android.widget.TextView) bindings[28];
        this.newTipText = (android.widget.TextView) bindings[30];
        this.subTitleText = (android.widget.TextView) bindings[27];
        this.titleText = (android.widget.TextView) bindings[26];
        // setRootTag attaches this binding to the root view so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // listeners
        this.listenerSeven = new OnClickListener(this, 7);
        // Source ids 1-7 are what _internalCallbackOnClick switches on: 1 and 2 belong to
        // panel1Layout and panel2Layout, 3 to starLayout (panel3), 4 to familyLayout (panel4), 5
        // to familyPlazaLayout, 6 to createFamilyLayout and 7 to myFamilyLayout. Changing an id
        // here needs the same change in that switch.
        this.listenerSix = new OnClickListener(this, 6);
        this.listenerFive = new OnClickListener(this, 5);
        this.listenerFour = new OnClickListener(this, 4);
        this.listenerThree = new OnClickListener(this, 3);
        this.listenerTwo = new OnClickListener(this, 2);
        this.listenerOne = new OnClickListener(this, 1);
        // Comes last so the pass it schedules finds every view and listener field already set;
        // that pass is what installs the listeners and backgrounds, which nothing else does.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (28 == variableId) {
            setViewModel((com.dratavan.cutesound.home.viewmodel.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model before flagging bit 24, so the pass that requestRebind schedules reads the
     * new reference. Bit 24 sits in every expression mask but not in the static mask 0x2000000, so
     * a new model recomputes all values and moves every observer onto its fields, while listeners
     * and backgrounds stay as installed. With null, each section reads nulls: visibilities become
     * GONE, plain texts and image urls become null, and updateRegistration drops each observer.
     */
    public void setViewModel(@Nullable com.dratavan.cutesound.home.viewmodel.HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        // Lets anything observing this binding as an Observable, such as an enclosing binding,
        // learn that variable 28 changed.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the slot ids passed to updateRegistration in executeBindings, and
        // each cast assumes the type registered there; a new observed field needs a slot below the
        // count given to super, a case here and a mask bit.
        switch (localFieldId) {
            case 0 :
                return onPanelVisibleChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onSecondPanelVisibleChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onFamilyIdChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onPrimaryNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onDescriptionChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onBannerListChanged((android.databinding.ObservableArrayList<com.dratavan.cutesound.home.viewmodel.AdvItem>) object, fieldId);
            case 6 :
                return onItemNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onMessageListChanged((android.databinding.ObservableArrayList<com.dratavan.cutesound.home.viewmodel.RankingItem>) object, fieldId);
            case 8 :
                return onItemTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onItemSubTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onItemVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onItemOneChanged((android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem>) object, fieldId);
            case 12 :
                return onItemOneNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onItemThreeChanged((android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem>) object, fieldId);
            case 14 :
                return onItemThreeVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onItemFourVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onItemZeroChanged((android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem>) object, fieldId);
            case 17 :
                return onMemberCountChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 18 :
                return onItemZeroNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 19 :
                return onItemFiveChanged((android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem>) object, fieldId);
            case 20 :
                return onItemFiveVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onItemFiveTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 22 :
                return onItemOneTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 23 :
                return onBackgroundUrlChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 24 :
                return onHasFamilyChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // An id with no case returns false, so nothing is flagged and no rebind follows.
        return false;
    }
    /**
     * Watches viewModel.hasAdvs (slot 0); bit 0 reruns the section that sets topPanel visibility.
     * Only fieldId 0, the id these observables report when their whole value changes, marks
     * anything; other ids return false.
     */
    private boolean onPanelVisibleChanged(android.databinding.ObservableField<java.lang.Boolean> viewModelHasAdvs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches viewModel.loadData (slot 1); bit 1 recomputes panelTwo's visibility.
     */
    private boolean onSecondPanelVisibleChanged(android.databinding.ObservableField<java.lang.Boolean> viewModelLoadData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches viewModel.familyId (slot 2); bit 2 reformats the R.string.family_id text shown in
     * memberHintText.
     */
    private boolean onFamilyIdChanged(android.databinding.ObservableField<java.lang.String> viewModelFamilyId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel1's picUrl (slot 3), registered on whatever item panel1 held at the last pass;
     * bit 3 reloads panel1Icon.
     */
    private boolean onPrimaryNameChanged(android.databinding.ObservableField<java.lang.String> viewModelPanel1PicUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches viewModel.familyName (slot 4); bit 4 rewrites idText.
     */
    private boolean onDescriptionChanged(android.databinding.ObservableField<java.lang.String> viewModelFamilyName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches the advItems list (slot 5); list changes arrive with fieldId 0 and set bit 5, which
     * makes executeBindings call setBannerAdapter again with the list.
     */
    private boolean onBannerListChanged(android.databinding.ObservableArrayList<com.dratavan.cutesound.home.viewmodel.AdvItem> viewModelAdvItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel2's picUrl (slot 6); bit 6 reloads panel2Icon.
     */
    private boolean onItemNameChanged(android.databinding.ObservableField<java.lang.String> viewModelPanel2PicUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches the rankingItems list (slot 7); bit 7 makes executeBindings call
     * setRecyclerViewAdapter again for the same list.
     */
    private boolean onMessageListChanged(android.databinding.ObservableArrayList<com.dratavan.cutesound.home.viewmodel.RankingItem> viewModelRankingItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel4's title (slot 8); bit 8 rewrites the familyName text view.
     */
    private boolean onItemTextChanged(android.databinding.ObservableField<java.lang.String> viewModelPanel4Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel2's title (slot 9); bit 9 rewrites panel2Title.
     */
    private boolean onItemSubTextChanged(android.databinding.ObservableField<java.lang.String> viewModelPanel2Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel1's visible flag (slot 10), an ObservableBoolean; bit 10 resets panel1Layout
     * visibility.
     */
    private boolean onItemVisibleChanged(android.databinding.ObservableBoolean viewModelPanel1Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches viewModel.panel3 itself (slot 11); bit 11 is in all three panel3 sub-masks, so
     * setting a new PanelItem re-reads its picUrl, visible and title and moves those registrations
     * onto the new item.
     */
    private boolean onItemOneChanged(android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel4's picUrl (slot 12); bit 12 reloads familyIcon.
     */
    private boolean onItemOneNameChanged(android.databinding.ObservableField<java.lang.String> viewModelPanel4PicUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches viewModel.panel4 itself (slot 13); bit 13 opens all three panel4 sub-sections so the
     * new item's fields are read and observed.
     */
    private boolean onItemThreeChanged(android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel4's visible flag (slot 14); bit 14 resets familyLayout visibility.
     */
    private boolean onItemThreeVisibleChanged(android.databinding.ObservableBoolean viewModelPanel4Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel2's visible flag (slot 15); bit 15 resets panel2Layout visibility.
     */
    private boolean onItemFourVisibleChanged(android.databinding.ObservableBoolean viewModelPanel2Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches viewModel.panel1 itself (slot 16); bit 16 is in each panel1 sub-mask, so a new item
     * refreshes icon, visibility and title together.
     */
    private boolean onItemZeroChanged(android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches viewModel.memberCount (slot 17); bit 17 reformats the R.string.family_member_count
     * text in memberCountText.
     */
    private boolean onMemberCountChanged(android.databinding.ObservableField<java.lang.String> viewModelMemberCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel3's picUrl (slot 18); bit 18 reloads starIcon.
     */
    private boolean onItemZeroNameChanged(android.databinding.ObservableField<java.lang.String> viewModelPanel3PicUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches viewModel.panel2 itself (slot 19); bit 19 opens all three panel2 sub-sections.
     */
    private boolean onItemFiveChanged(android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel3's visible flag (slot 20); bit 20 resets starLayout visibility.
     */
    private boolean onItemFiveVisibleChanged(android.databinding.ObservableBoolean viewModelPanel3Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel1's title (slot 21); bit 21 rewrites panel1Title.
     */
    private boolean onItemFiveTextChanged(android.databinding.ObservableField<java.lang.String> viewModelPanel1Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches panel3's title (slot 22); bit 22 rewrites starName.
     */
    private boolean onItemOneTextChanged(android.databinding.ObservableField<java.lang.String> viewModelPanel3Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches viewModel.familyIcon (slot 23); bit 23 reloads the avatar image.
     */
    private boolean onBackgroundUrlChanged(android.databinding.ObservableField<java.lang.String> viewModelFamilyIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 24 is viewModel.hasFamily, which sets bit 38 for myFamilyLayout visibility.
     */
    private boolean onHasFamilyChanged(android.databinding.ObservableField<java.lang.Boolean> viewModelHasFamily, int fieldId) {
        // Bits 24 and 25 already stand for the view model and the full refresh, so slot 24 is
        // flagged at bit 38 instead; executeBindings tests it through the 0x4003000000 masks,
        // which pair bit 38 with those two.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one pass in two steps: first every value whose mask matches is computed and its
     * observable re-registered, then every view whose mask matches is written. Renewing
     * registrations in the first step is how a replaced model or PanelItem stops being watched and
     * its successor starts.
     */
    @Override
    protected void executeBindings() {
        // Copy and clear happen under one lock: a handler firing after this point sets bits in the
        // now-empty field and gets its own later pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one model; a setViewModel call running meanwhile
        // has set bit 24 again, so the next pass picks up the newer model.
        com.dratavan.cutesound.home.viewmodel.HomeViewModel viewModel = this.viewModel;
        java.lang.String viewModelFamilyIcon = null;
        java.lang.String viewModelPanel3Title = null;
        java.lang.String viewModelPanel4PicUrl = null;
        java.lang.String viewModelPanel3PicUrl = null;
        android.databinding.ObservableArrayList<com.dratavan.cutesound.home.viewmodel.AdvItem> viewModelAdvItems = null;
        java.lang.String viewModelPanel1PicUrl = null;
        java.lang.String viewModelPanel1Title = null;
        java.lang.String viewModelPanel2PicUrl = null;
        java.lang.String viewModelPanel2Title = null;
        android.databinding.ObservableArrayList<com.dratavan.cutesound.home.viewmodel.RankingItem> viewModelRankingItems = null;
        int viewModelPanel4Visibility = 0;
        int viewModelHasAdvsVisibility = 0;
        int viewModelPanel3Visibility = 0;
        int viewModelLoadDataVisibility = 0;
        int viewModelPanel1Visibility = 0;
        int viewModelPanel2Visibility = 0;
        java.lang.String viewModelFamilyName = null;
        java.lang.String familyIdString = null;
        java.lang.String memberCountString = null;
        java.lang.String viewModelPanel4Title = null;
        int viewModelHasFamilyVisibility = 0;

        // Bits 0-25 and 38 are the only bits ever set in mDirtyFlags: 0-23 for the observed
        // fields, 24 for the view model, 25 for the full refresh that invalidateAll requests and 38
        // for hasFamily, so any pending change enters this block.
        if ((dirtyFlags & 0x4003ffffffL) != 0) {

            // Opens on bit 38, a new model or a full refresh. A null hasFamily field or a stored
            // null unboxes to false and gives GONE; Boolean.TRUE gives VISIBLE.
            if ((dirtyFlags & 0x4003000000L) != 0) {
                android.databinding.ObservableField<java.lang.Boolean> viewModelHasFamily = null;
                if (viewModel != null) {
                    // read viewModel.hasFamily
                    viewModelHasFamily = viewModel.hasFamily;
                }
                // updateRegistration replaces whatever slot 24 observed before; passing null, as
                // happens with a null model, just removes the old observer.
                updateRegistration(24, viewModelHasFamily);
                // The my-family card shows only while the user has a family.
                viewModelHasFamilyVisibility = android.databinding.ViewDataBinding.safeUnbox(viewModelHasFamily != null ? viewModelHasFamily.get() : null) ? android.view.View.VISIBLE : android.view.View.GONE;
            }


            // Opens on bit 0, 24 or 25. A null hasAdvs field and a stored null Boolean both unbox
            // to false, so topPanel is hidden until hasAdvs holds true.
            if ((dirtyFlags & 0x3000001L) != 0) {
                android.databinding.ObservableField<java.lang.Boolean> viewModelHasAdvs = null;
                if (viewModel != null) {
                    // read viewModel.hasAdvs
                    viewModelHasAdvs = viewModel.hasAdvs;
                }
                updateRegistration(0, viewModelHasAdvs);

                // read safeUnbox(viewModel.hasAdvs.get())
                boolean viewModelHasAdvsValue = android.databinding.ViewDataBinding.safeUnbox(viewModelHasAdvs != null ? viewModelHasAdvs.get() : null);
                if ((dirtyFlags & 0x3000001L) != 0) {
                    if (viewModelHasAdvsValue) {
                        dirtyFlags |= 0x2000000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }

                viewModelHasAdvsVisibility = ((viewModelHasAdvsValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern for loadData on slot 1, feeding panelTwo's visibility; the mask
            // 0x3000002 here and in the write step must stay equal.
            if ((dirtyFlags & 0x3000002L) != 0) {
                android.databinding.ObservableField<java.lang.Boolean> viewModelLoadData = null;
                if (viewModel != null) {
                    // read viewModel.loadData
                    viewModelLoadData = viewModel.loadData;
                }
                updateRegistration(1, viewModelLoadData);

                // read safeUnbox(viewModel.loadData.get())
                boolean viewModelLoadDataValue = android.databinding.ViewDataBinding.safeUnbox(viewModelLoadData != null ? viewModelLoadData.get() : null);
                if ((dirtyFlags & 0x3000002L) != 0) {
                    if (viewModelLoadDataValue) {
                        dirtyFlags |= 0x80000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000L;
                    }
                }

                viewModelLoadDataVisibility = ((viewModelLoadDataValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Opens on bit 2, 24 or 25. The format string comes from memberHintText's resources
            // and the result goes to memberHintText, not idText. A null model or id is passed to
            // String.format unchanged, so the text depends on how the format string renders a null
            // argument.
            if ((dirtyFlags & 0x3000004L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelFamilyId = null;
                if (viewModel != null) {
                    // read viewModel.familyId
                    viewModelFamilyId = viewModel.familyId;
                }
                updateRegistration(2, viewModelFamilyId);

                java.lang.String viewModelFamilyIdValue = viewModelFamilyId != null ? viewModelFamilyId.get() : null;

                // read String.format(Resources.getString(R.string.family_id), viewModel.familyId.get())
                familyIdString = java.lang.String.format(memberHintText.getResources().getString(R.string.family_id), viewModelFamilyIdValue);
            }
            // familyName is copied straight into the value for idText; null stays null and reaches
            // TextViewBindingAdapter.setText as is.
            if ((dirtyFlags & 0x3000010L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelFamilyNameField = null;
                if (viewModel != null) {
                    // read viewModel.familyName
                    viewModelFamilyNameField = viewModel.familyName;
                }
                updateRegistration(4, viewModelFamilyNameField);

                if (viewModelFamilyNameField != null) {
                    // read viewModel.familyName.get()
                    viewModelFamilyName = viewModelFamilyNameField.get();
                }
            }
            // The list object is registered rather than its items, so adds, removes and
            // replacements in advItems set bit 5; the same reference is what the banner write
            // below receives.
            if ((dirtyFlags & 0x3000020L) != 0) {
                if (viewModel != null) {
                    // read viewModel.advItems
                    viewModelAdvItems = viewModel.advItems;
                }
                updateRegistration(5, viewModelAdvItems);
            }
            // Same for rankingItems on slot 7; with a null model the slot is unregistered and the
            // recycler receives a null list.
            if ((dirtyFlags & 0x3000080L) != 0) {
                if (viewModel != null) {
                    // read viewModel.rankingItems
                    viewModelRankingItems = viewModel.rankingItems;
                }
                updateRegistration(7, viewModelRankingItems);
            }
            // Opens on container bit 11, field bits 18, 20 or 22, or 24/25. Example: if only
            // panel3's picUrl changes, dirtyFlags is 0x40000; 0x3540800 matches, panel3.get() is
            // read, then only the 0x3040800 sub-mask matches, so only starIcon is reloaded and
            // visibility and title keep their last values.
            if ((dirtyFlags & 0x3540800L) != 0) {
                android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel3 = null;
                com.dratavan.cutesound.home.viewmodel.PanelItem viewModelPanel3Item = null;
                if (viewModel != null) {
                    // read viewModel.panel3
                    viewModelPanel3 = viewModel.panel3;
                }
                // Re-registering the container on each entry keeps slot 11 on the current model's
                // panel3, so setting a new PanelItem there raises bit 11.
                updateRegistration(11, viewModelPanel3);

                if (viewModelPanel3 != null) {
                    // read viewModel.panel3.get()
                    viewModelPanel3Item = viewModelPanel3.get();
                }
                // Each sub-mask includes bit 11 so a newly set PanelItem has its picUrl read and
                // observed; without it slot 18 would stay on the previous item's field.
                if ((dirtyFlags & 0x3040800L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelPanel3PicUrlField = null;
                    if (viewModelPanel3Item != null) {
                        // read viewModel.panel3.get().picUrl
                        viewModelPanel3PicUrlField = viewModelPanel3Item.picUrl;
                    }
                    updateRegistration(18, viewModelPanel3PicUrlField);

                    if (viewModelPanel3PicUrlField != null) {
                        // read viewModel.panel3.get().picUrl.get()
                        viewModelPanel3PicUrl = viewModelPanel3PicUrlField.get();
                    }
                }
                // A null item or null visible field leaves the flag false, which gives GONE for
                // starLayout.
                if ((dirtyFlags & 0x3100800L) != 0) {
                    android.databinding.ObservableBoolean viewModelPanel3VisibleField = null;
                    boolean viewModelPanel3Visible = false;
                    if (viewModelPanel3Item != null) {
                        // read viewModel.panel3.get().visible
                        viewModelPanel3VisibleField = viewModelPanel3Item.visible;
                    }
                    updateRegistration(20, viewModelPanel3VisibleField);

                    if (viewModelPanel3VisibleField != null) {
                        // read viewModel.panel3.get().visible.get()
                        viewModelPanel3Visible = viewModelPanel3VisibleField.get();
                    }
                    viewModelPanel3Visibility = ((viewModelPanel3Visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    if ((dirtyFlags & 0x3100800L) != 0) {
                        if (viewModelPanel3Visible) {
                            dirtyFlags |= 0x800000000L;
                        }
                        else {
                            dirtyFlags |= 0x400000000L;
                        }
                    }
                }
                // panel3's title feeds starName; a null item or field yields null text.
                if ((dirtyFlags & 0x3400800L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelPanel3TitleField = null;
                    if (viewModelPanel3Item != null) {
                        // read viewModel.panel3.get().title
                        viewModelPanel3TitleField = viewModelPanel3Item.title;
                    }
                    updateRegistration(22, viewModelPanel3TitleField);

                    if (viewModelPanel3TitleField != null) {
                        // read viewModel.panel3.get().title.get()
                        viewModelPanel3Title = viewModelPanel3TitleField.get();
                    }
                }
            }
            // panel4 mirrors panel3 with container bit 13 and field bits 8 (title), 12 (picUrl)
            // and 14 (visible); its values drive the familyName view, familyIcon and familyLayout.
            if ((dirtyFlags & 0x3007100L) != 0) {
                android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel4 = null;
                com.dratavan.cutesound.home.viewmodel.PanelItem viewModelPanel4Item = null;
                if (viewModel != null) {
                    // read viewModel.panel4
                    viewModelPanel4 = viewModel.panel4;
                }
                updateRegistration(13, viewModelPanel4);

                if (viewModelPanel4 != null) {
                    // read viewModel.panel4.get()
                    viewModelPanel4Item = viewModelPanel4.get();
                }
                // Opens on bit 8 or 13 (or 24/25): the title for the familyName text view.
                if ((dirtyFlags & 0x3002100L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelPanel4TitleField = null;
                    if (viewModelPanel4Item != null) {
                        // read viewModel.panel4.get().title
                        viewModelPanel4TitleField = viewModelPanel4Item.title;
                    }
                    updateRegistration(8, viewModelPanel4TitleField);

                    if (viewModelPanel4TitleField != null) {
                        // read viewModel.panel4.get().title.get()
                        viewModelPanel4Title = viewModelPanel4TitleField.get();
                    }
                }
                // Opens on bit 12 or 13 (or 24/25): the picUrl for familyIcon.
                if ((dirtyFlags & 0x3003000L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelPanel4PicUrlField = null;
                    if (viewModelPanel4Item != null) {
                        // read viewModel.panel4.get().picUrl
                        viewModelPanel4PicUrlField = viewModelPanel4Item.picUrl;
                    }
                    updateRegistration(12, viewModelPanel4PicUrlField);

                    if (viewModelPanel4PicUrlField != null) {
                        // read viewModel.panel4.get().picUrl.get()
                        viewModelPanel4PicUrl = viewModelPanel4PicUrlField.get();
                    }
                }
                // Opens on bit 14 or 13 (or 24/25): familyLayout visibility, GONE when the item or
                // its field is null.
                if ((dirtyFlags & 0x3006000L) != 0) {
                    android.databinding.ObservableBoolean viewModelPanel4VisibleField = null;
                    boolean viewModelPanel4Visible = false;
                    if (viewModelPanel4Item != null) {
                        // read viewModel.panel4.get().visible
                        viewModelPanel4VisibleField = viewModelPanel4Item.visible;
                    }
                    updateRegistration(14, viewModelPanel4VisibleField);

                    if (viewModelPanel4VisibleField != null) {
                        // read viewModel.panel4.get().visible.get()
                        viewModelPanel4Visible = viewModelPanel4VisibleField.get();
                    }
                    if ((dirtyFlags & 0x3006000L) != 0) {
                        if (viewModelPanel4Visible) {
                            dirtyFlags |= 0x20000000L;
                        }
                        else {
                            dirtyFlags |= 0x10000000L;
                        }
                    }
                    viewModelPanel4Visibility = ((viewModelPanel4Visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // panel1 uses container bit 16 and field bits 3 (picUrl), 10 (visible) and 21 (title),
            // feeding panel1Icon, panel1Layout and panel1Title. Example: setting a new PanelItem
            // into panel1 sets 0x10000, which matches all three sub-masks 0x3010008, 0x3010400 and
            // 0x3210000.
            if ((dirtyFlags & 0x3210408L) != 0) {
                android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel1 = null;
                com.dratavan.cutesound.home.viewmodel.PanelItem viewModelPanel1Item = null;
                if (viewModel != null) {
                    // read viewModel.panel1
                    viewModelPanel1 = viewModel.panel1;
                }
                updateRegistration(16, viewModelPanel1);

                if (viewModelPanel1 != null) {
                    // read viewModel.panel1.get()
                    viewModelPanel1Item = viewModelPanel1.get();
                }
                if ((dirtyFlags & 0x3010008L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelPanel1PicUrlField = null;
                    if (viewModelPanel1Item != null) {
                        // read viewModel.panel1.get().picUrl
                        viewModelPanel1PicUrlField = viewModelPanel1Item.picUrl;
                    }
                    updateRegistration(3, viewModelPanel1PicUrlField);

                    if (viewModelPanel1PicUrlField != null) {
                        // read viewModel.panel1.get().picUrl.get()
                        viewModelPanel1PicUrl = viewModelPanel1PicUrlField.get();
                    }
                }
                if ((dirtyFlags & 0x3010400L) != 0) {
                    android.databinding.ObservableBoolean viewModelPanel1VisibleField = null;
                    boolean viewModelPanel1Visible = false;
                    if (viewModelPanel1Item != null) {
                        // read viewModel.panel1.get().visible
                        viewModelPanel1VisibleField = viewModelPanel1Item.visible;
                    }
                    updateRegistration(10, viewModelPanel1VisibleField);

                    if (viewModelPanel1VisibleField != null) {
                        // read viewModel.panel1.get().visible.get()
                        viewModelPanel1Visible = viewModelPanel1VisibleField.get();
                    }
                    viewModelPanel1Visibility = ((viewModelPanel1Visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    if ((dirtyFlags & 0x3010400L) != 0) {
                        if (viewModelPanel1Visible) {
                            dirtyFlags |= 0x8000000L;
                        }
                        else {
                            dirtyFlags |= 0x4000000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x3210000L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelPanel1TitleField = null;
                    if (viewModelPanel1Item != null) {
                        // read viewModel.panel1.get().title
                        viewModelPanel1TitleField = viewModelPanel1Item.title;
                    }
                    updateRegistration(21, viewModelPanel1TitleField);

                    if (viewModelPanel1TitleField != null) {
                        // read viewModel.panel1.get().title.get()
                        viewModelPanel1Title = viewModelPanel1TitleField.get();
                    }
                }
            }
            // Opens on bit 17, 24 or 25: formats R.string.family_member_count with
            // memberCountText's resources; a null count reaches String.format unchanged, as with
            // familyId.
            if ((dirtyFlags & 0x3020000L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelMemberCount = null;
                if (viewModel != null) {
                    // read viewModel.memberCount
                    viewModelMemberCount = viewModel.memberCount;
                }
                updateRegistration(17, viewModelMemberCount);

                java.lang.String viewModelMemberCountValue = viewModelMemberCount != null ? viewModelMemberCount.get() : null;

                // read String.format(Resources.getString(R.string.family_member_count), viewModel.memberCount.get())
                memberCountString = java.lang.String.format(memberCountText.getResources().getString(R.string.family_member_count), viewModelMemberCountValue);
            }
            // panel2 uses container bit 19 and field bits 6 (picUrl), 9 (title) and 15 (visible),
            // feeding panel2Icon, panel2Title and panel2Layout.
            if ((dirtyFlags & 0x3088240L) != 0) {
                android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel2 = null;
                com.dratavan.cutesound.home.viewmodel.PanelItem viewModelPanel2Item = null;
                if (viewModel != null) {
                    // read viewModel.panel2
                    viewModelPanel2 = viewModel.panel2;
                }
                updateRegistration(19, viewModelPanel2);

                if (viewModelPanel2 != null) {
                    // read viewModel.panel2.get()
                    viewModelPanel2Item = viewModelPanel2.get();
                }
                if ((dirtyFlags & 0x3080040L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelPanel2PicUrlField = null;
                    if (viewModelPanel2Item != null) {
                        // read viewModel.panel2.get().picUrl
                        viewModelPanel2PicUrlField = viewModelPanel2Item.picUrl;
                    }
                    updateRegistration(6, viewModelPanel2PicUrlField);

                    if (viewModelPanel2PicUrlField != null) {
                        // read viewModel.panel2.get().picUrl.get()
                        viewModelPanel2PicUrl = viewModelPanel2PicUrlField.get();
                    }
                }
                if ((dirtyFlags & 0x3080200L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelPanel2TitleField = null;
                    if (viewModelPanel2Item != null) {
                        // read viewModel.panel2.get().title
                        viewModelPanel2TitleField = viewModelPanel2Item.title;
                    }
                    updateRegistration(9, viewModelPanel2TitleField);

                    if (viewModelPanel2TitleField != null) {
                        // read viewModel.panel2.get().title.get()
                        viewModelPanel2Title = viewModelPanel2TitleField.get();
                    }
                }
                if ((dirtyFlags & 0x3088000L) != 0) {
                    android.databinding.ObservableBoolean viewModelPanel2VisibleField = null;
                    boolean viewModelPanel2Visible = false;
                    if (viewModelPanel2Item != null) {
                        // read viewModel.panel2.get().visible
                        viewModelPanel2VisibleField = viewModelPanel2Item.visible;
                    }
                    updateRegistration(15, viewModelPanel2VisibleField);

                    if (viewModelPanel2VisibleField != null) {
                        // read viewModel.panel2.get().visible.get()
                        viewModelPanel2Visible = viewModelPanel2VisibleField.get();
                    }
                    viewModelPanel2Visibility = ((viewModelPanel2Visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    if ((dirtyFlags & 0x3088000L) != 0) {
                        if (viewModelPanel2Visible) {
                            dirtyFlags |= 0x200000000L;
                        }
                        else {
                            dirtyFlags |= 0x100000000L;
                        }
                    }
                }
            }
            // Opens on bit 23, 24 or 25: the familyIcon string used for the avatar image.
            if ((dirtyFlags & 0x3800000L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelFamilyIconField = null;
                if (viewModel != null) {
                    // read viewModel.familyIcon
                    viewModelFamilyIconField = viewModel.familyIcon;
                }
                updateRegistration(23, viewModelFamilyIconField);

                if (viewModelFamilyIconField != null) {
                    // read viewModel.familyIcon.get()
                    viewModelFamilyIcon = viewModelFamilyIconField.get();
                }
            }
        }
        // Uses the same mask as the advItems read, so it runs only when that list was read in this
        // pass; createFactory is called again on every run.
        if ((dirtyFlags & 0x3000020L) != 0) {
            com.dratavan.cutesound.bindadapter.BindingAdapterForBanner.setBannerAdapter(this.banner, com.dratavan.cutesound.home.adapter.ObservableListPagerAdapter.createFactory(), viewModelAdvItems, 3000, 500);
        }
        // Only bit 25, set by invalidateAll, reaches here; setViewModel and field changes never
        // reinstall these listeners or backgrounds, whose arguments are constants and resource
        // colors and whose listeners read the model at tap time.
        if ((dirtyFlags & 0x2000000L) != 0) {
            com.dratavan.cutesound.bindadapter.ViewAdapter.setViewBackground(this.rootLayout, getColorFromResource(rootLayout, R.color.white), 8, 0f, 0);
            this.starLayout.setOnClickListener(listenerThree);
            this.familyLayout.setOnClickListener(listenerFour);
            this.familyPlazaLayout.setOnClickListener(listenerFive);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setViewBackground(this.familyPlazaLayout, getColorFromResource(familyPlazaLayout, R.color.color_f7f8f9), 15, 0f, 0);
            this.createFamilyLayout.setOnClickListener(listenerSix);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setViewBackground(this.createFamilyLayout, getColorFromResource(createFamilyLayout, R.color.color_f7f8f9), 15, 0f, 0);
            this.myFamilyLayout.setOnClickListener(listenerSeven);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setViewBackground(this.rankingLayout, getColorFromResource(rankingLayout, R.color.color_f7f8f9), 8, 0f, 0);
            this.panel1Layout.setOnClickListener(listenerOne);
            this.panel2Layout.setOnClickListener(listenerTwo);
        }
        // Each write below uses the same mask as the step that computed its value, so a view is
        // touched only when its value was refreshed in this pass and never receives an untouched
        // null or 0 default.
        if ((dirtyFlags & 0x3000001L) != 0) {
            this.topPanel.setVisibility(viewModelHasAdvsVisibility);
        }
        // Matches the bit 38 mask of the compute step; a mismatch would write the default 0, which
        // is View.VISIBLE, and show the card regardless of hasFamily.
        if ((dirtyFlags & 0x4003000000L) != 0) {
            this.myFamilyLayout.setVisibility(viewModelHasFamilyVisibility);
        }
        // starLayout shows and hides with panel3's visible flag, and its taps go to panel3's
        // listener through source 3.
        if ((dirtyFlags & 0x3100800L) != 0) {
            this.starLayout.setVisibility(viewModelPanel3Visibility);
        }
        if ((dirtyFlags & 0x3040800L) != 0) {
            // Loads panel3's picUrl into starIcon through setNomalUrl; a null url reaches that
            // adapter as is.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.starIcon, viewModelPanel3PicUrl);
        }
        if ((dirtyFlags & 0x3400800L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.starName, viewModelPanel3Title);
        }
        // familyLayout follows panel4's visible flag, and its taps go to panel4's listener through
        // source 4.
        if ((dirtyFlags & 0x3006000L) != 0) {
            this.familyLayout.setVisibility(viewModelPanel4Visibility);
        }
        if ((dirtyFlags & 0x3003000L) != 0) {
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.familyIcon, viewModelPanel4PicUrl);
        }
        if ((dirtyFlags & 0x3002100L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.familyName, viewModelPanel4Title);
        }
        if ((dirtyFlags & 0x3800000L) != 0) {
            // The avatar takes viewModel.familyIcon, not a PanelItem url.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.avatar, viewModelFamilyIcon);
        }
        if ((dirtyFlags & 0x3000010L) != 0) {
            // idText receives familyName, while memberHintText below receives the formatted
            // familyId.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idText, viewModelFamilyName);
        }
        if ((dirtyFlags & 0x3000004L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberHintText, familyIdString);
        }
        if ((dirtyFlags & 0x3020000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberCountText, memberCountString);
        }
        if ((dirtyFlags & 0x3000002L) != 0) {
            // panelTwo follows loadData, not any panel's visible flag.
            this.panelTwo.setVisibility(viewModelLoadDataVisibility);
        }
        if ((dirtyFlags & 0x3010400L) != 0) {
            this.panel1Layout.setVisibility(viewModelPanel1Visibility);
        }
        if ((dirtyFlags & 0x3010008L) != 0) {
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.panel1Icon, viewModelPanel1PicUrl);
        }
        if ((dirtyFlags & 0x3210000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.panel1Title, viewModelPanel1Title);
        }
        if ((dirtyFlags & 0x3088000L) != 0) {
            this.panel2Layout.setVisibility(viewModelPanel2Visibility);
        }
        if ((dirtyFlags & 0x3080040L) != 0) {
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.panel2Icon, viewModelPanel2PicUrl);
        }
        if ((dirtyFlags & 0x3080200L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.panel2Title, viewModelPanel2Title);
        }
        if ((dirtyFlags & 0x3000080L) != 0) {
            // Rebuilt in full on bit 7, 24 or 25: a new horizontal, non-reversed layout manager, a
            // decoration built from the transparent color and the listed numbers, and the
            // FindStarFamilyAdapter factory are passed together with the current rankingItems.
            com.dratavan.cutesound.bindadapter.BindingAdapterForRecyclerView.setRecyclerViewAdapter(this.recyclerView, com.dratavan.cutesound.ui.widget.recyclerview.layoutmanager.BindingLinearLayoutManager.create(RecyclerView.HORIZONTAL, false), com.dratavan.cutesound.ui.widget.recyclerview.decoration.BindingColorItemDecoration.create(getColorFromResource(recyclerView, R.color.transparent), 10, 0, false), com.dratavan.cutesound.home.adapter.FindStarFamilyAdapter.factory(), viewModelRankingItems);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dratavan.cutesound.home.viewmodel.HomeViewModel viewModel = this.viewModel;

        // An id outside 1-7 does nothing. Every case stops without effect at the first null link
        // and nothing is cached between taps, so a tap reaches the listener of whatever PanelItem
        // the panel holds at that moment.
        switch(sourceId) {
            // Source 7, myFamilyLayout, calls openMyFamily.
            case 7: {
                if (viewModel != null) {
                    viewModel.openMyFamily();
                }
                break;
            }
            // Source 3, starLayout: walks viewModel.panel3 to its current item, then its onClick
            // field, then the stored listener; an item whose onClick holds null ignores taps.
            case 3: {
                if (viewModel != null) {
                    android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel3 = viewModel.panel3;
                    if (viewModelPanel3 != null) {
                        com.dratavan.cutesound.home.viewmodel.PanelItem viewModelPanel3Item = viewModelPanel3.get();
                        if (viewModelPanel3Item != null) {
                            android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem.PanelClickListener> viewModelPanel3OnClick = viewModelPanel3Item.onClick;
                            if (viewModelPanel3OnClick != null) {
                                com.dratavan.cutesound.home.viewmodel.PanelItem.PanelClickListener viewModelPanel3Listener = viewModelPanel3OnClick.get();
                                if (viewModelPanel3Listener != null) {
                                    viewModelPanel3Listener.onClick();
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Source 4, familyLayout: the same chain through panel4.
            case 4: {
                if (viewModel != null) {
                    android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel4 = viewModel.panel4;
                    if (viewModelPanel4 != null) {
                        com.dratavan.cutesound.home.viewmodel.PanelItem viewModelPanel4Item = viewModelPanel4.get();
                        if (viewModelPanel4Item != null) {
                            android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem.PanelClickListener> viewModelPanel4OnClick = viewModelPanel4Item.onClick;
                            if (viewModelPanel4OnClick != null) {
                                com.dratavan.cutesound.home.viewmodel.PanelItem.PanelClickListener viewModelPanel4Listener = viewModelPanel4OnClick.get();
                                if (viewModelPanel4Listener != null) {
                                    viewModelPanel4Listener.onClick();
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Source 1, panel1Layout: the same chain through panel1.
            case 1: {
                if (viewModel != null) {
                    android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel1 = viewModel.panel1;
                    if (viewModelPanel1 != null) {
                        com.dratavan.cutesound.home.viewmodel.PanelItem viewModelPanel1Item = viewModelPanel1.get();
                        if (viewModelPanel1Item != null) {
                            android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem.PanelClickListener> viewModelPanel1OnClick = viewModelPanel1Item.onClick;
                            if (viewModelPanel1OnClick != null) {
                                com.dratavan.cutesound.home.viewmodel.PanelItem.PanelClickListener viewModelPanel1Listener = viewModelPanel1OnClick.get();
                                if (viewModelPanel1Listener != null) {
                                    viewModelPanel1Listener.onClick();
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Source 6, createFamilyLayout, calls openCreateFamily.
            case 6: {
                if (viewModel != null) {
                    viewModel.openCreateFamily();
                }
                break;
            }
            // Source 5, familyPlazaLayout, calls openFamilyPlaza.
            case 5: {
                if (viewModel != null) {
                    viewModel.openFamilyPlaza();
                }
                break;
            }
            // Source 2, panel2Layout: the same chain through panel2.
            case 2: {
                if (viewModel != null) {
                    android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem> viewModelPanel2 = viewModel.panel2;
                    if (viewModelPanel2 != null) {
                        com.dratavan.cutesound.home.viewmodel.PanelItem viewModelPanel2Item = viewModelPanel2.get();
                        if (viewModelPanel2Item != null) {
                            android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.PanelItem.PanelClickListener> viewModelPanel2OnClick = viewModelPanel2Item.onClick;
                            if (viewModelPanel2OnClick != null) {
                                com.dratavan.cutesound.home.viewmodel.PanelItem.PanelClickListener viewModelPanel2Listener = viewModelPanel2OnClick.get();
                                if (viewModelPanel2Listener != null) {
                                    viewModelPanel2Listener.onClick();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flags: bits 0-23 observed fields, bit 24 the view model, bit 25 static bindings
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
