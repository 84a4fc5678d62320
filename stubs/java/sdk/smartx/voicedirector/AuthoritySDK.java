// Stand-in for the device-vendor licence SDK (AiBoo devices), not the real SDK: it always refuses,
// so no device counts as authorized.
package sdk.smartx.voicedirector;

public class AuthoritySDK {
    public static boolean isAuthorized() {
        return false;
    }
}
