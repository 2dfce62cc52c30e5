// Stand-in for android.support.v7.view.ActionMode (appcompat-v7): the contextual mode handed to
// AppCompatActivity.onSupportActionModeStarted/Finished. The app only receives it, so it carries
// nothing of its own.
package android.support.v7.view;

public abstract class ActionMode {
}
