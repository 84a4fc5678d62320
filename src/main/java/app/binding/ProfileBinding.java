/*
 * Gathers the profile fragment's root and its twenty-one child views into public final fields:
 * rows, icons, a progress bar and six text fields. The constructor only stores what the fragment
 * passes in. There is no inflate or getRoot, so the fragment owns inflation and reads root
 * directly.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of fragment_profile (ProfileFragment), looked up by the fragment itself.
 */
public final class ProfileBinding {
    /**
     * There is no getRoot accessor, so the fragment reads this field directly to get the view it
     * returns or attaches.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RelativeLayout menu;

    @NonNull
    public final ImageView tintIcon;

    @NonNull
    public final ImageView noOpIcon;

    @NonNull
    public final ImageView dateIcon;

    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageView badge;

    /**
     * One of six RelativeLayout parameters, along with menu, exportRow, navRow, settingRow and
     * validityRow. Only position in the constructor call tells these apart.
     */
    @NonNull
    public final RelativeLayout exportAll;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView typeText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final RelativeLayout exportRow;

    @NonNull
    public final RelativeLayout navRow;

    @NonNull
    public final RelativeLayout settingRow;

    @NonNull
    public final LinearLayout avatarRow;

    @NonNull
    public final RelativeLayout validityRow;

    @NonNull
    public final LinearLayout freeRow;

    /**
     * Twenty-two parameters with no checks, and six TextView in a row from statusText to
     * detailText. A swapped pair compiles and silently puts text into the wrong view, so the call
     * site must follow this order exactly.
     */
    public ProfileBinding(
            @NonNull LinearLayout root,
            @NonNull RelativeLayout menu,
            @NonNull ImageView tintIcon,
            @NonNull ImageView noOpIcon,
            @NonNull ImageView dateIcon,
            @NonNull LinearLayout rowOne,
            @NonNull LinearLayout rowTwo,
            @NonNull ProgressBar progress,
            @NonNull ImageView badge,
            @NonNull RelativeLayout exportAll,
            @NonNull TextView statusText,
            @NonNull TextView durationText,
            @NonNull TextView typeText,
            @NonNull TextView nameText,
            @NonNull TextView actionText,
            @NonNull TextView detailText,
            @NonNull RelativeLayout exportRow,
            @NonNull RelativeLayout navRow,
            @NonNull RelativeLayout settingRow,
            @NonNull LinearLayout avatarRow,
            @NonNull RelativeLayout validityRow,
            @NonNull LinearLayout freeRow
    ) {
        this.root = root;
        this.menu = menu;
        this.tintIcon = tintIcon;
        this.noOpIcon = noOpIcon;
        this.dateIcon = dateIcon;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.progress = progress;
        this.badge = badge;
        this.exportAll = exportAll;
        this.statusText = statusText;
        this.durationText = durationText;
        this.typeText = typeText;
        this.nameText = nameText;
        this.actionText = actionText;
        this.detailText = detailText;
        this.exportRow = exportRow;
        this.navRow = navRow;
        this.settingRow = settingRow;
        this.avatarRow = avatarRow;
        this.validityRow = validityRow;
        this.freeRow = freeRow;
    }
}
