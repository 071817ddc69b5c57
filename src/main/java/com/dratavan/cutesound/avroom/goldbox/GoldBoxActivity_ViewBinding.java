package com.dratavan.cutesound.avroom.goldbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.goldbox.widget.GoldBoxCountDownProgressBar;

/**
 * Connects GoldBoxActivity to its layout. The constructor looks up each view by id under source,
 * casts it and stores it in the activity's field. For every clickable view it also attaches a
 * debouncing click listener that forwards to target.onViewClicked. References to those clickable
 * views are kept here so that unbind can later clear both the activity's fields and the listeners;
 * unbind works once, and a second call throws.
 */
public class GoldBoxActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which also serves as the marker that binding has already been
   * cleared.
   */
  private GoldBoxActivity target;

  /**
   * Each view* field keeps a clickable view only so unbind can remove its listener. fl_root and
   * iv_close_help are kept too, even though the activity has no field for them.
   */
  private View viewStvRecord;

  private View viewStvHelp;

  private View viewStvJackpot;

  private View viewStvRank;

  private View viewIbClose;

  private View viewIvBox;

  private View viewTvOpen;

  private View viewStvRecharge;

  private View viewIbViewPagerClose;

  private View viewFlRoot;

  private View viewIvCloseHelp;

  /**
   * findRequiredView throws if an id is absent from source, and castView throws if the view is not
   * of the expected class. In both cases the description string names the field or method in the
   * message.
   */
  @UiThread
  public GoldBoxActivity_ViewBinding(final GoldBoxActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before it is saved into its own view* field.
    View view;
    view = Utils.findRequiredView(source, R.id.stv_record, "field 'stvRecord' and method 'onViewClicked'");
    target.stvRecord = Utils.castView(view, R.id.stv_record, "field 'stvRecord'", SuperTextView.class);
    viewStvRecord = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass
    // re-enables it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same onViewClicked, so the activity has to tell them
        // apart from the View it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_help, "field 'stvHelp' and method 'onViewClicked'");
    target.stvHelp = Utils.castView(view, R.id.stv_help, "field 'stvHelp'", ImageView.class);
    viewStvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_jackpot, "field 'stvJackpot' and method 'onViewClicked'");
    target.stvJackpot = Utils.castView(view, R.id.stv_jackpot, "field 'stvJackpot'", SuperTextView.class);
    viewStvJackpot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_rank, "field 'stvRank' and method 'onViewClicked'");
    target.stvRank = Utils.castView(view, R.id.stv_rank, "field 'stvRank'", SuperTextView.class);
    viewStvRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound with findRequiredViewAsType get only a field assignment and no listener, so
    // unbind has no listener to remove for them.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    viewIbClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_box is clickable, while iv_box_crit right after it is bound without a listener.
    view = Utils.findRequiredView(source, R.id.iv_box, "field 'ivBox' and method 'onViewClicked'");
    target.ivBox = Utils.castView(view, R.id.iv_box, "field 'ivBox'", ImageView.class);
    viewIvBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBoxCrit = Utils.findRequiredViewAsType(source, R.id.iv_box_crit, "field 'ivBoxCrit'", ImageView.class);
    // PrizeCover is resolved in this package without an import.
    target.randomLayout = Utils.findRequiredViewAsType(source, R.id.random_layout, "field 'randomLayout'", PrizeCover.class);
    target.rbOpenOnce = Utils.findRequiredViewAsType(source, R.id.rb_open_once, "field 'rbOpenOnce'", RadioButton.class);
    target.rbOpenTen = Utils.findRequiredViewAsType(source, R.id.rb_open_ten, "field 'rbOpenTen'", RadioButton.class);
    target.rbOpenHundred = Utils.findRequiredViewAsType(source, R.id.rb_open_hundred, "field 'rbOpenHundred'", RadioButton.class);
    target.rbAutoOpen = Utils.findRequiredViewAsType(source, R.id.rb_auto_open, "field 'rbAutoOpen'", RadioButton.class);
    target.rgCount = Utils.findRequiredViewAsType(source, R.id.rg_count, "field 'rgCount'", RadioGroup.class);
    // tv_coin is cast to ImageView, so the activity's tvCoin field and the layout element must
    // both be of that type.
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", ImageView.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    // stv_recharge and tv_open follow the same find, cast, store and listen steps as the top-row
    // buttons.
    view = Utils.findRequiredView(source, R.id.stv_recharge, "field 'stvRecharge' and method 'onViewClicked'");
    target.stvRecharge = Utils.castView(view, R.id.stv_recharge, "field 'stvRecharge'", TextView.class);
    viewStvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    viewTvOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbNotShow = Utils.findRequiredViewAsType(source, R.id.cb_not_show, "field 'cbNotShow'", CheckBox.class);
    // viewPager and its close button ib_view_pager_close are bound separately; only the close
    // button gets a click listener.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_view_pager_close, "field 'ibViewPagerClose' and method 'onViewClicked'");
    target.ibViewPagerClose = Utils.castView(view, R.id.ib_view_pager_close, "field 'ibViewPagerClose'", ImageButton.class);
    viewIbViewPagerClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
    target.tvKeyPriceTips = Utils.findRequiredViewAsType(source, R.id.tv_key_price_tips, "field 'tvKeyPriceTips'", TextView.class);
    target.tvKeyNum = Utils.findRequiredViewAsType(source, R.id.tv_key_num, "field 'tvKeyNum'", TextView.class);
    target.llKeyNumHint = Utils.findRequiredViewAsType(source, R.id.ll_key_num_hint, "field 'llKeyNumHint'", LinearLayout.class);
    // These ids differ from the field names: layout_count_down feeds llCountDown, and later
    // layout_text_hint feeds llKeyHint.
    target.llCountDown = Utils.findRequiredViewAsType(source, R.id.layout_count_down, "field 'llCountDown'", LinearLayout.class);
    target.countDownProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_count_down, "field 'countDownProgressBar'", GoldBoxCountDownProgressBar.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.llKeyHint = Utils.findRequiredViewAsType(source, R.id.layout_text_hint, "field 'llKeyHint'", LinearLayout.class);
    // fl_root and iv_close_help only receive click handling; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.fl_root, "method 'onViewClicked'");
    viewFlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_help, "method 'onViewClicked'");
    viewIvCloseHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before this.target is nulled, so a second call hits the null
    // check and throws instead of clearing twice.
    GoldBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops it from holding the views after unbinding; exactly
    // the fields assigned in the constructor are listed.
    target.stvRecord = null;
    target.stvHelp = null;
    target.stvJackpot = null;
    target.stvRank = null;
    target.llTop = null;
    target.ibClose = null;
    target.ivBox = null;
    target.ivBoxCrit = null;
    target.randomLayout = null;
    target.rbOpenOnce = null;
    target.rbOpenTen = null;
    target.rbOpenHundred = null;
    target.rbAutoOpen = null;
    target.rgCount = null;
    target.tvCoin = null;
    target.tvCoinCount = null;
    target.stvRecharge = null;
    target.tvOpen = null;
    target.cbNotShow = null;
    target.viewPager = null;
    target.ibViewPagerClose = null;
    target.rootView = null;
    target.tvKeyPriceTips = null;
    target.tvKeyNum = null;
    target.llKeyNumHint = null;
    target.llCountDown = null;
    target.countDownProgressBar = null;
    target.tvCountDown = null;
    target.llKeyHint = null;

    // Each listener is detached before its reference is dropped, because the anonymous listeners
    // hold target and would otherwise keep it reachable from the views.
    viewStvRecord.setOnClickListener(null);
    viewStvRecord = null;
    viewStvHelp.setOnClickListener(null);
    viewStvHelp = null;
    viewStvJackpot.setOnClickListener(null);
    viewStvJackpot = null;
    viewStvRank.setOnClickListener(null);
    viewStvRank = null;
    viewIbClose.setOnClickListener(null);
    viewIbClose = null;
    viewIvBox.setOnClickListener(null);
    viewIvBox = null;
    viewStvRecharge.setOnClickListener(null);
    viewStvRecharge = null;
    viewTvOpen.setOnClickListener(null);
    viewTvOpen = null;
    viewIbViewPagerClose.setOnClickListener(null);
    viewIbViewPagerClose = null;
    // These last two entries have no matching target field cleared above, only their listeners.
    viewFlRoot.setOnClickListener(null);
    viewFlRoot = null;
    viewIvCloseHelp.setOnClickListener(null);
    viewIvCloseHelp = null;
  }
}
