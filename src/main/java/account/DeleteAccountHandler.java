package account;

import com.dramevan.voicedirector.ui.main.popup.InputCodePopup;

/**
 * What DeleteCodeWatcher is given to act on a complete account-deletion code.
 */
public interface DeleteAccountHandler extends InputCodePopup.CodeCallback {
}
