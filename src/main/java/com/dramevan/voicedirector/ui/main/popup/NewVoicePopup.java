/*
 * Centered popup titled with the new-voice string that shows three text views from
 * linear_triple_text and listens on the default EventBus for SetResultEvent. It registers in the
 * constructor and unregisters in onDetachedFromWindow. Result codes 512, 515 and 524 to 526
 * dismiss it. Codes 512 and 524 to 526 also sum the durations of the event's Voice list and report
 * the total with a type number to Analytics.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;

import java.util.HashMap;
import java.util.List;

import app.director.Voice;

import app.binding.LinearTripleTextBinding;

import app.event.SetResultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;

public class NewVoicePopup extends BasePopup {

    public LinearTripleTextBinding contentBinding;

    public NewVoicePopup(Context context, BasePopup.DismissListener dismissListener) {
        super(context, dismissListener, Gravity.CENTER);
        // EventBus requires at least one @Subscribe method on the registered object, which
        // onSetResultEvent provides; the matching unregister happens on detach.
        EventBus.getDefault().register(this);
        this.binding.titleText.setText(R.string.new_voice);
        this.binding.leftButton.setVisibility(View.GONE);
        this.binding.closeButton.setVisibility(View.GONE);
        View inflate = LayoutInflater.from(context).inflate(R.layout.linear_triple_text, this, false);
        // Resolve the layout's views; a missing one is reported by its resource name.
        int missingId = 2131230836;
        TextView firstText = (TextView) ChildViews.findById(2131230836, inflate);
        if (firstText != null) {
            missingId = 2131230837;
            TextView secondText = (TextView) ChildViews.findById(2131230837, inflate);
            if (secondText != null) {
                missingId = 2131230838;
                TextView thirdText = (TextView) ChildViews.findById(2131230838, inflate);
                if (thirdText != null) {
                    LinearLayout root = (LinearLayout) inflate;
                    this.contentBinding = new LinearTripleTextBinding(root, firstText, secondText, thirdText);
                    addView(root);
                    return;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Code 515 only dismisses; any code other than 512, 515 and 524 to 526 is ignored.
     */
    @Subscribe
    public void onSetResultEvent(SetResultEvent setResultEvent) {
        int code = setResultEvent.code;
        // type and length start at zero and are raised only by the branches below.
        int type = 0;
        long length = 0;
        if (code != 512) {
            if (code != 515) {
                switch (code) {
                    case 524:
                    case 525:
                    case 526: {
                        dismiss();
                        // Within 524 to 526, 525 gives type 1, 526 gives type 2, and 524 keeps 0;
                        // the result is logged under newfile_save_click.
                        int fileCode = setResultEvent.code;
                        if (fileCode != 525) {
                            if (fileCode == 526) {
                                type = 2;
                            }
                        } else {
                            type = 1;
                        }
                        // data is cast to a List of Voice without a check, so these codes need
                        // that payload; durations add into a long, e.g. voices of 1200 and 800
                        // give length 2000.
                        for (Voice voice : (List<Voice>) setResultEvent.data) {
                            length += voice.getDuration();
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("length", String.valueOf(length));
                        hashMap.put("type", String.valueOf(type));
                        Analytics.onEvent("newfile_save_click", hashMap);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                dismiss();
            }
        } else {
            dismiss();
            List<Voice> list = (List) setResultEvent.data;
            String str = "type";
            HashMap hashMap = new HashMap();

            for (Voice voice : list) {
                length += voice.getDuration();
            }

            hashMap.put("length", String.valueOf(length));

            // For 512 the type comes from arg instead of the code: 64 gives 1, 65 and 97 give 2,
            // and 96 or any other value leaves 0.
            int extra = setResultEvent.arg;
            if (extra != 64) {
                if (extra == 65) {
                    type = 2;
                } else if (extra != 96) {
                    if (extra == 97) {
                        type = 2;
                    }
                }
            } else {
                type = 1;
            }

            hashMap.put(str, String.valueOf(type));
            Analytics.onEvent("newvoice_save_click", hashMap);
        }
    }

    /**
     * Unregistering on detach stops events from reaching a popup that is no longer on screen.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
