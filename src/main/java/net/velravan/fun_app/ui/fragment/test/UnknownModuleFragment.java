/*
 * Fragment that shows the fixed unknown-module layout; its factory returns a new instance, and its
 * tracking and visibility hooks do nothing.
 */
package net.velravan.fun_app.ui.fragment.test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.modules.UnknownModule;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;

public class UnknownModuleFragment extends BaseFragment {

    public static UnknownModuleFragment newInstance(UnknownModule unknownModule) {
        return new UnknownModuleFragment();
    }

    /**
     * The layout resource the base fragment is given for this screen.
     */
    @Override
    protected int provideLayout() {
        return R.layout.fragment_unknown_module;
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {

    }

    @Override
    public void onFragmentVisible() {

    }
}
