/*
 * Renders one custom system message in a chat list and, when it is an approval request, lets the
 * user agree or reject it. bindContentView first resolves the message's ErbanSysMsgInfo,
 * preferring a stored local extension over the attachment, and writes it back through
 * IMNetEaseManager. It then parses the info's JSON layout into a title, a time and styled content
 * runs, and finally shows the result panel that matches the stored state. onClick sends the agree
 * or reject request through ErbanSysMsgViewModel, updates the views only if the holder still shows
 * the clicked message, and stores the returned status. The erbanSysMsgInfo field carries state
 * from binding to clicks, so inflateContentView must run before bindContentView, and binding must
 * happen before any click.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.im.ErbanSysMsgViewModel;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.msg.sys.ApproveMsgInfo;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgComponent;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgInfo;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgLayout;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.List;
import java.util.Objects;

public class SysMsgViewHolder extends MsgViewHolderBase implements View.OnClickListener {


    private View container;
    private TextView approvalState;
    private RelativeLayout resultLayout;
    private RelativeLayout operationLayout;
    private TextView title;
    private TextView timestamp;
    private TextView content;

    /**
     * Created once per holder in inflateContentView and shared by both the agree and the reject
     * request.
     */
    private ErbanSysMsgViewModel viewModel;

    /**
     * Info of the message bound last; it is reassigned on every bind and read by onClick.
     */
    private ErbanSysMsgInfo erbanSysMsgInfo;

    public SysMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Looks up the content views once and wires the container and both buttons to onClick, which
     * tells them apart by view id.
     */
    @Override
    protected void inflateContentView() {
        container = findViewById(R.id.ll_container);
        approvalState = (TextView) findViewById(R.id.tv_result);
        resultLayout = (RelativeLayout) findViewById(R.id.rl_result_layout);
        operationLayout = (RelativeLayout) findViewById(R.id.rl_operators);
        title = (TextView) findViewById(R.id.tv_title);
        timestamp = (TextView) findViewById(R.id.tv_timestamp);
        content = (TextView) findViewById(R.id.tv_content);

        viewModel = new ErbanSysMsgViewModel();

        container.setOnClickListener(this);

        findViewById(R.id.btn_reject).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);

    }


    @Override
    protected void bindContentView() {
        // Looks for a stored copy of this message by uuid, because the stored copy may carry a
        // local extension with a newer approval state than the attachment.
        IMMessage imMessage = IMNetEaseManager.get().queryMessageByUuid(message.getUuid());
        SysMsgAttachment sysMsgAttachment;
        // With no stored copy, the message is saved locally and its info is taken from the
        // attachment. That info is then mirrored into the local extension and passed to
        // updateErbanSysMsgInfoMessage.
        if (imMessage == null) {
            sysMsgAttachment = (SysMsgAttachment) this.message.getAttachment();
            IMNetEaseManager.get().saveMessageToLocal(this.message);
            this.erbanSysMsgInfo = sysMsgAttachment.getErbanSysMsgInfo();
            this.message.setLocalExtension(ErbanSysMsgInfo.convertToMap(erbanSysMsgInfo));
            IMNetEaseManager.get().updateErbanSysMsgInfoMessage(this.message.getUuid(), erbanSysMsgInfo);
        } else {
            sysMsgAttachment = (SysMsgAttachment) imMessage.getAttachment();
            // A stored message without an extension falls back to the attachment's info. Otherwise
            // the extension map is converted back, so a state saved after an earlier agree or
            // reject wins over the attachment's original state.
            if (imMessage.getLocalExtension() == null) {
                this.erbanSysMsgInfo = sysMsgAttachment.getErbanSysMsgInfo();
            } else {
                erbanSysMsgInfo = ErbanSysMsgInfo.convertMapToObject(imMessage.getLocalExtension());
            }
            // The resolved info is written back in either case, keeping the extension and the
            // manager's copy in step.
            imMessage.setLocalExtension(ErbanSysMsgInfo.convertToMap(erbanSysMsgInfo));
            IMNetEaseManager.get().updateErbanSysMsgInfoMessage(imMessage.getUuid(), erbanSysMsgInfo);
        }

        // The sub-type decides which panels start out visible: plain text hides both, and approval
        // shows the buttons. Any other sub-type leaves visibility as it was, and the state switch
        // further down can still replace the buttons with a result.
        switch (sysMsgAttachment.getSecond()) {
            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_TEXT:
                operationLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                break;
            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_APPROVAL:
                operationLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                break;
        }
        //显示头部
        ErbanSysMsgLayout erbanSysMsgLayout = JSON.parseObject(erbanSysMsgInfo.getLayout(), ErbanSysMsgLayout.class);
        // The layout JSON above supplies the title, time and content components. A missing title
        // or time component leaves that view as it was.
        setupView(title, erbanSysMsgLayout.getTitle());
        //显示时间
        setupView(timestamp, erbanSysMsgLayout.getTime());
        // Each content component becomes one run in a single spannable. A null list leaves the
        // content view's previous text in place.
        List<ErbanSysMsgComponent> contents = erbanSysMsgLayout.getContents();
        if (contents != null) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            for (final ErbanSysMsgComponent erbanSysMsgComponent : contents) {
                // start marks where this component's text begins, so its spans cover exactly that
                // run.
                int start = spannableString.length();
                String text = erbanSysMsgComponent.getContent();
                // The literal text "/r/n" is a line-break marker: it is replaced by a real CRLF
                // and gets no styling.
                if (Objects.equals(text, "/r/n")) {
                    spannableString.append("\r\n");
                    continue;
                }
                spannableString.append(text);
                // SPAN_INCLUSIVE_EXCLUSIVE widens a span over text inserted at its start but not
                // at its end, so the run appended after this one does not inherit its style.
                int flag = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
                // A null color keeps the default color. Color.parseColor throws
                // IllegalArgumentException on a string it cannot parse.
                if (erbanSysMsgComponent.getFontColor() != null) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(erbanSysMsgComponent.getFontColor())), start, spannableString
                            .length(), flag);
                }
                // The size is in sp and is converted to pixels with the content view's display
                // metrics whenever the span measures or draws; for example, 14 sp at a scaled
                // density of 2.0 becomes 28 px. Sizes of 0 or less keep the view's own text size.
                if (erbanSysMsgComponent.getFontSize() > 0) {
                    spannableString.setSpan(new MetricAffectingSpan() {
                        @Override
                        public void updateMeasureState(TextPaint p) {
                            // Measuring applies the same size as drawing, so line height and width
                            // match the resized glyphs.
                            updateDrawState(p);
                        }

                        @Override
                        public void updateDrawState(TextPaint tp) {
                            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, erbanSysMsgComponent.getFontSize(),
                                    content.getContext().getResources().getDisplayMetrics());
                            tp.setTextSize(size);
                        }
                    }, start, spannableString.length(), flag);
                }

                // Every non-break run gets this span, which sets fake bold to true or false from
                // the component. Only updateDrawState sets it, so measurement is left unchanged.
                spannableString.setSpan(new MetricAffectingSpan() {
                    @Override
                    public void updateMeasureState(TextPaint p) {

                    }

                    @Override
                    public void updateDrawState(TextPaint tp) {
                        tp.setFakeBoldText(erbanSysMsgComponent.isFontBold());
                    }
                }, start, spannableString.length(), flag);
            }
            //消息
            content.setText(spannableString);
        }

        //显示审批
        switch (erbanSysMsgInfo.getState()) {
            // A stored state of agree, refused or out of date replaces the buttons with the
            // matching result. Any other state keeps the panels chosen by the sub-type switch.
            case ErbanSysMsgInfo.STATE_AGREE:
                displayAgreedResult();
                break;
            case ErbanSysMsgInfo.STATE_REFUSED:
                displayRejectedResult();
                break;
            case ErbanSysMsgInfo.STATE_OUT_DATE:
                displayOutDateResult();
                break;
        }
    }


    /**
     * A null component means the layout had no such entry, and the view is then left untouched.
     */
    public void setupView(TextView textView, ErbanSysMsgComponent erbanSysMsgComponent) {
        if (erbanSysMsgComponent != null) {
            setupComponent(textView, erbanSysMsgComponent.getContent(), erbanSysMsgComponent.getFontColor(),
                    erbanSysMsgComponent.getFontSize(), erbanSysMsgComponent.getRouterType(), erbanSysMsgComponent.getRouterValue());
        }
    }

    /**
     * Applies one component's text, color, size and route to a whole TextView rather than to a
     * span.
     */
    public void setupComponent(TextView textView, String textContent, String fontColor, float fontSize, int routerType, int routerValue) {
        textView.setText(textContent);
        if (fontColor != null) {
            textView.setTextColor(Color.parseColor(fontColor));
        }
        // Unlike the content runs, the size is applied here whatever its value, interpreted as sp.
        textView.setTextSize(fontSize);
        // Only a positive routerType attaches a click handler. routerValue is passed on as its
        // decimal string, so 1024 becomes "1024".
        if (routerType > 0) {
            textView.setOnClickListener(view -> RouterHandler.handle(context, routerType, String.valueOf(routerValue)));
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_sys_msg_view_holder;
    }

    @Override
    public void onClick(View v) {
        // The info and uuid are captured at click time because the holder may be bound to another
        // message before the request completes.
        final ErbanSysMsgInfo clickedInfo = erbanSysMsgInfo;
        final String clickedUuid = message.getUuid();
        switch (v.getId()) {
            case R.id.ll_container:
                // A tap on the whole item routes with the info's own router type and value,
                // independent of the routes on the title and time views.
                RouterHandler.handle(context, erbanSysMsgInfo.getRouterType(), String.valueOf(erbanSysMsgInfo.getRouterValue()));
                break;
            case R.id.btn_reject:
                // The second argument carries the decision: 0 for reject here and 1 for agree
                // below, sent together with the info's url and params.
                viewModel.requestUrl(erbanSysMsgInfo.getUrl(), 0, erbanSysMsgInfo.getParams())
                        .subscribe((info, t) -> {
                            // On failure, the error message is shown as a toast and nothing is
                            // stored, so the buttons stay available.
                            if (null != t) {
                                t.printStackTrace();
                                ToastUtils.show(context, t.getMessage(), Toast.LENGTH_SHORT);
                            } else {
                                // Views change only if the holder still shows the clicked message.
                                // A returned status other than out of date or refused changes no
                                // view.
                                if (clickedUuid.equals(message.getUuid())) {
                                    if (info.getStatus() == ErbanSysMsgInfo.STATE_OUT_DATE) {
                                        displayOutDateResult();
                                    } else if (info.getStatus() == ErbanSysMsgInfo.STATE_REFUSED) {
                                        displayRejectedResult();
                                    }
                                }
                                // The status is stored whichever message the holder shows now,
                                // using the captured info and uuid.
                                updateMessageToLocal(clickedInfo, clickedUuid, info);
                            }
                        });
                break;
            case R.id.btn_agree:
                // Follows the same flow as reject, but with decision 1 and the agreed result shown
                // instead.
                viewModel.requestUrl(erbanSysMsgInfo.getUrl(), 1, erbanSysMsgInfo.getParams())
                        .subscribe((approveMsgInfo, throwable) -> {
                            if (throwable != null) {
                                throwable.printStackTrace();
                                ToastUtils.show(context, throwable.getMessage(), Toast.LENGTH_SHORT);
                            } else {
                                if (clickedUuid.equals(message.getUuid())) {
                                    if (approveMsgInfo.getStatus() == ErbanSysMsgInfo.STATE_OUT_DATE) {
                                        displayOutDateResult();
                                    } else if (approveMsgInfo.getStatus() == ErbanSysMsgInfo.STATE_AGREE) {
                                        displayAgreedResult();
                                    }
                                }
                                updateMessageToLocal(clickedInfo, clickedUuid, approveMsgInfo);
                            }
                        });
                break;

        }


    }

    private void updateMessageToLocal(ErbanSysMsgInfo msgInfo, String uuid, ApproveMsgInfo approveMsgInfo){
        // The returned status replaces the state of the message that was clicked and is stored
        // under that message's uuid, even if the holder has been bound to another one since.
        msgInfo.setState(approveMsgInfo.getStatus());
        // The captured info object is changed in place, so the bound field also sees the new state
        // while it still refers to the same object.
        IMNetEaseManager.get().updateErbanSysMsgInfoMessage(uuid, msgInfo);
    }


    /**
     * Each display method shows the result panel and hides the buttons, then sets the icon, text
     * and color for one state.
     */
    private void displayAgreedResult() {
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        approvalState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_agreed, 0, 0, 0);
        approvalState.setText(R.string.text_erban_sys_msg_state_agreed);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.green_color_light));
    }

    /**
     * Rejected uses the same red as out of date; the two are told apart by icon and text.
     */
    private void displayRejectedResult() {
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        approvalState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_rejected, 0, 0, 0);
        approvalState.setText(R.string.text_erban_sys_msg_state_rejected);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.color_FF6565));
    }

    /**
     * Unlike the other two results, any icon is cleared here.
     */
    private void displayOutDateResult() {
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        approvalState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        approvalState.setText(R.string.text_erban_sys_msg_state_out_date);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.color_FF6565));
    }

}
