/*
 * Reruns the project adapter's filter with true when an Rx value arrives, ignoring the value
 * itself. It does nothing until the fragment has created projectAdapter.
 */
package app.director3;

public final class RefreshConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final DirectorFragment fragment;

    public RefreshConsumer(DirectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object result) {
        if (fragment.projectAdapter != null) {
            fragment.projectAdapter.applyFilter(true);
        }
    }
}
