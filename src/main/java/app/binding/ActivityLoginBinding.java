/*
 * Inflates activity_login without a parent and resolves 13 child views by id into final fields. It
 * throws a NullPointerException naming the first id that is not found. The constructor stores the
 * 14 views it is given and fills three more fields from them. getRoot returns the LinearLayout
 * root for the caller to show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.dramevan.voicedirector.R;

/**
 * Binding of activity_login (LoginActivity). phoneInput, codeInput and checkBox are phoneEdit, codeEdit and agreeCheckBox under the names the listeners use.
 */
public final class ActivityLoginBinding {
    /**
     * The inflated root, cast to LinearLayout in inflate; a layout with another root type fails
     * there with ClassCastException.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView navigationText;
    /**
     * A view distinct from logoImage; it is looked up by the snake-case id iv_logo.
     */
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView brandImage;
    @NonNull
    public final TextView brandText;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final EditText codeEdit;
    @NonNull
    public final TextView sendCodeButton;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final LinearLayout agreementLayout;
    @NonNull
    public final CheckBox agreeCheckBox;
    @NonNull
    public final TextView agreementText;
    /**
     * Set in the constructor, not passed in, so it refers to the same object as phoneEdit.
     */
    @NonNull
    public final EditText phoneInput;
    /**
     * Always the same object as codeEdit.
     */
    @NonNull
    public final EditText codeInput;
    /**
     * Always the same object as agreeCheckBox.
     */
    @NonNull
    public final CheckBox checkBox;

    /**
     * Stores each argument as given. The NonNull marks perform no runtime check, so the null
     * checks in inflate are the only guard.
     */
    public ActivityLoginBinding(@NonNull LinearLayout root, @NonNull TextView navigationText, @NonNull ImageView ivLogo, @NonNull ImageView logoImage, @NonNull ImageView brandImage, @NonNull TextView brandText, @NonNull EditText phoneEdit, @NonNull EditText codeEdit, @NonNull TextView sendCodeButton, @NonNull TextView errorText, @NonNull Button loginButton, @NonNull LinearLayout agreementLayout, @NonNull CheckBox agreeCheckBox, @NonNull TextView agreementText) {
        this.root = root;
        this.navigationText = navigationText;
        this.ivLogo = ivLogo;
        this.logoImage = logoImage;
        this.brandImage = brandImage;
        this.brandText = brandText;
        this.phoneEdit = phoneEdit;
        this.codeEdit = codeEdit;
        this.sendCodeButton = sendCodeButton;
        this.errorText = errorText;
        this.loginButton = loginButton;
        this.agreementLayout = agreementLayout;
        this.agreeCheckBox = agreeCheckBox;
        this.agreementText = agreementText;
        this.phoneInput = phoneEdit;
        this.codeInput = codeEdit;
        this.checkBox = agreeCheckBox;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the tree comes back detached, and the caller attaches getRoot.
        View rootView = inflater.inflate(R.layout.activity_login, null, false);
        int id;
        // id is set before each lookup, so a missing view is reported by its own resource name.
        missingId: {
            // Lookups run in field order, and the first null ends the block, so only the first
            // missing id is reported.
            id = R.id.navigationText;
            // The cast comes before the null check, so a view of another class with this id throws
            // ClassCastException instead.
            TextView navigationText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (navigationText == null) {
                break missingId;
            }
            // The only snake-case id here; the local and the field use ivLogo.
            id = R.id.iv_logo;
            ImageView ivLogo = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (ivLogo == null) {
                break missingId;
            }
            id = R.id.logoImage;
            ImageView logoImage = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (logoImage == null) {
                break missingId;
            }
            id = R.id.brandImage;
            ImageView brandImage = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (brandImage == null) {
                break missingId;
            }
            id = R.id.brandText;
            TextView brandText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (brandText == null) {
                break missingId;
            }
            id = R.id.phoneEdit;
            EditText phoneEdit = (EditText) com.google.common.collect.ChildViews.findById(id, rootView);
            if (phoneEdit == null) {
                break missingId;
            }
            id = R.id.codeEdit;
            EditText codeEdit = (EditText) com.google.common.collect.ChildViews.findById(id, rootView);
            if (codeEdit == null) {
                break missingId;
            }
            id = R.id.sendCodeButton;
            TextView sendCodeButton = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (sendCodeButton == null) {
                break missingId;
            }
            id = R.id.errorText;
            TextView errorText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (errorText == null) {
                break missingId;
            }
            id = R.id.loginButton;
            Button loginButton = (Button) com.google.common.collect.ChildViews.findById(id, rootView);
            if (loginButton == null) {
                break missingId;
            }
            id = R.id.agreementLayout;
            LinearLayout agreementLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (agreementLayout == null) {
                break missingId;
            }
            id = R.id.agreeCheckBox;
            CheckBox agreeCheckBox = (CheckBox) com.google.common.collect.ChildViews.findById(id, rootView);
            if (agreeCheckBox == null) {
                break missingId;
            }
            id = R.id.agreementText;
            TextView agreementText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (agreementText == null) {
                break missingId;
            }
            // Reached only after all 13 lookups succeed. The arguments are positional, and five of
            // them are TextViews, so swapping two still compiles.
            return new ActivityLoginBinding((LinearLayout) rootView, navigationText, ivLogo, logoImage, brandImage, brandText, phoneEdit, codeEdit, sendCodeButton, errorText, loginButton, agreementLayout, agreeCheckBox, agreementText);
        }
        // id names the failed lookup. For example, a missing agreeCheckBox gives
        // com.dramevan.voicedirector:id/agreeCheckBox in the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
