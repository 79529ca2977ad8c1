/*
 * Lets a controller report API failures to its screen.
 */
package net.velravan.fun_app.ui.base;

import net.velravan.fun_app.api.ApiErrorType;

public interface  BaseView {

	void onApiError(ApiErrorType errorType, int errorCode);
}
