/*
 * Shows a centered popup for entering a numeric code of up to 6 digits and requests an SMS code
 * for the current user's name as soon as it is built. getCode starts a one-second Timer whose
 * ticks are forwarded to the main thread through ActionConsumer, and it keeps binding5.label
 * disabled. EventBus results tagged 5 or 13 put an error message into the hint view, and the
 * String "DeleteFinish" closes the popup. BasePopup.canCloseOnOutsideTouch refuses outside-touch
 * closing for this class.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.RelativeEditBinding;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;

import io.reactivex.rxjava3.core.Observable;

import app.director.User2;

import java.util.Timer;
import java.util.TimerTask;

import app.tts.ui.InputCodeClickListener;

import app.login.ApiException;
import app.login.IntObjectTuple;
import app.login.LoginImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import queue.ActionConsumer;

public class InputCodePopup extends BasePopup {
    /**
     * getCode returns at once while this is non-null, so a second call neither starts another
     * timer nor sends another SMS request.
     */
    public Timer timer;
    public Context context;

    public static interface CodeCallback{
    }
    public RelativeEditBinding binding5;

    public InputCodePopup(Context context, DismissListener dismissListener) {
        super(context, dismissListener, Gravity.CENTER);
        // This registration is undone in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        this.context = context;

        binding.titleText.setText(context.getString(R.string.code_title));
        binding.closeButton.setVisibility(GONE);
        binding.leftButton.setVisibility(VISIBLE);

        View inputEditView = LayoutInflater.from(context).inflate(R.layout.relative_edit, this, false);
        int missingId = 2131230938;
        EditText codeInput = (EditText) ChildViews.findById(2131230938, inputEditView);
        if (codeInput != null) {
            missingId = 2131231418;
            if ((TextView) ChildViews.findById(2131231418, inputEditView) != null) {
                missingId = 2131231426;
                TextView resendButton = (TextView) ChildViews.findById(2131231426, inputEditView);
                if (resendButton != null) {
                    missingId = 2131231435;
                    TextView errorText = (TextView) ChildViews.findById(2131231435, inputEditView);
                    if (errorText != null) {
                        binding5 = new RelativeEditBinding((RelativeLayout) inputEditView, codeInput, resendButton, errorText);
                    }
                }
            }
        }
        if (binding5 == null) {
            // 布局中缺少必需的控件
            throw new NullPointerException("Missing required view with ID: ".concat(inputEditView.getResources().getResourceName(missingId)));
        }
        addView(inputEditView);

        // Sets a numeric keyboard and a 6-character filter; pasting "1234567" leaves "123456" in
        // the field.
        binding5.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding5.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // INVISIBLE rather than GONE keeps the hint's space, so showing an error later does not
        // shift the layout.
        binding5.hint.setVisibility(View.INVISIBLE);
        binding5.input.requestFocus();
        binding5.label.setEnabled(false);
        binding5.label.setOnClickListener(new InputCodeClickListener(this));

        // Calling getCode here sends the first SMS request as soon as the popup is built.
        getCode();
    }

    private void getCode(){
        if (timer != null) return;
        binding5.label.setEnabled(false);
        timer = new Timer();
        // The Timer runs the task at once and then every 1000 ms on its own thread; each tick
        // posts one item to the main thread and hands this TimerTask, whose seconds field starts
        // at 60, to ActionConsumer, so the view updates happen on the main thread.
        timer.schedule(new TimerTask() {
            public int seconds = 60;
            @Override
            public void run() {
                Observable.just(1)
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ActionConsumer(1,this));
            }
        }, 0L, 1000L);
        // getUser() is dereferenced directly, so a current user is required before the popup is
        // built.
        User2 user = LoginImpl.getInstance().getUser();
        LoginImpl.getInstance().requestSmsCode(user.name);
    }

   @Subscribe
    public void onEventMainThread(Object event) {
        // A result tagged 5 or 13 becomes a visible message: an ApiException's message, a String
        // as is, or the generic request_error text for anything else. Other tags are ignored.
        if (event instanceof IntObjectTuple) {
            IntObjectTuple iResult = (IntObjectTuple) event;
            switch (iResult.first) {
                case 5:
                case 13: {
                    Object obj = iResult.payload;
                    if (obj instanceof ApiException) {
                        ApiException ex = (ApiException) obj;
                        binding5.hint.setVisibility( View.VISIBLE);
                        binding5.hint.setText(ex.getMessage());
                    }else if(obj instanceof String){
                        binding5.hint.setVisibility( View.VISIBLE);
                        binding5.hint.setText(obj.toString());
                    }else {
                        binding5.hint.setVisibility( View.VISIBLE);
                        binding5.hint.setText(context.getString(R.string.request_error));
                    }
                    break;
                }
            }
        }
       // This string check runs for every event, after the tuple check.
       String str = "DeleteFinish";
        if (str.equals(event)) {
            dismiss();
        }
    }

    /**
     * Lets other classes trigger the private getCode, with the same early return while a timer
     * exists.
     */
    public static void requestCode(InputCodePopup popup) {
        popup.getCode();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
