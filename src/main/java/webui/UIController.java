package webui;

import android.app.Activity;

import com.just.agentweb.AgentWebUIControllerImplBase;

/**
 * The browser's UI controller for AgentWeb. It keeps AgentWeb's own handling: the main-frame error
 * page is shown over the page and hidden again.
 */
public class UIController extends AgentWebUIControllerImplBase {

    public UIController(Activity activity) {
        super(activity);
    }
}
