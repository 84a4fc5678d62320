package app.holder;

import account.DeleteAccountHandler;

/**
 * A fresh handler for each account-deletion code popup (SettingActivity), so no typed code
 * carries over from an earlier popup.
 */
public final class ValueHolder implements DeleteAccountHandler {
}
