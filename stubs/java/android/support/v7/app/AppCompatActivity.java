// Stand-in for android.support.v7.app.AppCompatActivity (appcompat-v7), on the served support-v4
// r7 FragmentActivity. The framework draws the action bar and action modes itself here; an action
// mode the framework starts (text selection, for example) is reported through
// onSupportActionModeStarted/Finished, as appcompat reports it.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;

public class AppCompatActivity extends FragmentActivity {

    private ActionMode supportActionMode;

    @Override
    public void onActionModeStarted(android.view.ActionMode mode) {
        super.onActionModeStarted(mode);
        supportActionMode = new ActionMode() {
        };
        onSupportActionModeStarted(supportActionMode);
    }

    @Override
    public void onActionModeFinished(android.view.ActionMode mode) {
        super.onActionModeFinished(mode);
        if (supportActionMode != null) {
            ActionMode finished = supportActionMode;
            supportActionMode = null;
            onSupportActionModeFinished(finished);
        }
    }

    /** Called when an action mode has been started; subclasses that override it call through. */
    public void onSupportActionModeStarted(ActionMode mode) {
    }

    /** Called when an action mode has finished; subclasses that override it call through. */
    public void onSupportActionModeFinished(ActionMode mode) {
    }
}
