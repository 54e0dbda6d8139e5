package com.pelrifen.ekotribe;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * Attività che mostra i dettagli del maestro selezionato, consentendo di chiamarlo, di inviargli
 * direttamente una email o di aggiungerlo in rubrica.
 */
public class TutorDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Tutor tutor;

    /**
     * Restituisce il numero telefonico del maestro, senza le informazioni aggiuntive che seguono
     * il separatore "-".
     * @return Il numero telefonico del maestro, o null se non presente.
     */
    @Nullable
    private String getPhoneNumber() {
        String phone = tutor.getPhone();
        // Keeps only the text before the first "-". For example, "12345 - sera" gives "12345 "
        // with a trailing space. A value starting with "-" gives an empty string, not null.
        // phone_view still shows the full unsplit value.
        return phone == null ? null : phone.split("-")[0];
    }

    /**
     * Richiama un'intent per l'invio di una email al maestro selezionato.
     */
    private void sendEmail() {
        // Otteniamo l'indirizzo email del maestro
        String email = tutor.getEmail();

        if (email != null) {
            // Costruiamo l'intent composto dall'indirizzo email
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));

            // Impostiamo l'oggetto dell'email
            intent.putExtra(Intent.EXTRA_SUBJECT, "Al maestro " + tutor.getFirstName() + " " + tutor.getLastName());

            try {
                // Lasciamo scegliere all'utente l'applicazione con cui inviare l'email
                startActivity(Intent.createChooser(intent, "Invia con..."));
            } catch (ActivityNotFoundException ex) {
                // Thrown when no installed activity can handle the intent.
                showMessageDialog("Errore", "Non riesco a trovare alcun client di posta nel sistema.", "OK");
            }
        } else {
            showMessageDialog("Errore", "Al maestro non è associato alcun indirizzo email.", "OK");
        }
    }

    /**
     * Esegue una chiamata al maestro, utilizzando il numero telefonico associato.
     */
    private void callTutor() {
        String phone = getPhoneNumber();

        if (phone != null) {
            // Only a false result from callIfPermitted produces a dialog. This method does nothing else.
            if (!ContactUtils.callIfPermitted(this, phone)) {
                showMessageDialog("Errore", "Non possiedi i permessi necessari per effettuare la chiamata.", "OK");
            }
        } else {
            showMessageDialog("Attenzione", "Al maestro non è associato alcun recapito telefonico.", "OK");
        }
    }

    /**
     * Aggiunge il maestro alla Rubrica, se non vi è già presente.
     */
    private void addToContacts() {
        String phone = getPhoneNumber();

        if (phone != null) {
            // Duplicates are detected by phone number, not by name. The name shown is the one
            // already stored in the contacts.
            String existingContact = ContactUtils.findContactName(this, phone);

            if (existingContact == null) {
                // The email passed here can be null.
                boolean contactAdded = ContactUtils.addContact(this, tutor.getFirstName() + " " + tutor.getLastName(), phone, tutor.getEmail());

                if (contactAdded) {
                    showMessageDialog("Informazione", "Il maestro è stato aggiunto in rubrica.", "OK");
                } else {
                    showMessageDialog("Errore", "Non riesco ad aggiungere il maestro in rubrica.", "OK");
                }
            } else {
                showMessageDialog("Informazione", "Il maestro è già presente in rubrica (con il nominativo di " + existingContact + ").", "OK");
            }
        } else {
            showMessageDialog("Attenzione", "Al maestro non è associato alcun recapito telefonico.", "OK");
        }
    }

    /**
     * Utilizzato per confermare la chiamata telefonica al maestro.
     */
    private void confirmCall() {
        // The tag routes the answer to onDialogResult and must match the case string there.
        showMessageDialog("Conferma", "Sei sicuro di voler chiamare il maestro?", "Chiama", "Annulla", "com.pelrifen.ekotribe.dialog_call");
    }

    /**
     * Utilizzato per confermare l'aggiunta in rubrica del maestro.
     */
    private void confirmAddContact() {
        showMessageDialog("Conferma", "Sei sicuro di voler aggiungere il maestro in rubrica?", "Aggiungi", "Annulla", "com.pelrifen.ekotribe.dialog_add");
    }

    /**
     * Mostra le informazioni proprie del maestro selezionato.
     */
    private void showTutorInfo() {
        Resources r = getResources();

        TextView nameView = ViewUtils.findView(this, R.id.name_view);
        nameView.setText(r.getString(R.string.tutor_name, tutor.getFirstName(), tutor.getLastName()));

        TextView addressView = ViewUtils.findView(this, R.id.address_view);
        addressView.setText(r.getString(R.string.tutor_address, tutor.getAddress(), tutor.getCity(), tutor.getProvince()));

        TextView phoneView = ViewUtils.findView(this, R.id.phone_view);
        phoneView.setText(tutor.getPhone());

        TextView emailView = ViewUtils.findView(this, R.id.email_view);
        emailView.setText(tutor.getEmail());

        TextView readMoreLink = ViewUtils.findView(this, R.id.read_more_link);
        readMoreLink.setText(Html.fromHtml(r.getString(R.string.more)));
        readMoreLink.setOnClickListener(this);

        View callButton = ViewUtils.findView(this, R.id.call_button);
        callButton.setOnClickListener(this);

        View addButton = ViewUtils.findView(this, R.id.add_button);
        addButton.setOnClickListener(this);

        View emailButton = ViewUtils.findView(this, R.id.send_email_button);
        emailButton.setOnClickListener(this);
    }

    /**
     * Gestisce l'apertura dell'attività di dettaglio dei meriti.
     */
    private void openCredits() {
        Intent intent = new Intent(this, TutorCreditsActivity.class);
        intent.putExtra("com.pelrifen.ekotribe.tutor_credits", tutor.getCredits());
        startActivity(intent);
    }

    /**
     * Consente di impostare le varie azioni da intraprendere in base al risultato ottenuto.
     * @param dialog La finestra di dialogo generante il risultato.
     * @param autoDismiss True se la finestra di dialogo si è già chiusa da sé, False altrimenti.
     * @param which L'identificativo univoco del pulsante associato all'azione premuta.
     */
    @Override
    public void onDialogResult(MessageDialog dialog, boolean autoDismiss, int which) {
        super.onDialogResult(dialog, autoDismiss, which);

        // Tags come from confirmCall and confirmAddContact, and any other tag is ignored. Only the
        // positive button triggers an action, and the autoDismiss flag is not consulted. A null tag
        // would throw NullPointerException in this String switch.
        switch(dialog.getTag()) {
            case "com.pelrifen.ekotribe.dialog_call":
                if(which == DialogInterface.BUTTON_POSITIVE) {
                    callTutor();
                }
                break;
            case "com.pelrifen.ekotribe.dialog_add":
                if(which == DialogInterface.BUTTON_POSITIVE) {
                    addToContacts();
                }
                break;
        }
    }

    /**
     * Utilizzato per gestire gli eventi di clic sui pulsanti area per il dettaglio, la chiamata, l'invio
     * email al maestro o l'aggiunta in rubrica.
     * @param v La vista cliccata.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.read_more_link:
                openCredits();
                break;
            case R.id.call_button:
                confirmCall();
                break;
            case R.id.send_email_button:
                sendEmail();
                break;
            case R.id.add_button:
                confirmAddContact();
                break;
        }
    }

    /**
     * Carica tutti i dati e le informazioni relative al maestro selezionato.
     * @param savedInstanceState Lo stato precedente dell'attività.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before showTutorInfo looks up its views.
        setContentView(R.layout.tutor_details_activity);

        // Ottiene l'intent
        Intent intent = getIntent();

        // 0 is both the default and an invalid id, so a missing or non-positive id closes the
        // activity.
        long tutorId = intent.getLongExtra("com.pelrifen.ekotribe.tutor_id", 0);

        // Estrae i dettagli sul maestro
        if(tutorId > 0) {
            tutor = getDatabase().getTutor(tutorId);
            showTutorInfo();
        } else {
            finish();
        }
    }
}
