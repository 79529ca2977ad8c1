/*
 * Binds an activity to a controller. onCreate builds the controller through provideController and
 * forwards onCreate to it, and onStart, onStop and onDestroy forward to it after the superclass
 * call.
 */
package net.velravan.fun_app.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

import butterknife.ButterKnife;

public abstract class BaseActivityWithController<T extends BaseController> extends BaseActivity
        implements BaseView {

    protected T controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = provideController();
        controller.onCreate();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after the superclass has inflated the layout, so annotated views are set as
        // soon as setContentView returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        controller.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        controller.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.onDestroy();
    }

    public abstract T provideController();
}
