package app.ui.callbacks;

import android.util.Log;

import com.dramevan.voicedirector.net.bean.request.EmptyObject;
import com.dramevan.voicedirector.net.bean.response.JsonResult;

import app.json.JsonHeaders;
import app.json.JsonParser;
import app.listener.AppPrefs;
import app.login.LoginImpl;
import app.playback.util.ListenerSet;
import app.reactive.Function;
import app.util.JsonUtils;

public final class LoginAction implements ListenerSet.Event, Function {

  public LoginAction(Object o) {
    this.owner = o;

  }

  public final Object owner;

  @Override
  public final void invoke(Object listener) {
    PlayerCommands l = (PlayerCommands) listener;

    l.onAudioDecoderReleased();

  }

  /**
   * owner must be a LoginImpl and the argument a JsonResult. The token is read from the result's
   * data and stored with the current time.
   */
  @Override
  public final Object apply(Object objectID) {
    LoginImpl login = (LoginImpl) this.owner;
    JsonResult result = (JsonResult) objectID;
    String token = ((JsonHeaders) new JsonParser().fromJson(JsonHeaders.class,
        JsonUtils.parse(result.getData().toString()))).members
        .get("X-SW-Auth-Token").getAsString();
    // Only the event is logged, not the token value.
    Log.d("LoginImpl", "smsLogin token");
    AppPrefs.prefs.edit().putString("sxs_access_token", token).apply();
    AppPrefs.setLoginTime(System.currentTimeMillis());
    // The user-info request is returned so the chain goes on with it.
    return login.getLoginApi().fetchUserInfo(new EmptyObject());
  }
}
