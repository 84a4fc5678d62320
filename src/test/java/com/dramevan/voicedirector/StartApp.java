package com.dramevan.voicedirector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import testsupport.Await;
import testsupport.TestBackend;

/**
 * The start command (README "Start"): not a test of the normal run (surefire's default includes skip the name).
 * Robolectric creates DirectorApp from the manifest; this class does the host's part (starts the launcher activity
 * and each activity the app asks for) and a user's taps, and prints and draws every screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File dir = new File(System.getProperty("screens", "target/screens"));
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer server = TestBackend.use();
        System.out.println("[start] stub server " + server.baseUrl() + ", screens in " + dir.getAbsolutePath());
        // first start: the privacy dialog, agreed to, leads to the login screen
        Activity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("privacy dialog", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.cancel_text_view).performClick();
        LoginActivity login = (LoginActivity) next(splash);
        // the user signs in with the code the stub server "sent"
        String phone = System.getProperty("phone", "13800000001");
        login.binding.agreeCheckBox.setChecked(true);
        login.binding.phoneEdit.setText(phone);
        login.binding.sendCodeButton.performClick();
        Await.until(() -> server.lastCode(phone) != null);
        login.binding.codeEdit.setText(server.lastCode(phone));
        login.binding.loginButton.performClick();
        MainActivity main = (MainActivity) next(login);
        for (int page = 1; page < main.titles.length; page++) {
            main.switchPage(page);
            show(main, "MainActivity: " + main.titles[page]);
        }
        // second start: the stored token leads to the main screen
        next(launch());
    }

    /** The host starts the launcher activity of the manifest. */
    private Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Waits until the activity finishes or asks for another one, and starts that one. */
    private Activity next(Activity from) throws Exception {
        Await.until(() -> from.isFinishing() || shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity());
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        show(activity, type.getSimpleName());
        return activity;
    }

    private void show(Activity activity, String name) throws IOException {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        show(name, activity.getWindow().getDecorView());
    }

    /** Prints the texts shown and writes a PNG of the window. */
    private void show(String name, View root) throws IOException {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[screen " + (++shot) + "] " + name + texts);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, shot + "-" + name.replaceAll("\\W+", "_") + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return; // hidden, or outside the window (a pager's other pages)
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || (view instanceof EditText && hint != null)) {
                texts.append("\n    ").append(text.length() > 0 ? text : "[" + hint + "]");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
