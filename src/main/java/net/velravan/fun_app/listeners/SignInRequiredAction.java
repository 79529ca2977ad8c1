/*
 * Runs an action at once if the user is signed in, by building a one-off sign-in-checking listener
 * and clicking it with a null view.
 */
package net.velravan.fun_app.listeners;

public abstract class SignInRequiredAction {

    public SignInRequiredAction(String purpose) {
        // The check runs inside this constructor, so signInRequiredAction executes before a
        // subclass's own field initializers and constructor body.
        new OnSignInRequiredClickListener(purpose) {

            @Override
            public void onSignedInClick() {
                signInRequiredAction();
            }
        }.onClick(null);
    }

    public abstract void signInRequiredAction();
}
