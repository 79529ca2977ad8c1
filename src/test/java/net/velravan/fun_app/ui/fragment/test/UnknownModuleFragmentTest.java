/*
 * Checks that an unknown module entry from the on-air setup opens UnknownModuleFragment and shows
 * that fragment's info text.
 */
package net.velravan.fun_app.ui.fragment.test;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.ui.fragment.modules.ModuleAppTest;

public class UnknownModuleFragmentTest extends ModuleAppTest {

    @Test
    public void anUnknownModuleOpensItsPlaceholder() throws Exception {
        onAir("bd1", "karaoke1");
        openModule(Channel.FIT_4FUN, R.string.module_unknown);
        assertTrue(current(activity) instanceof UnknownModuleFragment);
        waitForText(activity, activity.getString(R.string.unknown_module_info));
    }
}
