/*
 * Handles clicks in two ways, chosen by kind. For the try-mode activity it builds a centered
 * policy dialog that cannot be cancelled. Its text carries three clickable spans, and its agree
 * and disagree buttons get their own listeners. For the reply fragment it checks whether the user
 * may add another reply: if not, it posts a message event, and if so, it clears the list selection
 * and posts event (36, 97).
 */
package app.listener;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.director.User2;
import app.event.EventMessage;
import app.director3.NewQReplyFragment;
import app.login.LoginImpl;
import app.ui.util.AppUtils;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.TryModeActivity;

import java.util.Locale;

public final class PolicyClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    @Override
    public final void onClick(View v) {
        // Kind 0 shows the policy dialog on TryModeActivity. Any other kind starts adding a reply
        // in NewQReplyFragment.
        switch (this.kind) {
            case 0: {
                final TryModeActivity tryModeActivity = (TryModeActivity) this.target;
                int i = TryModeActivity.defaultCode;
                final Dialog dialog = new Dialog(tryModeActivity, R.style.MyDialogStyle);
                View inflate = LayoutInflater.from(tryModeActivity).inflate(R.layout.dlg_policy, null);
                String str = tryModeActivity.getString(R.string.policy_content_2);
                SpannableString spannableString = new SpannableString(str);
                // The language check chooses the marker texts that locate each span, because the
                // English and non-English policy text differ. Every marker must occur in
                // policy_content_2, since the offsets come straight from indexOf.
                boolean equalsIgnoreCase = Locale.getDefault().getLanguage().equalsIgnoreCase("en");
                // In the non-English branch, each start offset skips the leading one or two
                // characters of its marker, and each end offset adds 2 so the span ends after the
                // marker's first two characters.
                int indexOf = equalsIgnoreCase ? str.indexOf("personal information collection") : str.indexOf("、个人信息收集") + 1;
                int indexOf2 = equalsIgnoreCase ? str.indexOf(", and personal information third-party") : str.indexOf("清单、") + 2;
                // Each span covers the text from its start marker up to its end marker and gets
                // its own span class. The English flag is passed on where the span needs it.
                spannableString.setSpan(new TryModePrivacySpan(tryModeActivity, equalsIgnoreCase), indexOf, indexOf2, 34);
                int indexOf3 = equalsIgnoreCase ? str.indexOf("personal information third-party sharing directory") : str.indexOf("、个人信息第三方") + 1;
                int indexOf4 = equalsIgnoreCase ? str.indexOf("for more detailed information") : str.indexOf("目录等了解") + 2;
                spannableString.setSpan(new ThirdPartySharingSpan(tryModeActivity), indexOf3, indexOf4, 34);
                int indexOf5 = equalsIgnoreCase ? str.indexOf("privacy policy, personal information collection") : str.indexOf("查阅隐私政策") + 2;
                int indexOf6 = equalsIgnoreCase ? str.indexOf(", personal information collection list,") : str.indexOf("政策、") + 2;
                spannableString.setSpan(new PrivacyLinkSpan(tryModeActivity, equalsIgnoreCase), indexOf5, indexOf6, 34);
                TextView textView = (TextView) inflate.findViewById(R.id.tvPolicyContent);
                textView.setText(spannableString);
                // LinkMovementMethod makes the spans react to taps; without it the TextView would
                // draw them but ignore clicks.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                TextView textView2 = (TextView) inflate.findViewById(R.id.tvAgree);
                TextView textView3 = (TextView) inflate.findViewById(R.id.tvNotAgree);
                textView2.setOnClickListener(new TryModeAgreeListener(tryModeActivity, dialog));
                textView3.setOnClickListener(new DialogOrPermissionClickListener(dialog, 0));
                dialog.setContentView(inflate);
                dialog.getWindow().setGravity(17);
                // With setCancelable(false), a back press does not dismiss the dialog, so the user
                // answers through the agree and disagree buttons.
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
            default: {
                NewQReplyFragment permissionFragment = (NewQReplyFragment) this.target;
                int i2 = NewQReplyFragment.DEFAULT_VALUE;
                // Authorized users skip the limit entirely. A null user counts as non-VIP, so with
                // two replies already in the scheme, the size check 2 >= 2 blocks a third.
                if (!AppUtils.isAuthorized()) {
                    User2 user = LoginImpl.getInstance().getUser();
                    // Non-VIP users in try mode may not add more than two replies
                    if ((user == null || !user.vip) && permissionFragment.scheme.getReplies().size() >= 2) {
                        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                        EventMessage message = new EventMessage(41, 112);
                        // The message text comes from a format resource and is posted with event
                        // (41, 112) in place of adding the reply.
                        message.data = permissionFragment.getString(R.string.format_try_cannot_add);
                        eventBus.post(message);
                        return;
                    }
                }
                // selectedPosition is reset to -1 before event (36, 97) is posted.
                permissionFragment.adapter.selectedPosition = -1;
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(36, 97));
                return;
            }
        }
    }

    public PolicyClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
