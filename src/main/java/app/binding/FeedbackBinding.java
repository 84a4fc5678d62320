/*
 * Holds the views of a feedback form as public final fields, filled once by the constructor. Six
 * of the fields are second names for views already held. The constructor assigns addressInput
 * through titleInput from editOne through editFive, and otherInput from shadowLayout, so each pair
 * always refers to one object. No lookups, null checks or casts happen here; the caller supplies
 * every view.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramevan.voicedirector.ui.main.widget.GridRadioGroup;
import com.lihang.ShadowLayout;

/**
 * Binding of activity_feedback, built by FeedbackActivity from its own lookups. The listeners read
 * the inputs under their meaning: addressInput, contactInput, detailInput and nameInput are
 * editOne to editFour, titleInput the "other reason" text (editFive), and otherInput its frame
 * (shadowLayout), shown only for the "other" type.
 */
public final class FeedbackBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final EditText editOne;
    @NonNull
    public final EditText editTwo;
    @NonNull
    public final EditText editThree;
    @NonNull
    public final EditText editFour;
    @NonNull
    public final EditText editFive;
    @NonNull
    public final ShadowLayout shadowLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final GridRadioGroup typeGroup;
    @NonNull
    public final TextView submitButton;

    /**
     * None of the alias fields from here down has its own constructor parameter, so an alias can't
     * be given a different view from the edit field it mirrors.
     */
    @NonNull
    public final EditText addressInput;
    @NonNull
    public final EditText contactInput;
    @NonNull
    public final EditText detailInput;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText titleInput;
    @NonNull
    public final ShadowLayout otherInput;

    public FeedbackBinding(@NonNull FrameLayout rootLayout, @NonNull EditText editOne, @NonNull EditText editTwo,
                           @NonNull EditText editThree, @NonNull EditText editFour, @NonNull EditText editFive,
                           @NonNull ShadowLayout shadowLayout, @NonNull ImageView iconView,
                           @NonNull GridRadioGroup typeGroup, @NonNull TextView submitButton) {
        this.rootLayout = rootLayout;
        this.editOne = editOne;
        this.editTwo = editTwo;
        this.editThree = editThree;
        this.editFour = editFour;
        this.editFive = editFive;
        this.shadowLayout = shadowLayout;
        this.iconView = iconView;
        this.typeGroup = typeGroup;
        this.submitButton = submitButton;
        // The aliases reuse the positional parameters, so reordering the edit parameters silently
        // changes which input each meaning maps to.
        this.addressInput = editOne;
        this.contactInput = editTwo;
        this.detailInput = editThree;
        this.nameInput = editFour;
        this.titleInput = editFive;
        // otherInput is the ShadowLayout frame, not an EditText; code that needs the typed text
        // must read titleInput.
        this.otherInput = shadowLayout;
    }
}
