/*
 * Sign-in screen, shown as a dimmed window covering most of the display. With a stored email and
 * token its button logs in; otherwise it first asks for consent to notifications and then
 * registers. Email login posts the email and a hash of the password through a UserRequest whose
 * result goes to SignInCallback. Facebook login goes through LoginManager, and activity results
 * are handed to the CallbackManager so that onSuccess, onCancel or onError fire; onSuccess then
 * fetches the profile's name and email. Message dialogs answer through onDialogResult, keyed by
 * the tag each one was shown with.
 */
package com.pelrifen.ekotribe;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collection;
import java.util.Collections;

public class UserActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, FacebookCallback {
    private EditText emailEdit;
    private EditText passwordEdit;
    private CallbackManager callbackManager;

    /**
     * Does nothing without a current Facebook access token. The message line is added only when a
     * name is given. The post runs asynchronously with no callback, so its outcome is not
     * observed.
     */
    void publishToFeed(String name) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if(token != null) {
            Bundle p = new Bundle();
            if (!TextUtils.isEmpty(name)) {
                p.putString("message", "A " + name + " piace Ekotribe.");
            }
            p.putString("name", "Armonia Strumenti dal 1959 ad oggi con voi per la musica");
            p.putString("description", "Il gruppo Armonia Strumenti nasce nel 1959, per iniziativa di Mario Bianchi, con la produzione, importazione e commercializzazione di chitarre.");
            p.putString("caption", "http://www.armoniastrumenti.example");
            p.putString("link", "http://www.armoniastrumenti.example");
            GraphRequest req = new GraphRequest(token, "me/feed", p, HttpMethod.POST, null);
            req.executeAsync();
        }
    }

    /**
     * Example for a 1080 by 1920 display: the window becomes (int)(1080 times 0.98) = 1058 pixels
     * wide and (int)(1920 times 0.88) = 1689 high, anchored to the bottom center with the content
     * behind dimmed by half.
     */
    private void styleWindow(){
        final float WIDTH_PERCENTAGE = 0.98f;
        final float HEIGHT_PERCENTAGE = 0.88f;
        final float DIM_AMOUNT = 0.5f;
        final float ALPHA = 1.0f;
        Display d = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        Window w = this.getWindow();
        WindowManager.LayoutParams attrs = w.getAttributes();
        // Clearing and then setting FLAG_DIM_BEHIND leaves the other flags untouched and the dim
        // flag on, so dimAmount takes effect.
        attrs.flags = (attrs.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND) | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attrs.dimAmount = DIM_AMOUNT;
        attrs.alpha = ALPHA;
        attrs.width = (int) (metrics.widthPixels * WIDTH_PERCENTAGE);
        attrs.height = (int) (metrics.heightPixels * HEIGHT_PERCENTAGE);
        attrs.gravity = Gravity.BOTTOM | Gravity.CENTER;
        w.setAttributes(attrs);
    }

    /**
     * Both an email and a token must be stored in the session. This decides whether the button
     * logs in or registers.
     */
    private boolean hasCredentials(){
        UserSession prefs = getUserSession();
        return !TextUtils.isEmpty(prefs.getEmail()) && !TextUtils.isEmpty(prefs.getToken());
    }

    /**
     * EditText never returns null text here, so these return an empty string for an empty field.
     */
    final @NonNull String getEmail(){
        return emailEdit.getText().toString();
    }

    final @NonNull String getPassword(){
        return passwordEdit.getText().toString();
    }

    /**
     * Network is checked before anything starts. The progress dialog is passed to
     * RegistrationCallback together with the registration task.
     */
    private void register(){
        hideKeyboard(passwordEdit.getWindowToken());
        if(NetworkUtils.isNetworkAvailable(this)) {
            final ProgressDialogFragment dialog = showProgressDialog();
            new GcmRegistrationTask(this, new RegistrationCallback(this, dialog)).execute();
        } else {
            showMessageDialog("Errore", "Nessuna connessione di rete attiva.", "OK");
        }
    }

    /**
     * The password is not sent as typed; only HashUtils.md5Hex of it goes into the credentials
     * map. Caching is turned off so a login is never answered from a stored response.
     */
    private void login(){
        hideKeyboard(passwordEdit.getWindowToken());
        if(NetworkUtils.isNetworkAvailable(this)) {
            final ProgressDialogFragment dialog = showProgressDialog();
            String email = getEmail();
            String hash = HashUtils.md5Hex(getPassword());
            CredentialsMap p = new CredentialsMap(this, 2, email, hash);
            ParsedJsonRequest loginReq = new UserRequest("http://www.studioapp.example/ekotribe/devices/access", p, new SignInCallback(this, dialog, email));
            loginReq.setShouldCache(false);
            loginReq.submit("loginUser");
        } else {
            showMessageDialog("Errore", "Nessuna connessione di rete attiva.", "OK");
        }
    }

    /**
     * Publish permission is requested, which publishToFeed needs when posting.
     */
    private void loginWithFacebook(){
        Collection<String> permissions = Collections.singletonList("publish_actions");
        LoginManager.getInstance().logInWithPublishPermissions(this, permissions);
    }

    private void logOutFacebook(){
        LoginManager.getInstance().logOut();
    }

    /**
     * Registration starts only when this dialog's positive button is pressed, as routed by its tag
     * in onDialogResult.
     */
    private void confirmRegistration(){
        showMessageDialog("Conferma", "Eseguendo la registrazione dichiari anche di voler ricevere periodicamente delle notifiche.", "Accetto", "Rifiuto", "com.pelrifen.ekotribe.dialog_registration");
    }

    /**
     * Super runs first so dialogs are closed as in BaseActivity. Tags not listed here, such as the
     * single-button dialogs' default tag, fall through with no action.
     */
    @Override
    public void onDialogResult(MessageDialog dialog, boolean autoDismiss, int which) {
        super.onDialogResult(dialog, autoDismiss, which);
        switch(dialog.getTag()){
            case "com.pelrifen.ekotribe.dialog_registration":
                if(which == DialogInterface.BUTTON_POSITIVE){
                    register();
                }
                break;
            case "com.pelrifen.ekotribe.dialog_fblogin_error":
                if(which == DialogInterface.BUTTON_POSITIVE){
                    finish();
                }
                break;
            case "com.pelrifen.ekotribe.dialog_fblogout":
                if(which == DialogInterface.BUTTON_POSITIVE){
                    logOutFacebook();
                }
                break;
        }
    }

    /**
     * Only name and email are requested. The reply goes to FacebookLoginCallback, not back to this
     * activity.
     */
    public void fetchProfile(LoginResult result){
        GraphRequest req = new GraphRequest(result.getAccessToken(), "me", null, null, new FacebookLoginCallback(this));
        Bundle params = new Bundle();
        params.putString("fields", "name,email");
        req.setParameters(params);
        req.executeAsync();
    }

    /**
     * Without passing results to callbackManager, the Facebook login callbacks registered in
     * onCreate would never fire.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {
        showMessageDialog("Informazione", "Accesso annullato.", "OK");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.facebook_login_view:
                // An existing Facebook session is logged out first, so each tap starts a fresh
                // login.
                if(NetworkUtils.isNetworkAvailable(this)) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        logOutFacebook();
                    }
                    loginWithFacebook();
                } else {
                    showMessageDialog("Errore", "Nessuna connessione di rete attiva.", "OK");
                }
                break;
            case R.id.user_button:
                String email = getEmail();
                String password = getPassword();
                // Both fields must be filled before the network check. Then the stored credentials
                // choose between login and the registration consent dialog.
                if(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                    if(NetworkUtils.isNetworkAvailable(this)) {
                        if (hasCredentials()) {
                            login();
                        } else {
                            confirmRegistration();
                        }
                    } else {
                        showMessageDialog("Errore", "Nessuna connessione di rete attiva.", "OK");
                    }
                } else {
                    showMessageDialog("Attenzione", "Assicurarsi di aver inserito email e password prima di continuare.", "OK");
                }
                break;
        }
    }

    /**
     * setContentView, overridden below, also styles the window, so the layout must be set before
     * the views are looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);

        emailEdit = ViewUtils.findView(this, R.id.email_edit);
        emailEdit.setOnEditorActionListener(this);
        emailEdit.requestFocus();

        passwordEdit = ViewUtils.findView(this, R.id.password_edit);
        passwordEdit.setOnEditorActionListener(this);

        Button button = ViewUtils.findView(this, R.id.user_button);

        // A returning user sees the stored email prefilled and the access label. Others see the
        // registration label.
        if(hasCredentials()){
            emailEdit.setText(getUserSession().getEmail());
            button.setText(R.string.access);
        } else {
            button.setText(R.string.registration);
        }

        button.setOnClickListener(this);

        TextView facebook = ViewUtils.findView(this, R.id.facebook_login_view);
        facebook.setOnClickListener(this);
    }

    /**
     * NEXT moves to the password only when an email is entered. GO submits when both fields are
     * filled, otherwise it focuses the first empty one. Other actions return false so the default
     * handling applies.
     */
    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        boolean handled = true;
        String email = getEmail();
        String password = getPassword();
        switch(id){
            case EditorInfo.IME_ACTION_NEXT:
                if(!TextUtils.isEmpty(email)){
                    passwordEdit.requestFocus();
                }
                break;
            case EditorInfo.IME_ACTION_GO:
                if(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)){
                    if(hasCredentials()){
                        login();
                    } else {
                        confirmRegistration();
                    }
                } else {
                    if(TextUtils.isEmpty(email)){
                        emailEdit.requestFocus();
                    } else {
                        passwordEdit.requestFocus();
                    }
                }
                break;
            default:
                handled = false;
        }
        return handled;
    }

    @Override
    public void onError(FacebookException error) {
        showMessageDialog("Errore", "Si è verificato un errore durante l'accesso.", "OK");
    }

    /**
     * The callback is raw, so the result arrives as Object and is cast to LoginResult before the
     * profile fetch.
     */
    @Override
    public void onSuccess(Object o) {
        fetchProfile((LoginResult) o);
    }

    /**
     * Runs after BaseActivity has found the title bar, then sizes and dims the window.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        styleWindow();
    }
}
