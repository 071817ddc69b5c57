/*
 * Bottom-sheet dialog that lists one tappable row per ButtonItem with an optional title and a
 * cancel row. The constructors only store their arguments, and onCreate builds everything. It
 * inflates the layout, sizes the window to screen height, adds title, dividers and buttons in
 * order, and sets the sheet's peek height from the button count. Every row and the cancel button
 * dismiss the dialog after running their item's listener. setMessage, addButton and addDivider use
 * views found in onCreate, so calling them before the dialog is created fails.
 */
package com.dratavan.cutesound.common.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;

import java.util.List;

public class CommonPopupDialog extends BottomSheetDialog implements View.OnClickListener {
    /**
     * List item set
     */
    protected ViewGroup buttonContainer;
    /**
     * Dialog Content View
     */
    private ViewGroup rootView;
    private Context context;
    private String title;
    private TextView messageView;
    private TextView cancelButton;
    private List<ButtonItem> buttonItems;
    private ButtonItem cancelItem;
    private int mode;
    private int index;
    private boolean fullHeight = true;

    /**
     * @param context     Context
     * @param title       Dialog title; not shown when null or empty
     * @param buttonItems List item set
     * @param cancelText  Cancel button text
     */
    public CommonPopupDialog(Context context, String title, List<ButtonItem> buttonItems, String cancelText) {
        // The cancel item carries no listener, so tapping cancel only dismisses.
        this(0, context, title, buttonItems, new ButtonItem(cancelText, null));
    }

    /**
     * @param context     Context
     * @param title       Dialog title; not shown when null or empty
     * @param buttonItems List item set
     * @param cancelText  Cancel button text
     */
    public CommonPopupDialog(Context context, String title, List<ButtonItem> buttonItems, String cancelText, boolean fullHeight) {
        this(0, context, title, buttonItems, new ButtonItem(cancelText, null));
        // Set after delegation but before onCreate, which reads it when sizing the window.
        this.fullHeight = fullHeight;
    }

    public CommonPopupDialog(int index, Context context, String title, List<ButtonItem> buttonItems,
                             ButtonItem cancelItem) {
        super(context,R.style.ErbanBottomSheetDialog);
        this.context = context;
        this.index = index;
        this.title = title;
        this.buttonItems = buttonItems;
        this.cancelItem = cancelItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = index;
        rootView = (ViewGroup) View.inflate(getContext(), R.layout.layout_common_popup_dialog, null);
        buttonContainer = rootView.findViewById(R.id.ll_more);
        messageView = rootView.findViewById(R.id.tv_message);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        // The cancel item's listener is optional here; dismiss runs either way.
        cancelButton.setOnClickListener(v -> {
            if(cancelItem != null && cancelItem.mClickListener != null) cancelItem.mClickListener.onClick();
            dismiss();
        });

        setContentView(rootView);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);

        // The height is full screen height minus the navigation bar when soft keys exist. With
        // fullHeight it uses the resources' display height, otherwise the display's real height
        // including system decorations.
        layoutParams.height = (fullHeight ? context.getResources().getDisplayMetrics().heightPixels : metrics.heightPixels) - (Utils.hasSoftKeys(context) ? Utils.getNavigationBarHeight(context) : 0);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);

        // A null list is treated as empty, so neither a title nor rows are added.
        int buttonSize = buttonItems == null ? 0 : buttonItems.size();
        if (buttonSize > 0) {
            if (title != null && !title.isEmpty()) {
                setMessage(title);
            }
            buttonContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < buttonSize; i++) {
                ButtonItem buttonItem = buttonItems.get(i);
                // The first row gets a divider only when a title sits above it. Each later row is
                // preceded by one, so with a title and 3 rows the container holds title-divider,
                // row, divider, row, divider, row.
                if(i == 0) {
                    if (title != null && !title.isEmpty()) {
                        addDivider();
                    }
                }else{
                    addDivider();
                }
                addButton(buttonItem);
            }
        }

        // The cancel button is shown only for non-empty text, otherwise it keeps the layout's
        // visibility.
        if (cancelItem != null && cancelItem.mText != null && !cancelItem.mText.isEmpty()) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelItem.mText);
        }
        // BottomSheetDialog's own container, present once setContentView has run.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            // The peek height fits buttonSize + 2 item heights (title and cancel rows), plus 0.5dp
            // per divider between rows and 5dp extra. For example, 3 buttons give 5 item heights +
            // 1dp + 5dp.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight((int) context.getResources().getDimension(R.dimen.dialog_common_button_item_height) * (buttonSize + 2) + (buttonSize - 1) * Utils.dip2px(context, 0.5f) + Utils.dip2px(context, 5));
        }
    }

    public CommonPopupDialog setMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        return this;
    }

    /**
     * The item's resourceID picks the row layout. An mTheme of -1 keeps that layout's text style.
     */
    public void addButton(ButtonItem buttonItem) {
        TextView button = (TextView) LayoutInflater.from(getContext()).inflate(
                buttonItem.resourceID, buttonContainer, false);
        if(buttonItem.mTheme != -1)
            button.setTextAppearance(getContext(), buttonItem.mTheme);
        button.setText(buttonItem.mText);
        // This listener calls mClickListener without a null check, unlike the cancel button.
        button.setOnClickListener(v -> {
            buttonItem.mClickListener.onClick();
            dismiss();
        });
        // The id comes from the child count before insertion, and dividers count too, so ids
        // follow position in the container rather than button index.
        button.setId(buttonContainer.getChildCount() + 135798642);
        buttonContainer.addView(button, buttonContainer.getChildCount());
    }

    /**
     * Dividers are appended at the end, so call order decides where they land between rows.
     */
    public void addDivider() {
        View divider = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_common_popup_dialog_divider, buttonContainer, false);
        divider.setVisibility(View.VISIBLE);
        buttonContainer.addView(divider, buttonContainer.getChildCount());
    }

    @Override
    public void onClick(View v) {
    }
}
