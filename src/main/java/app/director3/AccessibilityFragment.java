package app.director3;

/**
 * Target type of DialogOrPermissionClickListener's accessibility branch (context and activity are
 * read from it). No screen in the tree hosts it or builds that listener for it, so it adds nothing
 * to BaseEventFragment.
 */
public class AccessibilityFragment extends BaseEventFragment {
}
